/*
 * Wraps a single Driver in a public, mutable field.
 */
package com.renvania.mx.eyevision.model;

import drivers.Driver;

public class DeviceEntry {
    public Driver driver;

    public DeviceEntry(Driver driver) {
        this.driver = driver;
    }
}
