/*
 * Holds four strings about a student, filled by the only constructor and changeable through
 * setters; toString prints them in constructor order. It is not
 * Serializable.
 */
package com.renvania.mx.eyevision.model;

public class MissCheckStuInfo {
	private String stuName;
	private String stuGrade;
	private String stuClass;
	private String stuBak;
	
	/**
	 * With no no-argument constructor, every instance needs all four values up front, though any
	 * of them may be null.
	 */
	public MissCheckStuInfo(String stuName, String stuGrade, String stuClass, String stuBak) {
		super();
		this.stuName = stuName;
		this.stuGrade = stuGrade;
		this.stuClass = stuClass;
		this.stuBak = stuBak;
	}

	public String getStuBak() {
		return stuBak;
	}

	public String getStuClass() {
		return stuClass;
	}

	public String getStuGrade() {
		return stuGrade;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuBak(String stuBak) {
		this.stuBak = stuBak;
	}

	public void setStuClass(String stuClass) {
		this.stuClass = stuClass;
	}

	public void setStuGrade(String stuGrade) {
		this.stuGrade = stuGrade;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	@Override
	public String toString() {
		return "MissCheckStuInfo [stuName=" + stuName + ", stuGrade=" + stuGrade + ", stuClass=" + stuClass
				+ ", stuBak=" + stuBak + "]";
	}
	
	
	
}
