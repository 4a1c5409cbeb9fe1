/*
 * Supplies one fixed string through getStr and holds no state.
 */
package com.renvania.mx.eyevision.http;

public class PlanA {
    public String getStr(){
        return "MIICdwIBADANBgkqhkiG9w0BAQEFAASCYWJjZGVmZ2";
    }

}
