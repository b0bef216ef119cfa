package cn.com.pelrara.publicinspect.mycase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件列表：每行一件上报，显示其描述与地址。
 */
public class MyCaseListAdapter extends BaseAdapter {
	private final Context context;
	private List<PublicReportBO> mData = new ArrayList<PublicReportBO>();

	public MyCaseListAdapter(Context context) {
		this.context = context;
	}

	/** 列表数据（null 为空列表）。 */
	public void setmData(List<PublicReportBO> data) {
		mData = data == null ? new ArrayList<PublicReportBO>() : data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public PublicReportBO getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getContent());
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getAnjianAddr());
		return view;
	}
}
