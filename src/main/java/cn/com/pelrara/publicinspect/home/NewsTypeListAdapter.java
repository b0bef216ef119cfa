/*
 * Binds PublicNewsTypeBO names to rows, caching the name view in a NewsTypeViewHolder stored as
 * the row's tag so that recycled rows skip the findViewById lookup.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.NewsTypeViewHolder;
import cn.com.pelrara.publicinspect.convenienceservice.PublicNewsTypeBO;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.List;

/**
 * 新闻类型列表的适配器：每行显示类型名.
 */
public class NewsTypeListAdapter extends ListDataAdapter<PublicNewsTypeBO> {
	public NewsTypeListAdapter(Context context, List<PublicNewsTypeBO> typeList) {
		super(context, typeList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsTypeViewHolder holder;
		// A fresh row is inflated and given a holder. A recycled row must come from this adapter,
		// since its tag is cast straight to NewsTypeViewHolder.
		if (convertView == null) {
			convertView = rowView(R.layout.news_sub_list_item, null, parent);
			holder = new NewsTypeViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.news_sub_name);
			convertView.setTag(holder);
		} else {
			holder = (NewsTypeViewHolder) convertView.getTag();
		}
		holder.nameView.setText(listData.get(position).getTypeName());
		return convertView;
	}
}
