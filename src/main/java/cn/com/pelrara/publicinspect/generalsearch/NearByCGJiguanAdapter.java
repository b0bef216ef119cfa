/*
 * A list adapter for nearby search results that starts empty and is filled through setMdata. Each
 * row shows a POI's name and, below it, either its address or its phone number.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.ListDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边查询的结果列表：每行为地点名称与地址（电话类地点为电话号码）.
 */
public class NearByCGJiguanAdapter extends ListDataAdapter<PublicPOIBO> {
	public NearByCGJiguanAdapter(NearBySearchActivity activity) {
		super(activity, new ArrayList<PublicPOIBO>());
	}

	/**
	 * Replaces the whole data list and redraws, so callers pass the complete new result rather
	 * than additions.
	 */
	public void setMdata(List<PublicPOIBO> data) {
		setListData(data);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = rowView(R.layout.search_neatby_jigou_listitem, convertView, parent);
		// The phone number is shown only for type 4 POIs that have a non-empty number, and other
		// POIs fall back to the address.
		PublicPOIBO poi = listData.get(position);
		((TextView) row.findViewById(R.id.map_search_nearby_jigou_name)).setText(poi.getPOIName());
		((TextView) row.findViewById(R.id.map_search_nearby_jigou_addr)).setText(poi.getPOIType() == 4
				&& !TextUtils.isEmpty(poi.getPhoneNum()) ? poi.getPhoneNum() : poi.getAddress());
		return row;
	}
}
