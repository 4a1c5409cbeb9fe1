/*
 * Wraps a single UsbSerialDriver in a public, mutable field.
 */
package com.renvania.mx.eyevision.model;

import usbserial.UsbSerialDriver;

public class DeviceEntry {
    public UsbSerialDriver driver;

    public DeviceEntry(UsbSerialDriver driver) {
        this.driver = driver;
    }
}
