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
 * 新闻详情中评论列表的适配器：每行显示评论人、内容与时间.
 */
public class NewsCommAdapter extends BaseAdapter {
	private final Context context;
	private List<NewsCommBO> listData;

	public NewsCommAdapter(Context context, List listData) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comments_list_item, parent, false);
		}
		NewsCommBO comm = listData.get(position);
		((TextView) convertView.findViewById(R.id.info_comments_list_title)).setText(comm.getHumanName());
		((TextView) convertView.findViewById(R.id.info_comments_list_content)).setText(comm.getContent());
		((TextView) convertView.findViewById(R.id.info_comments_list_time)).setText(comm.getCreateTime());
		return convertView;
	}
}
