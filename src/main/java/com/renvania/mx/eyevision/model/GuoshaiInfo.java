/*
 * Holds one screening record for one person as a Sugar ORM row in the GuoshaiInfo table. Every
 * measurement is kept as a String exactly as given; only the id and the recheck flag are numbers.
 * A record is filled either in one call through the long positional constructor, or field by field
 * through setters after the no-argument constructor, and is read back through the matching
 * getters. No method converts, validates or derives a value, so parsing and checks belong to the
 * callers. Serializable lets the object go through Java serialization, and toString gives a text
 * dump of most fields.
 */
package com.renvania.mx.eyevision.model;

import com.orm.dsl.Table;

import com.orm.SugarRecord;

import java.io.Serializable;

/*国沙检测数据对象*/
@Table(name = "GuoshaiInfo")//数据表名
public class GuoshaiInfo extends SugarRecord implements Serializable {

    /**
     * Fixed at 1, so streams written by this class still deserialize after fields are added or
     * removed. Java serialization then leaves unmatched fields at their defaults instead of
     * failing on a version mismatch.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This class's own primitive key. It is 0 after the no-argument constructor, and the getId
     * override below returns it boxed, so getId never yields null.
     */
    private long id;
    /**
     * Set only through the constructor or setReportType, and not printed by toString.
     */
    private String reportType;//报告类型
    /**
     * Naked-eye and glasses vision per eye. These are kept apart from the eyeVisionLuoyan and
     * eyeVisionChuanjing fields below, which carry the same descriptions. No code here copies one
     * set into the other, so a caller must fill whichever set its readers use.
     */
    private String eye_vision_naked_right;//右眼裸眼视力
    private String eye_vision_naked_left;//左眼裸眼视力
    private String eye_vision_glasses_right;//右眼戴镜视力
    private String eye_vision_glasses_left;//左眼戴镜视力
    /**
     * The S, C, A, SE and PD values come in left/right pairs of independent strings. Nothing
     * checks that both eyes are present or that the text is numeric, so an empty or null value is
     * stored and returned unchanged.
     */
    private String diopter_left_s;//左眼离散S
    private String diopter_right_s;//右眼离散S
    private String diopter_left_c;//左眼离散C
    private String diopter_right_c;//右眼离散C
    private String diopter_left_a;//左眼离散A
    private String diopter_right_a;//右眼离散A
    /**
     * Stored as supplied. Nothing here computes it from the S and C fields, so it can disagree
     * with them if callers set them apart.
     */
    private String diopter_left_se;//左眼离散等效球镜
    private String diopter_right_se;//右眼离散等效球镜
    private String diopter_left_pd;//左眼离散瞳距
    private String diopter_right_pd;//右眼离散瞳距
    /**
     * The corrected-vision id and its display text are stored separately. Setting one never
     * updates the other, so whoever changes the id must also set the name.
     */
    private String eye_vision_correct_id;//矫正视力id
    private String eye_vision_correct_name;//矫正视力显示
    private String eye_vision_ok_left;//左眼工程视力
    private String eye_vision_ok_right;//右眼工程视力
    /**
     * Free-text conclusion, separate from the diagnosticCriteria code field further down. Both
     * must be set on their own.
     */
    private String diagnostic_criteria_text;//诊断结论
    /**
     * Kept as text in whatever format the caller supplies. No date parsing happens here, so any
     * comparison on this field is a text comparison.
     */
    private String datatime;//测量日期
    private String remarks;//备注
    //学生信息
    private String stuid;//学生id，非手机自增id
    /**
     * Links the record to a screening plan by id text only. No lookup or existence check happens
     * in this class.
     */
    private String planid;//筛查计划id
    private String stu_name;//学生姓名
    private String stu_grade;//学生年级
    private String stu_class;//学生班级
    private String userid;//老师id
    //左右眼近视眼镜视力
    private String eyeVisionLuoyanLeft;//左眼裸眼视力
    private String eyeVisionLuoyanRight;//右眼裸眼视力
    private String eyeVisionChuanjingLeft;//左眼戴镜视力
    private String eyeVisionChuanjingRight;//右眼戴镜视力
    //左右屈光度
    private String diopterQuguangLeft;//左眼屈光度
    private String diopterQuguangRight;//右眼屈光度
    //诊断内容
    private String diagnosticCriteria;//诊断代码
    //是否需要复查
    private int isRecheck;//1 需要
    //眼别诊断结论
    private String eyeDiagnosticCriteria;
    /**
     * Text partner of eyeDiagnosticCriteria. The two are set independently and neither is computed
     * from the other.
     */
    private String eyeDiagnosticCriteriaText;
    //散瞳及调节数据
    private String Rr1S;//右眼调节2m  离散S
    private String Rr1C;//右眼调节2m  离散C
    private String Rr1A;//右眼调节2m  离散A
    private String Rr2S;//右眼调节50cm  离散S
    private String Rr2C;//右眼调节50cm  离散C
    private String Rr2A;//右眼调节50cm  离散A
    /**
     * Taken from the constructor's rcv_od. LCS is filled the same way from rcv_os.
     */
    private String RCS;//右眼调节相对性调节 离散S
    /**
     * Left-eye mirror of the Rr fields, fed from the _os constructor parameters in the same order.
     */
    private String Lr1S;//左眼调节2m  离散S
    private String Lr1C;//左眼调节2m  离散C
    private String Lr1A;//左眼调节2m  离散A
    private String Lr2S;//左眼调节50cm  离散S
    private String Lr2C;//左眼调节50cm  离散C
    private String Lr2A;//左眼调节50cm  离散A
    private String LCS;//左眼调节相对性调节 离散S
    /**
     * The al, snr and R1/R2 radius, power and axis values are stored per eye, Od for the right and
     * Os for the left, as the field notes state. They pass through the constructor unchanged under
     * the same names.
     */
    private String alOd;// 眼别 右眼过度矫正解析度 ClearAreaWidth
    private String snrOd;// 右眼眩光 snr
    private String alR1RadiusOd;// 右眼调节灵敏度雾视区宽度
    private String alR1PowerOd;// 右眼 bluring
    private String alR1AxisOd;// 右眼 axis_mm_1
    private String alR2RadiusOd;// 右眼调节反应贴近区宽度
    private String alR2PowerOd;// 右眼调节反应Bluring_1
    private String alR2AxisOd;// 右眼 axis_mm_2
    private String alOs;// 眼别 左眼过度矫正解析度ClearAreaWidth
    private String snrOs;// 左眼眩光 snr
    private String alR1RadiusOs;// 左眼调节灵敏度雾视区宽度
    private String alR1PowerOs;// 左眼 bluring
    private String alR1AxisOs;// 左眼axis_mm_1
    private String alR2RadiusOs;// 左眼调节反应贴近区宽度
    private String alR2PowerOs;// 左眼调节反应Bluring_1
    private String alR2AxisOs;// 左眼axis_mm_2

    //时间 String 拼接的所有信息
    private String jsonStr;
    //眼压
    private String yanyaod;//右眼
    /**
     * Left-eye pressure, the partner of yanyaod. Both are plain text, and no unit or range is
     * enforced here.
     */
    private String yanyaos;//左眼

    //体检人的姓名密码
    private String personname;
    /**
     * Held as the plain string passed in. toString leaves it out, as it does personname and
     * reportType.
     */
    private String personpass;



    /**
     * Fills every field in one positional call. Nearly all parameters are String, so two swapped
     * arguments still compile and land in the wrong fields; callers must follow this exact order.
     * For example, the argument in the sphere_6_os slot becomes Lr1S, and the one in the rcv_os
     * slot becomes LCS.
     */
    public GuoshaiInfo(long id, String reportType, String eye_vision_naked_right, String eye_vision_naked_left,
                       String eye_vision_glasses_right, String eye_vision_glasses_left,
                       String diopter_left_s, String diopter_right_s, String diopter_left_c,
                       String diopter_right_c, String diopter_left_a, String diopter_right_a,
                       String diopter_left_se, String diopter_right_se, String diopter_left_pd,
                       String diopter_right_pd, String eye_vision_correct_id,
                       String eye_vision_correct_name, String eye_vision_ok_left,
                       String eye_vision_ok_right, String diagnostic_criteria_text,
                       String datatime, String remarks,String stuid,String planid,
                       String stu_name,String stu_grade,String stu_class,String userid,
                       String eyeVisionLuoyanLeft,String eyeVisionLuoyanRight,
                       String eyeVisionChuanjingLeft,String eyeVisionChuanjingRight,
                       String diopterQuguangLeft,String diopterQuguangRight,String diagnosticCriteria,int isRecheck,
                       String eyeDiagnosticCriteria,String eyeDiagnosticCriteriaText,
                       String sphere_6_od,String divergence_meter_6_od,String axis_degree_6_od,
                       String sphere_7_od,String divergence_meter_7_od,String axis_degree_7_od,
                       String rcv_od,
                       String sphere_6_os,String divergence_meter_6_os,String axis_degree_6_os,
                       String sphere_7_os,String divergence_meter_7_os,String axis_degree_7_os,
                       String rcv_os,String alOd,String snrOd,String alR1RadiusOd,String alR1PowerOd,String alR1AxisOd,String alR2RadiusOd,
                       String alR2PowerOd, String alR2AxisOd,String alOs,String snrOs,String alR1RadiusOs,String alR1PowerOs,
                       String alR1AxisOs,String alR2RadiusOs,String alR2PowerOs, String alR2AxisOs,String jsonStr,String yanyaod,String yanyaos,
                       String personname,String personpass) {
        // Writes this class's own id field, the one getId reads.
        this.id = id;
        this.reportType = reportType;
        this.eye_vision_naked_right = eye_vision_naked_right;
        this.eye_vision_naked_left = eye_vision_naked_left;
        this.eye_vision_glasses_right = eye_vision_glasses_right;
        this.eye_vision_glasses_left = eye_vision_glasses_left;
        this.diopter_left_s = diopter_left_s;
        this.diopter_right_s = diopter_right_s;
        this.diopter_left_c = diopter_left_c;
        this.diopter_right_c = diopter_right_c;
        this.diopter_left_a = diopter_left_a;
        this.diopter_right_a = diopter_right_a;
        this.diopter_left_se = diopter_left_se;
        this.diopter_right_se = diopter_right_se;
        this.diopter_left_pd = diopter_left_pd;
        this.diopter_right_pd = diopter_right_pd;
        this.eye_vision_correct_id = eye_vision_correct_id;
        this.eye_vision_correct_name = eye_vision_correct_name;
        this.eye_vision_ok_left = eye_vision_ok_left;
        this.eye_vision_ok_right = eye_vision_ok_right;
        this.diagnostic_criteria_text = diagnostic_criteria_text;
        this.datatime = datatime;
        this.remarks = remarks;
        this.stuid = stuid;
        this.planid = planid;
        this.stu_name = stu_name;
        this.stu_grade = stu_grade;
        this.stu_class = stu_class;
        this.userid = userid;
        this.eyeVisionLuoyanLeft = eyeVisionLuoyanLeft;
        this.eyeVisionLuoyanRight = eyeVisionLuoyanRight;
        this.eyeVisionChuanjingLeft = eyeVisionChuanjingLeft;
        this.eyeVisionChuanjingRight = eyeVisionChuanjingRight;
        this.diopterQuguangLeft = diopterQuguangLeft;
        this.diopterQuguangRight = diopterQuguangRight;
        this.diagnosticCriteria = diagnosticCriteria;
        this.isRecheck = isRecheck;
        this.eyeDiagnosticCriteria = eyeDiagnosticCriteria;
        this.eyeDiagnosticCriteriaText = eyeDiagnosticCriteriaText;
        // From here the parameter names stop matching the field names: the _6 group maps to r1,
        // the _7 group to r2, and rcv to the CS fields.
        this.Rr1S = sphere_6_od;
        this.Rr1C = divergence_meter_6_od;
        this.Rr1A = axis_degree_6_od;
        this.Rr2S = sphere_7_od;
        this.Rr2C = divergence_meter_7_od;
        this.Rr2A =axis_degree_7_od;
        this.RCS = rcv_od;
        // The left-eye block repeats the same mapping with the _os parameters.
        this.Lr1S = sphere_6_os;
        this.Lr1C = divergence_meter_6_os;
        this.Lr1A = axis_degree_6_os;
        this.Lr2S = sphere_7_os;
        this.Lr2C = divergence_meter_7_os;
        this.Lr2A = axis_degree_7_os;
        this.LCS = rcv_os;
        this.alOd = alOd;
        this.snrOd = snrOd;
        this.alR1RadiusOd = alR1RadiusOd;
        this.alR1PowerOd = alR1PowerOd;
        this.alR1AxisOd = alR1AxisOd;
        this.alR2RadiusOd = alR2RadiusOd;
        this.alR2PowerOd = alR2PowerOd;
        this.alR2AxisOd = alR2AxisOd;
        this.alOs = alOs;
        this.snrOs = snrOs;
        this.alR1RadiusOs = alR1RadiusOs;
        this.alR1PowerOs = alR1PowerOs;
        this.alR1AxisOs = alR1AxisOs;
        this.alR2RadiusOs = alR2RadiusOs;
        this.alR2PowerOs = alR2PowerOs;
        this.alR2AxisOs = alR2AxisOs;
        // Copied as given. No code here builds it from the other fields, so it can disagree with
        // them.
        this.jsonStr = jsonStr;
        this.yanyaod = yanyaod;
        this.yanyaos = yanyaos;
        this.personname = personname;
        this.personpass = personpass;
    }

    /**
     * Sugar ORM creates records through a no-argument constructor when loading rows. All strings
     * start as null, and id and isRecheck start at 0.
     */
    public GuoshaiInfo() {
    }

    /**
     * Returns the stored text, or null when the value was never set; the same holds for every
     * String getter below.
     */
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

    public String getDatatime() {
        return datatime;
    }

    /**
     * Returns the code form. The readable conclusion comes from getDiagnostic_criteria_text, which
     * is stored separately.
     */
    public String getDiagnosticCriteria() {
        return diagnosticCriteria;
    }

    public String getDiagnostic_criteria_text() {
        return diagnostic_criteria_text;
    }

    public String getDiopterQuguangLeft() {
        return diopterQuguangLeft;
    }

    public String getDiopterQuguangRight() {
        return diopterQuguangRight;
    }

    public String getDiopter_left_a() {
        return diopter_left_a;
    }

    public String getDiopter_left_c() {
        return diopter_left_c;
    }

    public String getDiopter_left_pd() {
        return diopter_left_pd;
    }

    public String getDiopter_left_s() {
        return diopter_left_s;
    }

    public String getDiopter_left_se() {
        return diopter_left_se;
    }

    public String getDiopter_right_a() {
        return diopter_right_a;
    }

    public String getDiopter_right_c() {
        return diopter_right_c;
    }

    public String getDiopter_right_pd() {
        return diopter_right_pd;
    }

    public String getDiopter_right_s() {
        return diopter_right_s;
    }

    public String getDiopter_right_se() {
        return diopter_right_se;
    }

    public String getEyeDiagnosticCriteria() {
        return eyeDiagnosticCriteria;
    }

    public String getEyeDiagnosticCriteriaText() {
        return eyeDiagnosticCriteriaText;
    }

    /**
     * Reads the camel-case set of glasses-vision fields, not eye_vision_glasses_left; the two can
     * differ.
     */
    public String getEyeVisionChuanjingLeft() {
        return eyeVisionChuanjingLeft;
    }

    public String getEyeVisionChuanjingRight() {
        return eyeVisionChuanjingRight;
    }

    public String getEyeVisionLuoyanLeft() {
        return eyeVisionLuoyanLeft;
    }

    public String getEyeVisionLuoyanRight() {
        return eyeVisionLuoyanRight;
    }

    /**
     * Returns the id only. The display text lives in a separate field and is not looked up from
     * it.
     */
    public String getEye_vision_correct_id() {
        return eye_vision_correct_id;
    }

    public String getEye_vision_correct_name() {
        return eye_vision_correct_name;
    }

    /**
     * Reads the underscore-named set, which is independent of getEyeVisionChuanjingLeft.
     */
    public String getEye_vision_glasses_left() {
        return eye_vision_glasses_left;
    }

    public String getEye_vision_glasses_right() {
        return eye_vision_glasses_right;
    }

    public String getEye_vision_naked_left() {
        return eye_vision_naked_left;
    }

    public String getEye_vision_naked_right() {
        return eye_vision_naked_right;
    }

    public String getEye_vision_ok_left() {
        return eye_vision_ok_left;
    }

    public String getEye_vision_ok_right() {
        return eye_vision_ok_right;
    }

    /**
     * Overrides the SugarRecord getter to return this class's primitive field autoboxed to Long,
     * so the result is never null. A record built with the no-argument constructor and never given
     * an id returns 0.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Returns whatever int was stored. The field note gives 1 as "needs recheck", and the default
     * after the no-argument constructor is 0.
     */
    public int getIsRecheck() {
        return isRecheck;
    }

    /**
     * Returns the string as last stored. It is not regenerated from the current field values.
     */
    public String getJsonStr() {
        return jsonStr;
    }

    public String getLCS() {
        return LCS;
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

    public String getPersonname() {
        return personname;
    }

    public String getPersonpass() {
        return personpass;
    }

    /**
     * Returns the plan id text. Nothing here resolves it to a plan.
     */
    public String getPlanid() {
        return planid;
    }

    public String getRCS() {
        return RCS;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReportType() {
        return reportType;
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

    public String getSnrOd() {
        return snrOd;
    }

    public String getSnrOs() {
        return snrOs;
    }

    public String getStu_class() {
        return stu_class;
    }

    public String getStu_grade() {
        return stu_grade;
    }

    public String getStu_name() {
        return stu_name;
    }

    /**
     * Returns the external student id, which is independent of getId.
     */
    public String getStuid() {
        return stuid;
    }

    public String getUserid() {
        return userid;
    }

    public String getYanyaod() {
        return yanyaod;
    }

    public String getYanyaos() {
        return yanyaos;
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
     * No format check runs, so any string, including empty or null, is stored as given.
     */
    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    /**
     * Updates only the code. The text conclusion in diagnostic_criteria_text stays as it was.
     */
    public void setDiagnosticCriteria(String diagnosticCriteria) {
        this.diagnosticCriteria = diagnosticCriteria;
    }

    public void setDiagnostic_criteria_text(String diagnostic_criteria_text) {
        this.diagnostic_criteria_text = diagnostic_criteria_text;
    }

    public void setDiopterQuguangLeft(String diopterQuguangLeft) {
        this.diopterQuguangLeft = diopterQuguangLeft;
    }

    public void setDiopterQuguangRight(String diopterQuguangRight) {
        this.diopterQuguangRight = diopterQuguangRight;
    }

    public void setDiopter_left_a(String diopter_left_a) {
        this.diopter_left_a = diopter_left_a;
    }

    public void setDiopter_left_c(String diopter_left_c) {
        this.diopter_left_c = diopter_left_c;
    }

    public void setDiopter_left_pd(String diopter_left_pd) {
        this.diopter_left_pd = diopter_left_pd;
    }

    public void setDiopter_left_s(String diopter_left_s) {
        this.diopter_left_s = diopter_left_s;
    }

    public void setDiopter_left_se(String diopter_left_se) {
        this.diopter_left_se = diopter_left_se;
    }

    public void setDiopter_right_a(String diopter_right_a) {
        this.diopter_right_a = diopter_right_a;
    }

    public void setDiopter_right_c(String diopter_right_c) {
        this.diopter_right_c = diopter_right_c;
    }

    public void setDiopter_right_pd(String diopter_right_pd) {
        this.diopter_right_pd = diopter_right_pd;
    }

    public void setDiopter_right_s(String diopter_right_s) {
        this.diopter_right_s = diopter_right_s;
    }

    public void setDiopter_right_se(String diopter_right_se) {
        this.diopter_right_se = diopter_right_se;
    }

    public void setEyeDiagnosticCriteria(String eyeDiagnosticCriteria) {
        this.eyeDiagnosticCriteria = eyeDiagnosticCriteria;
    }

    public void setEyeDiagnosticCriteriaText(String eyeDiagnosticCriteriaText) {
        this.eyeDiagnosticCriteriaText = eyeDiagnosticCriteriaText;
    }

    public void setEyeVisionChuanjingLeft(String eyeVisionChuanjingLeft) {
        this.eyeVisionChuanjingLeft = eyeVisionChuanjingLeft;
    }

    public void setEyeVisionChuanjingRight(String eyeVisionChuanjingRight) {
        this.eyeVisionChuanjingRight = eyeVisionChuanjingRight;
    }

    public void setEyeVisionLuoyanLeft(String eyeVisionLuoyanLeft) {
        this.eyeVisionLuoyanLeft = eyeVisionLuoyanLeft;
    }

    public void setEyeVisionLuoyanRight(String eyeVisionLuoyanRight) {
        this.eyeVisionLuoyanRight = eyeVisionLuoyanRight;
    }

    /**
     * Does not touch eye_vision_correct_name, so callers keep the id and its display text in step
     * themselves.
     */
    public void setEye_vision_correct_id(String eye_vision_correct_id) {
        this.eye_vision_correct_id = eye_vision_correct_id;
    }

    public void setEye_vision_correct_name(String eye_vision_correct_name) {
        this.eye_vision_correct_name = eye_vision_correct_name;
    }

    public void setEye_vision_glasses_left(String eye_vision_glasses_left) {
        this.eye_vision_glasses_left = eye_vision_glasses_left;
    }

    public void setEye_vision_glasses_right(String eye_vision_glasses_right) {
        this.eye_vision_glasses_right = eye_vision_glasses_right;
    }

    public void setEye_vision_naked_left(String eye_vision_naked_left) {
        this.eye_vision_naked_left = eye_vision_naked_left;
    }

    public void setEye_vision_naked_right(String eye_vision_naked_right) {
        this.eye_vision_naked_right = eye_vision_naked_right;
    }

    public void setEye_vision_ok_left(String eye_vision_ok_left) {
        this.eye_vision_ok_left = eye_vision_ok_left;
    }

    public void setEye_vision_ok_right(String eye_vision_ok_right) {
        this.eye_vision_ok_right = eye_vision_ok_right;
    }

    /**
     * Takes a primitive long, so null cannot be passed. It writes this class's field, the value
     * getId returns.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accepts any int without clamping. Per the field note, 1 marks a needed recheck.
     */
    public void setIsRecheck(int isRecheck) {
        this.isRecheck = isRecheck;
    }

    /**
     * Replaces the stored text only. No other field is parsed from it or updated.
     */
    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the parameter
     * would be assigned to itself and LCS would stay unchanged.
     */
    public void setLCS(String LCS) {
        this.LCS = LCS;
    }

    /**
     * Assigns without this because the parameter differs from the field only in letter case. A
     * parameter spelled exactly Lr1A would shadow the field and turn this into a self-assignment.
     */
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

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    /**
     * Stores the string exactly as passed in.
     */
    public void setPersonpass(String personpass) {
        this.personpass = personpass;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    /**
     * Same shadowing rule as setLCS: this. is what makes the assignment reach the field.
     */
    public void setRCS(String RCS) {
        this.RCS = RCS;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * Same case-only naming as the Lr setters, so the bare assignment reaches the field.
     */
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

    public void setSnrOd(String snrOd) {
        this.snrOd = snrOd;
    }

    public void setSnrOs(String snrOs) {
        this.snrOs = snrOs;
    }

    public void setStu_class(String stu_class) {
        this.stu_class = stu_class;
    }

    public void setStu_grade(String stu_grade) {
        this.stu_grade = stu_grade;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    /**
     * Leaves the numeric id untouched, since the two ids are independent.
     */
    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setYanyaod(String yanyaod) {
        this.yanyaod = yanyaod;
    }

    public void setYanyaos(String yanyaos) {
        this.yanyaos = yanyaos;
    }

    /**
     * Builds a one-line text of most fields in declaration order. Strings are wrapped in single
     * quotes, while id and isRecheck are printed bare. reportType, personname and personpass are
     * not included, and jsonStr is printed in full.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null rather than throwing, so a
        // partly filled record still prints.
        return "GuoshaiInfo{" +
                "id=" + id +
                ", eye_vision_naked_right='" + eye_vision_naked_right + '\'' +
                ", eye_vision_naked_left='" + eye_vision_naked_left + '\'' +
                ", eye_vision_glasses_right='" + eye_vision_glasses_right + '\'' +
                ", eye_vision_glasses_left='" + eye_vision_glasses_left + '\'' +
                ", diopter_left_s='" + diopter_left_s + '\'' +
                ", diopter_right_s='" + diopter_right_s + '\'' +
                ", diopter_left_c='" + diopter_left_c + '\'' +
                ", diopter_right_c='" + diopter_right_c + '\'' +
                ", diopter_left_a='" + diopter_left_a + '\'' +
                ", diopter_right_a='" + diopter_right_a + '\'' +
                ", diopter_left_se='" + diopter_left_se + '\'' +
                ", diopter_right_se='" + diopter_right_se + '\'' +
                ", diopter_left_pd='" + diopter_left_pd + '\'' +
                ", diopter_right_pd='" + diopter_right_pd + '\'' +
                ", eye_vision_correct_id='" + eye_vision_correct_id + '\'' +
                ", eye_vision_correct_name='" + eye_vision_correct_name + '\'' +
                ", eye_vision_ok_left='" + eye_vision_ok_left + '\'' +
                ", eye_vision_ok_right='" + eye_vision_ok_right + '\'' +
                ", diagnostic_criteria_text='" + diagnostic_criteria_text + '\'' +
                ", datatime='" + datatime + '\'' +
                ", remarks='" + remarks + '\'' +
                ", stuid='" + stuid + '\'' +
                ", planid='" + planid + '\'' +
                ", stu_name='" + stu_name + '\'' +
                ", stu_grade='" + stu_grade + '\'' +
                ", stu_class='" + stu_class + '\'' +
                ", userid='" + userid + '\'' +
                ", eyeVisionLuoyanLeft='" + eyeVisionLuoyanLeft + '\'' +
                ", eyeVisionLuoyanRight='" + eyeVisionLuoyanRight + '\'' +
                ", eyeVisionChuanjingLeft='" + eyeVisionChuanjingLeft + '\'' +
                ", eyeVisionChuanjingRight='" + eyeVisionChuanjingRight + '\'' +
                ", diopterQuguangLeft='" + diopterQuguangLeft + '\'' +
                ", diopterQuguangRight='" + diopterQuguangRight + '\'' +
                ", diagnosticCriteria='" + diagnosticCriteria + '\'' +
                ", isRecheck=" + isRecheck +
                ", eyeDiagnosticCriteria='" + eyeDiagnosticCriteria + '\'' +
                ", eyeDiagnosticCriteriaText='" + eyeDiagnosticCriteriaText + '\'' +
                ", Rr1S='" + Rr1S + '\'' +
                ", Rr1C='" + Rr1C + '\'' +
                ", Rr1A='" + Rr1A + '\'' +
                ", Rr2S='" + Rr2S + '\'' +
                ", Rr2C='" + Rr2C + '\'' +
                ", Rr2A='" + Rr2A + '\'' +
                ", RCS='" + RCS + '\'' +
                ", Lr1S='" + Lr1S + '\'' +
                ", Lr1C='" + Lr1C + '\'' +
                ", Lr1A='" + Lr1A + '\'' +
                ", Lr2S='" + Lr2S + '\'' +
                ", Lr2C='" + Lr2C + '\'' +
                ", Lr2A='" + Lr2A + '\'' +
                ", LCS='" + LCS + '\'' +
                ", alOd='" + alOd + '\'' +
                ", snrOd='" + snrOd + '\'' +
                ", alR1RadiusOd='" + alR1RadiusOd + '\'' +
                ", alR1PowerOd='" + alR1PowerOd + '\'' +
                ", alR1AxisOd='" + alR1AxisOd + '\'' +
                ", alR2RadiusOd='" + alR2RadiusOd + '\'' +
                ", alR2PowerOd='" + alR2PowerOd + '\'' +
                ", alR2AxisOd='" + alR2AxisOd + '\'' +
                ", alOs='" + alOs + '\'' +
                ", snrOs='" + snrOs + '\'' +
                ", alR1RadiusOs='" + alR1RadiusOs + '\'' +
                ", alR1PowerOs='" + alR1PowerOs + '\'' +
                ", alR1AxisOs='" + alR1AxisOs + '\'' +
                ", alR2RadiusOs='" + alR2RadiusOs + '\'' +
                ", alR2PowerOs='" + alR2PowerOs + '\'' +
                ", alR2AxisOs='" + alR2AxisOs + '\'' +
                ", jsonStr='" + jsonStr + '\'' +
                ", yanyaod='" + yanyaod + '\'' +
                ", yanyaos='" + yanyaos + '\'' +
                '}';
    }
}
