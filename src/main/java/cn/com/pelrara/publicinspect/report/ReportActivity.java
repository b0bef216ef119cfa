/*
 * Drives one citizen submission screen that gathers a location, a type, a text description and
 * media attachments into a single PublicReportBO, then validates it and sends it. onCreate wires
 * the views and picks one of three page variants from the "pageType" extra. It also seeds the
 * location from the shared locate service, builds the media gallery and registers a receiver for
 * the submit-result broadcast. The report object is the shared state: location buttons, activity
 * results, gallery clicks and context-menu actions all change it, and onSaveInstanceState with
 * initDataAndConfig carries it across re-creation. Helper listener classes are handed this
 * activity and reach its state through the public fields and static accessors. Submitting runs
 * validateAndSubmit and a confirmation dialog; onReport then fills identity fields, builds a
 * unique ID and starts NewReportTask behind a progress dialog.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LoginDao;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect.report.util.ReportUtil1;
import cn.com.pelrara.publicinspect.ReportNoticeClickListener;
import cn.com.pelrara.publicinspect.ReportActionConfirmListener;
import cn.com.pelrara.publicinspect.ReportSubmitClickListener;
import cn.com.pelrara.publicinspect.ReportNoopClickListener;
import cn.com.pelrara.publicinspect.ReportDeleteClickListener;
import cn.com.pelrara.publicinspect.ReportShowKeyboardRunnable;
import cn.com.pelrara.publicinspect.ReportShowAnimationListener;
import cn.com.pelrara.publicinspect.ReportHideAnimationListener;
import cn.com.pelrara.publicinspect.ReportResultReceiver;
import cn.com.pelrara.publicinspect.ReportExtendChoiceListener;
import cn.com.pelrara.publicinspect.ReportTextLengthWatcher;
import cn.com.pelrara.publicinspect.ReportDialogDismissListener;
import cn.com.pelrara.publicinspect.LocationConfirmListener;
import cn.com.pelrara.publicinspect.MissingMediaConfirmListener;
import cn.com.pelrara.publicinspect.AddMediaConfirmListener;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.MessageBox;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.monitor.MonitorStatUtil;
import cn.com.pelrara.publicinspect.widget.XGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 上报入口
 * 
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Media and spinner helper; its own state is saved and restored next to the report, so it must
	 * exist before initDataAndConfig runs.
	 */
	ReportUtil1 reportUtil;
	// 位置描述行
	public TextView locationDescText;
	// 上报按钮
	ImageView reportButton;
	/**
	 * Its trimmed text must be non-empty to pass validation, and onReport copies its raw text into
	 * the report content.
	 */
	public EditText descEditText;
	public TextView descLeftNoText;
	// 位置区域的ViewGroup
	RelativeLayout locationLayout;
	// 回复checkbox
	CheckBox replyCheckBox;
	// 回复描述
	ViewGroup replyView;
	TextView replyTitleText;
	// 多媒体gallery
	XGridView mediaGallery;
	// 多媒体gallery的ViewGroup
	ViewGroup mediaGalleryView;
	// 位置选择ViewGroup
	ViewGroup locationPickerView;
	// 位置选择区域的删除位置按钮
	Button deleteLocationButton;
	// 位置选择区域的编辑位置按钮
	Button editLocationButton;
	// 位置取消区域的编辑位置按钮
	Button cancelEditLocationButton;
	// 位置取消区域的编辑位置ViewGroup
	ViewGroup pickerView;
	// 增加多媒体ViewGroup
	ViewGroup mediaPickerView;
	// 取消增加多媒体按钮
	Button cancelAddMediaButton;
	// 多媒体的ViewGroup
	ViewGroup mediaView;
	// 多媒体的按钮
	ImageButton mediaButton;
	// 插入位置按钮
	ImageButton locationButton;
	// 插入照片按钮
	ImageButton photoButton;
	// 拍照按钮
	ImageButton cameraButton;
	// 记录按钮
	ImageButton soundRecButton;
	// 插入录音按钮
	ImageButton soundAddButton;
	// 录像按钮
	ImageButton videoRecButton;
	// 插入录像按钮
	ImageButton videoAddButton;
	TextView showDescText;

	/**
	 * Created and shown in onReport while NewReportTask runs; its cancel button is bound to
	 * ReportDeleteClickListener.
	 */
	public ProgressDialog progressDialog;
	String logTag = "[ReportActivity]";

	/**
	 * Copied from HomeActivity.locateService in onCreate and may be null; applyLastLocation checks
	 * for that before reading the last fix.
	 */
	public LocateService locateService;

	private LocationManager locationManager;
	private boolean locationReady;

	/**
	 * Read from the "item" extra (0 when absent) and written into the report's type ID right after
	 * the report is created or restored.
	 */
	private int itemType = 0;// 事件类型ID
	/**
	 * Chooses the page variant; a value matching none of the TYPE_ constants, including the
	 * default 0, runs none of the per-page branches in onCreate.
	 */
	private int pageType = 0;// 页面类型
	private String title = "";// 页面标题
	/**
	 * Chosen per page type in onCreate and exposed to other classes through getResultMessage.
	 */
	private String resultMessage = "";// 上报成功后的提示信息
	MediaAdapter mediaAdapter = null;
	/**
	 * Gallery index passed to the adapter for highlighting; reset to 0 each time showInfImages
	 * rebuilds the adapter.
	 */
	int selectedPosition = 0;

	private InfoPersonalDAO personalDao = new InfoPersonalDAO();
	private InfoPersonalBO personalInfo = new InfoPersonalBO();
	/**
	 * Shared static formatter whose pattern is the string form of Format.DATA_FORMAT_YMD_EN.
	 */
	public final static SimpleDateFormat format = new SimpleDateFormat(Format.DATA_FORMAT_YMD_EN.toString());

	public Calendar date = Calendar.getInstance(Locale.CHINA);

	/**
	 * Values compared against the "pageType" extra: report, suggestion and advice pages.
	 */
	public final static int TYPE_REPORT = 1;
	public final static int TYPE_SUGGEST = 2;
	public final static int TYPE_ADVICE = 3;

	/**
	 * Shown as the type dialog's items in chooseType, so the position a listener receives indexes
	 * this array; getTypeNames returns this same array.
	 */
	private static final String[] typeNames = new String[] { "公用设施", "道路交通", "市容环境", "园林绿化", "房屋土地", "施工管理",
			"突发事件", "其他" };

	/**
	 * Single model for the whole screen; after initDataAndConfig it is never null within onCreate.
	 */
	private PublicReportBO report;
	private Spinner mainTypeSpinner;
	private Spinner subTypeSpinner;
	// 选择时间的iamgebutton
	private ImageButton dateButton;
	// 上报位置
	private TextView locationText;
	// 上报时间
	private TextView timeText;
	// 上报类型
	private TextView typeText;

	private ScrollView scrollView;
	/**
	 * Registered in onCreate and unregistered and nulled in onDestroy, so a second unregister
	 * cannot happen.
	 */
	private BroadcastReceiver resultReceiver;
	
	/**
	 * HTML notice text passed to ReportNoticeDailog at the end of every onCreate.
	 */
	private String reportNoticeHtml= "<p><b>一、受理范围：</b></p>"+
	"<p>\t\t“福州市数字化城市管理系统”24小时接收市民通过榕城大管家上报涉及本市城市管理的问题。但以下情形不在受理范围内：</p>"+
	"<p>\t\t（一）超出目前福州市五城区208平方公里的数字城管覆盖范围；产权区域内部的问题；<br>\t\t（二）涉及数字城管管理事项以外的问题；涉及未纳入数字城管系统联动单位的问题；<br>\t\t（三）诉求问题不清、无具体内容的；</p>"+
	"<p><b>二、受理类型：</b><br></p>"+
	"<p>\t\t数字城管案件办理原则，一种类型问题形成一个案件，且只分派给一个处置责任单位，如一个事件涉及不同类型的问题，请分类上报问题，以便分派给相应的处置责任单位。</p>"+
	"<p><b>三、办理流程：</b><br></p>"+
	"<p>\t\t市民上报-→市“智慧福州”管理服务中心受理-→信息采集员核实（可选项）-→市“智慧福州”管理服务中心立案批转-→处置责任单位处置反馈-→信息采集员核查→市“智慧福州”管理服务中心结案反馈-→市民通过“我的案件”可查询自己上报的案件并对处置结果进行评价。</p>"+
	"<p><b>四、办理时限：</b></p>"+
	"<p>\t\t数字城管市民举报案件从受理、核实、立案、派遣、处置、核查、结案等环节都有明确的办理时限。</p>"+
	"<p><b>五、注意事项：</b></p>"+
	"<p>\t\t1.若本系统中已有您所诉求但未办结的问题将不予立案，系统将提供您所诉求问题的相关案件任务号，供您查阅了解情况。<br>\t\t2.为便于相关工作人员查找您所诉求问题的地点，请您正确描述和定位地理位置。<br>\t\t3.上报的照片最好在3张以上，能体现问题病害（近景）、地理位置信息（远景）、影响程度（中景）。<br>\t\t4.反映问题必须真实，客观，不得歪曲或捏造事实。<br>\t\t5.填写问题描述要规范、使用文明用语，否则，将不予立案。 <br>\t\t6.为更好地督促处置责任单位规范办理案件，鼓励先进，鞭策落后，请您真实、客观地对处置责任单位办理案件的时效和处置质量进行满意度评价。</p>";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);
		Intent intent = getIntent();
		itemType = intent.getIntExtra("item", 0);

		pageType = intent.getIntExtra("pageType", 0);
		title = intent.getStringExtra("title");
		// Needs the layout set above, because buildTitle looks up the title views by ID.
		buildTitle(title, true, "");
		// Must be created before initDataAndConfig, which calls restoreInstanceState on it when a
		// saved bundle exists.
		reportUtil = new ReportUtil1();
		initDataAndConfig(savedInstanceState);
		report.setTypeID(itemType);

		// Replaces the empty default with the current user's record; validateAndSubmit later reads
		// the certificate number from it.
		personalInfo = InfoPersonalDAO.queryCurinfoPersonal();
		locationText = (TextView) findViewById(R.id.report_location);
		timeText = (TextView) findViewById(R.id.report_time);
		typeText = (TextView) findViewById(R.id.report_type);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		// Shows the time the screen was opened; this class does not refresh it.
		timeText.setText(formatter.format(new Date()));
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		locationPickerView = (ViewGroup) findViewById(R.id.location_picker_view);
		deleteLocationButton = (Button) findViewById(R.id.delete_location);
		editLocationButton = (Button) findViewById(R.id.edit_location);
		cancelEditLocationButton = (Button) findViewById(R.id.cancel_edit_location);
		pickerView = (ViewGroup) findViewById(R.id.picker_view);
		descEditText = (EditText) findViewById(R.id.report_desc);
		descLeftNoText = (TextView) findViewById(R.id.report_desc_leftno);
		showDescText = (TextView)findViewById(R.id.show_desc);

		locationButton = (ImageButton) findViewById(R.id.tool_location);
		cameraButton = (ImageButton) findViewById(R.id.tool_camera);
		photoButton = (ImageButton) findViewById(R.id.tool_photo);
		soundRecButton = (ImageButton) findViewById(R.id.tool_soundrec);

		soundAddButton = (ImageButton) findViewById(R.id.tool_soundadd);
		videoRecButton = (ImageButton) findViewById(R.id.tool_videorec);
		videoAddButton = (ImageButton) findViewById(R.id.tool_videoadd);

		reportButton = (ImageView) findViewById(R.id.report_btn);

		mediaGallery = (XGridView) findViewById(R.id.media_gallery);
		mediaGalleryView = (ViewGroup) findViewById(R.id.media_gallery_view);
		locationDescText = (TextView) findViewById(R.id.location_desc);
		locationLayout = (RelativeLayout) findViewById(R.id.locationLL);

		locationDescText.setClickable(false);
		dateButton = (ImageButton) findViewById(R.id.tool_date);

		replyView = (ViewGroup) findViewById(R.id.report_reply_view);
		replyCheckBox = (CheckBox) findViewById(R.id.report_reply);
		// Ticked by default; onReport reads it only on advice pages.
		replyCheckBox.setChecked(true);
		replyTitleText = (TextView) findViewById(R.id.report_reply_title);

		replyTitleText.setTextColor(Color.GRAY);

		mediaPickerView = (ViewGroup) findViewById(R.id.media_picker_view);
		cancelAddMediaButton = (Button) findViewById(R.id.cancel_add_media);

		mediaView = (ViewGroup) findViewById(R.id.media_view);
		mediaButton = (ImageButton) findViewById(R.id.tool_meida);
		mainTypeSpinner = (Spinner) findViewById(R.id.event_maintype);
		subTypeSpinner = (Spinner) findViewById(R.id.event_subtype);
		locationButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		soundRecButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);

		videoRecButton.setOnClickListener(this);
		locationDescText.setOnClickListener(this);

		dateButton.setOnClickListener(this);

		soundAddButton.setOnClickListener(this);
		videoAddButton.setOnClickListener(this);
		deleteLocationButton.setOnClickListener(this);
		editLocationButton.setOnClickListener(this);
		cancelEditLocationButton.setOnClickListener(this);
		cancelAddMediaButton.setOnClickListener(this);
		mediaButton.setOnClickListener(this);

		// 上报页面
		if (pageType == TYPE_REPORT) {
			// Each page type increments its own named usage counter.
			MonitorStatUtil.updateActiveNum("reportNum");
			resultMessage = "您的上报已提交成功，我们会尽快处理，谢谢您的参与！";
			SpannableString ss = new SpannableString(
					"1.事件案件描述示例：能补天巷:中山路至鼓屏路段，路灯杆号能补天巷8西侧约1米处车行道有机动车乱停放。\n" +
					"2.部件案件描述示例：红光路:红光路道南与福光路道西交叉口交通信号灯缺亮。易造成交通安全事故。\n" +
					"备注：问题描述简练到位，字数不超过127字。问题描述应包括地点位置描述、问题状况描述。能有地标参照物、问题影响描述更好。");
			// Applies a 12dp size (the true flag means dip units) across the whole sample text.
			ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The sample text becomes the hint of showDescText, not of the description input.
			showDescText.setHint(new SpannedString(ss));			
			mediaGalleryView.setVisibility(View.VISIBLE);
			mediaButton.setVisibility(View.GONE);
		}
		// 投诉页面
		else if (pageType == TYPE_SUGGEST) {
			MonitorStatUtil.updateActiveNum("complainNum");
			replyView.setVisibility(View.GONE);
			resultMessage = "您的投诉已提交成功，我们会尽快处理！";
			descEditText.setHint("请详细描述事件发生的时间、地点、内容和投诉对象，以便于我们进行调查！");
			locationLayout.setVisibility(View.GONE);
			mediaGalleryView.setVisibility(View.GONE);
			// For these two city codes the suggestion page hides the media button; any other code
			// shows it.
			if(SysConfig.getNowcitycode().equals("153") || SysConfig.getNowcitycode().equals("218"))
				mediaButton.setVisibility(View.GONE);
			else
				mediaButton.setVisibility(View.VISIBLE);
		}
		// 咨询页面
		else if (pageType == TYPE_ADVICE) {
			MonitorStatUtil.updateActiveNum("consultNum");
			resultMessage = "您的咨询已提交成功，我们会尽快处理！";
			descEditText.setHint("请描述您要咨询的问题！");
			locationLayout.setVisibility(View.GONE);
			mediaGalleryView.setVisibility(View.GONE);
			mediaButton.setVisibility(View.VISIBLE);
			// On advice pages the same two city codes hide the reply area; otherwise it is shown.
			if(SysConfig.getNowcitycode().equals("153") || SysConfig.getNowcitycode().equals("218"))
				replyView.setVisibility(View.GONE);
			else
				replyView.setVisibility(View.VISIBLE);
		}

		// 根据缓存获取spinner
		reportUtil.initSpinners(this, report, null, mainTypeSpinner,
				subTypeSpinner, "");

		// Watches the description; it is given the activity so it can update descLeftNoText.
		descEditText.addTextChangedListener(new ReportTextLengthWatcher(this));

		// 选择位置
		locationDescText.setText("插入位置");
		// Taken from the home screen's shared service; applyLastLocation fills the report and
		// label only when a last fix with a non-empty address exists.
		locateService = HomeActivity.locateService;
		applyLastLocation();

		// 多媒体画廊
		mediaGallery.clearFocus();
		// Runs after pageType and mediaGalleryView are set, because showInfImages may hide the
		// gallery on non-report pages.
		showInfImages(report, R.drawable.add_album);

		registerForContextMenu(mediaGallery);
		// The inflated menu's items are handled in onContextItemSelected using the long-pressed
		// gallery position.
		mediaGallery.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){

			@Override
			public void onCreateContextMenu(ContextMenu menu,
					View v, ContextMenu.ContextMenuInfo menuInfo) {
				MenuInflater menuInflater = getMenuInflater();
			    menuInflater.inflate(R.menu.report_media_gallery, menu);
			}
			
		});

		// 上报结果广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReportDAO.BROADCAST_REPORT_RESULT);
		resultReceiver = new ReportResultReceiver(this);
		// The receiver gets the activity so it can act on the submit outcome broadcast under
		// ReportDAO.BROADCAST_REPORT_RESULT.
		registerReceiver(resultReceiver, filter);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Advice pages skip the GPS check; elsewhere a disabled GPS provider shows a toast and
		// opens the system location settings screen.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && pageType != TYPE_ADVICE)
		{

			Toast
					.makeText(
							this,
							Html
									.fromHtml(getString(R.string.location_service_gps_disabled)),
							Toast.LENGTH_LONG).show();

			Intent locationSettingIntent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// The settings intent is flagged to start in a new task.
			locationSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(locationSettingIntent);

		}
		
		// Shown on every onCreate, including re-creation after rotation.
		ReportNoticeDailog.showMsgDialog(this, new ReportNoticeClickListener(ReportActivity.this), reportNoticeHtml);

	}

	/**
	 * 获取或者生成Report,恢复UI元素，绑定选择事件
	 * 
	 * @param savedInstanceState
	 */
	protected void initDataAndConfig(final Bundle savedInstanceState) {
		// UI配置和报修数据配置
		Serializable reportBO = null;

		// A saved bundle restores both the report and the helper's state; with no bundle, or no
		// stored report, a fresh PublicReportBO is used.
		if (savedInstanceState != null) {

			reportBO = savedInstanceState.getSerializable("reportBO");

			// 恢复reportUtil的状态
			reportUtil.restoreInstanceState(savedInstanceState);
		}

		if (reportBO != null) {
			report = (PublicReportBO) reportBO;
		} else {
			report = new PublicReportBO();
		}

	}

	/**
	 * 构造标题
	 * 
	 * @param leftButtonVisible
	 * @param rightButtonText
	 */
	public void buildTitle(String title, boolean leftButtonVisible,
			String rightButtonText) {
		// Both views come from the current layout; the back button, when visible, just finishes
		// the activity.
		TextView titleText = (TextView) findViewById(R.id.report_title_txt);
		Button leftButton = (Button) findViewById(R.id.report_title_back);

		titleText.setText(title);

		if (leftButtonVisible) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			leftButton.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onContextItemSelected (MenuItem item)
	{
		// Menu info may be null, in which case the first gallery item (index 0) is used.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		int index = 0;
		if (info != null)
		{
			index = info.position;
		}
		// Gallery positions run photos first, then sounds, then videos, with the add placeholder
		// inside the video list. With 2 photos, 1 sound and 2 video entries, index 3 maps to video
		// 0 (3 - 2 - 1).
		int photoSize = report.getPhotoList().size();
		int soundSize = report.getSoundList().size();
		int videoSize = report.getVideoList().size();
		
		switch (item.getItemId())
		{
		case R.id.report_menuRemoveMedia:
			// Indexes past all three lists fall through every branch and change nothing.
			if (index < photoSize) 
				reportUtil.removePhoto(report, mediaGallery, index);
			else if (index < photoSize + soundSize)
				reportUtil.removeSound(report, mediaGallery, index - photoSize);
			else if (index < photoSize + soundSize + videoSize) {
				// 100 为"添加"按钮占位项
				if (report.getVideoList().get(index - photoSize - soundSize).getType() == 100)
					new AlertDialog.Builder(this).setMessage("这是一张添加操作图片，您不能执行移除操作！").setPositiveButton("确定", null).show();
				else
					reportUtil.removeVideo(report, mediaGallery, index - photoSize - soundSize);
			}
			break;
		case R.id.report_menuDeleteMedia:
			if (index < photoSize) 
				reportUtil.deletePhoto(this, report, mediaGallery, index);
			else if (index < photoSize + soundSize)
				reportUtil.deleteSound(this, report, mediaGallery, index - photoSize);
			else if (index < photoSize + soundSize + videoSize) {
				// The placeholder can be neither removed nor deleted; an alert is shown instead.
				if (report.getVideoList().get(index - photoSize - soundSize).getType() == 100)
					new AlertDialog.Builder(this).setMessage("这是一张添加多媒体的操作图片，您不能执行删除操作！").setPositiveButton("确定", null).show();
				else
					reportUtil.deleteVideo(this, report, mediaGallery,  index - photoSize - soundSize);
			}
			break;
		}
		
		// The super result is returned whichever branch ran.
		return super.onContextItemSelected(item);
	}
	
	/**
	 * 采用上一次的定位数据
	 */
	private void applyLastLocation() {
		// 位置准备好
		locationReady = true;

		// Coordinates are stored as degrees times 1e6, so a latitude of 30.5 becomes 30500000.0.
		if (locateService != null && locateService.getLastLocation() != null) {
			String addrStr = locateService.getLastLocation().getAddrStr();
			// A fix without an address leaves the report's earlier location untouched.
			if (addrStr == null || "".equalsIgnoreCase(addrStr)) {
				return;
			}

			locationDescText.setText(locateService.getLastLocation()
					.getAddrStr());

			report.setLatitude(locateService.getLastLocation().getLatitude() * 1e6);
			report.setLongitude(locateService.getLastLocation().getLongitude() * 1e6);
			// 设置案件地址
			report.setAnjianAddr(locateService.getLastLocation().getAddrStr());
			//设置定位取的区和街道
			report.setDistrict(locateService.getLastLocation().getDistrict());
			report.setStreet(locateService.getLastLocation().getStreet());
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches every button registered with this listener in onCreate by view ID.
		switch (v.getId()) {

		case R.id.location_desc:
			// The picker strip animates out and its listener is handed the location picker; the
			// picker is also made visible right away.
			animateOut(pickerView, locationPickerView);
			// 显示插入位置区域
			locationPickerView.setVisibility(View.VISIBLE);
			break;

		case R.id.report_btn:
			validateAndSubmit();
			break;
		case R.id.tool_location:
			new AlertDialog.Builder(this)
			
					.setMessage("是否插入位置信息到问题描述中？")
					.setPositiveButton("是",
							new LocationConfirmListener(
									ReportActivity.this))
					.setNegativeButton("否",
							new ReportDialogDismissListener(
									ReportActivity.this)).create().show();

			break;
		case R.id.tool_meida:
			animateOut(mediaView, mediaPickerView);
			// 显示插入多媒体区域
			mediaPickerView.setVisibility(View.VISIBLE);
			break;

		case R.id.delete_location:
			// Clears the label and zeroes the report's coordinates and address, so onReport will
			// later fall back to the last fix.
			locationPickerView.setVisibility(View.GONE);
			locationDescText.setText("插入位置");
			if (report != null) {
				report.setLatitude(0);
				report.setLongitude(0);
				report.setAnjianAddr("");
			}
			break;
		case R.id.edit_location:
			locationPickerView.setVisibility(View.GONE);
			// Coordinates are passed as integer strings of the scaled values, so 30500000.9 is
			// sent as "30500000"; with no report, no extra is added.
			Intent selectLoc = new Intent(this, ChooseLocActivity.class);
			if (report != null) {
				selectLoc.putExtra("location",new String[]{
						(int)report.getLatitude()+"",
						(int)report.getLongitude()+"",
						report.getAnjianAddr() });
			}
			// The result comes back to onActivityResult under REQUEST_LOCATE.
			startActivityForResult(selectLoc, ReportUtil1.REQUEST_LOCATE);

			break;
		case R.id.cancel_edit_location:
			animateIn(pickerView, locationPickerView);
			break;

		case R.id.tool_camera:
			// 正在选择多媒体，则隐藏
			if (mediaPickerView.getVisibility() == View.VISIBLE) {
				mediaPickerView.setVisibility(View.GONE);
			}
			reportUtil.takePhoto(this, ReportUtil1.TAKE_PHOTO_FROM_CAMERA);
			break;
		case R.id.tool_soundrec:// 语音记录
			if (mediaPickerView.getVisibility() == View.VISIBLE) {
				mediaPickerView.setVisibility(View.GONE);
			}
			reportUtil.recordSound(this);
			break;
		case R.id.tool_videorec:
			// 正在选择多媒体，则隐藏
			if (mediaPickerView.getVisibility() == View.VISIBLE) {
				mediaPickerView.setVisibility(View.GONE);
			}
			reportUtil.takeVideo(this);
			break;
		case R.id.tool_photo:
			// 正在选择多媒体，则隐藏
			if (mediaPickerView.getVisibility() == View.VISIBLE) {
				mediaPickerView.setVisibility(View.GONE);
			}
			// Request code 2 is handled in onActivityResult as a photo result, alongside camera
			// photos.
			reportUtil.addPhoto(this, 2);
			break;
		case R.id.tool_soundadd:
			// 正在选择多媒体，则隐藏
			if (mediaPickerView.getVisibility() == View.VISIBLE) {
				mediaPickerView.setVisibility(View.GONE);
			}
			reportUtil.addSound(this);
			break;
		case R.id.tool_videoadd:

			// 正在选择多媒体，则隐藏
			if (mediaPickerView.getVisibility() == View.VISIBLE) {
				mediaPickerView.setVisibility(View.GONE);
			}
			// Code 11 is one of the two request codes onActivityResult routes to addVideoResult.
			reportUtil.addMedia(this, 11, 2);
			break;
		case R.id.cancel_add_media:
			animateIn(mediaView, mediaPickerView);
			break;
		}
	}

	/**
	 * 返回键，用户收起多媒体选择区域
	 */
	@Override
	public void onBackPressed() {
		// Back first closes the location picker, then the media picker, and only leaves the screen
		// when neither is open.
		if (locationPickerView.getVisibility() == View.VISIBLE) {
			locationPickerView.setVisibility(View.GONE);
		} else if (mediaPickerView.getVisibility() == View.VISIBLE) {
			mediaPickerView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 验证并提交
	 * 
	 */
	private void validateAndSubmit() {

		// 验证是否通过
		boolean validate = false;

		// 获取动画--> 晃动
		Animation shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake);

		// Checks run in order and stop at the first failure, which shakes the offending view and
		// shows one toast; only when all pass is validate set.
		if ("".equals(locationText.getText().toString().trim())) {
			// 启动动画
			locationText.startAnimation(shakeAnimation);

			Toast.makeText(this, "请选择位置！", Toast.LENGTH_LONG).show();
		}
		else if(!locationText.getText().toString().trim().contains("福州市")){
			// 启动动画
			locationText.startAnimation(shakeAnimation);

			Toast.makeText(this, "您当前的位置，不在福州市！", Toast.LENGTH_LONG).show();
		}
		
		else if (report.getExtendIn() == null || "".equals(report.getExtendIn().trim())) {
			// 启动动画
			findViewById(R.id.ll_report_type).startAnimation(shakeAnimation);

			Toast.makeText(this, "请选择类型！", Toast.LENGTH_LONG).show();
		}

		// 描述为空
		else if ("".equals(descEditText.getText().toString().trim())) {

			// 启动动画
			descEditText.startAnimation(shakeAnimation);

			Toast.makeText(this, R.string.report_desc_miss, Toast.LENGTH_LONG)
					.show();

		}

		// 上报页面至少需要3张图片
		else if (pageType == TYPE_REPORT
				&& report.getPhotoList().size() < 3) {
			// 启动动画
			mediaGalleryView.startAnimation(shakeAnimation);

			Toast.makeText(this, R.string.report_photo_miss, Toast.LENGTH_LONG)
					.show();

		}
		else {
			validate = true;
		}
		// 校验通过
		if (validate) {

			// 必须增加CertificateNO字段
			report.setCertificateNO(personalInfo.getCertificateNo());

			// 判断传送失败的文件数量
			int failNum = report.getMissMediaCount();

			// Dialog priority: missing media files first, then pending additions on a stage-2
			// report, otherwise the traffic estimate; each has its own confirm listener.
			if (failNum > 0) {
				MessageBox.showMessage(this, "丢失" + String.valueOf(failNum)
						+ "个多媒体文件,是否继续上报？",
						new MissingMediaConfirmListener(ReportActivity.this),
						null);
			} else if (report.getStage() == 2 && (report.getPhotoAddListCount() + report.getSoundAddListCount() + report.getVideoAddListCount() > 0)) {
				MessageBox.showMessage(this, "是否要追加上报多媒体？",
				new AddMediaConfirmListener(ReportActivity.this),
				null);

			} else {
				MessageBox.showMessage(this, "您本次提交问题大约会消耗流量"
						+ report.getMediaSize() + ",是否确认提交？",
						new ReportActionConfirmListener(ReportActivity.this),
						null);
			}
			
			// Runs as soon as the dialog is shown, without waiting for the user's answer.
			LoginDao.login(this);
		}
	}

	/**
	 * 上报
	 */
	public void onReport() {
		// 准备上报
		InfoPersonalDAO ipDao = new InfoPersonalDAO();
		// Personal info is queried again here, so the name and phone reflect the current record at
		// submit time.
		InfoPersonalBO ip = ipDao.queryCurinfoPersonal();

		report.setNeedDelete(0);
		// 描述
		report.setContent(descEditText.getText().toString());

		// 用户名、电话、当前位置
		report.setPersonName(ip.getName());
		report.setCellPhone(ip.getTelPhone());
		// If either coordinate is zero, the last fix is tried again; that may still leave them
		// zero.
		if (report.getLatitude() == 0 || report.getLongitude() == 0) {
			applyLastLocation();
		}

		// 0不回复 1回复
		int isReply = 0;
		// Feedback is 1 only on advice pages, the one page showing the checkbox, when it is ticked.
		// Report and suggest pages always send 0.
		if (pageType == TYPE_ADVICE)
			isReply = replyCheckBox.isChecked() ? 1 : 0;
		report.setIsFeedback(isReply);

		// 生成唯一案件标识
		if (report.getUniqueID() != null
				&& !"".equalsIgnoreCase(report.getUniqueID())) {
			// 如果案件标识含有当前手机号码，表示案件标识是在当前手机号生成，不需要再生成案件标识。否则此时案件标识有可能是他人的手机号生成
			if (!report.getUniqueID().contains(ip.getTelPhone())) {
				report.setUniqueID(ip.getTelPhone()
						+ new SimpleDateFormat("yyMMddHHmmss").format(new Date())
						+ String.format("%04d", (new Random()).nextInt(10000)));
			}
		} else {

			report.setUniqueID(ip.getTelPhone()
					+ new SimpleDateFormat("yyMMddHHmmss")
							.format(new Date())
					+ String.format("%04d", (new Random()).nextInt(10000)));
		}

		// 报修

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("请稍候...");
		progressDialog.setMessage("正在上报,请稍候...");
		// 设置取消按钮
		progressDialog.setButton("取消", new ReportDeleteClickListener(this));

		progressDialog.show();

		// The upload runs in NewReportTask on the shared report object.
		new NewReportTask(this).execute(report);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		try {
			// Only OK results are handled; any exception while applying one is logged and
			// otherwise ignored.
			if (resultCode == Activity.RESULT_OK) {
				// 拍照和从文件中获取照片
				if (requestCode == ReportUtil1.TAKE_PHOTO_FROM_CAMERA
						|| requestCode == 2) {
					reportUtil.addPhotoResult(this, requestCode, intent,
							report, mediaGallery, mediaGalleryView);
				}
				// 声音文件
				else if (requestCode == 3
						|| requestCode == 4) {
					reportUtil.addSoundResult(this, requestCode, intent,
							report, mediaGallery, mediaGalleryView);
				} else if (requestCode == 10
						|| requestCode == 11) {
					reportUtil.addVideoResult(this, requestCode, intent,
							report, mediaGallery, mediaGalleryView);
				} else if (requestCode == ReportUtil1.REQUEST_LOCATE) {
					// A "delete" result resets the label and clears the report's coordinates,
					// address and the chosen location shown.
					if (intent.getBooleanExtra("delete", false)) {
						locationDescText.setText("插入位置");
						locationText.setText("");
						report.setLatitude(0);
						report.setLongitude(0);
						report.setAnjianAddr("");
					} else {
						// Degrees are scaled by 1e6 as elsewhere; a missing extra becomes 0, and
						// longitude is read under the key "longtitude".
						report.setLatitude((intent.getDoubleExtra("latitude",
								0) * 1e6));
						report.setLongitude((intent.getDoubleExtra("longtitude",
								0) * 1e6));
						report.setAnjianAddr(intent
								.getStringExtra("addressDesc"));
						// 更新页面上显示的位置
						locationDescText.setText(intent
								.getStringExtra("addressDesc"));
						// Both the picker label and the location text used by validation show the
						// new address.
						locationText.setText(intent
								.getStringExtra("addressDesc"));
						//设置选择位置区域和街道
						report.setDistrict(intent.getStringExtra("district"));
						report.setStreet(intent.getStringExtra("street"));						
					}
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, e.getMessage());

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the whole report, including the add placeholder, which is why showInfImages
		// checks for an existing one.
		outState.putSerializable("reportBO", report);
		outState.putBoolean("isDisable", true);

		// 保存状态
		reportUtil.saveInstanceState(outState);

	}

	/**
	 * Focus is cleared and re-requested, then the keyboard runnable is posted 200 ms later.
	 */
	public void popUpSoftInput(EditText editText) {
		editText.clearFocus();
		editText.requestFocus();
		editText.postDelayed(new ReportShowKeyboardRunnable(this), 200);
	}

	/**
	 * Rebuilds the gallery adapter over the report and ensures one add placeholder sits in the
	 * video list.
	 */
	public void showInfImages(final PublicReportBO report, int addImgId) {
		selectedPosition = 0;
		// 100 为"添加"按钮占位项
		MultimediaBO mmbo = new MultimediaBO("", 100, true);
		// Appends the "add" placeholder (type 100) to the video list, unless the report restored
		// after re-creation already holds it.
		boolean hasAdd = false;
		for (MultimediaBO media : this.report.getVideoList())
			hasAdd |= media.getType() == 100;
		if (!hasAdd)
			this.report.getVideoList().add(mmbo);
		
		// On non-report pages, a total of exactly one item, the placeholder alone, hides the
		// gallery.
		if (pageType != TYPE_REPORT && this.report.getVideoList().size() + this.report.getSoundList().size() + this.report.getPhotoList().size() == 1)
			mediaGalleryView.setVisibility(View.GONE);
		mediaAdapter = new MediaAdapter(this, report, addImgId);
		mediaGallery.setAdapter(mediaAdapter);
		// 设置GridView的选择器为空，之后才能实现自定义点击的效果
		 mediaGallery.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mediaAdapter.notifyDataSetChanged();
		mediaGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Taps use the same photos-sounds-videos position order as the context menu; tapping
			// the placeholder opens the camera.
			public void onItemClick(AdapterView<?> gridView, View view,
					int position, long rowId) {
				int photoListSize = report.getPhotoList().size();
				int soundListSize = report.getSoundList().size();
				int videoListSize = report.getVideoList().size();

				selectedPosition = position;
				mediaAdapter.setSelectedPosition(selectedPosition);
				mediaAdapter.notifyDataSetChanged();
				if (position < photoListSize) {
					try {
						// Photos are looked up through getReport, the activity's own report;
						// null-pointer errors are only logged.
						FileUtil.viewPhoto(ReportActivity.this, getReport(ReportActivity.this).getPhotoList().get(position).getFile());

					} catch (NullPointerException error) {
						Logger.error(logTag, "click photo item", error);
					}
				} else if (position < photoListSize + soundListSize) {
					try {

						FileUtil.playSound(ReportActivity.this, report
								.getSoundList().get(
										position - photoListSize).getFile());

					} catch (NullPointerException e) {
						Logger.error(logTag, "click sound item", e);
					}
				} else if (position < photoListSize + soundListSize
						+ videoListSize) {
					try {
						if (getReport(ReportActivity.this).getVideoList().get(position
								- photoListSize - soundListSize).getType() == 100)
							reportUtil.takePhoto(ReportActivity.this, ReportUtil1.TAKE_PHOTO_FROM_CAMERA);
						else
							FileUtil.playVideo(
									ReportActivity.this,
									getReport(ReportActivity.this)
											.getVideoList().get(
													position
															- photoListSize
															- soundListSize)
											.getFile());

					} catch (NullPointerException e) {
						Logger.error(logTag, "click video item", e);
					}
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the context-menu and receiver registrations made in onCreate.
		unregisterForContextMenu(mediaGallery);
		if(resultReceiver != null){
			unregisterReceiver(resultReceiver);
			resultReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Starts the pick-out animation on the source group; the listener is given the target group to
	 * act on.
	 */
	private void animateOut(final ViewGroup from, final ViewGroup to) {
		Animation pickOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pick_out);
		from.startAnimation(pickOutAnimation);
		pickOutAnimation.setAnimationListener(new ReportShowAnimationListener(
				this, to));

	}

	/**
	 * Starts the pick-in animation on the source group; the hide listener is given the target
	 * group.
	 */
	private void animateIn(final ViewGroup from, final ViewGroup to) {
		Animation pickInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.pick_in);
		from.startAnimation(pickInAnimation);
		pickInAnimation.setAnimationListener(new ReportHideAnimationListener(
				this, to));

	}

	/**
	 * 按下时若点在当前EditText之外，则隐藏软键盘
	 * 
	 * @param event
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only touch-down is examined; the event always continues to normal dispatch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {

				IBinder windowToken = v.getWindowToken();
				// A focused view not attached to a window has no token, and then nothing is
				// hidden.
				if (windowToken != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(windowToken,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Compares the touch point with the focused EditText's window bounds using strict
		// inequalities. For a field at left 20 and width 300, a touch at x 150 inside its vertical
		// span keeps the keyboard, while x 320 hides it.
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}

	/**
	 * 选择时间
	 * 
	 * @param v
	 */
	public void chooseTime(View v) {
	}

	/**
	 * 位置电击事件
	 * 
	 * @param v
	 */
	public void chooseLocation(View v) {
		// Opens the map chooser with the current scaled coordinates and address, the same way the
		// edit-location button does.
		locationPickerView.setVisibility(View.GONE);
		Intent selectLoc = new Intent(this, ChooseLocActivity.class);
		if (report != null) {
			selectLoc.putExtra("location", new String[] {
					(int) report.getLatitude() + "",
					(int) report.getLongitude() + "", report.getAnjianAddr() });
		}
		startActivityForResult(selectLoc, ReportUtil1.REQUEST_LOCATE);
	}

	/**
	 * 从附近地点中选位置（LocationActivity，结果同地图选点）
	 * 
	 * @param v
	 */
	public void chooseNearbyLocation(View v) {
		locationPickerView.setVisibility(View.GONE);
		// Uses the same REQUEST_LOCATE code, so its result goes through the same branch as the map
		// chooser's.
		startActivityForResult(new Intent(this, LocationActivity.class), ReportUtil1.REQUEST_LOCATE);
	}

	/**
	 * 上报
	 * 
	 * @param v
	 */
	public void chooseReport(View v) {
		validateAndSubmit();
	}

	/**
	 * 取消
	 * 
	 * @param v
	 */
	public void chooseCancel(View v) {
		this.finish();
	}

	/**
	 * 选择类型
	 * 
	 * @param v
	 */
	public void chooseType(View v) {
		// 选择对话框
		new AlertDialog.Builder(this).setTitle("请选择类型").setItems(typeNames,
				new ReportExtendChoiceListener(this)).show();
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	public static String[] getTypeNames() {
		return typeNames;
	}

	/**
	 * Static accessors that let helper classes read this activity's private report, type text and
	 * result message.
	 */
	public static PublicReportBO getReport(ReportActivity reportActivity) {
		return reportActivity.report;
	}

	public static TextView getTypeText(ReportActivity reportActivity) {
		return reportActivity.typeText;
	}

	public static String getResultMessage(ReportActivity reportActivity) {
		return reportActivity.resultMessage;
	}

	/**
	 * Stops at the first photo that fails the size check and shows the submit or cancel dialog;
	 * onReport runs directly only when every photo passes, including when there are none.
	 */
	public static void checkPhotoSizesAndReport(ReportActivity self) {
		// 检查图片大小
		for (int i = 0; i < self.report.getPhotoList().size(); i++) {

			if (!FileUtil.checkFileSize(self.report.getPhotoList().get(i)
					.getFile())) {

				MessageBox.showMessage(self,
						"您选择的单张图片大小超过" + SysConfig.getPhotoLimitSize()
								+ "KB，可能导致上传不成功，请调整相机分辨率。点击“确定”继续上传，点击“取消”放弃上传。",
						new ReportSubmitClickListener(self), new ReportNoopClickListener(
								self));

				return;
			}
		}

		self.onReport();

	}

}
