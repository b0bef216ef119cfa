package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.NewsTypeViewHolder;
import cn.com.pelrara.publicinspect.convenienceservice.PublicNewsTypeBO;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.List;

/**
 * 新闻类型列表的适配器：每行显示类型名.
 */
public class NewsTypeListAdapter extends BaseAdapter {
	private final Context context;
	private final List<PublicNewsTypeBO> typeList;

	public NewsTypeListAdapter(Context context, List<PublicNewsTypeBO> typeList) {
		this.context = context;
		this.typeList = typeList;
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return typeList.get(position).getTypeID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsTypeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_sub_list_item, parent, false);
			holder = new NewsTypeViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.news_sub_name);
			convertView.setTag(holder);
		} else {
			holder = (NewsTypeViewHolder) convertView.getTag();
		}
		holder.nameView.setText(typeList.get(position).getTypeName());
		return convertView;
	}
}
