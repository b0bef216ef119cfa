package cn.com.pelrara.publicinspect.generalsearch;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边查询的结果列表：每行为地点名称与地址（电话类地点为电话号码）.
 */
public class NearByCGJiguanAdapter extends BaseAdapter {
	private final NearBySearchActivity activity;
	private List<PublicPOIBO> mdata = new ArrayList<PublicPOIBO>();

	public NearByCGJiguanAdapter(NearBySearchActivity activity) {
		this.activity = activity;
	}

	public void setMdata(List<PublicPOIBO> data) {
		mdata = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.search_neatby_jigou_listitem, parent, false);
		PublicPOIBO poi = mdata.get(position);
		((TextView) convertView.findViewById(R.id.map_search_nearby_jigou_name)).setText(poi.getPOIName());
		((TextView) convertView.findViewById(R.id.map_search_nearby_jigou_addr)).setText(poi.getPOIType() == 4
				&& !TextUtils.isEmpty(poi.getPhoneNum()) ? poi.getPhoneNum() : poi.getAddress());
		return convertView;
	}
}
