/*
 * Plain string holder for a labelled reading with qvlv, rRadius, rPower and rAxis values. It has
 * only the implicit no-argument constructor, so every field stays null until its setter is called.
 */
package com.renvania.mx.eyevision.model;

public class ALscanRData {
    private String typeLable;
    private String qvlv;
    private String rRadius;
    private String rPower;
    private String rAxis;

    public String getQvlv() {
        return qvlv;
    }

    public String getTypeLable() {
        return typeLable;
    }

    public String getrAxis() {
        return rAxis;
    }

    public String getrPower() {
        return rPower;
    }

    public String getrRadius() {
        return rRadius;
    }

    public void setQvlv(String qvlv) {
        this.qvlv = qvlv;
    }

    public void setTypeLable(String typeLable) {
        this.typeLable = typeLable;
    }

    public void setrAxis(String rAxis) {
        this.rAxis = rAxis;
    }

    public void setrPower(String rPower) {
        this.rPower = rPower;
    }

    public void setrRadius(String rRadius) {
        this.rRadius = rRadius;
    }

    @Override
    public String toString() {
        // Lists all five fields, and unset ones print as null.
        return "ALscanRData{" +
                "typeLable='" + typeLable + '\'' +
                ", qvlv='" + qvlv + '\'' +
                ", rRadius='" + rRadius + '\'' +
                ", rPower='" + rPower + '\'' +
                ", rAxis='" + rAxis + '\'' +
                '}';
    }
}
