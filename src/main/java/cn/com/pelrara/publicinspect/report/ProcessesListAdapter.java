/*
 * Backs a list of a case's processing steps, with one row per RecordProcessBO. Every getView call
 * inflates a fresh row and fills a new holder, ignoring convertView. Row 0 gets the "current" icon
 * and text color, and all other rows get the "past" ones. Every row except the last shows the
 * action name, prefixed with 【unit】： when a unit is set, while the last row always shows the fixed
 * report-submission text. With three items, rows 0 and 1 show actions and row 2 shows that fixed
 * text.
 */
package cn.com.pelrara.publicinspect.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ProcessesListViewHolder;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.StringUtils;

import java.util.ArrayList;

/**
 * @ClassName: ProcessesListAdapter
 * @Description: 历史轨迹
 * 
 */
public class ProcessesListAdapter extends BaseAdapter
{

	private Context context;
	// 流转轨迹列表
	ArrayList<RecordProcessBO> items;

	/**
	 * The list is stored as given, so items must not be null; getCount calls size() on it.
	 */
	public ProcessesListAdapter(Context context, ArrayList<RecordProcessBO> items)
	{
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is simply the position.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RecordProcessBO process = (RecordProcessBO) getItem(position);
		// Because a new row is built on every call, the holder set as the tag is never read back
		// here.
		ProcessesListViewHolder holder = new ProcessesListViewHolder(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		// 使用自定义布局
		View rowView = inflater.inflate(R.layout.g_task_processes_list_item,null);

		holder.container = (LinearLayout) rowView
				.findViewById(R.id.process_list_item_llt);
		holder.humanView = (TextView) rowView
				.findViewById(R.id.process_list_item_human);
		holder.timeView = (TextView) rowView
				.findViewById(R.id.process_list_item_time);			
		holder.processView = (TextView) rowView
				.findViewById(R.id.process_list_item_process);
		holder.opinionView = (TextView) rowView
				.findViewById(R.id.process_list_item_transopinion);
		holder.stageView = (TextView) rowView
				.findViewById(R.id.process_list_item_stage);
		holder.iconView = (ImageView) rowView
				.findViewById(R.id.process_list_item_task_stage_icon);
		rowView.setTag(holder);

		String detail = process.getDetail();
		if (detail != null
				&& !process.getDetail().equalsIgnoreCase("")
				&& !process.getDetail().equalsIgnoreCase("null")
				&& !detail.contains("："))
		{
			detail.contains(":");
		}
		
		// Only the first row uses the current-stage icon and color; every other position uses the
		// past-stage ones.
		if (position != 0)
		{
			holder.iconView
					.setImageResource(R.drawable.g_task_stage_past);
			holder.humanView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_past_textview));
			holder.processView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_past_textview));
			holder.opinionView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_past_textview));

			// 时间
			holder.timeView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_past_textview));
		}
		else
		{
			holder.iconView
					.setImageResource(R.drawable.g_task_stage_current);
			holder.humanView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_current_textview));
			holder.processView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_current_textview));
			holder.opinionView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_current_textview));

			// 时间
			holder.timeView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_current_textview));
		}

		// 处理人-处理阶段
		holder.humanView
				.setText(process
						.getHumanName());
		// 处理意见
		// 最后一条记录
		if (position != getCount() - 1)
		{
			// 处理动作
			holder.processView.setText((StringUtils.isNotEmpty(process.getHumanUnit()) ?"【" + process.getHumanUnit() + "】：" : "")
					+ process.getActionName());
		}
		else
		{
			// 第一条为上报记录
			holder.processView.setText("【APP用户】：上报案卷");
		}
		// 意见
		String transOpinion = process.getDetail();
		// The opinion line is shown only when detail is non-empty and does not contain 意见; a
		// detail of exactly 无 gives a visible but empty line.
		if (!TextUtils.isEmpty(transOpinion)
				&& !transOpinion.contains("意见"))
		{
			holder.opinionView.setVisibility(View.VISIBLE);
			if ("无".equals(transOpinion))
			{
				transOpinion = "";
			}
			holder.opinionView.setText(transOpinion);
		}
		else
		{
			holder.opinionView.setVisibility(View.GONE);
		}
		// 时间
		String time = process
				.getActionTime();
		// A null or empty time is shown as 当前.
		if (time != null && !time.equals(""))
		{
			holder.timeView.setText(time);
		}
		else
		{
			holder.timeView.setText("当前");
		}
		// Rows are made non-clickable.
		rowView.setClickable(false);
		return rowView;
	}

}
