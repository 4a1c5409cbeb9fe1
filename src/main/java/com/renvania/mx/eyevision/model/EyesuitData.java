/*
 * A serializable holder for two matching sets of fourteen string values, one set prefixed left and
 * one prefixed right, with the same field names on each side. Values come either all at once from
 * the 28-argument constructor or one at a time through setters after the no-argument constructor.
 * Getters return exactly what was stored, and nothing is parsed, checked or defaulted. toString
 * prints every field in declaration order, left side first.
 */
package com.renvania.mx.eyevision.model;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the JVM computes one from the class shape; adding,
 * removing or renaming a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class EyesuitData implements Serializable {

	/**
	 * Every value is kept as a String, so numeric-looking readings are stored exactly as given,
	 * including null, empty or non-numeric text; any conversion is up to the caller.
	 */
	private String left_mode;
	private String left_al;
	private String left_cct;
	private String left_ad;
	private String left_lt;
	private String left_k1;
	private String left_k2;

	/**
	 * This second group of seven per side is handled exactly like the first; the blank line has no
	 * effect on construction, serialization or toString.
	 */
	private String left_axis;
	private String left_wtw;
	private String left_ic_x;
	private String left_ic_y;
	private String left_pd;
	private String left_pc_x;
	private String left_pc_y;
	
	/**
	 * The right fields mirror the left names one for one, so a new field on one side needs its
	 * partner, plus matching constructor, getter, setter and toString entries.
	 */
	private String right_mode;
	private String right_al;
	private String right_cct;
	private String right_ad;
	private String right_lt;
	private String right_k1;
	private String right_k2;
	
	private String right_axis;
	private String right_wtw;
	private String right_ic_x;
	private String right_ic_y;
	private String right_pd;
	private String right_pc_x;
	private String right_pc_y;
	
	/**
	 * All parameters are positional Strings, so two swapped arguments still compile and land in
	 * the wrong fields. The order is all fourteen left values (mode, al, cct, ad, lt, k1, k2,
	 * axis, wtw, ic_x, ic_y, pd, pc_x, pc_y), then the same fourteen for right.
	 */
	public EyesuitData(String left_mode, String left_al, String left_cct, String left_ad, String left_lt,
			String left_k1, String left_k2, String left_axis, String left_wtw, String left_ic_x, String left_ic_y,
			String left_pd, String left_pc_x, String left_pc_y, String right_mode, String right_al, String right_cct,
			String right_ad, String right_lt, String right_k1, String right_k2, String right_axis, String right_wtw,
			String right_ic_x, String right_ic_y, String right_pd, String right_pc_x, String right_pc_y) {
		super();
		this.left_mode = left_mode;
		this.left_al = left_al;
		this.left_cct = left_cct;
		this.left_ad = left_ad;
		this.left_lt = left_lt;
		this.left_k1 = left_k1;
		this.left_k2 = left_k2;
		this.left_axis = left_axis;
		this.left_wtw = left_wtw;
		this.left_ic_x = left_ic_x;
		this.left_ic_y = left_ic_y;
		this.left_pd = left_pd;
		this.left_pc_x = left_pc_x;
		this.left_pc_y = left_pc_y;
		this.right_mode = right_mode;
		this.right_al = right_al;
		this.right_cct = right_cct;
		this.right_ad = right_ad;
		this.right_lt = right_lt;
		this.right_k1 = right_k1;
		this.right_k2 = right_k2;
		this.right_axis = right_axis;
		this.right_wtw = right_wtw;
		this.right_ic_x = right_ic_x;
		this.right_ic_y = right_ic_y;
		this.right_pd = right_pd;
		this.right_pc_x = right_pc_x;
		this.right_pc_y = right_pc_y;
	}

	/**
	 * Leaves all 28 fields null until setters fill them. Java deserialization does not run this
	 * constructor; it restores the fields directly from the stream.
	 */
	public EyesuitData() {
		
	}

	/**
	 * Getters are ordered alphabetically rather than by declaration, and each returns the stored
	 * reference, which is null if the field was never set.
	 */
	public String getLeft_ad() {
		return left_ad;
	}

	public String getLeft_al() {
		return left_al;
	}

	public String getLeft_axis() {
		return left_axis;
	}

	public String getLeft_cct() {
		return left_cct;
	}

	public String getLeft_ic_x() {
		return left_ic_x;
	}

	public String getLeft_ic_y() {
		return left_ic_y;
	}

	public String getLeft_k1() {
		return left_k1;
	}

	public String getLeft_k2() {
		return left_k2;
	}

	public String getLeft_lt() {
		return left_lt;
	}

	public String getLeft_mode() {
		return left_mode;
	}

	public String getLeft_pc_x() {
		return left_pc_x;
	}

	public String getLeft_pc_y() {
		return left_pc_y;
	}

	public String getLeft_pd() {
		return left_pd;
	}

	public String getLeft_wtw() {
		return left_wtw;
	}

	public String getRight_ad() {
		return right_ad;
	}

	public String getRight_al() {
		return right_al;
	}

	public String getRight_axis() {
		return right_axis;
	}

	public String getRight_cct() {
		return right_cct;
	}

	public String getRight_ic_x() {
		return right_ic_x;
	}

	public String getRight_ic_y() {
		return right_ic_y;
	}

	public String getRight_k1() {
		return right_k1;
	}

	public String getRight_k2() {
		return right_k2;
	}

	public String getRight_lt() {
		return right_lt;
	}

	public String getRight_mode() {
		return right_mode;
	}

	public String getRight_pc_x() {
		return right_pc_x;
	}

	public String getRight_pc_y() {
		return right_pc_y;
	}

	public String getRight_pd() {
		return right_pd;
	}

	public String getRight_wtw() {
		return right_wtw;
	}

	/**
	 * Setters accept any value, null included, without checks, and each replaces only its own
	 * field, so a partly filled instance is possible.
	 */
	public void setLeft_ad(String left_ad) {
		this.left_ad = left_ad;
	}

	public void setLeft_al(String left_al) {
		this.left_al = left_al;
	}

	public void setLeft_axis(String left_axis) {
		this.left_axis = left_axis;
	}

	public void setLeft_cct(String left_cct) {
		this.left_cct = left_cct;
	}

	public void setLeft_ic_x(String left_ic_x) {
		this.left_ic_x = left_ic_x;
	}

	public void setLeft_ic_y(String left_ic_y) {
		this.left_ic_y = left_ic_y;
	}

	public void setLeft_k1(String left_k1) {
		this.left_k1 = left_k1;
	}

	public void setLeft_k2(String left_k2) {
		this.left_k2 = left_k2;
	}

	public void setLeft_lt(String left_lt) {
		this.left_lt = left_lt;
	}

	public void setLeft_mode(String left_mode) {
		this.left_mode = left_mode;
	}

	public void setLeft_pc_x(String left_pc_x) {
		this.left_pc_x = left_pc_x;
	}

	public void setLeft_pc_y(String left_pc_y) {
		this.left_pc_y = left_pc_y;
	}

	public void setLeft_pd(String left_pd) {
		this.left_pd = left_pd;
	}

	public void setLeft_wtw(String left_wtw) {
		this.left_wtw = left_wtw;
	}

	public void setRight_ad(String right_ad) {
		this.right_ad = right_ad;
	}

	public void setRight_al(String right_al) {
		this.right_al = right_al;
	}

	public void setRight_axis(String right_axis) {
		this.right_axis = right_axis;
	}

	public void setRight_cct(String right_cct) {
		this.right_cct = right_cct;
	}

	public void setRight_ic_x(String right_ic_x) {
		this.right_ic_x = right_ic_x;
	}

	public void setRight_ic_y(String right_ic_y) {
		this.right_ic_y = right_ic_y;
	}

	public void setRight_k1(String right_k1) {
		this.right_k1 = right_k1;
	}

	public void setRight_k2(String right_k2) {
		this.right_k2 = right_k2;
	}

	public void setRight_lt(String right_lt) {
		this.right_lt = right_lt;
	}

	public void setRight_mode(String right_mode) {
		this.right_mode = right_mode;
	}

	public void setRight_pc_x(String right_pc_x) {
		this.right_pc_x = right_pc_x;
	}

	public void setRight_pc_y(String right_pc_y) {
		this.right_pc_y = right_pc_y;
	}

	public void setRight_pd(String right_pd) {
		this.right_pd = right_pd;
	}

	public void setRight_wtw(String right_wtw) {
		this.right_wtw = right_wtw;
	}

	@Override
	public String toString() {
		// String concatenation turns null into the text "null", so an unset field and one holding
		// the string "null" print the same; output follows declaration order, not getter order.
		return "EyesuitData [left_mode=" + left_mode + ", left_al=" + left_al + ", left_cct=" + left_cct + ", left_ad="
				+ left_ad + ", left_lt=" + left_lt + ", left_k1=" + left_k1 + ", left_k2=" + left_k2 + ", left_axis="
				+ left_axis + ", left_wtw=" + left_wtw + ", left_ic_x=" + left_ic_x + ", left_ic_y=" + left_ic_y
				+ ", left_pd=" + left_pd + ", left_pc_x=" + left_pc_x + ", left_pc_y=" + left_pc_y + ", right_mode="
				+ right_mode + ", right_al=" + right_al + ", right_cct=" + right_cct + ", right_ad=" + right_ad
				+ ", right_lt=" + right_lt + ", right_k1=" + right_k1 + ", right_k2=" + right_k2 + ", right_axis="
				+ right_axis + ", right_wtw=" + right_wtw + ", right_ic_x=" + right_ic_x + ", right_ic_y=" + right_ic_y
				+ ", right_pd=" + right_pd + ", right_pc_x=" + right_pc_x + ", right_pc_y=" + right_pc_y + "]";
	}

	
	
}
