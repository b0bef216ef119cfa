/*
 * Renders news items as list rows with a view holder. A row layout is inflated once, its three
 * text views are kept in a PRListViewHolder stored as the row's tag, and reused rows only get new
 * text for title, time and read count.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PRListViewHolder;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.List;

/**
 * 首页工作动态（宣传）列表的适配器：每行显示新闻标题、时间与阅读数.
 */
public class HomePRListAdapter extends ListDataAdapter<HomeNewsBO> {
	public HomePRListAdapter(Context context, List listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PRListViewHolder holder;
		// New rows are built with a null convertView so rowView always inflates; reused rows take
		// their holder from the tag, so every row passed back here must have come from this
		// method.
		if (convertView == null) {
			convertView = rowView(R.layout.home_pr_list_item, null, parent);
			holder = new PRListViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.info_news_list_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.info_news_list_time);
			holder.countView = (TextView) convertView.findViewById(R.id.news_read_count);
			convertView.setTag(holder);
		} else {
			holder = (PRListViewHolder) convertView.getTag();
		}
		// The base list is raw, so a non-HomeNewsBO element fails here with a ClassCastException.
		HomeNewsBO news = listData.get(position);
		holder.titleView.setText(news.getTitle());
		holder.timeView.setText(news.getCreateTime());
		// Shows, for example, "阅读 12" for 12 reads.
		holder.countView.setText("阅读 " + news.getReadCount());
		return convertView;
	}
}
