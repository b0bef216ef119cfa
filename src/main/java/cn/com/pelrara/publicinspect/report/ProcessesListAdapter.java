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

	/**
	 * items must not be null. Its size drives both the row count and the last-row check.
	 */
	private Context context;
	// 流转轨迹列表
	ArrayList<RecordProcessBO> items;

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
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Every call inflates a fresh row. convertView is not reused, and the holder is only
		// attached as a tag.
		RecordProcessBO processJSON = (RecordProcessBO) getItem(position);
		ProcessesListViewHolder holder = new ProcessesListViewHolder(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		// 使用自定义布局
		View rowView = inflater.inflate(R.layout.g_task_processes_list_item,null);

		holder.container = (LinearLayout) rowView
				.findViewById(R.id.process_list_item_llt);
		holder.titleView = (TextView) rowView
				.findViewById(R.id.process_list_item_human);
		holder.timeView = (TextView) rowView
				.findViewById(R.id.process_list_item_time);			
		holder.statusView = (TextView) rowView
				.findViewById(R.id.process_list_item_process);
		holder.addressView = (TextView) rowView
				.findViewById(R.id.process_list_item_transopinion);
		holder.contentView = (TextView) rowView
				.findViewById(R.id.process_list_item_stage);
		holder.iconView = (ImageView) rowView
				.findViewById(R.id.process_list_item_task_stage_icon);
		rowView.setTag(holder);

		String tableName = processJSON.getDetail();
		if (tableName != null
				&& !processJSON.getDetail().equalsIgnoreCase("")
				&& !processJSON.getDetail().equalsIgnoreCase("null")
				&& !tableName.contains("："))
		{
			tableName.contains(":");
		}
		
		// Row 0 gets the current-stage icon and colors. Every later row is styled as a past stage.
		if (position != 0)
		{
			holder.iconView
					.setImageResource(R.drawable.g_task_stage_past);
			holder.titleView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_past_textview));
			holder.statusView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_past_textview));
			holder.addressView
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
			holder.titleView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_current_textview));
			holder.statusView
					.setTextColor(context
							.getResources()
							.getColor(
									R.color.g_task_process_stage_current_textview));
			holder.addressView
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
		holder.titleView
				.setText(processJSON
						.getHumanName());
		// 处理意见
		// 最后一条记录
		if (position != getCount() - 1)
		{
			// 处理动作
			holder.statusView.setText((StringUtils.isNotEmpty(processJSON.getHumanUnit()) ?"【" + processJSON.getHumanUnit() + "】：" : "")
					+ processJSON.getActionName());
		}
		else
		{
			// 第一条为上报记录
			holder.statusView.setText("【APP用户】：上报案卷");
		}
		// 意见
		String TransOpinion = processJSON.getDetail();
		// A detail that is empty or contains "意见" hides the line. A detail of exactly "无" keeps
		// the line visible but blank.
		if (!TextUtils.isEmpty(TransOpinion)
				&& !TransOpinion.contains("意见"))
		{
			holder.addressView.setVisibility(View.VISIBLE);
			if ("无".equals(TransOpinion))
			{
				TransOpinion = "";
			}
			holder.addressView.setText(TransOpinion);
		}
		else
		{
			holder.addressView.setVisibility(View.GONE);
		}
		// 时间
		String time = processJSON
				.getActionTime();
		// A null or empty time is shown as "当前".
		if (time != null && !time.equals(""))
		{
			holder.timeView.setText(time);
		}
		else
		{
			holder.timeView.setText("当前");
		}
		rowView.setClickable(false);
		return rowView;
	}

}
