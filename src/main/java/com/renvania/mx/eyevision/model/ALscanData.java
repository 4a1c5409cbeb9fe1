/*
 * Serializable pair of strings for one eye, an axial length and its signal quality.
 */
package com.renvania.mx.eyevision.model;

import java.io.Serializable;

public class ALscanData implements Serializable {
    private String AxialLength;// 眼轴
    private String snr;//信号质量

    /**
     * Both values are stored as given, with no parsing or checks.
     */
    public ALscanData(String axialLength, String snr) {
        AxialLength = axialLength;
        this.snr = snr;
    }

    public ALscanData() {
    }

    public String getAxialLength() {
        return AxialLength;
    }

    public String getSnr() {
        return snr;
    }

    public void setAxialLength(String axialLength) {
        AxialLength = axialLength;
    }

    public void setSnr(String snr) {
        this.snr = snr;
    }
}
