/*
 * Serializable string holder for per-eye readings. It has ball, clinical and axes values for Os
 * and Od, and two R-prefixed and two L-prefixed triples, each with S, C and A parts. It also has
 * RCS and LCS values plus Rpd and Lpd. No value is parsed or checked, and the three constructors
 * fill different subsets of the fields.
 */
package com.renvania.mx.eyevision.model;

import java.io.Serializable;

public class ARKData implements Serializable {
    /**
     * An explicit value keeps Java serialization from computing one from the class structure.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Both argument constructors take the Os values before the Od values.
     */
    private String ballOs;
    private String clinicalOs;
    private String axesOs;
    private String ballOd;
    private String clinicalOd;
    private String axesOd;

    /**
     * The R and L triples and RCS and LCS are set together, and only by the 20-argument
     * constructor or by setters.
     */
    private String Rr1S;
    private String Rr1C;
    private String Rr1A;

    private String Rr2S;
    private String Rr2C;
    private String Rr2A;

    private String RCS;

    private String Lr1S;
    private String Lr1C;
    private String Lr1A;

    private String Lr2S;
    private String Lr2C;
    private String Lr2A;

    private String LCS;

    private String Rpd;
    private String Lpd;

    /**
     * Fills every field except Rpd and Lpd, which stay null until their setters run. The argument
     * order is the six Os and Od values, then the R triples, RCS, the L triples and LCS.
     */
    public ARKData(String ballOs, String clinicalOs, String axesOs, String ballOd, String clinicalOd, String axesOd,
                   String rr1S, String rr1C, String rr1A, String rr2S, String rr2C, String rr2A, String rcs,
                   String lr1S, String lr1C, String lr1A, String lr2S, String lr2C, String lr2A, String lcs) {
        this.ballOs = ballOs;
        this.clinicalOs = clinicalOs;
        this.axesOs = axesOs;
        this.ballOd = ballOd;
        this.clinicalOd = clinicalOd;
        this.axesOd = axesOd;
        Rr1S = rr1S;
        Rr1C = rr1C;
        Rr1A = rr1A;
        Rr2S = rr2S;
        Rr2C = rr2C;
        Rr2A = rr2A;
        RCS = rcs;
        Lr1S = lr1S;
        Lr1C = lr1C;
        Lr1A = lr1A;
        Lr2S = lr2S;
        Lr2C = lr2C;
        Lr2A = lr2A;
        LCS = lcs;
    }

    /**
     * Leaves every field null so that setters can fill them.
     */
    public ARKData() {
    }

    /**
     * Sets only the ball, clinical and axes values. All R and L values, RCS, LCS, Rpd and Lpd stay
     * null.
     */
    public ARKData(String ballOs, String clinicalOs, String axesOs, String ballOd, String clinicalOd, String axesOd) {
        this.ballOs = ballOs;
        this.clinicalOs = clinicalOs;
        this.axesOs = axesOs;
        this.ballOd = ballOd;
        this.clinicalOd = clinicalOd;
        this.axesOd = axesOd;
    }

    public String getAxesOd() {
        return axesOd;
    }

    public String getAxesOs() {
        return axesOs;
    }

    public String getBallOd() {
        return ballOd;
    }

    public String getBallOs() {
        return ballOs;
    }

    public String getClinicalOd() {
        return clinicalOd;
    }

    public String getClinicalOs() {
        return clinicalOs;
    }

    public String getLCS() {
        return LCS;
    }

    public String getLpd() {
        return Lpd;
    }

    public String getLr1A() {
        return Lr1A;
    }

    public String getLr1C() {
        return Lr1C;
    }

    public String getLr1S() {
        return Lr1S;
    }

    public String getLr2A() {
        return Lr2A;
    }

    public String getLr2C() {
        return Lr2C;
    }

    public String getLr2S() {
        return Lr2S;
    }

    public String getRCS() {
        return RCS;
    }

    public String getRpd() {
        return Rpd;
    }

    public String getRr1A() {
        return Rr1A;
    }

    public String getRr1C() {
        return Rr1C;
    }

    public String getRr1S() {
        return Rr1S;
    }

    public String getRr2A() {
        return Rr2A;
    }

    public String getRr2C() {
        return Rr2C;
    }

    public String getRr2S() {
        return Rr2S;
    }

    public void setAxesOd(String axesOd) {
        this.axesOd = axesOd;
    }

    public void setAxesOs(String axesOs) {
        this.axesOs = axesOs;
    }

    public void setBallOd(String ballOd) {
        this.ballOd = ballOd;
    }

    public void setBallOs(String ballOs) {
        this.ballOs = ballOs;
    }

    public void setClinicalOd(String clinicalOd) {
        this.clinicalOd = clinicalOd;
    }

    public void setClinicalOs(String clinicalOs) {
        this.clinicalOs = clinicalOs;
    }

    public void setLCS(String LCS) {
        this.LCS = LCS;
    }

    /**
     * Rpd and Lpd can be set only through their setters; no constructor takes them.
     */
    public void setLpd(String lpd) {
        Lpd = lpd;
    }

    public void setLr1A(String lr1A) {
        Lr1A = lr1A;
    }

    public void setLr1C(String lr1C) {
        Lr1C = lr1C;
    }

    public void setLr1S(String lr1S) {
        Lr1S = lr1S;
    }

    public void setLr2A(String lr2A) {
        Lr2A = lr2A;
    }

    public void setLr2C(String lr2C) {
        Lr2C = lr2C;
    }

    public void setLr2S(String lr2S) {
        Lr2S = lr2S;
    }

    public void setRCS(String RCS) {
        this.RCS = RCS;
    }

    public void setRpd(String rpd) {
        Rpd = rpd;
    }

    public void setRr1A(String rr1A) {
        Rr1A = rr1A;
    }

    public void setRr1C(String rr1C) {
        Rr1C = rr1C;
    }

    public void setRr1S(String rr1S) {
        Rr1S = rr1S;
    }

    public void setRr2A(String rr2A) {
        Rr2A = rr2A;
    }

    public void setRr2C(String rr2C) {
        Rr2C = rr2C;
    }

    public void setRr2S(String rr2S) {
        Rr2S = rr2S;
    }

    @Override
    public String toString() {
        // Rpd and Lpd are left out, so two objects that differ only there print the same.
        return "ARKData [ballOs=" + ballOs + ", clinicalOs=" + clinicalOs + ", axesOs=" + axesOs + ", ballOd=" + ballOd
                + ", clinicalOd=" + clinicalOd + ", axesOd=" + axesOd + ", Rr1S=" + Rr1S + ", Rr1C=" + Rr1C + ", Rr1A="
                + Rr1A + ", Rr2S=" + Rr2S + ", Rr2C=" + Rr2C + ", Rr2A=" + Rr2A + ", RCS=" + RCS + ", Lr1S=" + Lr1S
                + ", Lr1C=" + Lr1C + ", Lr1A=" + Lr1A + ", Lr2S=" + Lr2S + ", Lr2C=" + Lr2C + ", Lr2A=" + Lr2A + ", LCS="
                + LCS + "]";
    }
}
