/*
 * Turns each NewsCommBO in the adapter's list into one comments_list_item row showing the
 * commenter, the content and the creation time. Rows are rebuilt from the list on each getView, so
 * a change to the list shows up after notifyDataSetChanged, which the comment-loading task calls.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.List;

/**
 * 新闻详情中评论列表的适配器：每行显示评论人、内容与时间.
 */
public class NewsCommAdapter extends ListDataAdapter<NewsCommBO> {
	public NewsCommAdapter(Context context, List listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The returned row may be a recycled one, so all three text fields are overwritten below.
		// A null time from NewsCommBO leaves the time view empty.
		convertView = rowView(R.layout.comments_list_item, convertView, parent);
		NewsCommBO comm = listData.get(position);
		((TextView) convertView.findViewById(R.id.info_comments_list_title)).setText(comm.getHumanName());
		((TextView) convertView.findViewById(R.id.info_comments_list_content)).setText(comm.getContent());
		((TextView) convertView.findViewById(R.id.info_comments_list_time)).setText(comm.getCreateTime());
		return convertView;
	}
}
