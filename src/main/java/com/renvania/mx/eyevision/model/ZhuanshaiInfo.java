/*
 * Holds one student's screening record as plain fields. There are two ways to build it: pass every
 * value at once to the long positional constructor, or start with the no-argument constructor and
 * fill fields through setters. Every value is stored as text except isEyeSuit, which is an int. No
 * method parses, checks, converts or derives anything; a value handed to the constructor or a
 * setter comes back unchanged from the matching getter. The class extends SugarRecord, carries a Table
 * annotation with a name string, and implements Serializable. toString writes out every field in
 * constructor order as a single line.
 */
package com.renvania.mx.eyevision.model;

import com.orm.dsl.Table;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * The annotation is given the literal "ZhuanshaiInfo", which equals the class name. Renaming the
 * class does not update this string, so if only one of them is edited they silently stop matching.
 */
@Table(name = "ZhuanshaiInfo")
public class ZhuanshaiInfo extends SugarRecord implements Serializable {

    /**
     * Takes one argument per field, 155 in total: every one is a String except isEyeSuit. Because
     * nearly all the types are the same, the compiler cannot catch two swapped arguments. For
     * example, eyeVisionOkLeft comes before eyeVisionOkRight, but eyeVisionNakedRight comes before
     * eyeVisionNakedLeft, so passing left and right in the usual order silently stores them
     * reversed. Only a shift across the int at isEyeSuit fails to compile; every other
     * misalignment compiles and runs. Nothing is null-checked, so any argument may be null and is
     * stored as null.
     */
    public ZhuanshaiInfo(String reportType, String planId, String className, String gradeInfo,
                         String name, String stuid, String height, String weight, String eyeOdId,
                         String eyeOdName, String eyeOsId, String eyeOsName, String eyePressureOd,
                         String eyePressureOs, String eyeVisionCorrectId, String eyeVisionCorrectName,
                         String eyeVisionOkLeft, String eyeVisionOkRight, String eyeVisionNakedRight,
                         String eyeVisionNakedLeft, String eyeVisionGlassesRight, String eyeVisionGlassesLeft,
                         String oldGlassesLeftS, String oldGlassesRightS, String oldGlassesLeftC,
                         String oldGlassesRightC, String oldGlassesLeftA, String oldGlassesRightA,
                         String oldGlassesLeftSe, String oldGlassesRightSe, String diopterLeftS,
                         String diopterRightS, String diopterLeftC, String diopterRightC,
                         String diopterLeftA, String diopterRightA, String diopterLeftSe,
                         String diopterRightSe, String rr1S, String rr1C, String rr1A, String rr2S,
                         String rr2C, String rr2A, String RCS, String lr1S, String lr1C, String lr1A,
                         String lr2S, String lr2C, String lr2A, String LCS, String cornealCurvatureLeftPk,
                         String cornealCurvatureRightPk, String cornealCurvatureLeftPka,
                         String cornealCurvatureRightPka, String cornealCurvatureLeftDk,
                         String cornealCurvatureRightDk, String cornealCurvatureLeftDka,
                         String cornealCurvatureRightDka, String dominantEye, String eyePosition,
                         String stereopsis,  String accommodativeLeft, String accommodativeRight,
                         String accommodativeDouble, String accommodativeSingelLeft,
                         String accommodativeSingelRight, String jihejindian, String nidekLeftAl,
                         String nidekRightAl, String nidekLeftAcd, String nidekRightAcd,
                         String nidekLeftCct, String nidekRightCct, String nidekLeftWtw,
                         String nidekRightWtw, String nidekLeftPs, String nidekRightPs,
                         String eyeVisionLuoyanLeft, String eyeVisionLuoyanRight,
                         String eyeVisionChuanjingLeft, String eyeVisionChuanjingRight,
                         String diopterQuguangLeft, String diopterQuguangRight, String eyeOdJiaomoId,
                         String eyeOdJiaomo, String eyeOsJiaomoId, String eyeOsJiaomo,
                         String eyeOdQianfangjingtiId, String eyeOdQianfangjingti,
                         String eyeOsQianfangjingtiId, String eyeOsQianfangjingti, String eyeOdYandiId,
                         String eyeOdYandi, String eyeOsYandiId, String eyeOsYandi, String assessGood,
                         String assessYa, String assessSickness, String assessDisease,
                         String assessShilibuliang, String assessDiopter, String assessShipilao,
                         String assessRuoshi, String assessYinxie, String assessSemang,
                         String assessQita, String assessJinshi, String assessYuanshi,
                         String assessSanguang, String assessShipilaoReason, String assessJiaozhengType,
                         String assessJiaozhengFangshi, String assessGlassUsual, String assessIsreview,
                         String remarks, String checktime, String userid,
                         int isEyeSuit,
                         String left_mode, String left_al, String left_cct, String left_ad, String left_lt,
                         String left_k1, String left_k2, String left_axis, String left_wtw,
                         String left_ic_x, String left_ic_y, String left_pd, String left_pc_x,
                         String left_pc_y, String right_mode, String right_al, String right_cct,
                         String right_ad, String right_lt, String right_k1, String right_k2,
                         String right_axis, String right_wtw, String right_ic_x, String right_ic_y,
                         String right_pd, String right_pc_x, String right_pc_y
                          , String eyesuitNum,String fundusCameraNum,String fundusCameraRemark
                          , String dianshengliNum,String dianshengliRemark
                          , String diopter_left_pd,String diopter_right_pd
) {
       // Each field is assigned exactly once, in parameter order. A new field needs a parameter,
       // an assignment here, a getter, a setter and an entry in toString; otherwise one of those
       // paths silently leaves it out.
       this.reportType = reportType;
        this.planId = planId;
        this.className = className;
        this.gradeInfo = gradeInfo;
        this.name = name;
        this.stuid = stuid;
        this.height = height;
        this.weight = weight;
        this.eyeOdId = eyeOdId;
        this.eyeOdName = eyeOdName;
        this.eyeOsId = eyeOsId;
        this.eyeOsName = eyeOsName;
        this.eyePressureOd = eyePressureOd;
        this.eyePressureOs = eyePressureOs;
        this.eyeVisionCorrectId = eyeVisionCorrectId;
        this.eyeVisionCorrectName = eyeVisionCorrectName;
        this.eyeVisionOkLeft = eyeVisionOkLeft;
        this.eyeVisionOkRight = eyeVisionOkRight;
        // Right is assigned before left here because that is the parameter order. The
        // eyeVisionGlasses pair below follows the same right-then-left order, unlike the
        // eyeVisionOk pair above it.
        this.eyeVisionNakedRight = eyeVisionNakedRight;
        this.eyeVisionNakedLeft = eyeVisionNakedLeft;
        this.eyeVisionGlassesRight = eyeVisionGlassesRight;
        this.eyeVisionGlassesLeft = eyeVisionGlassesLeft;
        // The old-glasses values alternate left then right for each of S, C, A and Se, rather than
        // listing all left values and then all right values. A caller building the argument list
        // must follow this interleaving.
        this.oldGlassesLeftS = oldGlassesLeftS;
        this.oldGlassesRightS = oldGlassesRightS;
        this.oldGlassesLeftC = oldGlassesLeftC;
        this.oldGlassesRightC = oldGlassesRightC;
        this.oldGlassesLeftA = oldGlassesLeftA;
        this.oldGlassesRightA = oldGlassesRightA;
        this.oldGlassesLeftSe = oldGlassesLeftSe;
        this.oldGlassesRightSe = oldGlassesRightSe;
        // The diopter block uses the same left/right interleaving as the old-glasses block. The
        // two blocks stay separate: nothing copies old-glasses values into diopter fields or
        // compares them.
        this.diopterLeftS = diopterLeftS;
        this.diopterRightS = diopterRightS;
        this.diopterLeftC = diopterLeftC;
        this.diopterRightC = diopterRightC;
        this.diopterLeftA = diopterLeftA;
        this.diopterRightA = diopterRightA;
        this.diopterLeftSe = diopterLeftSe;
        this.diopterRightSe = diopterRightSe;
        // No this. prefix is needed because the parameter starts with a lowercase r and the field
        // with an uppercase R. The names differ only in case, so the bare name refers to the
        // field. If the parameter were renamed to Rr1S, this line would assign the parameter to
        // itself and leave the field null.
        Rr1S = rr1S;
        Rr1C = rr1C;
        Rr1A = rr1A;
        Rr2S = rr2S;
        Rr2C = rr2C;
        Rr2A = rr2A;
        // The parameter RCS has exactly the same name as the field, so this. is required here.
        // Without it, the value would be written back into the parameter and the field would stay
        // null.
        this.RCS = RCS;
        // Like the right-eye group, the left-eye parameters are lowercase lr… while the fields are
        // Lr…, so the bare names on these lines refer to the fields.
        Lr1S = lr1S;
        Lr1C = lr1C;
        Lr1A = lr1A;
        Lr2S = lr2S;
        Lr2C = lr2C;
        Lr2A = lr2A;
        // As with RCS, the parameter shadows the field LCS, so the this. prefix is what makes the
        // value reach the object.
        this.LCS = LCS;
        this.cornealCurvatureLeftPk = cornealCurvatureLeftPk;
        this.cornealCurvatureRightPk = cornealCurvatureRightPk;
        this.cornealCurvatureLeftPka = cornealCurvatureLeftPka;
        this.cornealCurvatureRightPka = cornealCurvatureRightPka;
        this.cornealCurvatureLeftDk = cornealCurvatureLeftDk;
        this.cornealCurvatureRightDk = cornealCurvatureRightDk;
        this.cornealCurvatureLeftDka = cornealCurvatureLeftDka;
        this.cornealCurvatureRightDka = cornealCurvatureRightDka;
        // dominantEye, eyePosition and stereopsis each hold a single value for the record, not a
        // left/right pair, and are stored without interpretation.
        this.dominantEye = dominantEye;
        this.eyePosition = eyePosition;
        this.stereopsis = stereopsis;
        this.accommodativeLeft = accommodativeLeft;
        this.accommodativeRight = accommodativeRight;
        // accommodativeDouble holds one value for both sides, while the Singel pair after it keeps
        // separate left and right values. All five accommodative values are independent strings.
        this.accommodativeDouble = accommodativeDouble;
        this.accommodativeSingelLeft = accommodativeSingelLeft;
        this.accommodativeSingelRight = accommodativeSingelRight;
        // jihejindian is a single value, not split by side like the fields around it.
        this.jihejindian = jihejindian;
        // The nidek fields are a separate left/right set from the left_/right_ block further down,
        // even where the suffixes look alike (Al vs al, Cct vs cct, Wtw vs wtw). Nothing copies
        // values between the two sets.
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
        // The Luoyan, Chuanjing and Quguang pairs are separate from the eyeVisionNaked,
        // eyeVisionGlasses and diopter fields set earlier. Each is filled only from its own
        // argument, so a caller that supplies one set leaves the others at whatever was passed,
        // often null.
        this.eyeVisionLuoyanLeft = eyeVisionLuoyanLeft;
        this.eyeVisionLuoyanRight = eyeVisionLuoyanRight;
        this.eyeVisionChuanjingLeft = eyeVisionChuanjingLeft;
        this.eyeVisionChuanjingRight = eyeVisionChuanjingRight;
        this.diopterQuguangLeft = diopterQuguangLeft;
        this.diopterQuguangRight = diopterQuguangRight;
        // Each Id/name pair is stored as two unrelated strings. Nothing checks that an id and its
        // text agree, so changing one through a setter leaves the other as it was.
        this.eyeOdJiaomoId = eyeOdJiaomoId;
        this.eyeOdJiaomo = eyeOdJiaomo;
        this.eyeOsJiaomoId = eyeOsJiaomoId;
        this.eyeOsJiaomo = eyeOsJiaomo;
        this.eyeOdQianfangjingtiId = eyeOdQianfangjingtiId;
        this.eyeOdQianfangjingti = eyeOdQianfangjingti;
        this.eyeOsQianfangjingtiId = eyeOsQianfangjingtiId;
        this.eyeOsQianfangjingti = eyeOsQianfangjingti;
        this.eyeOdYandiId = eyeOdYandiId;
        this.eyeOdYandi = eyeOdYandi;
        this.eyeOsYandiId = eyeOsYandiId;
        this.eyeOsYandi = eyeOsYandi;
        // The assess values are independent strings with no enforced format. Nothing here ties
        // them together; for example, assessShipilaoReason can hold text while assessShipilao is
        // null.
        this.assessGood = assessGood;
        this.assessYa = assessYa;
        this.assessSickness = assessSickness;
        this.assessDisease = assessDisease;
        this.assessShilibuliang = assessShilibuliang;
        this.assessDiopter = assessDiopter;
        this.assessShipilao = assessShipilao;
        this.assessRuoshi = assessRuoshi;
        this.assessYinxie = assessYinxie;
        this.assessSemang = assessSemang;
        this.assessQita = assessQita;
        this.assessJinshi = assessJinshi;
        this.assessYuanshi = assessYuanshi;
        this.assessSanguang = assessSanguang;
        this.assessShipilaoReason = assessShipilaoReason;
        this.assessJiaozhengType = assessJiaozhengType;
        this.assessJiaozhengFangshi = assessJiaozhengFangshi;
        this.assessGlassUsual = assessGlassUsual;
        this.assessIsreview = assessIsreview;
        // remarks, checktime and userid are stored verbatim. checktime is text, not a date type,
        // so ordering or comparing records by time requires the caller to parse it.
        this.remarks = remarks;
        this.checktime = checktime;
        this.userid = userid;
        // isEyeSuit is the only primitive field, so it can never be null. It is 0 after the
        // no-argument constructor. The eyesuitNum string assigned further down is an independent
        // field, and nothing keeps the two consistent.
        this.isEyeSuit = isEyeSuit;
        // The left_ block and the right_ block share one suffix list (mode, al, cct, ad, lt, k1,
        // k2, axis, wtw, ic_x, ic_y, pd, pc_x, pc_y) in the same order. A right_ value therefore
        // always sits exactly fourteen arguments after its left_ partner.
        this.left_mode = left_mode;
        this.left_al = left_al;
        this.left_cct = left_cct;
        this.left_ad = left_ad;
        this.left_lt = left_lt;
        this.left_k1 = left_k1;
        this.left_k2 = left_k2;
        this.left_axis = left_axis;
        this.left_wtw = left_wtw;
        // The ic and pc coordinates are stored as separate x and y strings. Nothing requires both
        // halves of a pair to be present, so one may be null while the other is set.
        this.left_ic_x = left_ic_x;
        this.left_ic_y = left_ic_y;
        this.left_pd = left_pd;
        this.left_pc_x = left_pc_x;
        this.left_pc_y = left_pc_y;
        // The right_ assignments mirror the left_ ones suffix by suffix. Adding a suffix to one
        // side without the other breaks that symmetry in the constructor, the accessors and
        // toString.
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

        // These seven trailing fields come after both eye blocks, both in the parameter list and
        // in toString. eyesuitNum is text and separate from the int isEyeSuit.
        this.eyesuitNum = eyesuitNum;
        this.fundusCameraNum = fundusCameraNum;
        this.fundusCameraRemark = fundusCameraRemark;
        this.dianshengliNum = dianshengliNum;
        this.dianshengliRemark = dianshengliRemark;
        // diopter_left_pd and diopter_right_pd are distinct from left_pd and right_pd in the eye
        // blocks. Each is set only from its own argument.
        this.diopter_left_pd = diopter_left_pd;
        this.diopter_right_pd = diopter_right_pd;
    }

    /**
     * Java serialization compares this number between the stream and the loaded class. Because it
     * stays at 1L, a stream written before a field was added still reads back, with the new field
     * left at its default. Changing the number makes such older streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * reportType is free text. No set of allowed values is enforced here, so callers that branch
     * on it must handle unexpected or null values themselves.
     */
    private String reportType;

    /**
     * planId is stored as given. Nothing here checks that it refers to anything else.
     */
    private String planId;

    /**
     * Leaves every String field null and isEyeSuit at 0. Fields are then filled one at a time
     * through setters, so a partly filled record is a normal state, and getters must be expected
     * to return null.
     */
    public ZhuanshaiInfo() {
    }

    /**
     * className is an ordinary data field. getClassName returns this stored string, not the Java
     * class name of the object.
     */
    private String className;

    private String gradeInfo;

    /**
     * name and stuid identify the student in the record. Both are included in toString output, so
     * anything that prints or logs the object records them.
     */
    private String name;

    private String stuid;

    /**
     * height and weight are text with no unit or number format imposed. A caller doing arithmetic
     * must parse them and handle null, empty or non-numeric content.
     */
    private String height;

    private String weight;

    /**
     * eyeOdId and eyeOdName, like the Os pair below, form an id/text pair that nothing checks for
     * agreement.
     */
    private String eyeOdId;

    private String eyeOdName;

    private String eyeOsId;

    private String eyeOsName;

    // 眼压
    private String eyePressureOd;

    /**
     * This field and the Od one above name the sides Od and Os, while most later fields use Left
     * and Right. Code that matches values across groups must map these names itself.
     */
    private String eyePressureOs;

    // 裸眼视力
    private String eyeVisionCorrectId;

    /**
     * Goes with eyeVisionCorrectId as an id/text pair that is stored independently.
     */
    private String eyeVisionCorrectName;

    /**
     * The Ok pair is declared left then right, and the Naked and Glasses pairs right then left.
     * The constructor parameters follow the same orders.
     */
    private String eyeVisionOkLeft;

    private String eyeVisionOkRight;

    /**
     * Declared right before left, matching the constructor's parameter order for this pair.
     */
    private String eyeVisionNakedRight;

    private String eyeVisionNakedLeft;

    /**
     * The Glasses pair also comes right before left, matching the constructor parameters.
     */
    private String eyeVisionGlassesRight;

    private String eyeVisionGlassesLeft;

    // 旧眼镜
    private String oldGlassesLeftS;

    /**
     * Declared after its left partner. The old-glasses fields alternate sides for each component,
     * the same way the constructor lists them.
     */
    private String oldGlassesRightS;

    private String oldGlassesLeftC;

    private String oldGlassesRightC;

    private String oldGlassesLeftA;

    private String oldGlassesRightA;

    private String oldGlassesLeftSe;

    /**
     * Like the other Se fields, this holds whatever string was passed. Nothing computes it from
     * the S and C values beside it, so the two can disagree.
     */
    private String oldGlassesRightSe;

    // 验光度数
    private String diopterLeftS;

    /**
     * The diopter values are kept apart from the old-glasses values above, and no code compares or
     * copies between the two sets.
     */
    private String diopterRightS;

    private String diopterLeftC;

    private String diopterRightC;

    private String diopterLeftA;

    private String diopterRightA;

    /**
     * Stored as given and not derived from diopterLeftS or diopterLeftC, so keeping it consistent
     * with them is up to the caller.
     */
    private String diopterLeftSe;

    private String diopterRightSe;

    // 右眼1
    private String Rr1S;

    /**
     * The Rr1 and Rr2 groups hold parallel S, C and A strings. Nothing here relates the first
     * group to the second.
     */
    private String Rr1C;

    private String Rr1A;

    // 右眼2
    private String Rr2S;

    private String Rr2C;

    private String Rr2A;

    // 右LCS
    private String RCS;

    // 左眼1
    private String Lr1S;

    /**
     * The left-eye groups mirror the right-eye ones field for field, with an L prefix instead of
     * R.
     */
    private String Lr1C;

    private String Lr1A;

    // 左眼2
    private String Lr2S;

    /**
     * Lr2 mirrors Rr2 for the left side. Nothing checks that the left and right groups are filled
     * together.
     */
    private String Lr2C;

    private String Lr2A;

    // 左LCS
    private String LCS;

    // 角膜曲率
    private String cornealCurvatureLeftPk;

    /**
     * The corneal curvature values alternate left and right for each of Pk, Pka, Dk and Dka, in
     * the same order the constructor uses.
     */
    private String cornealCurvatureRightPk;

    private String cornealCurvatureLeftPka;

    private String cornealCurvatureRightPka;

    private String cornealCurvatureLeftDk;

    private String cornealCurvatureRightDk;

    private String cornealCurvatureLeftDka;

    private String cornealCurvatureRightDka;

    // 优势眼
    private String dominantEye;

    // 眼位
    private String eyePosition;

    // 立体视
    private String stereopsis;

    // 调节
    private String accommodativeLeft;

    /**
     * Right-side partner of accommodativeLeft, stored independently.
     */
    private String accommodativeRight;

    /**
     * One value covering both eyes, unlike the left/right pairs around it.
     */
    private String accommodativeDouble;

    /**
     * The spelling Singel is part of the getter and setter names too. Renaming the field without
     * renaming the accessors, or the reverse, leaves them mismatched.
     */
    private String accommodativeSingelLeft;

    private String accommodativeSingelRight;

    // 辐辏近点
    private String jihejindian;

    // 尼德
    private String nidekLeftAl;

    /**
     * Each nidek value has a left and a right field, declared as alternating pairs. The set is
     * separate from the left_ and right_ block.
     */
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
     * Luoyan values are separate from the eyeVisionNaked fields. Each is set only from its own
     * constructor argument or setter.
     */
    private String eyeVisionLuoyanLeft;

    private String eyeVisionLuoyanRight;

    /**
     * Chuanjing values are independent of the eyeVisionGlasses pair. Nothing copies between them.
     */
    private String eyeVisionChuanjingLeft;

    private String eyeVisionChuanjingRight;

    /**
     * Quguang values are independent of the diopter S/C/A fields and are stored verbatim.
     */
    private String diopterQuguangLeft;

    private String diopterQuguangRight;

    // 眼底
    private String eyeOdJiaomoId;

    /**
     * Each text field in this block follows its Id field, forming pairs that are never checked
     * against each other.
     */
    private String eyeOdJiaomo;

    private String eyeOsJiaomoId;

    private String eyeOsJiaomo;

    /**
     * The Qianfangjingti Id/text pair, for both Od and Os, is stored independently in the same
     * way.
     */
    private String eyeOdQianfangjingtiId;

    private String eyeOdQianfangjingti;

    private String eyeOsQianfangjingtiId;

    private String eyeOsQianfangjingti;

    /**
     * The Yandi Id/text pair, for both Od and Os, follows the same independent pattern.
     */
    private String eyeOdYandiId;

    private String eyeOdYandi;

    private String eyeOsYandiId;

    private String eyeOsYandi;

    // 分析与评估
    private String assessGood;

    /**
     * Each assess field is a standalone string. None is interpreted as a boolean or number here,
     * so callers must agree on the encoding.
     */
    private String assessYa;

    private String assessSickness;

    private String assessDisease;

    private String assessShilibuliang;

    private String assessDiopter;

    private String assessShipilao;

    private String assessRuoshi;

    private String assessYinxie;

    private String assessSemang;

    private String assessQita;

    private String assessJinshi;

    private String assessYuanshi;

    private String assessSanguang;

    /**
     * Not linked to assessShipilao. Either can be set without the other.
     */
    private String assessShipilaoReason;

    /**
     * Type and Fangshi are two independent strings. Nothing checks that they make sense together.
     */
    private String assessJiaozhengType;

    private String assessJiaozhengFangshi;

    private String assessGlassUsual;

    /**
     * assessIsreview is held as a String, not a boolean, so tests on it must compare text and
     * allow for null.
     */
    private String assessIsreview;

    // 备注
    private String remarks;

    // 检查时间
    private String checktime;

    // 登录人员
    private String userid;

    //验配眼镜数
    private int isEyeSuit;

    // 眼视光RGP/FFF/软性隐形
    private String left_mode;
    private String left_al; //轴长
    private String left_cct;//角膜厚度
    private String left_ad;//前房深度
    private String left_lt;//晶体厚度
    private String left_k1;//K1
    private String left_k2;//K2
    private String left_axis;//轴
    private String left_wtw;//白到白
    private String left_ic_x;//瞳孔中心X
    private String left_ic_y;//瞳孔中心Y
    private String left_pd;//瞳距
    private String left_pc_x;//瞳孔X
    private String left_pc_y;//瞳孔Y
    /**
     * The right_ fields carry no inline notes, but each pairs with the left_ field that has the
     * same suffix above.
     */
    private String right_mode;
    private String right_al;
    private String right_cct;
    private String right_ad;
    private String right_lt;
    private String right_k1;
    private String right_k2;
    private String right_axis;
    /**
     * Like its left partner, right_wtw is separate from nidekRightWtw. Both can hold values at the
     * same time.
     */
    private String right_wtw;
    private String right_ic_x;
    private String right_ic_y;
    private String right_pd;
    private String right_pc_x;
    private String right_pc_y;

    /**
     * A text field, separate from the int isEyeSuit. Nothing keeps the two in step.
     */
    private String eyesuitNum;

    /**
     * The camera count is text and sits beside a free-text remark. Neither field depends on the
     * other.
     */
    private String fundusCameraNum;
    private String fundusCameraRemark;

    /**
     * Like the camera pair, a count kept as text next to its remark, both stored verbatim.
     */
    private String dianshengliNum;
    private String dianshengliRemark;

    /**
     * These differ from left_pd and right_pd. Each side has two pd fields that are never
     * reconciled.
     */
    private String diopter_left_pd;
    private String diopter_right_pd;



    /**
     * A static accessor for the constant, callable without an instance. Its capitalisation differs
     * from the field name, so searches for serialVersionUID will not find callers.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Getters are arranged roughly alphabetically, not in declaration order. Each returns the
     * stored reference unchanged and returns null for anything never set. Since String is
     * immutable, a caller cannot alter the record through a returned value.
     */
    public String getAccommodativeDouble() {
        return accommodativeDouble;
    }

    public String getAccommodativeLeft() {
        return accommodativeLeft;
    }

    public String getAccommodativeRight() {
        return accommodativeRight;
    }

    public String getAccommodativeSingelLeft() {
        return accommodativeSingelLeft;
    }

    public String getAccommodativeSingelRight() {
        return accommodativeSingelRight;
    }

    /**
     * The assess getters return the raw text stored by the constructor or setter, with no
     * defaulting.
     */
    public String getAssessDiopter() {
        return assessDiopter;
    }

    public String getAssessDisease() {
        return assessDisease;
    }

    public String getAssessGlassUsual() {
        return assessGlassUsual;
    }

    public String getAssessGood() {
        return assessGood;
    }

    public String getAssessIsreview() {
        return assessIsreview;
    }

    public String getAssessJiaozhengFangshi() {
        return assessJiaozhengFangshi;
    }

    public String getAssessJiaozhengType() {
        return assessJiaozhengType;
    }

    public String getAssessJinshi() {
        return assessJinshi;
    }

    public String getAssessQita() {
        return assessQita;
    }

    public String getAssessRuoshi() {
        return assessRuoshi;
    }

    public String getAssessSanguang() {
        return assessSanguang;
    }

    public String getAssessSemang() {
        return assessSemang;
    }

    public String getAssessShilibuliang() {
        return assessShilibuliang;
    }

    public String getAssessShipilao() {
        return assessShipilao;
    }

    public String getAssessShipilaoReason() {
        return assessShipilaoReason;
    }

    public String getAssessSickness() {
        return assessSickness;
    }

    public String getAssessYa() {
        return assessYa;
    }

    public String getAssessYinxie() {
        return assessYinxie;
    }

    public String getAssessYuanshi() {
        return assessYuanshi;
    }

    /**
     * Returns checktime as stored text. Callers needing a time value must parse it.
     */
    public String getChecktime() {
        return checktime;
    }

    /**
     * Returns the stored className field, not getClass().getName().
     */
    public String getClassName() {
        return className;
    }

    public String getCornealCurvatureLeftDk() {
        return cornealCurvatureLeftDk;
    }

    public String getCornealCurvatureLeftDka() {
        return cornealCurvatureLeftDka;
    }

    public String getCornealCurvatureLeftPk() {
        return cornealCurvatureLeftPk;
    }

    public String getCornealCurvatureLeftPka() {
        return cornealCurvatureLeftPka;
    }

    public String getCornealCurvatureRightDk() {
        return cornealCurvatureRightDk;
    }

    public String getCornealCurvatureRightDka() {
        return cornealCurvatureRightDka;
    }

    public String getCornealCurvatureRightPk() {
        return cornealCurvatureRightPk;
    }

    public String getCornealCurvatureRightPka() {
        return cornealCurvatureRightPka;
    }

    public String getDianshengliNum() {
        return dianshengliNum;
    }

    public String getDianshengliRemark() {
        return dianshengliRemark;
    }

    public String getDiopterLeftA() {
        return diopterLeftA;
    }

    public String getDiopterLeftC() {
        return diopterLeftC;
    }

    public String getDiopterLeftS() {
        return diopterLeftS;
    }

    public String getDiopterLeftSe() {
        return diopterLeftSe;
    }

    public String getDiopterQuguangLeft() {
        return diopterQuguangLeft;
    }

    public String getDiopterQuguangRight() {
        return diopterQuguangRight;
    }

    public String getDiopterRightA() {
        return diopterRightA;
    }

    public String getDiopterRightC() {
        return diopterRightC;
    }

    public String getDiopterRightS() {
        return diopterRightS;
    }

    public String getDiopterRightSe() {
        return diopterRightSe;
    }

    /**
     * Accessor names keep the underscores of their fields, for example getDiopter_left_pd, so code
     * that derives property names from fields must handle both naming styles in this class.
     */
    public String getDiopter_left_pd() {
        return diopter_left_pd;
    }

    public String getDiopter_right_pd() {
        return diopter_right_pd;
    }

    public String getDominantEye() {
        return dominantEye;
    }

    public String getEyeOdId() {
        return eyeOdId;
    }

    public String getEyeOdJiaomo() {
        return eyeOdJiaomo;
    }

    public String getEyeOdJiaomoId() {
        return eyeOdJiaomoId;
    }

    public String getEyeOdName() {
        return eyeOdName;
    }

    public String getEyeOdQianfangjingti() {
        return eyeOdQianfangjingti;
    }

    public String getEyeOdQianfangjingtiId() {
        return eyeOdQianfangjingtiId;
    }

    public String getEyeOdYandi() {
        return eyeOdYandi;
    }

    public String getEyeOdYandiId() {
        return eyeOdYandiId;
    }

    public String getEyeOsId() {
        return eyeOsId;
    }

    public String getEyeOsJiaomo() {
        return eyeOsJiaomo;
    }

    public String getEyeOsJiaomoId() {
        return eyeOsJiaomoId;
    }

    public String getEyeOsName() {
        return eyeOsName;
    }

    public String getEyeOsQianfangjingti() {
        return eyeOsQianfangjingti;
    }

    public String getEyeOsQianfangjingtiId() {
        return eyeOsQianfangjingtiId;
    }

    public String getEyeOsYandi() {
        return eyeOsYandi;
    }

    public String getEyeOsYandiId() {
        return eyeOsYandiId;
    }

    public String getEyePosition() {
        return eyePosition;
    }

    public String getEyePressureOd() {
        return eyePressureOd;
    }

    public String getEyePressureOs() {
        return eyePressureOs;
    }

    public String getEyeVisionChuanjingLeft() {
        return eyeVisionChuanjingLeft;
    }

    public String getEyeVisionChuanjingRight() {
        return eyeVisionChuanjingRight;
    }

    public String getEyeVisionCorrectId() {
        return eyeVisionCorrectId;
    }

    public String getEyeVisionCorrectName() {
        return eyeVisionCorrectName;
    }

    public String getEyeVisionGlassesLeft() {
        return eyeVisionGlassesLeft;
    }

    public String getEyeVisionGlassesRight() {
        return eyeVisionGlassesRight;
    }

    public String getEyeVisionLuoyanLeft() {
        return eyeVisionLuoyanLeft;
    }

    public String getEyeVisionLuoyanRight() {
        return eyeVisionLuoyanRight;
    }

    public String getEyeVisionNakedLeft() {
        return eyeVisionNakedLeft;
    }

    public String getEyeVisionNakedRight() {
        return eyeVisionNakedRight;
    }

    public String getEyeVisionOkLeft() {
        return eyeVisionOkLeft;
    }

    public String getEyeVisionOkRight() {
        return eyeVisionOkRight;
    }

    /**
     * Returns the text count, which may differ from or contradict getIsEyeSuit.
     */
    public String getEyesuitNum() {
        return eyesuitNum;
    }

    public String getFundusCameraNum() {
        return fundusCameraNum;
    }

    public String getFundusCameraRemark() {
        return fundusCameraRemark;
    }

    public String getGradeInfo() {
        return gradeInfo;
    }

    public String getHeight() {
        return height;
    }

    /**
     * Returns a primitive int, so an unset value reads as 0 rather than null. A stored 0 and
     * "never set" look the same.
     */
    public int getIsEyeSuit() {
        return isEyeSuit;
    }

    public String getJihejindian() {
        return jihejindian;
    }

    /**
     * Returns the left-eye LCS string as stored.
     */
    public String getLCS() {
        return LCS;
    }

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

    /**
     * The Lr getters return the fields with an uppercase L; the accessor names match the field
     * names exactly.
     */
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

    /**
     * Returns the student name as stored, possibly null.
     */
    public String getName() {
        return name;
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

    public String getOldGlassesLeftA() {
        return oldGlassesLeftA;
    }

    public String getOldGlassesLeftC() {
        return oldGlassesLeftC;
    }

    public String getOldGlassesLeftS() {
        return oldGlassesLeftS;
    }

    public String getOldGlassesLeftSe() {
        return oldGlassesLeftSe;
    }

    public String getOldGlassesRightA() {
        return oldGlassesRightA;
    }

    public String getOldGlassesRightC() {
        return oldGlassesRightC;
    }

    public String getOldGlassesRightS() {
        return oldGlassesRightS;
    }

    public String getOldGlassesRightSe() {
        return oldGlassesRightSe;
    }

    public String getPlanId() {
        return planId;
    }

    /**
     * Returns the RCS string; nothing links it to getLCS.
     */
    public String getRCS() {
        return RCS;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReportType() {
        return reportType;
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
     * The Rr getters mirror the Lr ones for the right side.
     */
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

    public String getStereopsis() {
        return stereopsis;
    }

    public String getStuid() {
        return stuid;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * The last getter. Like height, weight comes back as unparsed text.
     */
    public String getWeight() {
        return weight;
    }

    /**
     * Setters are also roughly alphabetical. Each overwrites its field with the argument, null
     * included, without checks or notifications. Because every field stays mutable after
     * construction and nothing is synchronized, an instance shared between threads needs outside
     * coordination.
     */
    public void setAccommodativeDouble(String accommodativeDouble) {
        this.accommodativeDouble = accommodativeDouble;
    }

    public void setAccommodativeLeft(String accommodativeLeft) {
        this.accommodativeLeft = accommodativeLeft;
    }

    public void setAccommodativeRight(String accommodativeRight) {
        this.accommodativeRight = accommodativeRight;
    }

    public void setAccommodativeSingelLeft(String accommodativeSingelLeft) {
        this.accommodativeSingelLeft = accommodativeSingelLeft;
    }

    public void setAccommodativeSingelRight(String accommodativeSingelRight) {
        this.accommodativeSingelRight = accommodativeSingelRight;
    }

    /**
     * Assess setters accept any text. None clears or updates a related assess field.
     */
    public void setAssessDiopter(String assessDiopter) {
        this.assessDiopter = assessDiopter;
    }

    public void setAssessDisease(String assessDisease) {
        this.assessDisease = assessDisease;
    }

    public void setAssessGlassUsual(String assessGlassUsual) {
        this.assessGlassUsual = assessGlassUsual;
    }

    public void setAssessGood(String assessGood) {
        this.assessGood = assessGood;
    }

    public void setAssessIsreview(String assessIsreview) {
        this.assessIsreview = assessIsreview;
    }

    public void setAssessJiaozhengFangshi(String assessJiaozhengFangshi) {
        this.assessJiaozhengFangshi = assessJiaozhengFangshi;
    }

    public void setAssessJiaozhengType(String assessJiaozhengType) {
        this.assessJiaozhengType = assessJiaozhengType;
    }

    public void setAssessJinshi(String assessJinshi) {
        this.assessJinshi = assessJinshi;
    }

    public void setAssessQita(String assessQita) {
        this.assessQita = assessQita;
    }

    public void setAssessRuoshi(String assessRuoshi) {
        this.assessRuoshi = assessRuoshi;
    }

    public void setAssessSanguang(String assessSanguang) {
        this.assessSanguang = assessSanguang;
    }

    public void setAssessSemang(String assessSemang) {
        this.assessSemang = assessSemang;
    }

    public void setAssessShilibuliang(String assessShilibuliang) {
        this.assessShilibuliang = assessShilibuliang;
    }

    public void setAssessShipilao(String assessShipilao) {
        this.assessShipilao = assessShipilao;
    }

    public void setAssessShipilaoReason(String assessShipilaoReason) {
        this.assessShipilaoReason = assessShipilaoReason;
    }

    public void setAssessSickness(String assessSickness) {
        this.assessSickness = assessSickness;
    }

    public void setAssessYa(String assessYa) {
        this.assessYa = assessYa;
    }

    public void setAssessYinxie(String assessYinxie) {
        this.assessYinxie = assessYinxie;
    }

    public void setAssessYuanshi(String assessYuanshi) {
        this.assessYuanshi = assessYuanshi;
    }

    /**
     * Stores checktime verbatim. No format is enforced, so later parsing may fail on whatever was
     * set.
     */
    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCornealCurvatureLeftDk(String cornealCurvatureLeftDk) {
        this.cornealCurvatureLeftDk = cornealCurvatureLeftDk;
    }

    public void setCornealCurvatureLeftDka(String cornealCurvatureLeftDka) {
        this.cornealCurvatureLeftDka = cornealCurvatureLeftDka;
    }

    public void setCornealCurvatureLeftPk(String cornealCurvatureLeftPk) {
        this.cornealCurvatureLeftPk = cornealCurvatureLeftPk;
    }

    public void setCornealCurvatureLeftPka(String cornealCurvatureLeftPka) {
        this.cornealCurvatureLeftPka = cornealCurvatureLeftPka;
    }

    public void setCornealCurvatureRightDk(String cornealCurvatureRightDk) {
        this.cornealCurvatureRightDk = cornealCurvatureRightDk;
    }

    public void setCornealCurvatureRightDka(String cornealCurvatureRightDka) {
        this.cornealCurvatureRightDka = cornealCurvatureRightDka;
    }

    public void setCornealCurvatureRightPk(String cornealCurvatureRightPk) {
        this.cornealCurvatureRightPk = cornealCurvatureRightPk;
    }

    public void setCornealCurvatureRightPka(String cornealCurvatureRightPka) {
        this.cornealCurvatureRightPka = cornealCurvatureRightPka;
    }

    public void setDianshengliNum(String dianshengliNum) {
        this.dianshengliNum = dianshengliNum;
    }

    public void setDianshengliRemark(String dianshengliRemark) {
        this.dianshengliRemark = dianshengliRemark;
    }

    public void setDiopterLeftA(String diopterLeftA) {
        this.diopterLeftA = diopterLeftA;
    }

    public void setDiopterLeftC(String diopterLeftC) {
        this.diopterLeftC = diopterLeftC;
    }

    public void setDiopterLeftS(String diopterLeftS) {
        this.diopterLeftS = diopterLeftS;
    }

    public void setDiopterLeftSe(String diopterLeftSe) {
        this.diopterLeftSe = diopterLeftSe;
    }

    public void setDiopterQuguangLeft(String diopterQuguangLeft) {
        this.diopterQuguangLeft = diopterQuguangLeft;
    }

    public void setDiopterQuguangRight(String diopterQuguangRight) {
        this.diopterQuguangRight = diopterQuguangRight;
    }

    public void setDiopterRightA(String diopterRightA) {
        this.diopterRightA = diopterRightA;
    }

    public void setDiopterRightC(String diopterRightC) {
        this.diopterRightC = diopterRightC;
    }

    public void setDiopterRightS(String diopterRightS) {
        this.diopterRightS = diopterRightS;
    }

    public void setDiopterRightSe(String diopterRightSe) {
        this.diopterRightSe = diopterRightSe;
    }

    /**
     * Sets only diopter_left_pd; left_pd is untouched.
     */
    public void setDiopter_left_pd(String diopter_left_pd) {
        this.diopter_left_pd = diopter_left_pd;
    }

    public void setDiopter_right_pd(String diopter_right_pd) {
        this.diopter_right_pd = diopter_right_pd;
    }

    public void setDominantEye(String dominantEye) {
        this.dominantEye = dominantEye;
    }

    /**
     * Setting the id does not update eyeOdName, and vice versa.
     */
    public void setEyeOdId(String eyeOdId) {
        this.eyeOdId = eyeOdId;
    }

    public void setEyeOdJiaomo(String eyeOdJiaomo) {
        this.eyeOdJiaomo = eyeOdJiaomo;
    }

    public void setEyeOdJiaomoId(String eyeOdJiaomoId) {
        this.eyeOdJiaomoId = eyeOdJiaomoId;
    }

    public void setEyeOdName(String eyeOdName) {
        this.eyeOdName = eyeOdName;
    }

    public void setEyeOdQianfangjingti(String eyeOdQianfangjingti) {
        this.eyeOdQianfangjingti = eyeOdQianfangjingti;
    }

    public void setEyeOdQianfangjingtiId(String eyeOdQianfangjingtiId) {
        this.eyeOdQianfangjingtiId = eyeOdQianfangjingtiId;
    }

    public void setEyeOdYandi(String eyeOdYandi) {
        this.eyeOdYandi = eyeOdYandi;
    }

    public void setEyeOdYandiId(String eyeOdYandiId) {
        this.eyeOdYandiId = eyeOdYandiId;
    }

    public void setEyeOsId(String eyeOsId) {
        this.eyeOsId = eyeOsId;
    }

    public void setEyeOsJiaomo(String eyeOsJiaomo) {
        this.eyeOsJiaomo = eyeOsJiaomo;
    }

    public void setEyeOsJiaomoId(String eyeOsJiaomoId) {
        this.eyeOsJiaomoId = eyeOsJiaomoId;
    }

    public void setEyeOsName(String eyeOsName) {
        this.eyeOsName = eyeOsName;
    }

    public void setEyeOsQianfangjingti(String eyeOsQianfangjingti) {
        this.eyeOsQianfangjingti = eyeOsQianfangjingti;
    }

    public void setEyeOsQianfangjingtiId(String eyeOsQianfangjingtiId) {
        this.eyeOsQianfangjingtiId = eyeOsQianfangjingtiId;
    }

    public void setEyeOsYandi(String eyeOsYandi) {
        this.eyeOsYandi = eyeOsYandi;
    }

    public void setEyeOsYandiId(String eyeOsYandiId) {
        this.eyeOsYandiId = eyeOsYandiId;
    }

    public void setEyePosition(String eyePosition) {
        this.eyePosition = eyePosition;
    }

    public void setEyePressureOd(String eyePressureOd) {
        this.eyePressureOd = eyePressureOd;
    }

    public void setEyePressureOs(String eyePressureOs) {
        this.eyePressureOs = eyePressureOs;
    }

    public void setEyeVisionChuanjingLeft(String eyeVisionChuanjingLeft) {
        this.eyeVisionChuanjingLeft = eyeVisionChuanjingLeft;
    }

    public void setEyeVisionChuanjingRight(String eyeVisionChuanjingRight) {
        this.eyeVisionChuanjingRight = eyeVisionChuanjingRight;
    }

    public void setEyeVisionCorrectId(String eyeVisionCorrectId) {
        this.eyeVisionCorrectId = eyeVisionCorrectId;
    }

    public void setEyeVisionCorrectName(String eyeVisionCorrectName) {
        this.eyeVisionCorrectName = eyeVisionCorrectName;
    }

    public void setEyeVisionGlassesLeft(String eyeVisionGlassesLeft) {
        this.eyeVisionGlassesLeft = eyeVisionGlassesLeft;
    }

    public void setEyeVisionGlassesRight(String eyeVisionGlassesRight) {
        this.eyeVisionGlassesRight = eyeVisionGlassesRight;
    }

    public void setEyeVisionLuoyanLeft(String eyeVisionLuoyanLeft) {
        this.eyeVisionLuoyanLeft = eyeVisionLuoyanLeft;
    }

    public void setEyeVisionLuoyanRight(String eyeVisionLuoyanRight) {
        this.eyeVisionLuoyanRight = eyeVisionLuoyanRight;
    }

    public void setEyeVisionNakedLeft(String eyeVisionNakedLeft) {
        this.eyeVisionNakedLeft = eyeVisionNakedLeft;
    }

    public void setEyeVisionNakedRight(String eyeVisionNakedRight) {
        this.eyeVisionNakedRight = eyeVisionNakedRight;
    }

    public void setEyeVisionOkLeft(String eyeVisionOkLeft) {
        this.eyeVisionOkLeft = eyeVisionOkLeft;
    }

    public void setEyeVisionOkRight(String eyeVisionOkRight) {
        this.eyeVisionOkRight = eyeVisionOkRight;
    }

    /**
     * Does not update isEyeSuit; the two counts are set independently.
     */
    public void setEyesuitNum(String eyesuitNum) {
        this.eyesuitNum = eyesuitNum;
    }

    public void setFundusCameraNum(String fundusCameraNum) {
        this.fundusCameraNum = fundusCameraNum;
    }

    public void setFundusCameraRemark(String fundusCameraRemark) {
        this.fundusCameraRemark = fundusCameraRemark;
    }

    public void setGradeInfo(String gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Any int is accepted, including negative values. eyesuitNum is not changed.
     */
    public void setIsEyeSuit(int isEyeSuit) {
        this.isEyeSuit = isEyeSuit;
    }

    public void setJihejindian(String jihejindian) {
        this.jihejindian = jihejindian;
    }

    /**
     * The parameter has the same name as the field, so this. is what stores the value. Removing it
     * would leave the field unchanged.
     */
    public void setLCS(String LCS) {
        this.LCS = LCS;
    }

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

    /**
     * The Lr setters name their parameters exactly like the fields, so this. is required on every
     * one of them.
     */
    public void setLr1A(String Lr1A) {
        this.Lr1A = Lr1A;
    }

    public void setLr1C(String Lr1C) {
        this.Lr1C = Lr1C;
    }

    public void setLr1S(String Lr1S) {
        this.Lr1S = Lr1S;
    }

    public void setLr2A(String Lr2A) {
        this.Lr2A = Lr2A;
    }

    public void setLr2C(String Lr2C) {
        this.Lr2C = Lr2C;
    }

    public void setLr2S(String Lr2S) {
        this.Lr2S = Lr2S;
    }

    /**
     * Replaces the student name. That new value then appears in toString output.
     */
    public void setName(String name) {
        this.name = name;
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

    public void setOldGlassesLeftA(String oldGlassesLeftA) {
        this.oldGlassesLeftA = oldGlassesLeftA;
    }

    public void setOldGlassesLeftC(String oldGlassesLeftC) {
        this.oldGlassesLeftC = oldGlassesLeftC;
    }

    public void setOldGlassesLeftS(String oldGlassesLeftS) {
        this.oldGlassesLeftS = oldGlassesLeftS;
    }

    public void setOldGlassesLeftSe(String oldGlassesLeftSe) {
        this.oldGlassesLeftSe = oldGlassesLeftSe;
    }

    public void setOldGlassesRightA(String oldGlassesRightA) {
        this.oldGlassesRightA = oldGlassesRightA;
    }

    public void setOldGlassesRightC(String oldGlassesRightC) {
        this.oldGlassesRightC = oldGlassesRightC;
    }

    public void setOldGlassesRightS(String oldGlassesRightS) {
        this.oldGlassesRightS = oldGlassesRightS;
    }

    public void setOldGlassesRightSe(String oldGlassesRightSe) {
        this.oldGlassesRightSe = oldGlassesRightSe;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    /**
     * Same shadowing as setLCS: this. is what writes the field.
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

    /**
     * The Rr setters use the same exact-name parameters, so they too depend on this.
     */
    public void setRr1A(String Rr1A) {
        this.Rr1A = Rr1A;
    }

    public void setRr1C(String Rr1C) {
        this.Rr1C = Rr1C;
    }

    public void setRr1S(String Rr1S) {
        this.Rr1S = Rr1S;
    }

    public void setRr2A(String Rr2A) {
        this.Rr2A = Rr2A;
    }

    public void setRr2C(String Rr2C) {
        this.Rr2C = Rr2C;
    }

    public void setRr2S(String Rr2S) {
        this.Rr2S = Rr2S;
    }

    public void setStereopsis(String stereopsis) {
        this.stereopsis = stereopsis;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The last setter. Stores the weight text without parsing or validation.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Builds a one-line dump of every field in constructor parameter order, not declaration or
     * accessor order.
     */
    @Override
    public String toString() {
        // Each String is wrapped in single quotes, and a null prints as the word null. A null name
        // and the literal text "null" therefore both appear as name='null'. isEyeSuit is unquoted,
        // for example isEyeSuit=2 or isEyeSuit=0 when unset. Values are not escaped, so a quote
        // inside a value makes the output ambiguous. The result includes name, stuid and userid.
        return "ZhuanshaiInfo{" +
                "reportType='" + reportType + '\'' +
                ", planId='" + planId + '\'' +
                ", className='" + className + '\'' +
                ", gradeInfo='" + gradeInfo + '\'' +
                ", name='" + name + '\'' +
                ", stuid='" + stuid + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", eyeOdId='" + eyeOdId + '\'' +
                ", eyeOdName='" + eyeOdName + '\'' +
                ", eyeOsId='" + eyeOsId + '\'' +
                ", eyeOsName='" + eyeOsName + '\'' +
                ", eyePressureOd='" + eyePressureOd + '\'' +
                ", eyePressureOs='" + eyePressureOs + '\'' +
                ", eyeVisionCorrectId='" + eyeVisionCorrectId + '\'' +
                ", eyeVisionCorrectName='" + eyeVisionCorrectName + '\'' +
                ", eyeVisionOkLeft='" + eyeVisionOkLeft + '\'' +
                ", eyeVisionOkRight='" + eyeVisionOkRight + '\'' +
                ", eyeVisionNakedRight='" + eyeVisionNakedRight + '\'' +
                ", eyeVisionNakedLeft='" + eyeVisionNakedLeft + '\'' +
                ", eyeVisionGlassesRight='" + eyeVisionGlassesRight + '\'' +
                ", eyeVisionGlassesLeft='" + eyeVisionGlassesLeft + '\'' +
                ", oldGlassesLeftS='" + oldGlassesLeftS + '\'' +
                ", oldGlassesRightS='" + oldGlassesRightS + '\'' +
                ", oldGlassesLeftC='" + oldGlassesLeftC + '\'' +
                ", oldGlassesRightC='" + oldGlassesRightC + '\'' +
                ", oldGlassesLeftA='" + oldGlassesLeftA + '\'' +
                ", oldGlassesRightA='" + oldGlassesRightA + '\'' +
                ", oldGlassesLeftSe='" + oldGlassesLeftSe + '\'' +
                ", oldGlassesRightSe='" + oldGlassesRightSe + '\'' +
                ", diopterLeftS='" + diopterLeftS + '\'' +
                ", diopterRightS='" + diopterRightS + '\'' +
                ", diopterLeftC='" + diopterLeftC + '\'' +
                ", diopterRightC='" + diopterRightC + '\'' +
                ", diopterLeftA='" + diopterLeftA + '\'' +
                ", diopterRightA='" + diopterRightA + '\'' +
                ", diopterLeftSe='" + diopterLeftSe + '\'' +
                ", diopterRightSe='" + diopterRightSe + '\'' +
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
                ", cornealCurvatureLeftPk='" + cornealCurvatureLeftPk + '\'' +
                ", cornealCurvatureRightPk='" + cornealCurvatureRightPk + '\'' +
                ", cornealCurvatureLeftPka='" + cornealCurvatureLeftPka + '\'' +
                ", cornealCurvatureRightPka='" + cornealCurvatureRightPka + '\'' +
                ", cornealCurvatureLeftDk='" + cornealCurvatureLeftDk + '\'' +
                ", cornealCurvatureRightDk='" + cornealCurvatureRightDk + '\'' +
                ", cornealCurvatureLeftDka='" + cornealCurvatureLeftDka + '\'' +
                ", cornealCurvatureRightDka='" + cornealCurvatureRightDka + '\'' +
                ", dominantEye='" + dominantEye + '\'' +
                ", eyePosition='" + eyePosition + '\'' +
                ", stereopsis='" + stereopsis + '\'' +
                ", accommodativeLeft='" + accommodativeLeft + '\'' +
                ", accommodativeRight='" + accommodativeRight + '\'' +
                ", accommodativeDouble='" + accommodativeDouble + '\'' +
                ", accommodativeSingelLeft='" + accommodativeSingelLeft + '\'' +
                ", accommodativeSingelRight='" + accommodativeSingelRight + '\'' +
                ", jihejindian='" + jihejindian + '\'' +
                ", nidekLeftAl='" + nidekLeftAl + '\'' +
                ", nidekRightAl='" + nidekRightAl + '\'' +
                ", nidekLeftAcd='" + nidekLeftAcd + '\'' +
                ", nidekRightAcd='" + nidekRightAcd + '\'' +
                ", nidekLeftCct='" + nidekLeftCct + '\'' +
                ", nidekRightCct='" + nidekRightCct + '\'' +
                ", nidekLeftWtw='" + nidekLeftWtw + '\'' +
                ", nidekRightWtw='" + nidekRightWtw + '\'' +
                ", nidekLeftPs='" + nidekLeftPs + '\'' +
                ", nidekRightPs='" + nidekRightPs + '\'' +
                ", eyeVisionLuoyanLeft='" + eyeVisionLuoyanLeft + '\'' +
                ", eyeVisionLuoyanRight='" + eyeVisionLuoyanRight + '\'' +
                ", eyeVisionChuanjingLeft='" + eyeVisionChuanjingLeft + '\'' +
                ", eyeVisionChuanjingRight='" + eyeVisionChuanjingRight + '\'' +
                ", diopterQuguangLeft='" + diopterQuguangLeft + '\'' +
                ", diopterQuguangRight='" + diopterQuguangRight + '\'' +
                ", eyeOdJiaomoId='" + eyeOdJiaomoId + '\'' +
                ", eyeOdJiaomo='" + eyeOdJiaomo + '\'' +
                ", eyeOsJiaomoId='" + eyeOsJiaomoId + '\'' +
                ", eyeOsJiaomo='" + eyeOsJiaomo + '\'' +
                ", eyeOdQianfangjingtiId='" + eyeOdQianfangjingtiId + '\'' +
                ", eyeOdQianfangjingti='" + eyeOdQianfangjingti + '\'' +
                ", eyeOsQianfangjingtiId='" + eyeOsQianfangjingtiId + '\'' +
                ", eyeOsQianfangjingti='" + eyeOsQianfangjingti + '\'' +
                ", eyeOdYandiId='" + eyeOdYandiId + '\'' +
                ", eyeOdYandi='" + eyeOdYandi + '\'' +
                ", eyeOsYandiId='" + eyeOsYandiId + '\'' +
                ", eyeOsYandi='" + eyeOsYandi + '\'' +
                ", assessGood='" + assessGood + '\'' +
                ", assessYa='" + assessYa + '\'' +
                ", assessSickness='" + assessSickness + '\'' +
                ", assessDisease='" + assessDisease + '\'' +
                ", assessShilibuliang='" + assessShilibuliang + '\'' +
                ", assessDiopter='" + assessDiopter + '\'' +
                ", assessShipilao='" + assessShipilao + '\'' +
                ", assessRuoshi='" + assessRuoshi + '\'' +
                ", assessYinxie='" + assessYinxie + '\'' +
                ", assessSemang='" + assessSemang + '\'' +
                ", assessQita='" + assessQita + '\'' +
                ", assessJinshi='" + assessJinshi + '\'' +
                ", assessYuanshi='" + assessYuanshi + '\'' +
                ", assessSanguang='" + assessSanguang + '\'' +
                ", assessShipilaoReason='" + assessShipilaoReason + '\'' +
                ", assessJiaozhengType='" + assessJiaozhengType + '\'' +
                ", assessJiaozhengFangshi='" + assessJiaozhengFangshi + '\'' +
                ", assessGlassUsual='" + assessGlassUsual + '\'' +
                ", assessIsreview='" + assessIsreview + '\'' +
                ", remarks='" + remarks + '\'' +
                ", checktime='" + checktime + '\'' +
                ", userid='" + userid + '\'' +
                ", isEyeSuit=" + isEyeSuit +
                ", left_mode='" + left_mode + '\'' +
                ", left_al='" + left_al + '\'' +
                ", left_cct='" + left_cct + '\'' +
                ", left_ad='" + left_ad + '\'' +
                ", left_lt='" + left_lt + '\'' +
                ", left_k1='" + left_k1 + '\'' +
                ", left_k2='" + left_k2 + '\'' +
                ", left_axis='" + left_axis + '\'' +
                ", left_wtw='" + left_wtw + '\'' +
                ", left_ic_x='" + left_ic_x + '\'' +
                ", left_ic_y='" + left_ic_y + '\'' +
                ", left_pd='" + left_pd + '\'' +
                ", left_pc_x='" + left_pc_x + '\'' +
                ", left_pc_y='" + left_pc_y + '\'' +
                ", right_mode='" + right_mode + '\'' +
                ", right_al='" + right_al + '\'' +
                ", right_cct='" + right_cct + '\'' +
                ", right_ad='" + right_ad + '\'' +
                ", right_lt='" + right_lt + '\'' +
                ", right_k1='" + right_k1 + '\'' +
                ", right_k2='" + right_k2 + '\'' +
                ", right_axis='" + right_axis + '\'' +
                ", right_wtw='" + right_wtw + '\'' +
                ", right_ic_x='" + right_ic_x + '\'' +
                ", right_ic_y='" + right_ic_y + '\'' +
                ", right_pd='" + right_pd + '\'' +
                ", right_pc_x='" + right_pc_x + '\'' +
                ", right_pc_y='" + right_pc_y + '\'' +
                ", eyesuitNum='" + eyesuitNum + '\'' +
                ", fundusCameraNum='" + fundusCameraNum + '\'' +
                ", fundusCameraRemark='" + fundusCameraRemark + '\'' +
                ", dianshengliNum='" + dianshengliNum + '\'' +
                ", dianshengliRemark='" + dianshengliRemark + '\'' +
                ", diopter_left_pd='" + diopter_left_pd + '\'' +
                ", diopter_right_pd='" + diopter_right_pd + '\'' +
                '}';
    }
}
