/*
 * Callback with a single no-argument method, Click, for callers to implement.
 */
package com.renvania.mx.eyevision.view;

public interface DialogCallback {
    void Click();
}
