/*
 * Single-method listener that is handed one returned message string.
 */
package com.renvania.mx.eyevision.http.callback;

public interface ChangePasswordCallback {
    void changePasswordCallback(String returnMessage);
}
