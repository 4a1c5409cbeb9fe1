/*
 * Holds axial length (眼轴) and snr readings as strings for the Od and Os eyes, one pair each, with
 * getters, setters and a readable toString.
 */
package com.renvania.mx.eyevision.model;

public class ALscanAlData {
    private String snrOd;
    private String snrOs;

    private String axialLengthOd; //眼轴
    private String axialLengthOs; //眼轴

    public ALscanAlData() {
    }

    /**
     * Arguments come as length then snr for Od, then the same for Os, which differs from the field
     * declaration order.
     */
    public ALscanAlData(String axialLengthOd, String snrOd, String axialLengthOs, String snrOs) {
        this.axialLengthOd = axialLengthOd;
        this.snrOd = snrOd;
        this.axialLengthOs = axialLengthOs;
        this.snrOs = snrOs;
    }

    public String getAxialLengthOd() {
        return axialLengthOd;
    }

    public String getAxialLengthOs() {
        return axialLengthOs;
    }

    public String getSnrOd() {
        return snrOd;
    }

    public String getSnrOs() {
        return snrOs;
    }

    public void setAxialLengthOd(String axialLengthOd) {
        this.axialLengthOd = axialLengthOd;
    }

    public void setAxialLengthOs(String axialLengthOs) {
        this.axialLengthOs = axialLengthOs;
    }

    public void setSnrOd(String snrOd) {
        this.snrOd = snrOd;
    }

    public void setSnrOs(String snrOs) {
        this.snrOs = snrOs;
    }

    @Override
    public String toString() {
        // Prints all four fields; any not yet set print as null.
        return "ALscanAlData{" +
                "axialLengthOd='" + axialLengthOd + '\'' +
                ", snrOd='" + snrOd + '\'' +
                ", axialLengthOs='" + axialLengthOs + '\'' +
                ", snrOs='" + snrOs + '\'' +
                '}';
    }
}
