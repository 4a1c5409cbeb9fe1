/*
 * Carries one plan record as fifteen string fields, none of which is parsed or validated here.
 * Three constructors accept different amounts of data: every field, only id and planName, or
 * nothing. Anything not passed stays null until its setter runs. Unlike EyesuitData and ScanData,
 * it does not implement Serializable.
 */
package com.renvania.mx.eyevision.model;

public class PlanShaicha {
	
	/**
	 * Values whose names suggest flags or counts, such as isNewRecord, useable, screeningNums and
	 * screeningedNums, are Strings too, so callers must compare them as text and parse them before
	 * doing arithmetic; "10" and "10.0" count as different values.
	 */
	private  String id;
    private String isNewRecord;
    private String createDate;
    private String updateDate;
    private String planName;
    private String stime;
    private String etime;
    private String remark;
    private String useable;
    private String year;
    private String semester;
    private String schoolIds;
    /**
     * schoolIds and schoolList are independent strings; nothing here splits them or keeps them
     * consistent with each other.
     */
    private String schoolList;
    private String screeningNums;
    private String screeningedNums;
    

	/**
	 * The positional order is id, isNewRecord, createDate, updateDate, planName, stime, etime,
	 * remark, useable, year, semester, schoolIds, schoolList, screeningNums, screeningedNums;
	 * because all are Strings, transposed arguments compile without warning.
	 */
	public PlanShaicha( String id,  String isNewRecord,String createDate, String updateDate,
			String planName, String stime, String etime, String remark, String useable, String year, String semester,
			String schoolIds, String schoolList, String screeningNums, String screeningedNums) {
		super();
		this.id = id;
		this.isNewRecord = isNewRecord;
		this.createDate = createDate;
		this.updateDate = updateDate;
		this.planName = planName;
		this.stime = stime;
		this.etime = etime;
		this.remark = remark;
		this.useable = useable;
		this.year = year;
		this.semester = semester;
		this.schoolIds = schoolIds;
		this.schoolList = schoolList;
		this.screeningNums = screeningNums;
		this.screeningedNums = screeningedNums;
	}
	
	/**
	 * Sets only id and planName and leaves the other thirteen fields null, so toString on such an
	 * instance shows "null" for each of them.
	 */
	public PlanShaicha(String id,String planName) {
		super();
		this.id = id;
		this.planName = planName;
	}

	/**
	 * Leaves every field null for later population through the setters.
	 */
	public PlanShaicha() {
		super();
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getEtime() {
		return etime;
	}

	public String getId() {
		return id;
	}

	public String getIsNewRecord() {
		return isNewRecord;
	}

	public String getPlanName() {
		return planName;
	}

	public String getRemark() {
		return remark;
	}

	public String getSchoolIds() {
		return schoolIds;
	}

	public String getSchoolList() {
		return schoolList;
	}

	public String getScreeningNums() {
		return screeningNums;
	}

	public String getScreeningedNums() {
		return screeningedNums;
	}

	public String getSemester() {
		return semester;
	}

	public String getStime() {
		return stime;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public String getUseable() {
		return useable;
	}

	public String getYear() {
		return year;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsNewRecord(String isNewRecord) {
		this.isNewRecord = isNewRecord;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSchoolIds(String schoolIds) {
		this.schoolIds = schoolIds;
	}

	public void setSchoolList(String schoolList) {
		this.schoolList = schoolList;
	}

	public void setScreeningNums(String screeningNums) {
		this.screeningNums = screeningNums;
	}

	public void setScreeningedNums(String screeningedNums) {
		this.screeningedNums = screeningedNums;
	}

	public void setSemester(String semester) {
		this.semester = semester;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setUseable(String useable) {
		this.useable = useable;
	}

	public void setYear(String year) {
		this.year = year;
	}

	@Override
	public String toString() {
		// Every field is included in declaration order, with null fields rendered as the text
		// "null".
		return "PlanShaicha [id=" + id + ", isNewRecord=" + isNewRecord + ", createDate=" + createDate
				+ ", updateDate=" + updateDate + ", planName=" + planName + ", stime=" + stime + ", etime=" + etime
				+ ", remark=" + remark + ", useable=" + useable + ", year=" + year + ", semester=" + semester
				+ ", schoolIds=" + schoolIds + ", schoolList=" + schoolList + ", screeningNums=" + screeningNums
				+ ", screeningedNums=" + screeningedNums + "]";
	}
	
    
	
}
