/*
 * Runs a screening form for one student at a time. The student is chosen by scanning a QR code or
 * typing a code. Measurements come from dialogs the operator fills in, or from broadcasts that
 * other parts of the app send. The commit button folds everything into one ZhuanshaiInfo record.
 * Dialog callbacks and GuoshaiReceiver write into the shared result_* strings and TextViews, and
 * switch each section from GONE to VISIBLE, so visibility shows which sections hold data. After a
 * save, clearText resets the shared state and the scanner reopens. The receiver lives from
 * onCreate to onDestroy, while the views exist only after onCreateView.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.activity.CaptureActivity;
import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.EditZhuanshainfoDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.dao.ZhuanshaiDao;
import com.renvania.mx.eyevision.http.ZhuanHttpUtils;
import com.renvania.mx.eyevision.model.ARKData;
import com.renvania.mx.eyevision.model.ScanData;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
import com.renvania.mx.eyevision.pull.Pulldiannaoyanguang;
import com.renvania.mx.eyevision.pull.Pullshilibiao;
import com.renvania.mx.eyevision.utils.FileLogUtils;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;
import com.renvania.mx.eyevision.view.DaijingDialogClicklistener;
import com.renvania.mx.eyevision.view.GuoshaidaijingDialog;
import com.renvania.mx.eyevision.view.HealthDialogClicklistener;
import com.renvania.mx.eyevision.view.HighWeightDialogClicklistener;
import com.renvania.mx.eyevision.view.JiaoduDialogClicklistener;
import com.renvania.mx.eyevision.view.JiaomoqulvDialogClicklistener;
import com.renvania.mx.eyevision.view.JiaozhengDialogClicklistener;
import com.renvania.mx.eyevision.view.ListDialog;
import com.renvania.mx.eyevision.view.ListItemDialogClicklistener;
import com.renvania.mx.eyevision.view.RemarkDialog;
import com.renvania.mx.eyevision.view.RemarkDialogClicklistener;
import com.renvania.mx.eyevision.view.ShigongnengDialogClicklistener;
import com.renvania.mx.eyevision.view.StuCodeInputDialog;
import com.renvania.mx.eyevision.view.StuInputDialogClicklistener;
import com.renvania.mx.eyevision.view.YanyaDialogClicklistener;
import com.renvania.mx.eyevision.view.YanzhouDialogClicklistener;
import com.renvania.mx.eyevision.view.ZhuanhealthDialog;
import com.renvania.mx.eyevision.view.ZhuanjiaoduDialog;
import com.renvania.mx.eyevision.view.ZhuanjiaomoqulvDialog;
import com.renvania.mx.eyevision.view.ZhuanjiaozhengDialog;
import com.renvania.mx.eyevision.view.ZhuanshaiHighWeihtDialog;
import com.renvania.mx.eyevision.view.ZhuanshigongnengDialog;
import com.renvania.mx.eyevision.view.ZhuanyanyaDialog;
import com.renvania.mx.eyevision.view.ZhuanyanzhouDialog;
import com.renvania.mx.eyevision.view.zhuan.LitishiDialog;
import com.renvania.mx.eyevision.view.zhuan.LitishiDialogClicklistener;
import com.renvania.mx.eyevision.view.zhuan.TiaojiefuduDialog;
import com.renvania.mx.eyevision.view.zhuan.TiaojiefuduDialogClicklistener;
import com.renvania.mx.eyevision.view.zhuan.TiaojielingminduDialogClicklistener;
import com.renvania.mx.eyevision.view.zhuan.TiaojielingminduLitishiDialog;
import com.renvania.mx.eyevision.view.zhuan.ZhudaoyanDialog;
import com.renvania.mx.eyevision.view.zhuan.ZhudaoyanDialogClicklistener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZhuanshaiFragment extends Fragment implements View.OnClickListener{
	
	/*学生信息*/
	private TextView tv_stu_name,tv_stu_info,tv_stu_specail;
	/*项目名称和按钮*/
	private TextView tv_guoshai_eye_you,tv_guoshai_eye_zuo,tv_guoshai_glass_you,tv_guoshai_glass_zuo;
	/**
	 * Refraction cells. Suffixes 02 to 05 hold S, C, A and the spherical equivalent for each eye,
	 * matching the setters used on commit. Commit reads these as text, except where
	 * result_diopter* holds a broadcast value.
	 */
	private TextView tv_guoshai_you02,tv_guoshai_you03,tv_guoshai_you04,tv_guoshai_you05;
	private TextView tv_guoshai_zuo02,tv_guoshai_zuo03,tv_guoshai_zuo04,tv_guoshai_zuo05;
	/**
	 * Old-glasses cells filled by jiaodujiDialog. They are display only: the values sent on commit
	 * come from result_oldGlasses*.
	 */
	private TextView tv_jiaodu_you02,tv_jiaodu_you03,tv_jiaodu_you04,tv_jiaodu_you05;
	private TextView tv_jiaodu_zuo02,tv_jiaodu_zuo03,tv_jiaodu_zuo04,tv_jiaodu_zuo05;
	private TextView tv_yanyainfo;
	/**
	 * Corneal curvature cells filled by jiaomoqulvDialog. They are display only: commit uses
	 * result_cornealCurvature*.
	 */
	private TextView tv_jiaomo_you02,tv_jiaomo_you03,tv_jiaomo_you04,tv_jiaomo_you05;
	private TextView tv_jiaomo_zuo02,tv_jiaomo_zuo03,tv_jiaomo_zuo04,tv_jiaomo_zuo05;
	/**
	 * Per-eye AL, ACD, CCT, WTW and PS cells, written from the nidekscan broadcast.
	 */
	private TextView tv_yanzhou_youAL,tv_yanzhou_youACD,tv_yanzhou_youCCT,tv_yanzhou_youWTW,tv_yanzhou_youPS;
	private TextView tv_yanzhou_zuoAL,tv_yanzhou_zuoACD,tv_yanzhou_zuoCCT,tv_yanzhou_zuoWTW,tv_yanzhou_zuoPS;
	
	/**
	 * Summary labels for the dialog-driven sections. Commit reads back tv_zhuan_beizhu,
	 * tv_zhuan_canon, tv_zhuan_dianshengli and tv_daijingleixing; the other labels are only shown.
	 */
	private TextView tv_zhuan_highweight,
			tv_zhuan_jiaozheng,tv_zhuan_beizhu,
			tv_shigongneng,tv_zhuan_eyehealth,tv_daijingleixing,tv_zhuan_eyesuitn,tv_zhuan_canonnew,
			tv_zhuan_canon,tv_zhuan_eyesuit,tv_zhuan_dianshengli,tv_zhuan_beizhunew
				,tv_zhuan_litishi,tv_zhuan_zhudaoyan,tv_zhuan_tiaojie,tv_zhuan_lingmindu,tv_zhuan_qita;
	
	/*按钮区域*/
	private Button btn_zhuan_scan,btn_zhuan_handin,btn_zhuan_reset,btn_zhuan_commit,btn_zhuan_his;
	/*控件区域*/
	private LinearLayout lay_weightHigh,lay_shili,lay_yanguang,
		lay_jiaodu,lay_yanya,lay_liexi,lay_yanzhou,lay_jiaozheng,lay_eyesuit,
		lay_yandicanon,lay_shigongneng,lay_healthpinggu,lay_item1,lay_item2,lay_item3,lay_item4,lay_item5,lay_item6,
		lay_item7,lay_item8,lay_item9,lay_beizhu;
	/**
	 * Tappable section frames. Each click opens the dialog or activity that fills its section, as
	 * dispatched in onClick.
	 */
	private FrameLayout fm_highWeight,fm_shili,fm_yanguang,fm_jiaoduji,
		fm_yanya,fm_jiaomoqulv,fm_shigongneng,fm_health,fm_jiaozheng,fm_beizhu,fm_eyeSuit,fm_canon,
		fm_item1n,fm_item2n,fm_item3n,fm_item4n,fm_item5n,fm_item6n,fm_item7n,fm_item8n,fm_item9n;
	
	
	/*strings*/
	String result_high,result_weight;
	/*控件初始化*/
	private ZhuanjiaomoqulvDialog zhuanjiaomoqulvDialog;
	/**
	 * Each dialog method builds a new instance on every open and stores it in the matching field,
	 * replacing the previous one.
	 */
	private ZhuanjiaoduDialog zhuanjiaoduDialog;
	private ZhuanyanzhouDialog zhuanyanzhouDialog;
	private ZhuanyanyaDialog zhuanyanyaDialog;
	private ZhuanshaiHighWeihtDialog zhuanshaiHighWeihtDialog;
	private ZhuanjiaozhengDialog zhuanjiaozhengDialog;
	private ZhuanhealthDialog zhuanhealthDialog;
	private ZhuanshigongnengDialog zhuanshigongnengDialog;
	/*结果初始化*/
	private String result_EYE_OD_ID,result_EYE_OD_NAME,result_EYE_OS_ID,
		result_EYE_OS_NAME,result_EYE_OD_JIAOMO_ID,result_EYE_OD_JIAOMO,
		result_EYE_OS_JIAOMO_ID,result_EYE_OS_JIAOMO,result_EYE_OD_QIANFANGJINGTI_ID,
		result_EYE_OD_QIANFANGJINGTI,result_EYE_OS_QIANFANGJINGTI_ID,
		result_EYE_OS_QIANFANGJINGTI,result_EYE_OD_YANDI_ID,result_EYE_OD_YANDI,
		result_EYE_OS_YANDI_ID,result_EYE_OS_YANDI,result_EYE_PRESSURE_OD,
		result_EYE_PRESSURE_OS,result_you_al,result_you_acd,result_you_cct,result_you_wtw,result_you_ps,
		result_zuo_al,result_zuo_acd,result_zuo_cct,result_zuo_wtw,result_zuo_ps,result_dominantEye,
	result_eyePosition,result_stereopsis,result_accommodativeLeft,
	result_accommodativeRight,result_accommodativeDouble,result_accommodativeSingelLeft,
	result_accommodativeSingelRight,result_jihejindian,result_assessGood,
	result_assessYa,result_assessSickness,result_assessDisease,
	result_assessShilibuliang,result_assessDiopter,result_assessShipilao,
	result_assessRuoshi,
	result_assessYinxie,result_assessSemang, result_assessQita,result_assessJinshi,
	result_assessYuanshi,result_assessSanguang,result_assessShipilaoReason,
	result_assessJiaozhengType,result_assessJiaozhengFangshi,result_assessGlassUsual,result_assessIsreview
	;
	/*increase item*/
	private String result_cornealCurvatureLeftPk,result_cornealCurvatureRightPk
			,result_cornealCurvatureLeftPka,result_cornealCurvatureRightPka
			,result_cornealCurvatureLeftDk,result_cornealCurvatureRightDk
			,result_cornealCurvatureLeftDka,result_cornealCurvatureRightDka;
	
	/**
	 * Old-glasses S, C, A and Se per eye, set by jiaodujiDialog and copied unchanged into the
	 * record on commit.
	 */
	private String  result_oldGlassesLeftS,result_oldGlassesRightS,result_oldGlassesLeftC
			,result_oldGlassesRightC,result_oldGlassesLeftA,result_oldGlassesRightA
			,result_oldGlassesLeftSe,result_oldGlassesRightSe;
	
	/**
	 * Refraction from the edit, nidek and tianle broadcasts. On commit, when an eye's S value here
	 * is non-empty, these four values replace the ones read from that eye's labels.
	 */
	private String result_diopterLeftS,result_diopterRightS,result_diopterLeftC
		,result_diopterRightC,result_diopterLeftA,result_diopterRightA
		,result_diopterLeftSe,result_diopterRightSe;
	
	/**
	 * R1 and R2 readings per eye plus RCS and LCS, filled from the nidek and tianle broadcasts.
	 * They appear in the qita summary and are copied into the record.
	 */
	private String result_Rr1S,result_Rr1C,result_Rr1A
		,result_Rr2S,result_Rr2C,result_Rr2A
		,result_RCS,result_Lr1S,result_Lr1C
		,result_Lr1A,result_Lr2S,result_Lr2C
		,result_Lr2A,result_LCS;
	
	/**
	 * Biometry from the nidekscan broadcast. On commit their setters run after the ones fed from
	 * result_you_* and result_zuo_*.
	 */
	private String result_nidekLeftAl,result_nidekRightAl,result_nidekLeftAcd,result_nidekRightAcd
			,result_nidekLeftCct,result_nidekRightCct,result_nidekLeftWtw,result_nidekRightWtw
			,result_nidekLeftPs,result_nidekRightPs;
	
	/**
	 * Timestamp strings stamped when the camera or dianshengli remark dialog is confirmed. They
	 * are sent as the record's number fields.
	 */
	private String result_camera,result_dianshengli;
	/**
	 * Student currently on the form. Null means none is chosen, and commit refuses to run until a
	 * scan, code entry or list pick sets it.
	 */
	private StudentInfo studentInfo;
	
	private StuCodeInputDialog stuCodeInputDialog;
	
	/**
	 * PD values. A later broadcast without PD leaves the earlier value in place; clearText empties
	 * them.
	 */
	private String check_L_pd,check_R_pd;
	/*五分记录与小数视力对照*/
	Map<String, Double> shiliMap = new HashMap<>();
	/**
	 * Starts at 4 and clearText sets it back to 4. On commit it becomes the correction id, and it
	 * preselects the choice when the daijing dialog opens.
	 */
	private int daiindex = 4;/*1:框架眼镜2:隐形眼镜3:夜带角膜塑形镜4:不带镜*/
	/**
	 * Set only when the daijing dialog returns index 3. Other choices leave these untouched until
	 * clearText.
	 */
	private String ok_you = "";/*角膜塑型*/
	private String ok_zuo = "";
	
	/**
	 * Created and registered in onCreate, unregistered in onDestroy.
	 */
	private GuoshaiReceiver guoshaiReceiver;/*视力表广播*/
	/**
	 * Root of the inflated layout. initNewView finds its views through it, so it must be assigned
	 * before that call.
	 */
	View view;
	private String zhenduanid = "";
	
	/*结果处理*/
	private Handler netHandler = new Handler(new Handler.Callback() {
		
		// Handler(Callback) binds to the looper of the thread that builds the fragment, so these
		// cases can update views directly. DAO calls given netHandler report back through it.
		// Returning false also lets Handler.handleMessage run, which does nothing by default.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Case 1: msg.obj carries a student id, which is looked up in the local store. A null
			// result still replaces studentInfo but leaves the old labels showing.
			case 1:
				String sid = msg.obj.toString();
				studentInfo = StudentInfoDao.getInstance().getStudentByid(sid);
				if(studentInfo!=null){
					tv_stu_name.setText(studentInfo.getName());
					tv_stu_info.setText(studentInfo.getStuGrade()
							+studentInfo.getStuClass());
					String isRecheck = studentInfo.getIsRecheck();
					// Any non-empty isRecheck shows the extra label; null or empty clears it.
					// Every path that picks a student applies this same rule.
					if(isRecheck !=null && !"".equals(isRecheck)){
						tv_stu_specail.setText("主导眼");
					}else{
						tv_stu_specail.setText("");
					}
				}
				break;
			// Cases 4 and 303 only show the text carried in msg.obj as a long toast.
			case 4:
				String json = msg.obj.toString();
				Toast.makeText(getActivity(), json, Toast.LENGTH_LONG).show();
				break;
			// Case 302 arrives after an upload. It resets the form, toasts success and reopens the
			// scanner with request 11002, the same end state as the offline branch of commit.
			case 302:
				/*接口返回数据上传结果*/
				clearText();
				Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				startActivityForResult(intent, 11002);
				break;
			case 301:
				/*扫码获取的学生信息*/
				String data = msg.obj.toString();
				List<StudentInfo> infos = StudentInfoDao.getInstance().getStudentByCode(data);
				if(infos!=null && infos.size()>0){
					// Several students share the code, so the operator picks one from a list
					// dialog. Exactly one match is applied directly.
					if(infos.size()>1){
						initListDialog(infos);
					}else{
						studentInfo = infos.get(0);
						if(studentInfo!=null){
							tv_stu_name.setText(studentInfo.getName());
							tv_stu_info.setText(studentInfo.getStuGrade()
									+studentInfo.getStuClass());
							Log.e("mx", studentInfo.toString());
							String isRecheck = studentInfo.getIsRecheck();
							if(isRecheck !=null && !"".equals(isRecheck)){
								tv_stu_specail.setText("主导眼");
							}else{
								tv_stu_specail.setText("");
							}
						}
					}
				}else{
					// No match: the toast is the only effect and studentInfo keeps its previous
					// value.
					Toast.makeText(getActivity(), "未找到学生信息", Toast.LENGTH_SHORT).show();
				}
				break;
			case 303:
				String errorjson = msg.obj.toString();
				Toast.makeText(getActivity(), errorjson, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			return false;
		}
	});
	    
	/**
	 * Returns the form to its starting state after a save or the reset button. Result strings
	 * become empty rather than null, daiindex goes back to 4, and the student is dropped so commit
	 * is blocked again. Finally every section is hidden through hideItem.
	 */
	private void clearText(){
		/*基础信息*/
		tv_stu_name.setText(" ");
		tv_stu_info.setText("");
		tv_guoshai_eye_you.setText("");
		tv_guoshai_eye_zuo.setText("");
		tv_guoshai_glass_you.setText("");
		tv_guoshai_glass_zuo.setText("");
		
		tv_guoshai_you02.setText("");
		tv_guoshai_you03.setText("");
		tv_guoshai_you04.setText("");
		tv_guoshai_you05.setText("");
		tv_guoshai_zuo02.setText("");
		tv_guoshai_zuo03.setText("");
		tv_guoshai_zuo04.setText("");
		tv_guoshai_zuo05.setText("");
		
		ok_you="";
		ok_zuo="";
		daiindex=4;
		
		zhenduanid = "";
		
		// Without a student, the next commit stops at its first check until a new scan or code
		// entry.
		studentInfo = null;
		
		// Before the first reset these strings are null. From here on they are empty strings,
		// which the commit checks treat the same way.
		result_high = "";
		result_weight = "";
		
		result_EYE_OD_ID="";
		
		result_EYE_OD_NAME="";
		result_EYE_OS_ID="";
		result_EYE_OS_NAME="";
		result_EYE_OD_JIAOMO_ID="";
		result_EYE_OD_JIAOMO="";
		result_EYE_OS_JIAOMO_ID="";
		result_EYE_OS_JIAOMO="";
		result_EYE_OD_QIANFANGJINGTI_ID="";
		result_EYE_OD_QIANFANGJINGTI="";
		result_EYE_OS_QIANFANGJINGTI_ID="";
		result_EYE_OS_QIANFANGJINGTI="";
		result_EYE_OD_YANDI_ID="";
		result_EYE_OD_YANDI="";
		result_EYE_OS_YANDI_ID="";
		result_EYE_OS_YANDI="";
		result_EYE_PRESSURE_OD="";
		result_EYE_PRESSURE_OS="";
		result_you_al="";
		result_you_acd="";
		result_you_cct="";
		result_you_wtw="";
		result_you_ps="";
		result_zuo_al="";
		result_zuo_acd="";
		result_zuo_cct="";
		result_zuo_wtw="";
		result_zuo_ps="";
		result_dominantEye="";
		result_eyePosition="";
		result_stereopsis="";
		result_accommodativeLeft="";
		result_accommodativeRight="";
		result_accommodativeDouble="";
		result_accommodativeSingelLeft="";
		result_accommodativeSingelRight="";
		result_jihejindian="";
		result_assessGood="";
		result_assessYa="";
		result_assessSickness="";
		result_assessDisease="";
		result_assessShilibuliang="";
		result_assessDiopter="";
		result_assessShipilao="";
		result_assessRuoshi="";
		result_assessYinxie="";
		result_assessSemang="";
		result_assessQita="";
		result_assessJinshi="";
		result_assessYuanshi="";
		result_assessSanguang="";
		result_assessShipilaoReason="";
		result_assessJiaozhengType="";
		result_assessJiaozhengFangshi="";
		result_assessGlassUsual="";
		result_assessIsreview="";

		result_cornealCurvatureLeftPk = "";
		result_cornealCurvatureRightPk ="";
		result_cornealCurvatureLeftPka="";
		result_cornealCurvatureRightPka="";
		result_cornealCurvatureLeftDk="";
		result_cornealCurvatureRightDk="";
		result_cornealCurvatureLeftDka="";
		result_cornealCurvatureRightDka="";
		
		result_oldGlassesLeftS = "";
		result_oldGlassesRightS ="";
		result_oldGlassesLeftC="";
		result_oldGlassesRightC="";
		result_oldGlassesLeftA="";
		result_oldGlassesRightA="";
		result_oldGlassesLeftSe="";
		result_oldGlassesRightSe="";
		
		result_diopterLeftS = "";
		result_diopterRightS ="";
		result_diopterLeftC="";
		result_diopterRightC="";
		result_diopterLeftA="";
		result_diopterRightA="";
		result_diopterLeftSe="";
		result_diopterRightSe="";
		
		result_Rr1S = "";
		result_Rr1C ="";
		result_Rr1A="";
		result_Rr2S="";
		result_Rr2C="";
		result_Rr2A="";
		result_RCS="";
		result_Lr1S="";
		result_Lr1C="";
		result_Lr1A="";
		result_Lr2S="";
		result_Lr2C="";
		result_Lr2A="";
		result_LCS="";
		
		check_L_pd = "";
		check_R_pd = "";
		
		result_nidekLeftAl ="";
		result_nidekRightAl="";
		result_nidekLeftAcd="";
		result_nidekRightAcd="";
		result_nidekLeftCct="";
		result_nidekRightCct="";
		result_nidekLeftWtw="";
		result_nidekRightWtw="";
		result_nidekLeftPs="";
		result_nidekRightPs="";
		
		result_camera="";
		result_dianshengli="";
		
		// Labels of the newer sections. Their backing result_* fields were already emptied above.
		tv_zhuan_litishi.setText("");
		tv_zhuan_zhudaoyan.setText("");
		tv_zhuan_tiaojie.setText("");
		tv_zhuan_lingmindu.setText("");
		tv_zhuan_eyesuitn.setText("");
		tv_zhuan_canonnew.setText("");
		tv_zhuan_dianshengli.setText("");
		tv_zhuan_beizhunew.setText("");
		// The older labels that commit reads back: remark, camera remark and glasses type.
		tv_zhuan_beizhu.setText("");
		tv_zhuan_canon.setText("");
		tv_daijingleixing.setText("不带镜");
		
		tv_stu_specail.setText("");
		
		/*hide items*/
		hideItem();
	}
	
	
	
	/**
	 * Handles only the scanner result (request 11002) with RESULT_OK; a cancelled scan changes
	 * nothing. A value containing ';' is read as an id in its second part; anything else is a
	 * student code. Each form is resolved either online through StudentInfoDao with netHandler, or
	 * offline from the local store, depending on the saved data mode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);
	    switch (requestCode) {
			case 11002:
				if (resultCode == Activity.RESULT_OK) {
				    String result = intent.getExtras().getString("qr_scan_result");
				    // Scanned text is upper-cased, as typed codes are in stucodeinput, before any
				    // lookup.
				    result = result != null ? result.toUpperCase() : result;
				    // Example: "abc;123" becomes "ABC;123", splits into "ABC" and "123", and "123"
				    // is looked up as the id. "ABC;" splits into a single part, because split
				    // drops trailing empties, and is rejected with a toast.
				    if(result.contains(";")){
				    	String[] strs = result.split(";");
				    	if(strs.length>1){
				    		// Any stored mode other than the exact string "offline", and not null,
				    		// counts as online. Online lookups answer later through netHandler
				    		// instead of filling the form here.
				    		String data = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
				    		if(data!=null && !data.equals("offline")){
				    			StudentInfoDao.getInstance().getStudentInfo(getActivity(),
				    					strs[1], netHandler);
				    		}else{
				    			// Offline id lookup. studentInfo is replaced even when the result
				    			// is null, but the labels change only for a found student.
				    			StudentInfo student = StudentInfoDao.getInstance()
				    					.getStudentByid(strs[1]);
				    			studentInfo = student;
				    			if(student!=null){
									tv_stu_name.setText(student.getName());
									tv_stu_info.setText(studentInfo.getStuGrade()
											+studentInfo.getStuClass());
									String isRecheck = studentInfo.getIsRecheck();
									if(isRecheck !=null && !"".equals(isRecheck)){
										tv_stu_specail.setText("主导眼");
									}else{
										tv_stu_specail.setText("");
									}
								}
				    		}
				    	}else{
				    		Toast.makeText(getActivity(), "二维码异常", Toast.LENGTH_SHORT).show();
				    	}
				    }else{
				    	/*获取联网状态*/
			    		String data = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
			    		// No ';' in the text: the whole upper-cased string is treated as a student
			    		// code, with the same online or offline split.
			    		if(data!=null && !data.equals("offline")){
			    			StudentInfoDao.getInstance().getStudentInfoByCode(getActivity(),
				    					result, netHandler);
			    		}else{
			    			// Offline code lookup can return several students. In that case the
			    			// list dialog decides, and studentInfo is set only when a row is
			    			// picked.
			    			List<StudentInfo> infos = StudentInfoDao.getInstance()
			    					.getStudentByCode(result);
			    			if(infos!=null && infos.size()>0){
			    				if(infos.size()>1){
			    					initListDialog(infos);
			    				}else{
			    					studentInfo = infos.get(0);
			    					if(studentInfo!=null){
			    						tv_stu_name.setText(studentInfo.getName());
			    						tv_stu_info.setText(studentInfo.getStuGrade()
			    								+studentInfo.getStuClass());
			    						Log.e("mx", studentInfo.toString());
			    						String isRecheck = studentInfo.getIsRecheck();
			    						if(isRecheck !=null && !"".equals(isRecheck)){
			    							tv_stu_specail.setText("主导眼");
			    						}else{
			    							tv_stu_specail.setText("");
			    						}
			    					}
			    				}
			    			}else{
			    				Toast.makeText(getActivity(), "未找到学生信息", Toast.LENGTH_SHORT).show();
			    			}
			    		}
				    }
				}
				break;
			default:
				break;
		}
	}



	/**
	 * One click handler for the buttons and section frames wired in onCreateView and initNewView.
	 * Ids without a case do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the scanner; its answer comes back to onActivityResult under request 11002.
		case R.id.btn_zhuan_scan:
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivityForResult(intent, 11002);
			break;
		case R.id.btn_zhuan_handin:
			stucodeinput();
			break;
		// Reset discards everything entered without saving.
		case R.id.btn_zhuan_reset:
			clearText();
			break;
		// Commit builds one ZhuanshaiInfo from the student, the labels and the result_* fields,
		// and checks the vision pair for each eye. It then logs and stores the record and either
		// uploads it or finishes offline. Every early return leaves the form as it was, so the
		// operator can correct it and try again.
		case R.id.btn_zhuan_commit:
			if(studentInfo==null){
				Toast.makeText(getActivity(), "请扫面二维码录入学生信息", Toast.LENGTH_SHORT).show();
				return;
			}
			/*插入数据*/
			// Vision and refraction are read from the labels, so whatever the broadcasts or
			// dialogs last wrote there is what gets saved.
			String zhuan_you_eye = tv_guoshai_eye_you.getText().toString();
			String zhuan_zuo_eye = tv_guoshai_eye_zuo.getText().toString();
			String zhuan_you_glass = tv_guoshai_glass_you.getText().toString();
			String zhuan_zuo_glass = tv_guoshai_glass_zuo.getText().toString();
			String zhuan_guo_you02 = tv_guoshai_you02.getText().toString();
			String zhuan_guo_you03 = tv_guoshai_you03.getText().toString();
			String zhuan_guo_you04 = tv_guoshai_you04.getText().toString();
			String zhuan_guo_you05 = tv_guoshai_you05.getText().toString();
			String zhuan_guo_zuo02 = tv_guoshai_zuo02.getText().toString();
			String zhuan_guo_zuo03 = tv_guoshai_zuo03.getText().toString();
			String zhuan_guo_zuo04 = tv_guoshai_zuo04.getText().toString();
			String zhuan_guo_zuo05 = tv_guoshai_zuo05.getText().toString();
			
			String zhuan_beizhu = tv_zhuan_beizhu.getText().toString();/*备注*/
			String zhuan_camera = tv_zhuan_canon.getText().toString();/*相机备注*/
			String zhuan_dianshengli = tv_zhuan_dianshengli.getText().toString();/*电生理备注*/
			String daijing = tv_daijingleixing.getText().toString();
			
			// Student identity, grade, class, sid and planId come from studentInfo, not from the
			// label text read above.
			ZhuanshaiInfo info = new ZhuanshaiInfo();
			info.setName(studentInfo.getName());
			info.setGradeInfo(studentInfo.getStuGrade());
			info.setClassName(studentInfo.getStuClass());
			info.setStuid(studentInfo.getSid());
			info.setPlanId(studentInfo.getPlanId());
			info.setEyeVisionNakedRight(zhuan_you_eye);
			info.setEyeVisionNakedLeft(zhuan_zuo_eye);
			info.setEyeVisionGlassesRight(zhuan_you_glass);
			info.setEyeVisionGlassesLeft(zhuan_zuo_glass);
			info.setDiopterRightS(zhuan_guo_you02);
			info.setDiopterRightC(zhuan_guo_you03);
			info.setDiopterRightA(zhuan_guo_you04);
			info.setDiopterRightSe(zhuan_guo_you05);
			info.setDiopterLeftS(zhuan_guo_zuo02);
			info.setDiopterLeftC(zhuan_guo_zuo03);
			info.setDiopterLeftA(zhuan_guo_zuo04);
			info.setDiopterLeftSe(zhuan_guo_zuo05);
			info.setEyeVisionOkRight(ok_you);
			info.setEyeVisionOkLeft(ok_zuo);
			info.setDiopter_left_pd(check_L_pd);
			info.setDiopter_right_pd(check_R_pd);
			// daiindex is sent as its decimal text, e.g. 3 becomes "3", with the label text as the
			// correction name.
			info.setEyeVisionCorrectId(daiindex+"");
			info.setEyeVisionCorrectName(daijing);
			
			/*上传时间*/
			String nowtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());
			// The same time string is used as the record's check time and passed to upZhuanshai.
			info.setChecktime(nowtime);
			/*裸眼视力与戴镜视力校验*/
			if(!zhuan_you_eye.equals("")){
				// Naked vision below 3 is stored as "0", otherwise as typed: 2.5 gives "0", 4.8
				// gives "4.8". Non-empty text must parse as a double.
				double yeyou = Double.parseDouble(zhuan_you_eye);
				if(yeyou<3)
					info.setEyeVisionLuoyanRight("0");
				else 
					info.setEyeVisionLuoyanRight(zhuan_you_eye);
				// If glasses vision is also present and lower than naked vision, e.g. naked 4.8
				// and glasses 4.6, commit stops with a retest toast and nothing is saved. Glasses
				// vision with an empty naked value is not compared.
				if(!zhuan_you_glass.equals("")){
					double yeyou_glass = Double.parseDouble(zhuan_you_glass);
					if(yeyou_glass<yeyou){
						Toast.makeText(getActivity(), "戴镜视力小于裸眼视力需复测", Toast.LENGTH_SHORT).show();
						return ;
					}
				}
			}
			if(!zhuan_zuo_eye.equals("")){
				// Same rules for the left eye. A right-eye failure has already returned before
				// this point.
				double yezuo = Double.parseDouble(zhuan_zuo_eye);
				if(yezuo<3)
					info.setEyeVisionLuoyanLeft("0");
				else
					info.setEyeVisionLuoyanLeft(zhuan_zuo_eye);
				if(!zhuan_zuo_glass.equals("")){
					double yezuo_glass = Double.parseDouble(zhuan_zuo_glass);
					if(yezuo_glass<yezuo){
						Toast.makeText(getActivity(), "戴镜视力小于裸眼视力需复测", Toast.LENGTH_SHORT).show();
						return ;
					}
				}
			}
			
			// The right spherical-equivalent text sets two codes. Chuanjing: above 0.5 gives "1",
			// below -0.5 gives "-1", otherwise "2". Quguang: -0.5 to 0.5 inclusive gives "0",
			// below -0.5 gives "1", above 0.5 gives "2". Example: -0.75 gives "-1" and "1";
			// exactly 0.50 gives "2" and "0".
			if(!zhuan_guo_you05.equals("")){
				double zhuan_guo_you05value = Double.parseDouble(zhuan_guo_you05);
				if(zhuan_guo_you05value>0.5){
					info.setEyeVisionChuanjingRight("1");
				}else if(zhuan_guo_you05value<-0.5){
					info.setEyeVisionChuanjingRight("-1");
				}else{
					info.setEyeVisionChuanjingRight("2");
				}
				if(zhuan_guo_you05value>=-0.5 && zhuan_guo_you05value<=0.5){
					info.setDiopterQuguangRight("0");
				}else if(zhuan_guo_you05value<-0.5){
					info.setDiopterQuguangRight("1");
				}else{
					info.setDiopterQuguangRight("2");
				}
			}
			// Left eye, with the same thresholds and codes.
			if(!zhuan_guo_zuo05.equals("")){
				double zhuan_guo_zuo05value = Double.parseDouble(zhuan_guo_zuo05);
				if(zhuan_guo_zuo05value>0.5){
					info.setEyeVisionChuanjingLeft("1");
				}else if(zhuan_guo_zuo05value<-0.5){
					info.setEyeVisionChuanjingLeft("-1");
				}else{
					info.setEyeVisionChuanjingLeft("2");
				}
				if(zhuan_guo_zuo05value>=-0.5 && zhuan_guo_zuo05value<=0.5){
					info.setDiopterQuguangLeft("0");
				}else if(zhuan_guo_zuo05value<-0.5){
					info.setDiopterQuguangLeft("1");
				}else{
					info.setDiopterQuguangLeft("2");
				}
			}
			// A logged-in user must be present in UserInfoDao; its id is stamped on every record.
			info.setUserid(UserInfoDao.getInstance().getUser().getUserId());
			
			info.setReportType("2");
			
			// Health fields straight from the result_* strings. Sections whose dialog was never
			// confirmed send empty text, or null before the first reset.
			info.setHeight(result_high);
			info.setWeight(result_weight);
			info.setEyeOdId(result_EYE_OD_ID);
			info.setEyeOdName(result_EYE_OD_NAME);
			info.setEyeOsId(result_EYE_OS_ID);
			info.setEyeOsName(result_EYE_OS_NAME);
			info.setEyeOdJiaomoId(result_EYE_OD_JIAOMO_ID);
			info.setEyeOdJiaomo(result_EYE_OD_JIAOMO);
			info.setEyeOsJiaomoId(result_EYE_OS_JIAOMO_ID);
			info.setEyeOsJiaomo(result_EYE_OS_JIAOMO);
			info.setEyeOdQianfangjingtiId(result_EYE_OD_QIANFANGJINGTI_ID);
			info.setEyeOdQianfangjingti(result_EYE_OD_QIANFANGJINGTI);
			info.setEyeOsQianfangjingtiId(result_EYE_OS_QIANFANGJINGTI_ID);
			info.setEyeOsQianfangjingti(result_EYE_OS_QIANFANGJINGTI);
			info.setEyeOdYandiId(result_EYE_OD_YANDI_ID);
			info.setEyeOdYandi(result_EYE_OD_YANDI);
			info.setEyeOsYandiId(result_EYE_OS_YANDI_ID);
			info.setEyeOsYandi(result_EYE_OS_YANDI);
			info.setEyePressureOd(result_EYE_PRESSURE_OD);
			info.setEyePressureOs(result_EYE_PRESSURE_OS);
			// These biometry setters are called again further down with result_nidek*, after these
			// calls.
			info.setNidekRightAl(result_you_al);
			info.setNidekRightAcd(result_you_acd);
			info.setNidekRightCct(result_you_cct);
			info.setNidekRightWtw(result_you_wtw);
			info.setNidekRightPs(result_you_ps);
			info.setNidekLeftAl(result_zuo_al);
			info.setNidekLeftAcd(result_zuo_acd);
			info.setNidekLeftCct(result_zuo_cct);
			info.setNidekLeftWtw(result_zuo_wtw);
			info.setNidekLeftPs(result_zuo_ps);
			info.setDominantEye(result_dominantEye);
			info.setEyePosition(result_eyePosition);
			info.setStereopsis(result_stereopsis);
			info.setAccommodativeLeft(result_accommodativeLeft);
			info.setAccommodativeRight(result_accommodativeRight);
			info.setAccommodativeDouble(result_accommodativeDouble);
			info.setAccommodativeSingelLeft(result_accommodativeSingelLeft);
			info.setAccommodativeSingelRight(result_accommodativeSingelRight);
			info.setJihejindian(result_jihejindian);
			info.setAssessGood(result_assessGood);
			info.setAssessYa(result_assessYa);
			info.setAssessSickness(result_assessSickness);
			info.setAssessDisease(result_assessDisease);
			info.setAssessShilibuliang(result_assessShilibuliang);
			info.setAssessDiopter(result_assessDiopter);
			info.setAssessShipilao(result_assessShipilao);
			info.setAssessRuoshi(result_assessRuoshi);
			info.setAssessYinxie(result_assessYinxie);
			info.setAssessSemang(result_assessSemang);
			info.setAssessQita(result_assessQita);
			info.setAssessJinshi(result_assessJinshi);
			info.setAssessYuanshi(result_assessYuanshi);
			info.setAssessSanguang(result_assessSanguang);
			info.setAssessShipilaoReason(result_assessShipilaoReason);
			info.setAssessJiaozhengType(result_assessJiaozhengType);
			info.setAssessJiaozhengFangshi(result_assessJiaozhengFangshi);
			info.setAssessGlassUsual(result_assessGlassUsual);
			info.setAssessIsreview(result_assessIsreview);
			
			// The remark text comes from the label that initRemarkDialog fills.
			info.setRemarks(zhuan_beizhu);

			info.setCornealCurvatureLeftPk(result_cornealCurvatureLeftPk);
			info.setCornealCurvatureRightPk(result_cornealCurvatureRightPk);
			info.setCornealCurvatureLeftPka(result_cornealCurvatureLeftPka);
			info.setCornealCurvatureRightPka(result_cornealCurvatureRightPka);
			info.setCornealCurvatureLeftDk(result_cornealCurvatureLeftDk);
			info.setCornealCurvatureRightDk(result_cornealCurvatureRightDk);
			info.setCornealCurvatureLeftDka(result_cornealCurvatureLeftDka);
			info.setCornealCurvatureRightDka(result_cornealCurvatureRightDka);
			
			info.setOldGlassesLeftS(result_oldGlassesLeftS);
			info.setOldGlassesRightS(result_oldGlassesRightS);
			info.setOldGlassesLeftC(result_oldGlassesLeftC);
			info.setOldGlassesRightC(result_oldGlassesRightC);
			info.setOldGlassesLeftA(result_oldGlassesLeftA);
			info.setOldGlassesRightA(result_oldGlassesRightA);
			info.setOldGlassesLeftSe(result_oldGlassesLeftSe);
			info.setOldGlassesRightSe(result_oldGlassesRightSe);
			
			// When a broadcast supplied a left S value, the four left refraction fields replace
			// the label values set above. A null or empty S keeps the label values.
			if(result_diopterLeftS!=null && !"".equals(result_diopterLeftS)){
				info.setDiopterLeftS(result_diopterLeftS);
				info.setDiopterLeftC(result_diopterLeftC);
				info.setDiopterLeftA(result_diopterLeftA);
				info.setDiopterLeftSe(result_diopterLeftSe);
			}
			
			// Same replacement for the right eye, decided independently of the left.
			if(result_diopterRightS!=null && !"".equals(result_diopterRightS)){
				info.setDiopterRightS(result_diopterRightS);
				info.setDiopterRightC(result_diopterRightC);
				info.setDiopterRightA(result_diopterRightA);
				info.setDiopterRightSe(result_diopterRightSe);
			}
			 
			
			// R1, R2 and CS values exactly as the last nidek or tianle broadcast left them.
			info.setRr1S(result_Rr1S);
			info.setRr1C(result_Rr1C);
			info.setRr1A(result_Rr1A);
			info.setRr2S(result_Rr2S);
			info.setRr2C(result_Rr2C);
			info.setRr2A(result_Rr2A);
			info.setRCS(result_RCS);
			info.setLr1S(result_Lr1S);
			info.setLr1C(result_Lr1C);
			info.setLr1A(result_Lr1A);
			info.setLr2S(result_Lr2S);
			info.setLr2C(result_Lr2C);
			info.setLr2A(result_Lr2A);
			info.setLCS(result_LCS);
			
			info.setNidekLeftAl(result_nidekLeftAl);
			info.setNidekRightAl(result_nidekRightAl);
			info.setNidekLeftAcd(result_nidekLeftAcd);
			info.setNidekRightAcd(result_nidekRightAcd);
			info.setNidekLeftCct(result_nidekLeftCct);
			info.setNidekRightCct(result_nidekRightCct);
			info.setNidekLeftWtw(result_nidekLeftWtw);
			info.setNidekRightWtw(result_nidekRightWtw);
			info.setNidekLeftPs(result_nidekLeftPs);
			info.setNidekRightPs(result_nidekRightPs);
			
			// The camera number is the timestamp set by initYandiDialog, and its remark is the
			// label text.
			info.setFundusCameraNum(result_camera);
			info.setFundusCameraRemark(zhuan_camera);
			
			info.setDianshengliNum(result_dianshengli);
			info.setDianshengliRemark(zhuan_dianshengli);
			
			
			/*保存txt*/
			ArrayList<ZhuanshaiInfo> zinfos = new ArrayList<ZhuanshaiInfo>();
			// A one-element list, because both the JSON builder and the upload call take a list.
			zinfos.add(info);
			/**主动筛查**/
			ZhuanHttpUtils zhuanHttpUtils = new ZhuanHttpUtils();
			// The JSON is written to the check-history file before the DAO save and before any
			// upload is attempted.
			String jsonlog = zhuanHttpUtils.buildJsonGuoshai(zinfos, FileLogUtils.getTime());
			FileLogUtils.writeCheckHis(jsonlog);
			/**主动筛查**/
			ZhuanshaiDao.getInstance().getZhuanshailist().add(info);
			// The record has just been added to the DAO's shared list. saveZhuanshai then stores
			// it, and both happen before the online/offline decision.
			ZhuanshaiDao.getInstance().saveZhuanshai(info);
			String data = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
			// Online: upZhuanshai sends the list and reports through netHandler, whose case 302
			// resets and rescans. Offline: the reset, toast and rescan happen right here.
			if(data!=null && !data.equals("offline"))
				ZhuanshaiDao.getInstance().upZhuanshai(nowtime,zinfos,getActivity(),netHandler);
			else{
				Log.e("info", info.toString());
				clearText();
				Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
				Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
				startActivityForResult(scanIntent, 11002);
				// Leaves the switch; the online path reaches the break below instead.
				break;
			}
			
			break;
		case R.id.btn_zhuan_his:
			// History opens as a plain activity; nothing comes back to this fragment.
			Intent historyIntent = new Intent(getActivity(), ZhuanshaiListActivity.class);
			startActivity(historyIntent);
			break;
		// Section frames. Some share a target: fm_item8n and fm_item11 open the remark dialog,
		// fm_item5n and fm_item12 open ZhuanEyeSuitActivity, and fm_item13 and fm_item6n open the
		// camera remark dialog.
		case R.id.fm_item1:
			highweightInitDialog();
			break;
		case R.id.fm_item2:
			initDaijingDialog();
			break;
		case R.id.fm_item3:
			// Started from the host activity with no request code, so onActivityResult receives
			// nothing from it.
			Intent intentshili = new Intent(getActivity(), GuoshaiInputActivity.class);
			getActivity().startActivity(intentshili);
			break;
		case R.id.fm_item1n:
			initLitishiDialog();
			break;
		case R.id.fm_item2n:
			initZhudaoyanDialog();
			break;
		case R.id.fm_item3n:
			initTiaojiefuduDialog();
			break;
		case R.id.fm_item4:
			yanyaDialog();
			break;
		case R.id.fm_item4n:
			initTiaojielingminduDialog();
			break;
		case R.id.fm_item5:
			jiaodujiDialog();
			break;
		case R.id.fm_item6:
			jiaomoqulvDialog();
			break;
		case R.id.fm_item8:
			shigongnengDialog();
			break;
		case R.id.fm_item9:
			eyeHealthDialog();
			break;
		case R.id.fm_item8n:
			initRemarkDialog("");
			break;
		case R.id.fm_item10:
			jiaozhengDialog();
			break;
		case R.id.fm_item11:
			initRemarkDialog("");
			break;
		case R.id.fm_item5n:
			Intent intentyou = new Intent(getActivity(), ZhuanEyeSuitActivity.class);
			getActivity().startActivity(intentyou);
			break;
		case R.id.fm_item12:
			Intent intentzuo = new Intent(getActivity(), ZhuanEyeSuitActivity.class);
			getActivity().startActivity(intentzuo);
			break;
		case R.id.fm_item13:
			initYandiDialog("");
			break;
		case R.id.fm_item6n:
			initYandiDialog("");
			break;
		case R.id.fm_item7n:
			initDianshengliDialog();
			break;
		} 
	}
	
	/**
	 * Turns broadcasts from other parts of the app into form data. Each action carries a different
	 * payload: raw bytes, a text line, a serialized ARKData or ScanData, a JSON string, or
	 * nothing, with the data held by EditZhuanshainfoDao. Each branch fills its labels and shows
	 * its section. Some branches also set result_* fields, which commit prefers over the labels.
	 */
	class GuoshaiReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Byte payload parsed by Pullshilibiao into naked and glasses vision for both eyes;
			// only labels change.
			if("com.mx.eye.action.zhuanshaibleback".equals(intent.getAction())){
				byte[] data = intent.getByteArrayExtra("data");
				Pullshilibiao pullbocheng = new Pullshilibiao();
				Map<String, String> results = pullbocheng.pullshilibiao(data);
				tv_guoshai_eye_you.setText(results.get("key_r_eye"));
				tv_guoshai_eye_zuo.setText(results.get("key_l_eye"));
				tv_guoshai_glass_you.setText(results.get("key_r_glass"));
				tv_guoshai_glass_zuo.setText(results.get("key_l_glass"));
				 lay_shili.setVisibility(View.VISIBLE);
			}else if("com.mx.eye.action.guoshaiusb".equals(intent.getAction())){
				String data = intent.getStringExtra("data");
				Log.e("receive", data+"**************************");
				Pulldiannaoyanguang pull = new Pulldiannaoyanguang();
				Map<String, String> results = pull.pulldiannaoyanguang(data);
				tv_guoshai_you02.setText(results.get("key_r_s"));
				tv_guoshai_you03.setText(results.get("key_r_c"));
				tv_guoshai_you04.setText(results.get("key_r_a"));
				tv_guoshai_you05.setText(results.get("key_r_b"));
				tv_guoshai_zuo02.setText(results.get("key_l_s"));
				tv_guoshai_zuo03.setText(results.get("key_l_c"));
				tv_guoshai_zuo04.setText(results.get("key_l_a"));
				tv_guoshai_zuo05.setText(results.get("key_l_b"));
				 lay_yanguang.setVisibility(View.VISIBLE);
			}else if("com.mx.eye.action.zhuanshaiblue".equals(intent.getAction())){
				String data = intent.getStringExtra("data");
				Log.e("bluereceiv", "data:"+data);
				Pulldiannaoyanguang pull = new Pulldiannaoyanguang();
				Map<String, String> results = pull.pulldiannaoyanguang(data);
				tv_guoshai_you02.setText(results.get("key_r_s"));
				tv_guoshai_you03.setText(results.get("key_r_c"));
				tv_guoshai_you04.setText(results.get("key_r_a"));
				tv_guoshai_you05.setText(results.get("key_r_b"));
				tv_guoshai_zuo02.setText(results.get("key_l_s"));
				tv_guoshai_zuo03.setText(results.get("key_l_c"));
				tv_guoshai_zuo04.setText(results.get("key_l_a"));
				tv_guoshai_zuo05.setText(results.get("key_l_b"));
				if(results.containsKey("key_l_pd")){
					check_L_pd = results.get("key_l_pd");
				}
				if(results.containsKey("key_r_pd")){
					check_R_pd = results.get("key_r_pd");
				}
				lay_yanguang.setVisibility(View.VISIBLE);
			}else if("com.mx.eye.action.guoshaieditzhuan".equals(intent.getAction())){
				EditZhuanshainfoDao dao = EditZhuanshainfoDao.getInstance();
				Map<String, String> results = dao.getResult();
				if(results.get("key_r_eye")!=null && !results.get("key_r_eye").equals("")){
					// The receiver is registered in onCreate, before onCreateView sets the views.
					// A null label here means the views do not exist yet, and the branch stops.
					if(tv_guoshai_eye_you==null)
						return;
					tv_guoshai_eye_you.setText(results.get("key_r_eye"));
					tv_guoshai_eye_zuo.setText(results.get("key_l_eye"));
					tv_guoshai_glass_you.setText(results.get("key_r_glass"));
					tv_guoshai_glass_zuo.setText(results.get("key_l_glass"));
					lay_shili.setVisibility(View.VISIBLE);
				}
				if(results.get("key_r_s")!=null && !results.get("key_r_s").equals("")){
					if(tv_guoshai_you02==null)
						return;
					tv_guoshai_you02.setText(results.get("key_r_s"));
					tv_guoshai_you03.setText(results.get("key_r_c"));
					tv_guoshai_you04.setText(results.get("key_r_a"));
					tv_guoshai_you05.setText(results.get("key_r_b"));
					tv_guoshai_zuo02.setText(results.get("key_l_s"));
					tv_guoshai_zuo03.setText(results.get("key_l_c"));
					tv_guoshai_zuo04.setText(results.get("key_l_a"));
					tv_guoshai_zuo05.setText(results.get("key_l_b"));
					lay_yanguang.setVisibility(View.VISIBLE);
					result_diopterLeftS = results.get("key_l_s");
					result_diopterRightS = results.get("key_r_s");
					result_diopterLeftC = results.get("key_l_c");
					result_diopterRightC = results.get("key_r_c");
					result_diopterLeftA = results.get("key_l_a");
					result_diopterRightA = results.get("key_r_a");
					result_diopterRightSe = results.get("key_r_b");
					result_diopterLeftSe = results.get("key_l_b");
				}
				// Called once the map has been fully read.
				dao.release();
				
			}else if("com.mx.eye.action.nidekdiopterzhuan".equals(intent.getAction())){
				// Serialized ARKData: copies refraction and keratometry, then derives each eye's
				// spherical equivalent.
				ARKData arkData = (ARKData) intent.getSerializableExtra("arkdata");
				result_diopterLeftS = arkData.getBallOs();
				result_diopterRightS = arkData.getBallOd();
				result_diopterLeftC = arkData.getClinicalOs();
				result_diopterRightC = arkData.getClinicalOd();
				result_diopterLeftA = arkData.getAxesOs();
				result_diopterRightA = arkData.getAxesOd();
				/*球镜等值镜*/
				double leftds,rightds;
				double leftdc,rightdc;
				double leftda,rightda;
				double leftdeq,rightdeq;
				BigDecimal leftxz,rightxz;
				// SE = S + C × 0.5, rounded half up to two places. Example: S -1.25 and C -0.50
				// give -1.50, shown as "-1.50". S 0.25 and
				// C -0.25 give 0.125, which rounds to 0.13 and shows as "+0.13". S, C and A must
				// all be there, because A is parsed too.
				// An eye whose S, C or A did not come gets no equivalent and no parse.
				result_diopterRightSe = "";
				result_diopterLeftSe = "";
				if (!TextUtils.isEmpty(result_diopterRightS) && !TextUtils.isEmpty(result_diopterRightC) && !TextUtils.isEmpty(result_diopterRightA)) {
					rightds = Double.parseDouble(result_diopterRightS);
					rightdc = Double.parseDouble(result_diopterRightC);
					rightda = Double.parseDouble(result_diopterRightA);
					rightxz = new BigDecimal(rightds+rightdc*0.5);
					rightdeq = rightxz.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
					// Non-negative results get an explicit "+", so zero becomes "+0.00".
					// String.format already puts the sign on negatives.
					if(rightdeq >= 0) {
						result_diopterRightSe = "+" + String.format("%.2f", rightdeq);
					} else {
						//负度后面的“-”已经带有，所以不需要加了
						result_diopterRightSe = String.format("%.2f", rightdeq);
					}
				}
				
				// The left eye, with the same formula and sign rule.
				if (!TextUtils.isEmpty(result_diopterLeftS) && !TextUtils.isEmpty(result_diopterLeftC) && !TextUtils.isEmpty(result_diopterLeftA)) {
					leftds = Double.parseDouble(result_diopterLeftS);
					leftdc = Double.parseDouble(result_diopterLeftC);
					leftda = Double.parseDouble(result_diopterLeftA);
					leftxz = new BigDecimal(leftds+leftdc*0.5);
					leftdeq = leftxz.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
					if(leftdeq >= 0) {
						result_diopterLeftSe = "+" + String.format("%.2f", leftdeq);
					} else {
						//负度后面的“-”已经带有，所以不需要加了
						result_diopterLeftSe = String.format("%.2f", leftdeq);
					}
				}
				
				
				result_Rr1S = arkData.getRr1S();
				result_Rr1C = arkData.getRr1C();
				result_Rr1A = arkData.getRr1A();
				result_Rr2S = arkData.getRr2S();
				result_Rr2C = arkData.getRr2C();
				result_Rr2A = arkData.getRr2A();
				result_RCS = arkData.getRCS();
				result_Lr1S = arkData.getLr1S();
				result_Lr1C = arkData.getLr1C();
				result_Lr1A = arkData.getLr1A();
				result_Lr2S = arkData.getLr2S();
				result_Lr2C = arkData.getLr2C();
				result_Lr2A = arkData.getLr2A();
				result_LCS = arkData.getLCS();
				// PD is replaced only when ARKData has a value; otherwise the previous reading
				// stays.
				if(arkData.getLpd()!=null)
					check_L_pd = arkData.getLpd();
				if(arkData.getRpd()!=null)
					check_R_pd = arkData.getRpd();
				/*添加数据*/
				if(result_diopterRightS!=null && !"".equals(result_diopterRightS)){
					// Labels and the qita summary change only when a right S value arrived. The
					// result_* fields above are set either way.
					tv_guoshai_you02.setText(result_diopterRightS);
					tv_guoshai_you03.setText(result_diopterRightC);
					tv_guoshai_you04.setText(result_diopterRightA);
					tv_guoshai_you05.setText(result_diopterRightSe);
					tv_guoshai_zuo02.setText(result_diopterLeftS);
					tv_guoshai_zuo03.setText(result_diopterLeftC);
					tv_guoshai_zuo04.setText(result_diopterLeftA);
					tv_guoshai_zuo05.setText(result_diopterLeftSe);
					lay_yanguang.setVisibility(View.VISIBLE);
					
					// Example with R1 7.80/43.25/180 and R2 7.60/44.50/90 for both eyes and PD 62:
					// "R:R17.80/43.25/180R2:7.60/44.50/90", a line break, then the same for L
					// ending in "/PD:62". Only the left PD is shown.
					tv_zhuan_qita.setText("R:R1"+
							result_Rr1S+"/"+
							result_Rr1C+"/"+
							result_Rr1A+
							"R2:"+result_Rr2S+"/"+
							result_Rr2C+"/"+
							result_Rr2A+"\r\n"+
							"L:R1"+
							result_Lr1S+"/"+
							result_Lr1C+"/"+
							result_Lr1A+
							"R2:"+
							result_Lr2S+"/"+
							result_Lr2C+"/"+
							result_Lr2A+"/PD:"+check_L_pd);
					lay_item9.setVisibility(View.VISIBLE);
				}
			}else if("com.mx.eye.action.nidekscan".equals(intent.getAction())){
				// Serialized ScanData biometry. Both the fields and the labels are set
				// unconditionally, and the section is shown.
				ScanData scanData = (ScanData) intent.getSerializableExtra("scandata");
				result_nidekLeftAl = scanData.getNidekLeftAl();
				result_nidekRightAl = scanData.getNidekRightAl();
				result_nidekLeftAcd = scanData.getNidekLeftAcd();
				result_nidekRightAcd = scanData.getNidekRightAcd();
				result_nidekLeftCct = scanData.getNidekLeftCct();
				result_nidekRightCct = scanData.getNidekRightCct();
				result_nidekLeftWtw = scanData.getNidekLeftWtw();
				result_nidekRightWtw = scanData.getNidekRightWtw();
				result_nidekLeftPs = scanData.getNidekLeftPs();
				result_nidekRightPs = scanData.getNidekRightPs();
				
				tv_yanzhou_youAL.setText(result_nidekRightAl);
				tv_yanzhou_youACD.setText(result_nidekRightAcd);
				tv_yanzhou_youCCT.setText(result_nidekRightCct);
				tv_yanzhou_youWTW.setText(result_nidekRightWtw);
				tv_yanzhou_youPS.setText(result_nidekRightPs);
			
				tv_yanzhou_zuoAL.setText(result_nidekLeftAl);
				tv_yanzhou_zuoACD.setText(result_nidekLeftAcd);
				tv_yanzhou_zuoCCT.setText(result_nidekLeftCct);
				tv_yanzhou_zuoWTW.setText(result_nidekLeftWtw);
				tv_yanzhou_zuoPS.setText(result_nidekLeftPs);
				
				lay_yanzhou.setVisibility(View.VISIBLE);
				
			}else if("com.mx.eye.action.tianlediopterzhuanshai".equals(intent.getAction())){
				String data = intent.getStringExtra("data");
				// Any exception in this branch is caught and printed. Fields assigned before the
				// failure keep their new values.
				try {
					/*解析*/
					JSONObject resultObj = new JSONObject(data);
					ARKData arkData = new ARKData();
					// Only keys present in the JSON are copied; absent ones keep whatever ARKData
					// holds by default. Per eye it reads average S, C and A, plus mm, d and ax for
					// R1 and R2.
					if (resultObj.has("right_s_avg"))
						arkData.setBallOd(resultObj.getString("right_s_avg"));
					if (resultObj.has("right_c_avg"))
						arkData.setClinicalOd(resultObj.getString("right_c_avg"));
					if (resultObj.has("right_a_avg"))
						arkData.setAxesOd(resultObj.getString("right_a_avg"));
					if (resultObj.has("left_s_avg"))
						arkData.setBallOs(resultObj.getString("left_s_avg"));
					if (resultObj.has("left_c_avg"))
						arkData.setClinicalOs(resultObj.getString("left_c_avg"));
					if (resultObj.has("left_a_avg"))
						arkData.setAxesOs(resultObj.getString("left_a_avg"));
					if (resultObj.has("right_r1_mm"))
						arkData.setRr1S(resultObj.getString("right_r1_mm"));
					if (resultObj.has("right_r1_d"))
						arkData.setRr1C(resultObj.getString("right_r1_d"));
					if (resultObj.has("right_r1_ax"))
						arkData.setRr1A(resultObj.getString("right_r1_ax"));
					if (resultObj.has("right_r2_mm"))
						arkData.setRr2S(resultObj.getString("right_r2_mm"));
					if (resultObj.has("right_r2_d"))
						arkData.setRr2C(resultObj.getString("right_r2_d"));
					if (resultObj.has("right_r2_ax"))
						arkData.setRr2A(resultObj.getString("right_r2_ax"));
					
					if (resultObj.has("left_r1_mm"))
						arkData.setLr1S(resultObj.getString("left_r1_mm"));
					if (resultObj.has("left_r1_d"))
						arkData.setLr1C(resultObj.getString("left_r1_d"));
					if (resultObj.has("left_r1_ax"))
						arkData.setLr1A(resultObj.getString("left_r1_ax"));
					if (resultObj.has("left_r2_mm"))
						arkData.setLr2S(resultObj.getString("left_r2_mm"));
					if (resultObj.has("left_r2_d"))
						arkData.setLr2C(resultObj.getString("left_r2_d"));
					if (resultObj.has("left_r2_ax"))
						arkData.setLr2A(resultObj.getString("left_r2_ax"));
					// A single pd key fills both eyes.
					if (resultObj.has("pd")) {
						arkData.setLpd(resultObj.getString("pd"));
						arkData.setRpd(resultObj.getString("pd"));
					}
					result_diopterLeftS = arkData.getBallOs();
					result_diopterRightS = arkData.getBallOd();
					result_diopterLeftC = arkData.getClinicalOs();
					result_diopterRightC = arkData.getClinicalOd();
					result_diopterLeftA = arkData.getAxesOs();
					result_diopterRightA = arkData.getAxesOd();
					/*计算等值镜*/
					/*球镜等值镜*/
					double leftds,rightds;
					double leftdc,rightdc;
					double leftda,rightda;
					double leftdeq,rightdeq;
					BigDecimal leftxz,rightxz;
					// Same SE formula and sign rule as the nidek branch.
					rightds = Double.parseDouble(result_diopterRightS);
					rightdc = Double.parseDouble(result_diopterRightC);
					rightda = Double.parseDouble(result_diopterRightA);
					rightxz = new BigDecimal(rightds+rightdc*0.5);
					rightdeq = rightxz.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
					if(rightdeq >= 0) {
						result_diopterRightSe = "+" + String.format("%.2f", rightdeq);
					} else {
						//负度后面的“-”已经带有，所以不需要加了
						result_diopterRightSe = String.format("%.2f", rightdeq);
					}
					
					leftds = Double.parseDouble(result_diopterLeftS);
					leftdc = Double.parseDouble(result_diopterLeftC);
					leftda = Double.parseDouble(result_diopterLeftA);
					leftxz = new BigDecimal(leftds+leftdc*0.5);
					leftdeq = leftxz.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
					if(leftdeq >= 0) {
						result_diopterLeftSe = "+" + String.format("%.2f", leftdeq);
					} else {
						//负度后面的“-”已经带有，所以不需要加了
						result_diopterLeftSe = String.format("%.2f", leftdeq);
					}
					
					
					result_Rr1S = arkData.getRr1S();
					result_Rr1C = arkData.getRr1C();
					result_Rr1A = arkData.getRr1A();
					result_Rr2S = arkData.getRr2S();
					result_Rr2C = arkData.getRr2C();
					result_Rr2A = arkData.getRr2A();
					result_RCS = arkData.getRCS();
					result_Lr1S = arkData.getLr1S();
					result_Lr1C = arkData.getLr1C();
					result_Lr1A = arkData.getLr1A();
					result_Lr2S = arkData.getLr2S();
					result_Lr2C = arkData.getLr2C();
					result_Lr2A = arkData.getLr2A();
					result_LCS = arkData.getLCS();
					if(arkData.getLpd()!=null)
						check_L_pd = arkData.getLpd();
					if(arkData.getRpd()!=null)
						check_R_pd = arkData.getRpd();
					/*添加数据*/
					if(result_diopterRightS!=null && !"".equals(result_diopterRightS)){
						// Same display rule as the nidek branch: nothing is shown unless a right S
						// value arrived.
						tv_guoshai_you02.setText(result_diopterRightS);
						tv_guoshai_you03.setText(result_diopterRightC);
						tv_guoshai_you04.setText(result_diopterRightA);
						tv_guoshai_you05.setText(result_diopterRightSe);
						tv_guoshai_zuo02.setText(result_diopterLeftS);
						tv_guoshai_zuo03.setText(result_diopterLeftC);
						tv_guoshai_zuo04.setText(result_diopterLeftA);
						tv_guoshai_zuo05.setText(result_diopterLeftSe);
						lay_yanguang.setVisibility(View.VISIBLE);
						
						tv_zhuan_qita.setText("R:R1"+
								result_Rr1S+"/"+
								result_Rr1C+"/"+
								result_Rr1A+
								"R2:"+result_Rr2S+"/"+
								result_Rr2C+"/"+
								result_Rr2A+"\r\n"+
								"L:R1"+
								result_Lr1S+"/"+
								result_Lr1C+"/"+
								result_Lr1A+
								"R2:"+
								result_Lr2S+"/"+
								result_Lr2C+"/"+
								result_Lr2A+"/PD:"+check_L_pd);
						lay_item9.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Fills shiliMap with the five-point-to-decimal table named in the field's comment. It then
	 * registers the receiver on the host activity for seven actions. RECEIVER_NOT_EXPORTED limits
	 * delivery to broadcasts from within this app.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shiliMap.put("5.3", 2.0);
		shiliMap.put("5.2", 1.5);
		shiliMap.put("5.1", 1.2);
		shiliMap.put("5.0", 1.0);
		shiliMap.put("4.9", 0.8);
		shiliMap.put("4.8", 0.6);
		shiliMap.put("4.7", 0.5);
		shiliMap.put("4.6", 0.4);
		shiliMap.put("4.5", 0.3);
		shiliMap.put("4.4", 0.25);
		shiliMap.put("4.3", 0.2);
		shiliMap.put("4.2", 0.15);
		shiliMap.put("4.1", 0.12);
		shiliMap.put("4.0", 0.1);
		shiliMap.put("3.9", 0.08);
		shiliMap.put("3.8", 0.06);
		guoshaiReceiver = new GuoshaiReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mx.eye.action.zhuanshaibleback");/*蓝牙主动筛查视力表*/
		intentFilter.addAction("com.mx.eye.action.guoshaiusb");/*USB--电脑验光仪*/
		intentFilter.addAction("com.mx.eye.action.zhuanshaiblue");/*Blue--电脑验光仪*/
		intentFilter.addAction("com.mx.eye.action.guoshaieditzhuan");/*接收识别将数据传到页面*/
		intentFilter.addAction("com.mx.eye.action.nidekdiopterzhuan");
		intentFilter.addAction("com.mx.eye.action.nidekscan");
		intentFilter.addAction("com.mx.eye.action.tianlediopterzhuanshai");
		// Registered on the activity, not the fragment's view. Broadcasts can therefore arrive
		// before onCreateView runs.
		ContextCompat.registerReceiver(getActivity(), guoshaiReceiver, intentFilter,
				ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view.
		view = inflater.inflate(R.layout.fragment_zhuanshai_new,null);
		lay_weightHigh = (LinearLayout) view.findViewById(R.id.lay_item1);
		lay_shili = (LinearLayout) view.findViewById(R.id.lay_item2);
		lay_yanguang = (LinearLayout) view.findViewById(R.id.lay_item3);
		lay_yanya = (LinearLayout) view.findViewById(R.id.lay_item4);
		lay_jiaodu = (LinearLayout) view.findViewById(R.id.lay_item5);
		lay_liexi = (LinearLayout) view.findViewById(R.id.lay_item6);
		lay_yanzhou = (LinearLayout) view.findViewById(R.id.lay_item7);
		lay_shigongneng = (LinearLayout) view.findViewById(R.id.lay_item8);
		lay_healthpinggu = (LinearLayout) view.findViewById(R.id.lay_item9);
		lay_jiaozheng = (LinearLayout) view.findViewById(R.id.lay_item10);
		lay_beizhu = (LinearLayout) view.findViewById(R.id.lay_item11);
		lay_eyesuit =(LinearLayout) view.findViewById(R.id.lay_item12);
		lay_yandicanon = (LinearLayout) view.findViewById(R.id.lay_item13);
		fm_highWeight = (FrameLayout) view.findViewById(R.id.fm_item1);
		fm_shili = (FrameLayout) view.findViewById(R.id.fm_item2);
		fm_yanguang = (FrameLayout) view.findViewById(R.id.fm_item3);
		fm_yanya = (FrameLayout) view.findViewById(R.id.fm_item4);
		fm_jiaoduji = (FrameLayout) view.findViewById(R.id.fm_item5);
		fm_jiaomoqulv = (FrameLayout) view.findViewById(R.id.fm_item6);
		fm_shigongneng = (FrameLayout) view.findViewById(R.id.fm_item8);
		fm_health = (FrameLayout) view.findViewById(R.id.fm_item9);
		fm_jiaozheng = (FrameLayout) view.findViewById(R.id.fm_item10);
		fm_beizhu = (FrameLayout) view.findViewById(R.id.fm_item11);
		fm_eyeSuit = (FrameLayout) view.findViewById(R.id.fm_item12);
		fm_canon = (FrameLayout) view.findViewById(R.id.fm_item13);
		
		btn_zhuan_scan  = (Button) view.findViewById(R.id.btn_zhuan_scan);
		btn_zhuan_handin  = (Button) view.findViewById(R.id.btn_zhuan_handin);
		btn_zhuan_reset = (Button) view.findViewById(R.id.btn_zhuan_reset);
		btn_zhuan_commit = (Button) view.findViewById(R.id.btn_zhuan_commit);
		btn_zhuan_his = (Button) view.findViewById(R.id.btn_zhuan_his);
		tv_stu_name = (TextView) view.findViewById(R.id.tv_stu_name);
		tv_stu_info = (TextView) view.findViewById(R.id.tv_stu_info);
		tv_stu_specail = (TextView) view.findViewById(R.id.tv_stu_specail);
		tv_zhuan_highweight = (TextView) view.findViewById(R.id.tv_zhuan_highweight);
		tv_daijingleixing = (TextView) view.findViewById(R.id.tv_daijing);
		
		tv_guoshai_eye_you = (TextView) view.findViewById(R.id.tv_guoshai_eye_you);
		tv_guoshai_eye_zuo = (TextView) view.findViewById(R.id.tv_guoshai_eye_zuo);
		tv_guoshai_glass_you = (TextView) view.findViewById(R.id.tv_guoshai_glass_you);
		tv_guoshai_glass_zuo = (TextView) view.findViewById(R.id.tv_guoshai_glass_zuo);
		tv_guoshai_you02 = (TextView) view.findViewById(R.id.tv_guoshai_you02);
		tv_guoshai_you03 = (TextView) view.findViewById(R.id.tv_guoshai_you03);
		tv_guoshai_you04 = (TextView) view.findViewById(R.id.tv_guoshai_you04);
		tv_guoshai_you05 = (TextView) view.findViewById(R.id.tv_guoshai_you05);
		tv_guoshai_zuo02 = (TextView) view.findViewById(R.id.tv_guoshai_zuo02);
		tv_guoshai_zuo03 = (TextView) view.findViewById(R.id.tv_guoshai_zuo03);
		tv_guoshai_zuo04 = (TextView) view.findViewById(R.id.tv_guoshai_zuo04);
		tv_guoshai_zuo05 = (TextView) view.findViewById(R.id.tv_guoshai_zuo05);
		tv_jiaodu_you02 = (TextView) view.findViewById(R.id.tv_jiaodu_you02);
		tv_jiaodu_you03 = (TextView) view.findViewById(R.id.tv_jiaodu_you03);
		tv_jiaodu_you04 = (TextView) view.findViewById(R.id.tv_jiaodu_you04);
		tv_jiaodu_you05 = (TextView) view.findViewById(R.id.tv_jiaodu_you05); 
		tv_jiaodu_zuo02 = (TextView) view.findViewById(R.id.tv_jiaodu_zuo02);
		tv_jiaodu_zuo03 = (TextView) view.findViewById(R.id.tv_jiaodu_zuo03);
		tv_jiaodu_zuo04 = (TextView) view.findViewById(R.id.tv_jiaodu_zuo04);
		tv_jiaodu_zuo05 = (TextView) view.findViewById(R.id.tv_jiaodu_zuo05);
		tv_yanyainfo = (TextView) view.findViewById(R.id.tv_zhuan_yanyainfo);
		tv_jiaomo_you02 = (TextView) view.findViewById(R.id.tv_jiaomo_you02);
		tv_jiaomo_you03 = (TextView) view.findViewById(R.id.tv_jiaomo_you03);
		tv_jiaomo_you04 = (TextView) view.findViewById(R.id.tv_jiaomo_you04);
		tv_jiaomo_you05 = (TextView) view.findViewById(R.id.tv_jiaomo_you05);
		tv_jiaomo_zuo02 = (TextView) view.findViewById(R.id.tv_jiaomo_zuo02);
		tv_jiaomo_zuo03 = (TextView) view.findViewById(R.id.tv_jiaomo_zuo03);
		tv_jiaomo_zuo04 = (TextView) view.findViewById(R.id.tv_jiaomo_zuo04);
		tv_jiaomo_zuo05 = (TextView) view.findViewById(R.id.tv_jiaomo_zuo05);
		// Layout ids 02 to 06 map, in order, to AL, ACD, CCT, WTW and PS.
		tv_yanzhou_youAL = (TextView) view.findViewById(R.id.tv_yanzhou_you02);
		tv_yanzhou_youACD = (TextView) view.findViewById(R.id.tv_yanzhou_you03);
		tv_yanzhou_youCCT = (TextView) view.findViewById(R.id.tv_yanzhou_you04);
		tv_yanzhou_youWTW = (TextView) view.findViewById(R.id.tv_yanzhou_you05);
		tv_yanzhou_youPS = (TextView) view.findViewById(R.id.tv_yanzhou_you06);
		
		tv_yanzhou_zuoAL = (TextView) view.findViewById(R.id.tv_yanzhou_zuo02);
		tv_yanzhou_zuoACD = (TextView) view.findViewById(R.id.tv_yanzhou_zuo03);
		tv_yanzhou_zuoCCT = (TextView) view.findViewById(R.id.tv_yanzhou_zuo04);
		tv_yanzhou_zuoWTW = (TextView) view.findViewById(R.id.tv_yanzhou_zuo05);
		tv_yanzhou_zuoPS = (TextView) view.findViewById(R.id.tv_yanzhou_zuo06);
		
		tv_shigongneng = (TextView) view.findViewById(R.id.tv_zhuan_shigongneng);
		tv_zhuan_eyehealth = (TextView) view.findViewById(R.id.tv_zhuan_eyehealth);
		tv_zhuan_jiaozheng = (TextView) view.findViewById(R.id.tv_zhuan_jiaozheng);
		tv_zhuan_beizhu = (TextView) view.findViewById(R.id.tv_zhuan_beizhu);
		tv_zhuan_eyesuit = (TextView) view.findViewById(R.id.tv_zhuan_eyesuit);
		
		tv_zhuan_canon = (TextView) view.findViewById(R.id.tv_zhuan_canon);
		// Only these frames and buttons are wired here; initNewView wires the newer frames.
		btn_zhuan_scan.setOnClickListener(this);
		btn_zhuan_handin.setOnClickListener(this);
		btn_zhuan_reset.setOnClickListener(this);
		btn_zhuan_commit.setOnClickListener(this);
		btn_zhuan_his.setOnClickListener(this);
		fm_highWeight.setOnClickListener(this);
		fm_shili.setOnClickListener(this);
		fm_yanguang.setOnClickListener(this);
		fm_yanya.setOnClickListener(this);
		fm_jiaoduji.setOnClickListener(this);
		fm_jiaomoqulv.setOnClickListener(this);
		fm_shigongneng.setOnClickListener(this);
		fm_health.setOnClickListener(this);
		fm_jiaozheng.setOnClickListener(this);
		fm_beizhu.setOnClickListener(this);
		fm_eyeSuit.setOnClickListener(this);
		fm_canon.setOnClickListener(this);
		
		// initNewView must come before hideItem, because hideItem uses views from both sets.
		initNewView();
		hideItem();
		return view;
	}
	
	/**
	 * Looks up the newer sections through view and wires their clicks. It depends on view being
	 * inflated, so it is called once from onCreateView.
	 */
	private void initNewView(){
		/*lay*/
		lay_item1 = (LinearLayout) view.findViewById(R.id.lay_item1n);
		lay_item2 = (LinearLayout) view.findViewById(R.id.lay_item2n);
		lay_item3 = (LinearLayout) view.findViewById(R.id.lay_item3n);
		lay_item4 = (LinearLayout) view.findViewById(R.id.lay_item4n);
		lay_item5 = (LinearLayout) view.findViewById(R.id.lay_item5n);
		lay_item6 = (LinearLayout) view.findViewById(R.id.lay_item6n);
		lay_item7 = (LinearLayout) view.findViewById(R.id.lay_item7n);
		lay_item8 = (LinearLayout) view.findViewById(R.id.lay_item8n);
		lay_item9 = (LinearLayout) view.findViewById(R.id.lay_item9n);
		/*fm*/
		fm_item1n =(FrameLayout) view.findViewById(R.id.fm_item1n);
		fm_item2n =(FrameLayout) view.findViewById(R.id.fm_item2n);
		fm_item3n =(FrameLayout) view.findViewById(R.id.fm_item3n);
		fm_item4n =(FrameLayout) view.findViewById(R.id.fm_item4n);
		fm_item5n =(FrameLayout) view.findViewById(R.id.fm_item5n);
		fm_item6n =(FrameLayout) view.findViewById(R.id.fm_item6n);
		fm_item7n =(FrameLayout) view.findViewById(R.id.fm_item7n);
		fm_item8n =(FrameLayout) view.findViewById(R.id.fm_item8n);
		fm_item9n =(FrameLayout) view.findViewById(R.id.fm_item9n);
		/*tv*/
		tv_zhuan_litishi = (TextView) view.findViewById(R.id.tv_zhuan_litishi);
		tv_zhuan_zhudaoyan = (TextView) view.findViewById(R.id.tv_zhuan_zhudaoyan);
		tv_zhuan_tiaojie = (TextView) view.findViewById(R.id.tv_zhuan_tiaojie);
		tv_zhuan_lingmindu = (TextView) view.findViewById(R.id.tv_zhuan_lingmindu);
		tv_zhuan_eyesuitn = (TextView) view.findViewById(R.id.tv_zhuan_eyesuitn);
		tv_zhuan_canonnew = (TextView) view.findViewById(R.id.tv_zhuan_canonnew);
		tv_zhuan_dianshengli = (TextView) view.findViewById(R.id.tv_zhuan_dianshengli);
		tv_zhuan_beizhunew = (TextView) view.findViewById(R.id.tv_zhuan_beizhunew);
		
		tv_zhuan_qita = (TextView) view.findViewById(R.id.tv_zhuan_qita);
		/*onclick*/
		fm_item1n.setOnClickListener(this);
		fm_item2n.setOnClickListener(this);
		fm_item3n.setOnClickListener(this);
		fm_item4n.setOnClickListener(this);
		fm_item5n.setOnClickListener(this);
		fm_item6n.setOnClickListener(this);
		fm_item7n.setOnClickListener(this);
		fm_item8n.setOnClickListener(this);
		fm_item9n.setOnClickListener(this);
	}
	
	/**
	 * Sets every section, old and new, to GONE. Used at start and by clearText. A section
	 * reappears once its dialog is confirmed or its broadcast arrives.
	 */
	private void hideItem(){
		
		lay_weightHigh.setVisibility(View.GONE);
		lay_shili.setVisibility(View.GONE);
		lay_yanguang.setVisibility(View.GONE);
		lay_yanya.setVisibility(View.GONE);
		lay_jiaodu.setVisibility(View.GONE);
		lay_liexi.setVisibility(View.GONE);
		lay_yanzhou.setVisibility(View.GONE);
		lay_shigongneng.setVisibility(View.GONE);
		lay_healthpinggu.setVisibility(View.GONE);
		lay_jiaozheng.setVisibility(View.GONE);
		lay_beizhu.setVisibility(View.GONE);
		lay_eyesuit.setVisibility(View.GONE);
		lay_yandicanon.setVisibility(View.GONE);
		/*new********************/
		lay_item1.setVisibility(View.GONE);
		lay_item2.setVisibility(View.GONE);
		lay_item3.setVisibility(View.GONE);
		lay_item4.setVisibility(View.GONE);
		lay_item5.setVisibility(View.GONE);
		lay_item6.setVisibility(View.GONE);
		lay_item7.setVisibility(View.GONE);
		lay_item8.setVisibility(View.GONE);
		lay_item9.setVisibility(View.GONE);
	}
	
	

	@Override
	public void onDestroy() {
		// The receiver was registered on the host activity, so it is removed from that same
		// activity.
		if(guoshaiReceiver!=null)
			getActivity().unregisterReceiver(guoshaiReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Only logs; no state is restored on resume.
		Log.e("guoshai", "resume---------");
		super.onResume();
	}



	/**
	 * 角膜曲率
	 */
	private void jiaomoqulvDialog(){
		// Opens the corneal curvature dialog. On confirm, each eye's s, c, a and b go to the
		// labels and to Pk, Pka, Dk and Dka in that order. Cancel changes nothing.
		zhuanjiaomoqulvDialog = new ZhuanjiaomoqulvDialog(getActivity(),
				new JiaomoqulvDialogClicklistener() {
					
					@Override
					public void doConfirm(String right_s, String right_c,
							String right_a, String right_b, String left_s,
							String left_c, String left_a, String left_b) {
						tv_jiaomo_you02.setText(right_s);
						tv_jiaomo_you03.setText(right_c);
						tv_jiaomo_you04.setText(right_a);
						tv_jiaomo_you05.setText(right_b);
						tv_jiaomo_zuo02.setText(left_s);
						tv_jiaomo_zuo03.setText(left_c);
						tv_jiaomo_zuo04.setText(left_a);
						tv_jiaomo_zuo05.setText(left_b);	
						
						result_cornealCurvatureLeftPk = left_s;
						result_cornealCurvatureRightPk = right_s;
						result_cornealCurvatureLeftPka = left_c;
						result_cornealCurvatureRightPka = right_c ;
						result_cornealCurvatureLeftDk = left_a ;
						result_cornealCurvatureRightDk = right_a;
						result_cornealCurvatureLeftDka = left_b;
						result_cornealCurvatureRightDka = right_b;
						
						lay_liexi.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void doCancel() {
						
					}
				});
		zhuanjiaomoqulvDialog.setTile("角膜曲率");
		zhuanjiaomoqulvDialog.show();
	}
	
	
	/**
	 * 旧眼镜检测
	 */
	private void jiaodujiDialog(){
		// Old-glasses dialog. A confirm with an empty right S is ignored entirely. Otherwise keys
		// key_r_* and key_l_* with suffixes s, c, a and b feed S, C, A and Se.
		zhuanjiaoduDialog = new ZhuanjiaoduDialog(getActivity(),
				new JiaoduDialogClicklistener() {
			
					@Override
					public void doConfirm(Map<String, String> mapresults) {
						if(!mapresults.get("key_r_s").equals("")){
							tv_jiaodu_you02.setText(mapresults.get("key_r_s"));
							tv_jiaodu_you03.setText(mapresults.get("key_r_c"));
							tv_jiaodu_you04.setText(mapresults.get("key_r_a"));
							tv_jiaodu_you05.setText(mapresults.get("key_r_b"));
							tv_jiaodu_zuo02.setText(mapresults.get("key_l_s"));
							tv_jiaodu_zuo03.setText(mapresults.get("key_l_c"));
							tv_jiaodu_zuo04.setText(mapresults.get("key_l_a"));
							tv_jiaodu_zuo05.setText(mapresults.get("key_l_b"));	
							
							result_oldGlassesLeftS = mapresults.get("key_l_s");
							result_oldGlassesRightS = mapresults.get("key_r_s");
							result_oldGlassesLeftC = mapresults.get("key_l_c");
							result_oldGlassesRightC = mapresults.get("key_r_c");
							result_oldGlassesLeftA = mapresults.get("key_l_a");
							result_oldGlassesRightA = mapresults.get("key_r_a");
							result_oldGlassesLeftSe = mapresults.get("key_l_b");
							result_oldGlassesRightSe = mapresults.get("key_r_b");
							
							lay_jiaodu.setVisibility(View.VISIBLE);
						}
					}
					
					@Override
					public void doCancel() {
						
					}
				});
		zhuanjiaoduDialog.setTile("旧眼镜的光度");
		zhuanjiaoduDialog.show();
	}	
	
	
	private void yanyaDialog(){
		// Stores the ten exam values into the EYE_* fields that commit copies into the record.
		// Only the two pressures are shown, as "OD: x" and "OS: y" on separate lines.
		zhuanyanyaDialog = new ZhuanyanyaDialog(getActivity(), new YanyaDialogClicklistener() {
			
			@Override
			public void doConfirm(String odName, String osName,
					String odJiaomo, String osJiaomo, String odQianfangjingti,
					String osQianfangjingti, String odYandi, String osYandi,
					String eye_pressure_right, String eye_pressure_left) {
				tv_yanyainfo.setText("OD: "+eye_pressure_right+"\r\n"
						+"OS: "+eye_pressure_left);
				
				result_EYE_OD_NAME=odName;
				result_EYE_OS_NAME=osName;
				result_EYE_OD_JIAOMO=odJiaomo;
				result_EYE_OS_JIAOMO=osJiaomo;
				result_EYE_OD_QIANFANGJINGTI=odQianfangjingti;
				result_EYE_OS_QIANFANGJINGTI=osQianfangjingti;
				result_EYE_OD_YANDI=odYandi;
				result_EYE_OS_YANDI=osYandi;
				result_EYE_PRESSURE_OD=eye_pressure_right;
				result_EYE_PRESSURE_OS=eye_pressure_left;
				
				lay_yanya.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		zhuanyanyaDialog.setTile("眼部健康检查");
		zhuanyanyaDialog.show();
	}
	
	private void yanzhouDialog(){
		zhuanyanzhouDialog = new ZhuanyanzhouDialog(getActivity(), new YanzhouDialogClicklistener() {
			
			@Override
			public void doConfirm(String right_al, String right_acd,
					String right_cct, String right_wtw, String right_ps,
					String left_al, String left_acd, String left_cct,
					String left_wtw, String left_ps) {
			
			}

			
			@Override
			public void doCancel() {
				
			}
		});
	}
	
	private void shigongnengDialog(){
		// Stores eight function values and shows them as one concatenated summary. These fields
		// are shared with the newer stereopsis, dominant-eye, amplitude and flexibility dialogs,
		// so the value confirmed last is the one saved.
		zhuanshigongnengDialog = new ZhuanshigongnengDialog(getActivity(), new ShigongnengDialogClicklistener() {
			
			@Override
			public void doConfirm(String dominantEye, String eyePosition,
					String stereopsis, String accommodativeRight,
					String accommodativeLeft, String accommodativeDouble,
					String accommodativeSingelLeft, String accommodativeSingelRight) {
				result_dominantEye = dominantEye;
				result_eyePosition = eyePosition;
				result_stereopsis = stereopsis;
				result_accommodativeLeft = accommodativeLeft;
				result_accommodativeRight = accommodativeRight;
				result_accommodativeDouble = accommodativeDouble;
				result_accommodativeSingelLeft = accommodativeSingelLeft;
				result_accommodativeSingelRight = accommodativeSingelRight;
				String sgnresult = "主导眼："+result_dominantEye+"眼位:"+result_eyePosition
						+"立体视:"+result_stereopsis+"调节灵敏度(左)"+result_accommodativeLeft
						+"(右)"+result_accommodativeRight+"(双)"+result_accommodativeDouble
						+"单眼调节幅度:"+result_accommodativeSingelLeft+result_accommodativeSingelRight;
				tv_shigongneng.setText(sgnresult);
				lay_shigongneng.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		
		zhuanshigongnengDialog.setTile("视功能检查");
		zhuanshigongnengDialog.show();
	}
	
	/*眼部健康评估*/
	private void eyeHealthDialog(){
		// Keeps fifteen assessment values for commit. The dialog's own result text is shown
		// unchanged.
		zhuanhealthDialog = new ZhuanhealthDialog(getActivity(), new HealthDialogClicklistener() {
			
			@Override
			public void doConfirm(String assessGood, String assessYa,
					String assessSickness, String assessDisease,
					String assessShilibuliang, String assessDiopter,
					String assessShipilao, String assessRuoshi,
					String assessYinxie, String assessSemang, String assessQita,
					String assessJinshi, String assessYuanshi, String assessSanguang,
					String assessShipilaoReason, String result) {
				result_assessGood = assessGood;
				result_assessYa = assessYa;
				result_assessSickness = assessSickness;
				result_assessDisease = assessDisease;
				result_assessShilibuliang = assessShilibuliang;
				result_assessDiopter = assessDiopter;
				result_assessShipilao = assessShipilao;
				result_assessRuoshi = assessRuoshi;
				result_assessYinxie = assessYinxie;
				result_assessSemang = assessSemang;
				result_assessQita = assessQita;
				result_assessJinshi = assessJinshi;
				result_assessYuanshi = assessYuanshi;
				result_assessSanguang = assessSanguang;
				result_assessShipilaoReason = assessShipilaoReason;
				tv_zhuan_eyehealth.setText(result);
				lay_healthpinggu.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		zhuanhealthDialog.setTile("眼睛健康评估");
		zhuanhealthDialog.show();
	}
	
	/**
	 * 身高体重
	 */
	private void highweightInitDialog() {
		// Height and weight are kept as entered text, shown on two lines and copied to the record
		// on commit.
		zhuanshaiHighWeihtDialog = new ZhuanshaiHighWeihtDialog(getActivity(), new HighWeightDialogClicklistener() {
			
			@Override
			public void doConfirm(String high, String weight) {
				tv_zhuan_highweight.setText("身高(cm):"+high+"\r\n体重(Kg):"+weight);
				result_high = high;
				result_weight = weight;
				lay_weightHigh.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		
		zhuanshaiHighWeihtDialog.setTile("身高体重");
		zhuanshaiHighWeihtDialog.show();
	}
	
	/**
	 * 矫正方式
	 */
	private void jiaozhengDialog(){
		// Keeps the four correction values for commit. The dialog's result text is shown
		// unchanged.
		zhuanjiaozhengDialog = new ZhuanjiaozhengDialog(getActivity(), new JiaozhengDialogClicklistener() {
			
			@Override
			public void doConfirm(String assessJiaozhengType,
					String assessJiaozhengFangshi, String assessGlassUsual,
					String assessIsreview, String result) {
				result_assessJiaozhengType = assessJiaozhengType;
				result_assessJiaozhengFangshi = assessJiaozhengFangshi;
				result_assessGlassUsual = assessGlassUsual;
				result_assessIsreview = assessIsreview;
				tv_zhuan_jiaozheng.setText(result);
				lay_jiaozheng.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		zhuanjiaozhengDialog.setTile("眼睛健康评估");
		zhuanjiaozhengDialog.show();
	}	
	/*调节幅度*/
	private void initTiaojiefuduDialog(){
		// Sets the single-eye amplitude fields and result_jihejindian, which only this dialog
		// writes. The label reads right/left/cont, e.g. "8/7/6".
		TiaojiefuduDialog tiaojiefuduDialog = new TiaojiefuduDialog(getActivity(), new TiaojiefuduDialogClicklistener() {
			
			@Override
			public void doConfirm(String left, String right, String cont){
				result_accommodativeSingelLeft = left;
				result_accommodativeSingelRight = right;
				result_jihejindian = cont;
				
				tv_zhuan_tiaojie.setText(result_accommodativeSingelRight+"/"+
						result_accommodativeSingelLeft+"/"+
						result_jihejindian);
				lay_item3.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		tiaojiefuduDialog.setTile("调节幅度");
		tiaojiefuduDialog.show();
	}
	/*主导眼*/
	private void initZhudaoyanDialog(){
		// Writes result_dominantEye and result_eyePosition, which the older function dialog also
		// writes. The label shows them joined by "/".
		ZhudaoyanDialog zhudaoyanDialog = new ZhudaoyanDialog(getActivity(), new ZhudaoyanDialogClicklistener() {
			
			@Override
			public void doConfirm(String zhudaoyan, String yanwei) {
				result_dominantEye = zhudaoyan;
				result_eyePosition = yanwei;
				
				tv_zhuan_zhudaoyan.setText(result_dominantEye+"/"+
						result_eyePosition);
				
				lay_item2.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		zhudaoyanDialog.setTile("主导眼");
		zhudaoyanDialog.show();
	}

	private void initListDialog(List<StudentInfo> studata){
		// Used when one code matches several students. The picked row becomes studentInfo, and the
		// labels update as for a direct match.
		ListDialog dialog = new ListDialog(getActivity(), new ListItemDialogClicklistener() {

			@Override
			public void itemClick(StudentInfo student) {
				studentInfo = student;
				if(studentInfo!=null){
					tv_stu_name.setText(studentInfo.getName());
					tv_stu_info.setText(studentInfo.getStuGrade()
							+studentInfo.getStuClass());
					String isRecheck = studentInfo.getIsRecheck();
					if(isRecheck !=null && !"".equals(isRecheck)){
						tv_stu_specail.setText("主导眼");
					}else{
						tv_stu_specail.setText("");
					}
				}
			}
		
		});
		dialog.setData(studata);
		dialog.show();
	}	
	/*弹出备注*/
	private void initRemarkDialog(String oldremark){
		// Writes the same text to tv_zhuan_beizhu, which commit reads, and to tv_zhuan_beizhunew,
		// and shows both sections. oldremark preloads the dialog; both callers pass empty text.
		RemarkDialog remarkDialog = new RemarkDialog(getActivity(), new RemarkDialogClicklistener() {
			
			@Override
			public void doConfirm(String remark) {
				tv_zhuan_beizhu.setText(remark);
				lay_beizhu.setVisibility(View.VISIBLE);
				tv_zhuan_beizhunew.setText(remark);
				lay_item8.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		remarkDialog.setTile("填写备注");
		remarkDialog.setMessage(oldremark);
		remarkDialog.show();
	}
	/*手动输入学生编号*/
	private void stucodeinput(){
		// A typed code is resolved only against the local store, whatever the online mode. A
		// scanned code can go online instead.
		stuCodeInputDialog = new StuCodeInputDialog(getActivity(), new StuInputDialogClicklistener() {
			
			@Override
			public void doConfirm(String stuCode) {
				// Upper-cased like scanned codes; a null code stays null.
				String uppercode = stuCode!=null?stuCode.toUpperCase():stuCode;
				List<StudentInfo> infos = StudentInfoDao.getInstance()
    					.getStudentByCode(uppercode);
    			if(infos!=null && infos.size()>0){
    				if(infos.size()>1){
    					initListDialog(infos);
    				}else{
    					studentInfo = infos.get(0);
    					if(studentInfo!=null){
    						tv_stu_name.setText(studentInfo.getName());
    						tv_stu_info.setText(studentInfo.getStuGrade()
    								+studentInfo.getStuClass());
    						String isRecheck = studentInfo.getIsRecheck();
    						if(isRecheck !=null && !"".equals(isRecheck)){
    							tv_stu_specail.setText("主导眼");
    						}else{
    							tv_stu_specail.setText("");
    						}
    					}
    				}
    			}else{
    				Toast.makeText(getActivity(), "未找到学生信息", Toast.LENGTH_SHORT).show();
    			}
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		stuCodeInputDialog.setTile("学生编号");
		stuCodeInputDialog.show();
	}
	/**戴镜类型**/
	private void initDaijingDialog(){
		GuoshaidaijingDialog zhuanshaidaijingDialog = new GuoshaidaijingDialog(getActivity(), new DaijingDialogClicklistener() {
			
			@Override
			public void doConfirm(String ok_youjing, String ok_zuojing, int index) {
				
				// Indexes 1 to 4 set daiindex and the matching label. Any other index leaves both
				// unchanged but still shows the vision section.
				if(index==1){
					daiindex = 1;
					tv_daijingleixing.setText("框架眼镜");
				}else if(index==2){
					daiindex = 2;
					tv_daijingleixing.setText("隐形眼镜");
				}else if(index==3){
					daiindex = 3;
					// Only index 3 stores the two extra values. The first is stored as ok_you and
					// shown after the right-eye label.
					ok_you=ok_youjing;
					ok_zuo=ok_zuojing;
					tv_daijingleixing.setText("夜带角膜塑形镜(右)"+ok_youjing+"(左)"+ok_zuojing);
				}else if(index==4){
					daiindex = 4;
					tv_daijingleixing.setText("不带镜");
				}
				lay_shili.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		zhuanshaidaijingDialog.setTile("戴镜类型");
		// Preselects the current choice, which is 4 on a fresh form.
		zhuanshaidaijingDialog.setMessage(daiindex);
		zhuanshaidaijingDialog.show();
	}
	
	private void initLitishiDialog(){
		// Sets result_stereopsis, which the older function dialog also writes; the last confirm
		// wins.
		LitishiDialog litishiDialog = new LitishiDialog(getActivity(), new LitishiDialogClicklistener() {
			
			@Override
			public void doConfirm(String litishi) {
				result_stereopsis = litishi;
				tv_zhuan_litishi.setText(result_stereopsis);
				lay_item1.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		litishiDialog.setTile("立体视");
		litishiDialog.show();
	}
	
	private void initTiaojielingminduDialog(){
		// Confirm passes right first, then left. The label shows them in that order, as
		// right/left.
		TiaojielingminduLitishiDialog tiaojielingminduDialog = new TiaojielingminduLitishiDialog(getActivity(), new TiaojielingminduDialogClicklistener(){
			
			@Override
			public void doConfirm(String right, String left) {
				result_accommodativeLeft = left;
				result_accommodativeRight = right;
				
				tv_zhuan_lingmindu.setText(result_accommodativeRight+"/"+
						result_accommodativeLeft);
				lay_item4.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		tiaojielingminduDialog.setTile("调节灵敏度");
		tiaojielingminduDialog.show();
	}
	
	private void initYandiDialog(String nsremark){
		// Each confirm stamps result_camera with the current time as yyyyMMddHHmmssSSS, a 17-digit
		// string down to milliseconds, so confirming again replaces it. The remark goes to both
		// the old and the new camera labels.
		RemarkDialog yandidialog = new RemarkDialog(getActivity(), new RemarkDialogClicklistener() {
			
			@Override
			public void doConfirm(String remark) {
				Date currentTime = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				result_camera = formatter.format(currentTime);
				tv_zhuan_canon.setText(remark);
				lay_yandicanon.setVisibility(View.VISIBLE);
				tv_zhuan_canonnew.setText(remark);
				lay_item6.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void doCancel() {
				
			}
		});
		yandidialog.setTile("眼底照相机备注");
		yandidialog.setMessage(nsremark);
		yandidialog.show();
	}
	
	//电生理检查备注
	private void initDianshengliDialog(){
		// Same timestamp pattern for result_dianshengli, with no preloaded text. Only the new
		// section is shown, and commit reads this label as the remark.
		RemarkDialog dianshengliremarkDialog = new RemarkDialog(getActivity(),
				new RemarkDialogClicklistener() {
			
					@Override
					public void doConfirm(String remark) {
						Date currentTime = new Date();
						SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
						result_dianshengli = formatter.format(currentTime);
						tv_zhuan_dianshengli.setText(remark);
						lay_item7.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void doCancel() {
						
					}
				});
		dianshengliremarkDialog.setTile("电生理备注");
		dianshengliremarkDialog.show();
	}

}
