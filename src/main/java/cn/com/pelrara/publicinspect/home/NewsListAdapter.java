/*
 * Renders HomeNewsBO rows for the news list and routes clicks on a whole row to one shared
 * listener, rather than an item-click listener. Each row carries its news item as a keyed tag, so
 * the listener can tell which row was clicked.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.List;

/**
 * 新闻列表的适配器：每行显示标题、摘要与时间，行的点击交给setOnClickListener给出的监听（行的标记R.id.info_news_list_title为该新闻）.
 */
public class NewsListAdapter extends ListDataAdapter<HomeNewsBO> {
	private View.OnClickListener onClickListener;

	public NewsListAdapter(Context context, List listData) {
		super(context, listData);
	}

	/**
	 * Rows take the current listener when they are next bound in getView, so set it before the
	 * list is shown.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		onClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = rowView(R.layout.news_list_item, convertView, parent);
		HomeNewsBO news = listData.get(position);
		((TextView) convertView.findViewById(R.id.info_news_list_title)).setText(news.getTitle());
		((TextView) convertView.findViewById(R.id.info_news_list_content)).setText(news.getContent());
		((TextView) convertView.findViewById(R.id.info_news_list_time)).setText(news.getCreateTime());
		// The tag and the listener are set again on every bind because recycled rows move between
		// positions.
		convertView.setTag(R.id.info_news_list_title, news);
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}
}
