package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.List;

/**
 * 新闻列表的适配器：每行显示标题、摘要与时间，行的点击交给setOnClickListener给出的监听（行的标记R.id.info_news_list_title为该新闻）.
 */
public class NewsListAdapter extends BaseAdapter {
	private final Context context;
	private List<HomeNewsBO> listData;
	private View.OnClickListener onClickListener;

	public NewsListAdapter(Context context, List listData) {
		this.context = context;
		this.listData = listData;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		onClickListener = listener;
	}

	public void setListData(List listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
		}
		HomeNewsBO news = listData.get(position);
		((TextView) convertView.findViewById(R.id.info_news_list_title)).setText(news.getTitle());
		((TextView) convertView.findViewById(R.id.info_news_list_content)).setText(news.getContent());
		((TextView) convertView.findViewById(R.id.info_news_list_time)).setText(news.getCreateTime());
		convertView.setTag(R.id.info_news_list_title, news);
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}
}
