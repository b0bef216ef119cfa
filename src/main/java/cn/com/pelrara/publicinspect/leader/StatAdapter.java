/*
 * Table rows for event and part statistics: each StatBO fills nine cells of
 * statistics_item_layout, two of them rates computed here.
 */
package cn.com.pelrara.publicinspect.leader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.List;

/**
 * 事件通报、部件排行表格的行（statistics_item_layout）.
 */
public class StatAdapter extends BaseAdapter {
	/**
	 * The order must match the texts array in getView, index for index.
	 */
	private static final int[] CELLS = { R.id.tv_main_type, R.id.tv_sub_type, R.id.tv_report_count,
			R.id.tv_register_count, R.id.tv_register_rate, R.id.tv_should_over_count, R.id.tv_actual_over_count,
			R.id.tv_over_rate, R.id.tv_invalid_count };
	private final LeaderBoardActivity activity;
	private final List<StatBO> list;

	public StatAdapter(LeaderBoardActivity activity, List<StatBO> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public StatBO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no view holder, so all nine cells are looked up on every bind, for new and
		// recycled rows alike.
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.statistics_item_layout, parent, false);
		StatBO bo = list.get(position);
		String[] texts = { bo.mainTypeName, bo.subTypeName, "" + bo.reportCount, "" + bo.registerCount,
				rate(bo.registerCount, bo.reportCount), "" + bo.shouldOverCount, "" + bo.actualOverCount,
				rate(bo.actualOverCount, bo.shouldOverCount), "" + bo.invalidCount };
		for (int i = 0; i < CELLS.length; i++)
			((TextView) convertView.findViewById(CELLS[i])).setText(texts[i]);
		return convertView;
	}

	/** 百分比，截到一位小数；分母为0时为"-". */
	private static String rate(int part, int whole) {
		// Truncates rather than rounds: 1 of 3 gives 333.33, cut to 333, so 33.3%; 2 of 3 gives
		// 66.6%.
		return whole == 0 ? "-" : (int) ((float) part / whole * 1000) / 10.0f + "%";
	}
}
