package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PRListViewHolder;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.List;

/**
 * 首页工作动态（宣传）列表的适配器：每行显示新闻标题、时间与阅读数.
 */
public class HomePRListAdapter extends BaseAdapter {
	private final Context context;
	private List<HomeNewsBO> listData;

	public HomePRListAdapter(Context context, List listData) {
		this.context = context;
		this.listData = listData;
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
		PRListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_pr_list_item, parent, false);
			holder = new PRListViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.info_news_list_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.info_news_list_time);
			holder.countView = (TextView) convertView.findViewById(R.id.news_read_count);
			convertView.setTag(holder);
		} else {
			holder = (PRListViewHolder) convertView.getTag();
		}
		HomeNewsBO news = listData.get(position);
		holder.titleView.setText(news.getTitle());
		holder.timeView.setText(news.getCreateTime());
		holder.countView.setText("阅读 " + news.getReadCount());
		return convertView;
	}
}
