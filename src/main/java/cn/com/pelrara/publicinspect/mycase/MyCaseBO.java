/*
 * Holds the inflated case-list layout with one adapter and one report list, each created once and
 * never replaced. The copy constructor shares all three, so two instances show the same rows. The
 * getters find views by id on every call instead of caching them.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.XListView;

import java.util.ArrayList;

/**
 * 案件列表的界面与数据（布局case_list）：列表、适配器与它显示的案件、案件数、无案件提示、返回与上报按钮.
 */
public class MyCaseBO
{
	private final View view;
	private final MyCaseListAdapter adapter;
	private final ArrayList<PublicReportBO> reportBOList;

	public MyCaseBO(Context context)
	{
		view = LayoutInflater.from(context).inflate(R.layout.case_list, null);
		adapter = new MyCaseListAdapter(context);
		reportBOList = new ArrayList<PublicReportBO>();
	}

	/** 基于bo重建：沿用它的界面、适配器与案件 */
	public MyCaseBO(Context context, MyCaseBO bo)
	{
		// Shares rather than copies, so rows added through either instance appear in both; the
		// context argument is not used.
		view = bo.view;
		adapter = bo.adapter;
		reportBOList = bo.reportBOList;
	}

	public View getView()
	{
		return view;
	}

	public XListView getStepLoadListView()
	{
		// Looked up again on each call; DownloadTask calls this many times, and each call is a
		// fresh findViewById.
		return (XListView) view.findViewById(R.id.case_list_listview);
	}

	public MyCaseListAdapter getMyCaseListAdapter()
	{
		return adapter;
	}

	public ArrayList<PublicReportBO> getReportBOList()
	{
		return reportBOList;
	}

	/**
	 * Wraps the count in parentheses, so "12" is shown as "(12)".
	 */
	public void setmTxtCaseNumContent(String num)
	{
		((TextView) view.findViewById(R.id.case_num)).setText("(" + num + ")");
	}

	public TextView getTxtNoCaseHint()
	{
		return (TextView) view.findViewById(R.id.nocase_hint);
	}

	public View getReportButton()
	{
		return view.findViewById(R.id.case_list_title_right_btn);
	}

	public View getBackButton()
	{
		return view.findViewById(R.id.case_list_back);
	}
}
