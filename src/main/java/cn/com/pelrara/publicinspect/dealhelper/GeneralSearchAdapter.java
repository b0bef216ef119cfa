/*
 * Adapter that shows TaskBO search results as list rows, each with address, stage, deadline, type
 * path, task number and a time-state light. The activity calls setData to start a new result set
 * and addData to append a page; both notify the list. getView reuses rows through a TaskItemHolder
 * stored as the view tag, setting fixed styling only when a row is first inflated.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.TaskItemHolder;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 综合搜索的适配器
 * 
 */
public class GeneralSearchAdapter extends BaseAdapter {

	private Context context;
	private SimpleDateFormat dateFormat;
	/**
	 * Never null: created empty, and afterwards only cleared or appended to.
	 */
	private List<TaskBO> items;

	public GeneralSearchAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<TaskBO>();
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
	}

	public void addData(List<TaskBO> more) {
		if (more != null) {
			items.addAll(more);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces all items; null simply empties the list.
	 */
	public void setData(List<TaskBO> data) {
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the item ID, so an ID refers to whatever item sits at that position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dealhelper_item_task, parent,false);
			holder = new TaskItemHolder(this);
			holder.addressView = (TextView) convertView.findViewById(R.id.address);
			holder.addressPreView = (TextView) convertView.findViewById(R.id.address_pre);
			holder.timePreView = (TextView) convertView.findViewById(R.id.time_pre);
			holder.stageView = (TextView) convertView.findViewById(R.id.stage);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			holder.taskNumView = (TextView) convertView.findViewById(R.id.tasknum);
			holder.timeStateView = (ImageView) convertView.findViewById(R.id.time_state);
			holder.taskNumPicView = (ImageView) convertView.findViewById(R.id.tasknum_pic);
			holder.supStateView = (ImageView) convertView.findViewById(R.id.sup_state);
			holder.caseStateView = (TextView) convertView.findViewById(R.id.case_state);

			// Fixed styling is set only at inflation; recycled rows keep it.
			holder.taskNumPicView.setImageResource(R.drawable.case_list_tasknum);
			holder.addressPreView.setTextColor(context.getResources().getColor(R.color.blue_them));
			holder.timePreView.setText("截止时间：");
			convertView.setTag(holder);
		} else {
			holder = (TaskItemHolder) convertView.getTag();
		}
		TaskBO task = items.get(position);
		holder.addressView.setText(task.getAddress());
		holder.stageView.setText(task.getActDefName());
		// The deadline shown is the retry time, formatted as yyyy-MM-dd HH:mm:ss, or blank when
		// absent.
		holder.timeView.setText(task.getRetryTime() == null ? "": dateFormat.format(task.getRetryTime()));
		// Joins the event, main and sub type names with dashes, so A, B and C show as A-B-C; a
		// null part prints as "null".
		holder.typeView.setText(task.getEventTypeID() + "-"+ task.getMainTypeID() + "-"+ task.getSubTypeID());
		// Falls back to the record ID when the task number is null or empty.
		if (TextUtils.isEmpty(task.getTaskNum())) {
			holder.taskNumView.setText(String.valueOf(task.getRecID()));
		} else {
			holder.taskNumView.setText(task.getTaskNum());
		}
		// 时限状态，灯泡
		holder.timeStateView.setVisibility(View.GONE);
		// Both the light and the state text are hidden here, and nothing later in this method
		// shows them again, so the branches below only preset their content.
		holder.caseStateView.setVisibility(View.GONE);
		// State 2 maps to gray and in-progress text, 3 to red and overdue text, and any other
		// value, including -1, to green and on-time text.
		if (task.getActTimeStateID() == 2) { // 正在办理，灯灰色
			holder.timeStateView.setImageResource(R.drawable.icon_light_gray);
			holder.caseStateView.setText("正在办理");
		} else if (task.getActTimeStateID() == 3) { // 已超期，灯红色
			holder.timeStateView.setImageResource(R.drawable.icon_light_red);
			holder.caseStateView.setText("超期完成");
		} else {
			holder.timeStateView.setImageResource(R.drawable.icon_light_green);
			holder.caseStateView.setText("按期完成");
		}
		// The supervision icon shows only for states above 2; it is set in both branches so a
		// recycled row does not keep a stale icon.
		if (task.getActSupStateID() > 2) { // 督查态，显示督查图标
			holder.supStateView.setVisibility(View.VISIBLE);
		} else {
			holder.supStateView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
