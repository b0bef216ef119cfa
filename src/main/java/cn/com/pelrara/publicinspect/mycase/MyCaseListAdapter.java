/*
 * Binds each report in a shared list to a recycled row. getView fills five text fields, hiding the
 * empty ones, and uses stateID to decide whether a row shows resend and delete buttons or opens
 * the detail screen. Resend runs reportALL on an AsyncTask and shows a toast with the outcome.
 * Delete asks for confirmation and then calls MyCaseDAO.delReport on a plain thread. setmData
 * stores the caller's list without copying it, so the owner of that list can add rows and call
 * notifyDataSetChanged.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.report.ReportDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件列表的行（布局case_list_item）。已受理的案件点开详情；未提交成功（stateID 0，本机保存）的上报可重新提交或删除，
 * 之后分别广播上报结果与 MY_CASE_DEL_SUCCESS，案件列表据此刷新.
 */
public class MyCaseListAdapter extends BaseAdapter
{
	private final Context context;
	/**
	 * Starts empty, so getCount returns 0 before setmData is called; after that call it holds the
	 * caller's own list.
	 */
	private List<PublicReportBO> mData = new ArrayList<PublicReportBO>();

	public MyCaseListAdapter(Context context)
	{
		this.context = context;
	}

	public void setmData(List<PublicReportBO> data)
	{
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public PublicReportBO getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row keeps its old listeners, enabled state and visibility, so every one of
		// them is set again below on each call.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.case_list_item, parent, false);
		final PublicReportBO bo = getItem(position);
		// A stateID of 0 marks a report that was not submitted; every other state is treated as a
		// normal case.
		boolean failed = bo.getStateID() == 0;
		text(row, R.id.case_list_item_typename_txt, bo.getExtendIn());
		text(row, R.id.case_list_item_statename_txt, failed ? "未提交" : bo.getStateName());
		text(row, R.id.case_list_item_content_txt, bo.getContent());
		text(row, R.id.case_list_item_address_txt, bo.getAnjianAddr());
		text(row, R.id.case_list_item_eventTime_txt, bo.getReportTime());
		View retry = row.findViewById(R.id.retry_send), delete = row.findViewById(R.id.del_failedreport);
		retry.setVisibility(failed ? View.VISIBLE : View.GONE);
		delete.setVisibility(failed ? View.VISIBLE : View.GONE);
		// Re-enabled here because a recycled row may carry a button that an earlier resend click
		// disabled.
		retry.setEnabled(true);
		retry.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Disabled at once so that one press starts only one resend; the button comes back
				// only when the row is bound again.
				v.setEnabled(false);
				resend(bo);
			}
		});
		delete.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				confirmDelete(bo);
			}
		});
		// Passing null replaces any listener left over from recycling, so tapping a failed row
		// does nothing.
		row.setOnClickListener(failed ? null : new View.OnClickListener()
		{
			public void onClick(View v)
			{
				context.startActivity(new Intent(context, CaseDetailActivity.class).putExtra("report", bo));
			}
		});
		return row;
	}

	private static void text(View row, int id, String text)
	{
		TextView view = (TextView) row.findViewById(id);
		view.setText(text);
		// Null and empty text both hide the view; for example, a report with no address drops that
		// line instead of leaving a blank gap.
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** 重新提交（上报及多媒体），reportALL 把结果作为上报结果广播 */
	private void resend(final PublicReportBO bo)
	{
		new AsyncTask<Object, Object, Intent>()
		{
			@Override
			protected Intent doInBackground(Object... params)
			{
				return new ReportDAO().reportALL(bo, context);
			}

			@Override
			protected void onPostExecute(Intent result)
			{
				// A missing extra counts as a failure. The row is not bound again here, so its
				// retry button stays disabled until the list redraws it.
				boolean sent = result.getBooleanExtra("result", false);
				Toast.makeText(context, sent ? "重新提交成功！" : "提交失败，请稍后重新提交！", Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

	private void confirmDelete(final PublicReportBO bo)
	{
		new AlertDialog.Builder(context).setMessage("确定删除该案件吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// The delete runs off the main thread and the dialog closes at once; no
						// callback comes back to this adapter.
						new Thread()
						{
							@Override
							public void run()
							{
								MyCaseDAO.delReport(context, bo);
							}
						}.start();
					}
				}).setNegativeButton("取消", null).show();
	}
}
