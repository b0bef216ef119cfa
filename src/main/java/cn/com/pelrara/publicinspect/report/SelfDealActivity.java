/*
 * Keeps two PublicReportBO objects, one per photo tab, and checkTab chooses which object and which
 * gallery a returned photo goes to. submit first requires after-photos. It then fills in the name,
 * phone, content and a unique ID, tags photos by deal type, moves the after-photos into the
 * report, and runs the upload and self-deal calls on an AsyncTask. On failure it moves the
 * after-photos back so the user can try again.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.mycase.CaseDAO;
import cn.com.pelrara.publicinspect.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect.report.util.ReportUtil1;
import cn.com.pelrara.publicinspect.widget.XGridView;

import com.baidu.location.BDLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 自处置：市民在现场自行处置了问题后上报，案件即为已办结。第一步填事件类型、描述（位置取最近一次定位），
 * 第二步在“处置前照片”（上报多媒体，办理类型81）与“处置后照片”（核查多媒体，82，至少一张）两个页签里拍照或选照片，
 * 提交后照片随上报上传（ReportDAO.reportALL），再由 CaseDAO.selfDeal 记为自行处置完毕.
 */
public class SelfDealActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * One helper handles the spinners, camera, picker and results, so the request codes it issues
	 * are the ones onActivityResult hands back to it.
	 */
	private final ReportUtil1 reportUtil = new ReportUtil1();
	/** 上报（其照片为处置前照片） */
	private final PublicReportBO report = new PublicReportBO();
	/** 处置后照片，提交时并入上报 */
	private final PublicReportBO checked = new PublicReportBO();
	private XGridView reportGallery;
	private XGridView checkGallery;
	/**
	 * Which tab is showing; only showTab sets it, and onActivityResult reads it to route new
	 * photos.
	 */
	private boolean checkTab;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_deal);
		buildTitle("自处置", true, (ViewGroup) getWindow().getDecorView(), R.id.report_title_txt, R.id.report_title_back);
		// Set before initSpinners is given the report.
		report.setTypeID(1);
		reportUtil.initSpinners(this, report, null, (Spinner) findViewById(R.id.event_maintype),
				(Spinner) findViewById(R.id.event_subtype), "");
		BDLocation location = HomeActivity.locateService == null ? null : HomeActivity.locateService.getLastLocation();
		// Without a fix or an address the location fields stay unset, and the report is sent
		// without them.
		if (location != null && location.getAddrStr() != null)
		{
			((TextView) findViewById(R.id.location_desc)).setText(location.getAddrStr());
			// Degrees are stored multiplied by a million without truncation; for example, 30.5
			// becomes 30500000.0.
			report.setLatitude(location.getLatitude() * 1e6);
			report.setLongitude(location.getLongitude() * 1e6);
			report.setAnjianAddr(location.getAddrStr());
			report.setDistrict(location.getDistrict());
			report.setStreet(location.getStreet());
		}
		reportGallery = (XGridView) findViewById(R.id.media_gallery);
		reportGallery.setAdapter(new MediaAdapter(this, report, R.drawable.add_album));
		checkGallery = (XGridView) findViewById(R.id.check_media_gallery);
		checkGallery.setAdapter(new MediaAdapter(this, checked, R.drawable.add_album));
		for (int id : new int[] { R.id.next_step_btn, R.id.ll_media_report_tab, R.id.ll_media_check_tab, R.id.tool_camera,
				R.id.tool_photo, R.id.report_btn })
			findViewById(id).setOnClickListener(this);
		// Starts on the before-photo tab, so checkTab is false until the user switches tabs.
		showTab(false);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.next_step_btn:
			// The text is trimmed, so whitespace alone counts as empty and keeps the user on step
			// one.
			if (description().length() == 0)
			{
				Toast.makeText(this, R.string.report_desc_miss, Toast.LENGTH_SHORT).show();
				return;
			}
			findViewById(R.id.ll_self_tab1).setVisibility(View.GONE);
			findViewById(R.id.ll_self_tab2).setVisibility(View.VISIBLE);
			break;
		case R.id.ll_media_report_tab:
		case R.id.ll_media_check_tab:
			showTab(v.getId() == R.id.ll_media_check_tab);
			break;
		case R.id.tool_camera:
			reportUtil.takePhoto(this, ReportUtil1.TAKE_PHOTO_FROM_CAMERA);
			break;
		case R.id.tool_photo:
			reportUtil.addPhoto(this, 2);
			break;
		case R.id.report_btn:
			submit();
			break;
		default:
			break;
		}
	}

	private String description()
	{
		return ((EditText) findViewById(R.id.report_desc)).getText().toString().trim();
	}

	private void showTab(boolean check)
	{
		checkTab = check;
		reportGallery.setVisibility(check ? View.GONE : View.VISIBLE);
		checkGallery.setVisibility(check ? View.VISIBLE : View.GONE);
		findViewById(R.id.ll_media_report_tab).setBackgroundColor(check ? Color.TRANSPARENT : 0xFFBBDEFB);
		findViewById(R.id.ll_media_check_tab).setBackgroundColor(check ? 0xFFBBDEFB : Color.TRANSPARENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled picks are ignored. An accepted photo goes to the list and gallery of the tab
		// showing when the result arrives.
		if (resultCode == Activity.RESULT_OK)
			reportUtil.addPhotoResult(this, requestCode, data, checkTab ? checked : report,
					checkTab ? checkGallery : reportGallery, (ViewGroup) findViewById(R.id.ll_self_tab2));
	}

	private void submit()
	{
		// At least one after-photo is required; before-photos are optional.
		if (checked.getPhotoList().isEmpty())
		{
			Toast.makeText(this, "请添加处置后的照片！", Toast.LENGTH_SHORT).show();
			return;
		}
		InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
		report.setContent(description());
		report.setPersonName(person.getName());
		report.setCellPhone(person.getTelPhone());
		// A failed attempt keeps its ID, so the next submission reuses it. A new ID is the phone
		// number, a 12-digit time stamp and four zero-padded random digits; for example, 7 becomes
		// 0007.
		if ("".equals(report.getUniqueID()))
			report.setUniqueID(person.getTelPhone() + new SimpleDateFormat("yyMMddHHmmss").format(new Date())
					+ String.format("%04d", new Random().nextInt(10000)));
		// Only untagged before-photos are tagged 81, so photos tagged in an earlier attempt keep
		// their tag.
		for (MultimediaBO photo : report.getPhotoList())
			if (photo.getDealType() == 0)
				photo.setDealType(81);
		// Every after-photo is retagged 82, and onPostExecute uses that tag to find them again.
		for (MultimediaBO photo : checked.getPhotoList())
			photo.setDealType(82);
		// Merged because only report is passed to reportALL; checked is then emptied so that no
		// photo sits in both lists.
		report.getPhotoList().addAll(checked.getPhotoList());
		checked.getPhotoList().clear();
		progressDialog = ProgressDialog.show(this, null, "正在提交,请稍候...");
		new AsyncTask<Object, Object, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Object... params)
			{
				// && skips selfDeal when the upload fails; selfDeal reads the reportID after
				// reportALL has run.
				return new ReportDAO().reportALL(report, SelfDealActivity.this).getBooleanExtra("result", false)
						&& CaseDAO.selfDeal(report.getReportID()).getErrorCode() == 0;
			}

			@Override
			protected void onPostExecute(Boolean done)
			{
				// After the dialog closes, the loop below walks backwards so that remove(i) does
				// not shift indices it has yet to visit. Inserting each photo at 0 keeps the
				// after-photos in their original order.
				progressDialog.dismiss();
				// 未成功时处置后照片回到它的页签，以便重新提交
				for (int i = report.getPhotoList().size() - 1; !done && i >= 0; i--)
					if (report.getPhotoList().get(i).getDealType() == 82)
						checked.getPhotoList().add(0, report.getPhotoList().remove(i));
				// On failure the button has no listener, so the dialog just closes and the user
				// stays to retry; on success the button finishes the activity.
				new AlertDialog.Builder(SelfDealActivity.this).setCancelable(false)
						.setMessage(done ? "自处置案件已提交，谢谢您的参与！" : "提交失败，请重新提交！")
						.setPositiveButton("确定", !done ? null : new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								finish();
							}
						}).show();
			}
		}.execute();
	}
}
