/*
 * Holds one student's record as plain String fields covering school, identity, guardian contact,
 * addresses, grade and class placement, term, and plan and user ids. Every value is stored exactly
 * as given, with no parsing, trimming or validation, so dates, years and codes stay text and any
 * of them may be null. An instance is either built empty and filled through setters, or built by
 * one of two constructors that fill all or part of the fields. Any field a constructor skips stays
 * null until its setter runs. The class extends SugarRecord, carries the Table annotation, and is
 * Serializable with a fixed version id.
 */
package com.renvania.mx.eyevision.model;

import com.orm.dsl.Table;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * The name argument is the literal StudentInfo, so renaming the class leaves this name unchanged;
 * the two must be kept in step by hand.
 */
@Table(name="StudentInfo")
public class StudentInfo extends SugarRecord implements Serializable {

    /**
     * Fixed at 1, so serialized objects keep the same version id after fields are added or
     * removed. Java serialization then matches fields by name, and fields absent from the stream
     * are left null when read back.
     */
    private static final long serialVersionUID = 1L;

    /**    * sid
     */
    private String sid;

    /**    * isNewRecord
     */
    private String isNewRecord;

    /**    * createDate
     */
    private String createDate;

    /**    * updateDate
     */
    private String updateDate;

    /**    * schoolId
     */
    private String schoolId;

    /**    * schoolName
     */
    private String schoolName;

    /**    * schoolCode
     */
    private String schoolCode;

    /**    * studentNumber
     */
    private String studentNumber;

    /**    * stuCode
     */
    private String stuCode;

    /**    * name
     */
    private String name;

    /**    * gender
     */
    private String gender;

    /**    * genderLable
     */
    private String genderLable;

    /**    * birthday
     */
    private String birthday;

    /**    * idcard
     */
    private String idcard;

    /**    * parent
     */
    private String parent;

    /**    * parentPhone
     */
    private String parentPhone;

    /**    * censusregisterAddress
     */
    private String censusregisterAddress;

    /**    * residentialAddress
     */
    private String residentialAddress;

    /**    * residentialAddressinfo
     */
    private String residentialAddressinfo;

    /**    * nation
     */
    private String nation;

    /**    * enrollmentYear
     */
    private String enrollmentYear;

    /**    * stuGrade
     */
    private String stuGrade;

    /**    * stuGradeName
     */
    private String stuGradeName;

    /**    * stuClassName
     */
    private String stuClassName;

    /**    * studentimportId
     */
    private String studentimportId;

    /**    * stuClass
     */
    private String stuClass;

    /**    * year
     */
    private String year;

    /**    * semester
     */
    private String semester;

    /**    * semesterLable
     */
    private String semesterLable;

    /**    * bureauId
     */
    private String bureauId;

    /**    * planId
     */
    private String planId;

    /**    * userid
     */
    private String userid;
    
    /**
     * Unlike every other field, isRecheck is set by neither constructor and left out of toString;
     * it only changes through setIsRecheck.
     */
    private String isRecheck;


    /**
     * Static accessor for the serialization version constant; it always returns 1 and reads no
     * instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * 获取：sid
     */

    public String getSid() {
        // Each getter hands back the stored reference directly, null if nothing was ever set; no
        // defaults or fallbacks are substituted.
        return sid;
    }


    public String getIsNewRecord() {
        return isNewRecord;
    }


    public String getCreateDate() {
        return createDate;
    }


    public String getUpdateDate() {
        return updateDate;
    }


    public String getSchoolId() {
        return schoolId;
    }


    public String getSchoolName() {
        return schoolName;
    }


    public String getSchoolCode() {
        return schoolCode;
    }


    public String getStudentNumber() {
        return studentNumber;
    }


    public String getStuCode() {
        return stuCode;
    }


    public String getName() {
        return name;
    }


    public String getGender() {
        return gender;
    }


    public String getGenderLable() {
        return genderLable;
    }


    public String getBirthday() {
        // The birthday is whatever text was last stored; no date format is enforced here, so
        // callers that compare or sort birthdays must parse them themselves.
        return birthday;
    }


    public String getIdcard() {
        return idcard;
    }


    public String getParent() {
        return parent;
    }


    public String getParentPhone() {
        return parentPhone;
    }


    public String getCensusregisterAddress() {
        return censusregisterAddress;
    }


    public String getResidentialAddress() {
        return residentialAddress;
    }


    public String getResidentialAddressinfo() {
        return residentialAddressinfo;
    }


    public String getNation() {
        return nation;
    }


    public String getEnrollmentYear() {
        return enrollmentYear;
    }


    public String getStuGrade() {
        return stuGrade;
    }


    public String getStuGradeName() {
        return stuGradeName;
    }


    public String getStuClassName() {
        return stuClassName;
    }


    public String getStudentimportId() {
        return studentimportId;
    }


    public String getStuClass() {
        return stuClass;
    }


    public String getYear() {
        return year;
    }


    public String getSemester() {
        return semester;
    }


    public String getSemesterLable() {
        return semesterLable;
    }


    public String getBureauId() {
        return bureauId;
    }


    public String getPlanId() {
        return planId;
    }


    public String getUserid() {
        return userid;
    }


    /**
     * 设置：sid
     */
    public void setSid(String sid) {
        // Setters overwrite unconditionally: passing null clears the field, and empty or repeated
        // values are stored as they come.
        this.sid = sid;
    }


    public void setIsNewRecord(String isNewRecord) {
        this.isNewRecord = isNewRecord;
    }


    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }


    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }


    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }


    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }


    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }


    public void setStuCode(String stuCode) {
        this.stuCode = stuCode;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }


    public void setGenderLable(String genderLable) {
        this.genderLable = genderLable;
    }


    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }


    public void setParent(String parent) {
        this.parent = parent;
    }


    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }


    public void setCensusregisterAddress(String censusregisterAddress) {
        this.censusregisterAddress = censusregisterAddress;
    }


    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }


    public void setResidentialAddressinfo(String residentialAddressinfo) {
        this.residentialAddressinfo = residentialAddressinfo;
    }


    public void setNation(String nation) {
        this.nation = nation;
    }


    public void setEnrollmentYear(String enrollmentYear) {
        this.enrollmentYear = enrollmentYear;
    }


    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }


    public void setStuGradeName(String stuGradeName) {
        this.stuGradeName = stuGradeName;
    }


    public void setStuClassName(String stuClassName) {
        this.stuClassName = stuClassName;
    }


    public void setStudentimportId(String studentimportId) {
        this.studentimportId = studentimportId;
    }


    public void setStuClass(String stuClass) {
        this.stuClass = stuClass;
    }


    public void setYear(String year) {
        this.year = year;
    }


    public void setSemester(String semester) {
        this.semester = semester;
    }


    public void setSemesterLable(String semesterLable) {
        this.semesterLable = semesterLable;
    }


    public void setBureauId(String bureauId) {
        this.bureauId = bureauId;
    }


    public void setPlanId(String planId) {
        this.planId = planId;
    }


    public void setUserid(String userid) {
        this.userid = userid;
    }


    /**
     * Assigns 32 fields in declaration order, every one except isRecheck. All parameters are
     * positional Strings, so swapping two neighbours still compiles; passing schoolCode before
     * schoolName, for example, would store each value in the other's field.
     */
    public StudentInfo(String sid, String isNewRecord, String createDate, String updateDate, String schoolId,
                       String schoolName, String schoolCode, String studentNumber, String stuCode, String name,
                       String gender, String genderLable, String birthday, String idcard, String parent,
                       String parentPhone, String censusregisterAddress, String residentialAddress,
                       String residentialAddressinfo, String nation, String enrollmentYear, String stuGrade,
                       String stuGradeName, String stuClassName, String studentimportId, String stuClass, String year,
                       String semester, String semesterLable, String bureauId, String planId, String userid) {
        // Runs the no-argument constructor of SugarRecord before any field of this class is assigned.
        super();
        this.sid = sid;
        this.isNewRecord = isNewRecord;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.schoolCode = schoolCode;
        this.studentNumber = studentNumber;
        this.stuCode = stuCode;
        this.name = name;
        this.gender = gender;
        this.genderLable = genderLable;
        this.birthday = birthday;
        this.idcard = idcard;
        this.parent = parent;
        this.parentPhone = parentPhone;
        this.censusregisterAddress = censusregisterAddress;
        this.residentialAddress = residentialAddress;
        this.residentialAddressinfo = residentialAddressinfo;
        this.nation = nation;
        this.enrollmentYear = enrollmentYear;
        this.stuGrade = stuGrade;
        this.stuGradeName = stuGradeName;
        this.stuClassName = stuClassName;
        this.studentimportId = studentimportId;
        this.stuClass = stuClass;
        this.year = year;
        this.semester = semester;
        this.semesterLable = semesterLable;
        this.bureauId = bureauId;
        this.planId = planId;
        this.userid = userid;
    }

    /**
     * Leaves every field null; the object is meant to be filled afterwards through the setters.
     */
    public StudentInfo() {
        super();
    }

    /**
     * Fills 18 fields and leaves sid, isNewRecord, createDate, updateDate, stuCode, idcard,
     * parent, parentPhone, censusregisterAddress, residentialAddress, residentialAddressinfo,
     * nation, enrollmentYear, bureauId and isRecheck null. Its parameter order differs from the
     * full constructor (studentNumber is followed directly by name), so arguments cannot be
     * carried over between the two positionally.
     */
    public StudentInfo(String schoolId, String schoolName, String schoolCode, String studentNumber, String name,
                       String gender, String genderLable, String birthday, String stuGrade, String stuGradeName,
                       String stuClassName, String studentimportId, String stuClass, String year,
                       String semester, String semesterLable, String planId, String userid) {
        super();
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.schoolCode = schoolCode;
        this.studentNumber = studentNumber;
        this.name = name;
        this.gender = gender;
        this.genderLable = genderLable;
        this.birthday = birthday;
        this.stuGrade = stuGrade;
        this.stuGradeName = stuGradeName;
        this.stuClassName = stuClassName;
        this.studentimportId = studentimportId;
        this.stuClass = stuClass;
        this.year = year;
        this.semester = semester;
        this.semesterLable = semesterLable;
        this.planId = planId;
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order except isRecheck; string concatenation
        // prints null fields as the text null. Identity and contact values such as idcard and
        // parentPhone appear in full in the result.
        return "StudentInfo [sid=" + sid + ", isNewRecord=" + isNewRecord + ", createDate=" + createDate
                + ", updateDate=" + updateDate + ", schoolId=" + schoolId + ", schoolName=" + schoolName
                + ", schoolCode=" + schoolCode + ", studentNumber=" + studentNumber + ", stuCode=" + stuCode + ", name="
                + name + ", gender=" + gender + ", genderLable=" + genderLable + ", birthday=" + birthday + ", idcard="
                + idcard + ", parent=" + parent + ", parentPhone=" + parentPhone + ", censusregisterAddress="
                + censusregisterAddress + ", residentialAddress=" + residentialAddress + ", residentialAddressinfo="
                + residentialAddressinfo + ", nation=" + nation + ", enrollmentYear=" + enrollmentYear + ", stuGrade="
                + stuGrade + ", stuGradeName=" + stuGradeName + ", stuClassName=" + stuClassName + ", studentimportId="
                + studentimportId + ", stuClass=" + stuClass + ", year=" + year + ", semester=" + semester
                + ", semesterLable=" + semesterLable + ", bureauId=" + bureauId + ", planId=" + planId + ", userid="
                + userid + "]";
    }

    public String getIsRecheck() {
        // Returns the raw String, null until setIsRecheck is called, because neither constructor
        // assigns it.
        return isRecheck;
    }

    public void setIsRecheck(String isRecheck) {
        // Stores the value as text with no check, so any yes/no meaning depends on the strings
        // callers agree to use.
        this.isRecheck = isRecheck;
    }
}
