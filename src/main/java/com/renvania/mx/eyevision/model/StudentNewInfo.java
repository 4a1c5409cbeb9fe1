/*
 * Holds a compact student row of grade and class codes, name, several id strings, gender and a
 * recheck flag, all kept as unparsed Strings. An instance is created empty, or through
 * constructors taking eight or nine values, and only the nine-value form sets isRecheck. Like
 * StudentInfo, it extends SugarRecord, carries Table with a literal name, and is Serializable with version
 * id 1.
 */
package com.renvania.mx.eyevision.model;

import com.orm.dsl.Table;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * The literal name StudentNewInfo does not follow the class name, so renaming the class leaves it
 * unchanged.
 */
@Table(name = "StudentNewInfo")
public class StudentNewInfo extends SugarRecord implements Serializable{

	private static final long serialVersionUID = 1L;
	private String gradeCode;			//年级
	private String classCode;				//班级
	private String stuname;				//姓名
	private String stuid;					//国家学籍号
	private String stucardid; 			//证件号
	private String guoshaiid;
	private String stucode;					//学号
	private String gender; 					//性别
	/**
	 * Set by the nine-value constructor or setIsRechecck and read through getIsRechecck; it is a
	 * String, not a boolean.
	 */
	private String isRecheck;       //是否复测

	public StudentNewInfo() {
	}

	/**
	 * Fields are taken in declaration order; isRecheck stays null.
	 */
	public StudentNewInfo(String gradeCode, String classCode, String stuname,
			String stuid, String stucardid, String guoshaiid, String stucode,
			String gender) {
		this.gradeCode = gradeCode;
		this.classCode = classCode;
		this.stuname = stuname;
		this.stuid = stuid;
		this.stucardid = stucardid;
		this.guoshaiid = guoshaiid;
		this.stucode = stucode;
		this.gender = gender;
	}

  /**
   * Same order as the eight-value constructor, with isRecheck added last.
   */
  public StudentNewInfo(String gradeCode, String classCode, String stuname,
                      String stuid, String stucardid, String guoshaiid, String stucode,
                      String gender, String isRecheck) {
    this.gradeCode = gradeCode;
    this.classCode = classCode;
    this.stuname = stuname;
    this.stuid = stuid;
    this.stucardid = stucardid;
    this.guoshaiid = guoshaiid;
    this.stucode = stucode;
    this.gender = gender;
    this.isRecheck = isRecheck;
  }

	public String getClassCode() {
		return classCode;
	}

	public String getGender() {
		return gender;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	public String getGuoshaiid() {
		return guoshaiid;
	}

		public String getIsRechecck()
    {
      // Null when the object came from the empty or eight-value constructor and setIsRechecck was
      // never called.
      return isRecheck;
    }

	public String getStucardid() {
		return stucardid;
	}

	public String getStucode() {
		return stucode;
	}

	public String getStuid() {
		return stuid;
	}

	public String getStuname() {
		return stuname;
	}
	
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}
	
	public void setGuoshaiid(String guoshaiid) {
		this.guoshaiid = guoshaiid;
	}
	
	public void setIsRechecck(String isRecheck)
  {
    this.isRecheck = isRecheck;
  }

  public void setStucardid(String stucardid) {
		this.stucardid = stucardid;
	}
	
	public void setStucode(String stucode) {
		this.stucode = stucode;
	}
	
	public void setStuid(String stuid) {
		this.stuid = stuid;
	}
	
	public void setStuname(String stuname) {
		this.stuname = stuname;
	}
	
	@Override
	public String toString() {
		// Prints the recheck value under the label isRechecck; null fields appear as the text
		// null.
		return "StudentNewInfo [gradeCode=" + gradeCode + ", classCode="
				+ classCode + ", stuname=" + stuname + ", stuid=" + stuid
				+ ", stucardid=" + stucardid + ", guoshaiid=" + guoshaiid
				+ ", stucode=" + stucode + ", gender=" + gender+", isRechecck=" + isRecheck +"]";
	}
	
}
