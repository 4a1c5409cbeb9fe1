/*
 * Single-method listener that receives one JSON string when it is invoked.
 */
package com.renvania.mx.eyevision.http.callback;

public interface ReturnJsonCallback {
    void returnJsonCallback(String json);
}
