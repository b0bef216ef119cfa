/*
 * Adapts a list of TaskBO records to rows of the dealhelper_item_task layout. It keeps its own
 * list, which setData replaces and addData extends, each followed by notifyDataSetChanged. getView
 * inflates a row only when no view is recycled, caches its child views in a TaskViewHolder stored
 * as the view's tag, and applies the viewType styling at that point. Every call then fills the
 * row's text and icons from the TaskBO at that position.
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

import cn.com.pelrara.publicinspect.TaskViewHolder;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaskAdapter extends BaseAdapter {
	private Context context;
	private List<TaskBO> items;
	private SimpleDateFormat dateFormat;
	/**
	 * Set once by the constructor; it selects both the row styling and which time field is shown.
	 */
	private int viewType = 2;

	public TaskAdapter(Context context,int viewType) {
		this.context = context;
		this.viewType = viewType;
		items = new ArrayList<TaskBO>();
		// Produces text such as 2020-03-05 14:30:00, using the device's default locale.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	}

	/**
	 * 在原有的数据上增加新的数据
	 * 
	 * @param items
	 */
	public void addData(List<TaskBO> items) {
		// A null list is ignored and no change notification is sent; setData clears first, so a
		// null there empties the list.
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * 在原有的数据上重设数据
	 * 
	 * @param items
	 */
	public void setData(List<TaskBO> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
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
		// The row position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dealhelper_item_task, parent, false);
			holder = new TaskViewHolder(this, (byte) 0);
			holder.addressView = (TextView) convertView.findViewById(R.id.address);
			holder.addressPreView = (TextView) convertView.findViewById(R.id.address_pre);
			holder.timePreView = (TextView) convertView.findViewById(R.id.time_pre);
			holder.stageView = (TextView) convertView.findViewById(R.id.stage);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			holder.taskNumView = (TextView) convertView.findViewById(R.id.tasknum);
			holder.timeStateImage = (ImageView) convertView.findViewById(R.id.time_state);
			holder.taskNumPicImage = (ImageView) convertView.findViewById(R.id.tasknum_pic);
			holder.supStateImage = (ImageView) convertView.findViewById(R.id.sup_state);
			// Icon, colours and time label are set only when a row is first inflated. This holds
			// for recycled rows too, because viewType never changes for this adapter.
			if (viewType == TaskBO.BOTYPE_TRANSFERED) {
				holder.taskNumPicImage.setImageResource(R.drawable.case_list_tasknum_blue);
				holder.addressPreView.setTextColor(context.getResources().getColor(R.color.g_btn_normal));
				holder.addressView.setTextColor(context.getResources().getColor(R.color.g_btn_normal));
				holder.timePreView.setText("批转时间：");
			}
			else if (viewType == TaskBO.BOTYPE_SUPERVISE) {
				holder.taskNumPicImage.setImageResource(R.drawable.icon_leader_supervise);
				holder.addressPreView.setTextColor(context.getResources().getColor(R.color.blue_them));
				holder.timePreView.setText("截止时间：");
			}
			else {
				holder.taskNumPicImage.setImageResource(R.drawable.case_list_tasknum);
				holder.addressPreView.setTextColor(context.getResources().getColor(R.color.blue_them));
				holder.timePreView.setText("截止时间：");
			}
			
			convertView.setTag(holder);
		}
		else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		TaskBO t = items.get(position);
		holder.addressView.setText(t.getAddress());
		holder.stageView.setText(t.getActDefName());
		// Transferred lists show the report time and others show the retry time; a null date shows
		// as empty text.
		if (viewType == TaskBO.BOTYPE_TRANSFERED) {
			holder.timeView.setText(t.getReportTime() == null ? "" : dateFormat.format(t.getReportTime()));
		}else {
			holder.timeView.setText(t.getRetryTime() == null ? "" : dateFormat.format(t.getRetryTime()));	
		}
		// Joins the three type ids with dashes, so ids 1, 2 and 3 give "1-2-3".
		holder.typeView.setText(t.getEventTypeID() + "-" + t.getMainTypeID() + "-" + t.getSubTypeID());
		// Falls back to the record id when the task number is null or empty.
		if (TextUtils.isEmpty(t.getTaskNum())) {
			holder.taskNumView.setText(t.getRecID() + "");
		}
		else {
			holder.taskNumView.setText(t.getTaskNum());
		}
		// State 2 picks the gray light, 3 the red one, and every other value the green one.
		if (t.getActTimeStateID() == 2) {
			holder.timeStateImage.setImageResource(R.drawable.icon_light_gray);
		}
		else if (t.getActTimeStateID() == 3) {
			holder.timeStateImage.setImageResource(R.drawable.icon_light_red);
		}
		else {
			holder.timeStateImage.setImageResource(R.drawable.icon_light_green);
		}
		if (t.getActSupStateID() > 2) {
			holder.supStateImage.setVisibility(View.VISIBLE);
		}
		else {
			holder.supStateImage.setVisibility(View.GONE);
		}
		return convertView;
	}

}
