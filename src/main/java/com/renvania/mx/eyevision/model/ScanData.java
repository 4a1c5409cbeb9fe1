/*
 * Holds per-eye measurement strings, two lists of ALscanData and a raw jsonStr in one serializable
 * object. The ten-argument constructor fills only the first block of five left/right pairs. Every
 * other field, including both lists, stays null until its setter runs. toString reports just those
 * ten constructor fields, so the other nineteen never appear in its output.
 */
package com.renvania.mx.eyevision.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if both list implementations and their ALscanData elements are
 * themselves serializable; otherwise writeObject throws NotSerializableException. No
 * serialVersionUID is declared, so any field change alters the computed one.
 */
public class ScanData implements Serializable {

	/**
	 * These ten fields come in Left/Right pairs and are the only ones the parameterized
	 * constructor and toString cover.
	 */
	private String nidekLeftAl;
	private String nidekRightAl;
	private String nidekLeftAcd;
	private String nidekRightAcd;
	private String nidekLeftCct;
	private String nidekRightCct;
	private String nidekLeftWtw;
	private String nidekRightWtw;
	private String nidekLeftPs;
	private String nidekRightPs;
	
	/**
	 * The Od-suffixed block mirrors the Os-suffixed block below field for field, so a change to
	 * one side needs the same change on the other.
	 */
	private String alOd;
	private String alR1PowerOd;
	private String alR1RadiusOd;
	private String alR1AxisOd;
	private String alR2PowerOd;
	private String alR2RadiusOd;
	private String alR2AxisOd;
	/**
	 * The list is stored and returned by reference with no copy, so changes the caller makes to it
	 * later are visible through this object, and it may be null.
	 */
	private List<ALscanData> alscanDataOd;
	/**
	 * Nothing in this class builds or parses jsonStr; it is held and returned exactly as given.
	 */
	private String jsonStr;

	private String alOs;
	private String alR1PowerOs;
	private String alR1RadiusOs;
	private String alR1AxisOs;
	private String alR2PowerOs;
	private String alR2RadiusOs;
	private String alR2AxisOs;
	private List<ALscanData> alscanDataOs;
	
	/**
	 * No constructor sets these two values and toString does not print them, so they can only be
	 * filled and read through their setters and getters.
	 */
	private String snrOd;
	private String snrOs;
	

	/**
	 * Parameters alternate left then right for each measurement, in the order Al, Acd, Cct, Wtw,
	 * Ps, so for example the fifth and sixth arguments are the left and right Cct values.
	 */
	public ScanData(String nidekLeftAl, String nidekRightAl, String nidekLeftAcd, String nidekRightAcd, String nidekLeftCct,
			String nidekRightCct, String nidekLeftWtw, String nidekRightWtw, String nidekLeftPs, String nidekRightPs) {
		super();
		this.nidekLeftAl = nidekLeftAl;
		this.nidekRightAl = nidekRightAl;
		this.nidekLeftAcd = nidekLeftAcd;
		this.nidekRightAcd = nidekRightAcd;
		this.nidekLeftCct = nidekLeftCct;
		this.nidekRightCct = nidekRightCct;
		this.nidekLeftWtw = nidekLeftWtw;
		this.nidekRightWtw = nidekRightWtw;
		this.nidekLeftPs = nidekLeftPs;
		this.nidekRightPs = nidekRightPs;
	}
	/**
	 * Leaves all 29 fields null, lists included; callers must null-check the lists before
	 * iterating them.
	 */
	public ScanData() {

	}
	public String getAlOd() {
		return alOd;
	}
	public String getAlOs() {
		return alOs;
	}
	public String getAlR1AxisOd() {
		return alR1AxisOd;
	}
	public String getAlR1AxisOs() {
		return alR1AxisOs;
	}
	public String getAlR1PowerOd() {
		return alR1PowerOd;
	}
	public String getAlR1PowerOs() {
		return alR1PowerOs;
	}
	public String getAlR1RadiusOd() {
		return alR1RadiusOd;
	}
	public String getAlR1RadiusOs() {
		return alR1RadiusOs;
	}
	public String getAlR2AxisOd() {
		return alR2AxisOd;
	}
	public String getAlR2AxisOs() {
		return alR2AxisOs;
	}
	public String getAlR2PowerOd() {
		return alR2PowerOd;
	}
	public String getAlR2PowerOs() {
		return alR2PowerOs;
	}
	public String getAlR2RadiusOd() {
		return alR2RadiusOd;
	}
	public String getAlR2RadiusOs() {
		return alR2RadiusOs;
	}
	
	/**
	 * Returns the same list instance that was set, not a copy, or null if the setter was never
	 * called.
	 */
	public List<ALscanData> getAlscanDataOd() {
		return alscanDataOd;
	}
	public List<ALscanData> getAlscanDataOs() {
		return alscanDataOs;
	}
	public String getJsonStr() {
		return jsonStr;
	}
	public String getNidekLeftAcd() {
		return nidekLeftAcd;
	}
	public String getNidekLeftAl() {
		return nidekLeftAl;
	}
	public String getNidekLeftCct() {
		return nidekLeftCct;
	}
	public String getNidekLeftPs() {
		return nidekLeftPs;
	}
	public String getNidekLeftWtw() {
		return nidekLeftWtw;
	}
	public String getNidekRightAcd() {
		return nidekRightAcd;
	}
	public String getNidekRightAl() {
		return nidekRightAl;
	}
	public String getNidekRightCct() {
		return nidekRightCct;
	}
	public String getNidekRightPs() {
		return nidekRightPs;
	}
	public String getNidekRightWtw() {
		return nidekRightWtw;
	}
	public String getSnrOd() {
		return snrOd;
	}
	public String getSnrOs() {
		return snrOs;
	}
	public void setAlOd(String alOd) {
		this.alOd = alOd;
	}
	public void setAlOs(String alOs) {
		this.alOs = alOs;
	}
	public void setAlR1AxisOd(String alR1AxisOd) {
		this.alR1AxisOd = alR1AxisOd;
	}
	public void setAlR1AxisOs(String alR1AxisOs) {
		this.alR1AxisOs = alR1AxisOs;
	}
	public void setAlR1PowerOd(String alR1PowerOd) {
		this.alR1PowerOd = alR1PowerOd;
	}
	public void setAlR1PowerOs(String alR1PowerOs) {
		this.alR1PowerOs = alR1PowerOs;
	}
	public void setAlR1RadiusOd(String alR1RadiusOd) {
		this.alR1RadiusOd = alR1RadiusOd;
	}
	public void setAlR1RadiusOs(String alR1RadiusOs) {
		this.alR1RadiusOs = alR1RadiusOs;
	}
	public void setAlR2AxisOd(String alR2AxisOd) {
		this.alR2AxisOd = alR2AxisOd;
	}
	public void setAlR2AxisOs(String alR2AxisOs) {
		this.alR2AxisOs = alR2AxisOs;
	}
	public void setAlR2PowerOd(String alR2PowerOd) {
		this.alR2PowerOd = alR2PowerOd;
	}
	public void setAlR2PowerOs(String alR2PowerOs) {
		this.alR2PowerOs = alR2PowerOs;
	}
	public void setAlR2RadiusOd(String alR2RadiusOd) {
		this.alR2RadiusOd = alR2RadiusOd;
	}
	public void setAlR2RadiusOs(String alR2RadiusOs) {
		this.alR2RadiusOs = alR2RadiusOs;
	}
	
	/**
	 * Replaces the reference outright; any previous list is no longer held by this object.
	 */
	public void setAlscanDataOd(List<ALscanData> alscanDataOd) {
		this.alscanDataOd = alscanDataOd;
	}
	public void setAlscanDataOs(List<ALscanData> alscanDataOs) {
		this.alscanDataOs = alscanDataOs;
	}
	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}
	public void setNidekLeftAcd(String nidekLeftAcd) {
		this.nidekLeftAcd = nidekLeftAcd;
	}
	public void setNidekLeftAl(String nidekLeftAl) {
		this.nidekLeftAl = nidekLeftAl;
	}
	public void setNidekLeftCct(String nidekLeftCct) {
		this.nidekLeftCct = nidekLeftCct;
	}
	public void setNidekLeftPs(String nidekLeftPs) {
		this.nidekLeftPs = nidekLeftPs;
	}
	public void setNidekLeftWtw(String nidekLeftWtw) {
		this.nidekLeftWtw = nidekLeftWtw;
	}
	public void setNidekRightAcd(String nidekRightAcd) {
		this.nidekRightAcd = nidekRightAcd;
	}
	public void setNidekRightAl(String nidekRightAl) {
		this.nidekRightAl = nidekRightAl;
	}
	public void setNidekRightCct(String nidekRightCct) {
		this.nidekRightCct = nidekRightCct;
	}
	public void setNidekRightPs(String nidekRightPs) {
		this.nidekRightPs = nidekRightPs;
	}
	public void setNidekRightWtw(String nidekRightWtw) {
		this.nidekRightWtw = nidekRightWtw;
	}
	public void setSnrOd(String snrOd) {
		this.snrOd = snrOd;
	}
	public void setSnrOs(String snrOs) {
		this.snrOs = snrOs;
	}
	@Override
	public String toString() {
		// Two instances that differ only in the Od/Os fields, the lists, jsonStr or the snr values
		// produce identical strings, because only the ten constructor fields are listed.
		return "ScanData [nidekLeftAl=" + nidekLeftAl + ", nidekRightAl=" + nidekRightAl + ", nidekLeftAcd="
				+ nidekLeftAcd + ", nidekRightAcd=" + nidekRightAcd + ", nidekLeftCct=" + nidekLeftCct
				+ ", nidekRightCct=" + nidekRightCct + ", nidekLeftWtw=" + nidekLeftWtw + ", nidekRightWtw="
				+ nidekRightWtw + ", nidekLeftPs=" + nidekLeftPs + ", nidekRightPs=" + nidekRightPs + "]";
	}
	
	
	
}
