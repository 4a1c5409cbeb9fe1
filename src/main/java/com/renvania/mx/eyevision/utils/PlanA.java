/*
 * getStr returns a fixed string; the class has no state or input.
 */
package com.renvania.mx.eyevision.utils;

/**
 * 方案A
 */
public class PlanA {

    public String getStr() {
        return "YOUR_PLAN_A_KEY";
    }
}
