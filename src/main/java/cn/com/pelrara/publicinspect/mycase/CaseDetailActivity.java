/*
 * Shows one case passed in the intent. The text fields are filled at once, and the processing
 * history is loaded in a background task that appends one row view per step. showSatisfy builds
 * the satisfaction line from report's satisfyID and caseStage; when rating is allowed, a click
 * opens the form in rate. sendSatisfy posts the choice in the background and, on success, writes
 * it back into report and calls showSatisfy again, which removes the click handler.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.report.ProcessesListAdapter;
import cn.com.pelrara.publicinspect.report.RecordProcessBO;
import cn.com.pelrara.publicinspect.report.RecordProcessesDAO;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import java.util.ArrayList;

/**
 * 案件详情（intent的"report"为案件列表中的案件）：上报人、时间、状态、描述、位置、满意度与流转轨迹（最新的一步在上）。
 * 已办结而未评价的案件点满意度评价（布局report_comment：很满意/满意/不满意与评价内容，ReportDAO.updateSatisfy）.
 */
public class CaseDetailActivity extends BaseActivity
{
	private static final String[] SATISFY = { "很满意", "满意", "不满意" };
	private PublicReportBO report;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_detail);
		buildTitle("案件详情", true, (ViewGroup) getWindow().getDecorView(), R.id.title, R.id.back_button);
		// The extra is required; every field below and both background tasks read from report.
		report = (PublicReportBO) getIntent().getSerializableExtra("report");
		text(R.id.case_detail_report_name, report.getPersonName());
		text(R.id.case_detail_eventTime_txt, report.getReportTime());
		text(R.id.case_detail_statename_txt, report.getStateName());
		text(R.id.report_desc, report.getContent());
		text(R.id.location_desc, report.getAnjianAddr());
		showSatisfy();
		new AsyncTask<Object, Object, ArrayList<RecordProcessBO>>()
		{
			@Override
			protected ArrayList<RecordProcessBO> doInBackground(Object... params)
			{
				// SysConfig.isZY picks which server list the history comes from; both are called
				// with the same reportID.
				return SysConfig.isZY() ? RecordProcessesDAO.getPublicProcessList(report.getReportID())
						: RecordProcessesDAO.getCaseProcessList(report.getReportID());
			}

			@Override
			protected void onPostExecute(ArrayList<RecordProcessBO> steps)
			{
				// null means the request failed; an empty list simply adds no rows.
				if (steps == null)
				{
					Toast.makeText(CaseDetailActivity.this, "流转轨迹获取失败", Toast.LENGTH_SHORT).show();
					return;
				}
				ViewGroup list = (ViewGroup) findViewById(R.id.ll_system_list);
				ProcessesListAdapter adapter = new ProcessesListAdapter(CaseDetailActivity.this, steps);
				// Rows become plain child views of a ViewGroup with no recycling, so every step
				// gets its own view from getView.
				for (int i = 0; i < adapter.getCount(); i++)
					list.addView(adapter.getView(i, null, list));
			}
		}.execute();
	}

	private void text(int id, String text)
	{
		((TextView) findViewById(id)).setText(text);
	}

	private void showSatisfy()
	{
		TextView view = (TextView) findViewById(R.id.case_detail_item_satisfy);
		// A satisfyID that cannot be parsed counts as 0, which means not yet rated.
		int satisfy = TypeConvert.parseInt(report.getSatisfyID(), 0);
		boolean canRate = satisfy == 0 && report.getCaseStage() == 3;
		// satisfy indexes SATISFY from 1, so "2" shows 满意 followed by the comment; a non-zero
		// value outside 1..3 shows the not-yet-rateable text and cannot be rated.
		view.setText(satisfy > 0 && satisfy <= SATISFY.length ? "满意度：" + SATISFY[satisfy - 1] + "  " + report.getCommentDesc()
				: canRate ? "案件已办结，点击评价" : "案件办结后可评价");
		// Passing null clears a handler set by an earlier call, so a case that has just been rated
		// stops reacting to clicks.
		view.setOnClickListener(!canRate ? null : new View.OnClickListener()
		{
			public void onClick(View v)
			{
				rate();
			}
		});
	}

	private void rate()
	{
		final View form = LayoutInflater.from(this).inflate(R.layout.report_comment, null);
		new AlertDialog.Builder(this).setTitle("评价").setView(form).setNegativeButton("取消", null)
				.setPositiveButton("提交", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						int checked = ((RadioGroup) form.findViewById(R.id.ll_report_comm)).getCheckedRadioButtonId();
						// Radio ids map to code 3 for bad, 2 for good and 1 for anything else, so
						// with nothing checked (-1) the rating sent is 1, the first SATISFY entry.
						sendSatisfy(checked == R.id.report_comm_bad ? "3" : checked == R.id.report_comm_good ? "2" : "1",
								((EditText) form.findViewById(R.id.report_desc)).getText().toString().trim());
					}
				}).show();
	}

	private void sendSatisfy(final String satisfyID, final String comment)
	{
		new AsyncTask<Object, Object, CommonResult>()
		{
			@Override
			protected CommonResult doInBackground(Object... params)
			{
				return ReportDAO.updateSatisfy(report.getReportID(), satisfyID, comment);
			}

			@Override
			protected void onPostExecute(CommonResult result)
			{
				// report is changed only after the server accepts, so a failed request leaves the
				// line clickable for another try.
				if (result.getErrorCode() == 0)
				{
					report.setSatisfyID(satisfyID);
					report.setCommentDesc(comment);
					showSatisfy();
				}
				Toast.makeText(CaseDetailActivity.this, result.getErrorCode() == 0 ? "评论成功！" : result.getErrorDesc(),
						Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}
}
