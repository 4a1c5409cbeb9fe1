/*
 * Exposes one method implemented in the native-lib library, which is loaded when the class is
 * first initialised.
 */
package com.renvania.mx.eyevision.utils;

public class NativeLib {

    static {
        System.loadLibrary("native-lib");
    }

    public native String getSignKey();

}
