/*
 * Bus line lookup on MapActivity: doSearch sends a POI search for the typed text in the current
 * city, and the BusRouteSearchListener set in onResume handles the results. Tapping a line
 * searches its stops by uid through lineUids, and tapping a stop marks it with stopOverlay.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.BusRouteItemizedOverlay;
import cn.com.pelrara.publicinspect.BusRouteSearchListener;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.fuzhou.R;

import com.baidu.mapapi.search.MKRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交查询：按输入查找本城市的公交线路，选中线路后画出线路并列出各站，选中一站时标出该站.
 */
public class BusRouteMapActivity extends MapActivity {
	/**
	 * The route whose steps back the stop list; BusRouteSearchListenerListener2 reads step n for
	 * row n.
	 */
	public MKRoute busRoute;
	/** 选中的站的标注. */
	BusRouteItemizedOverlay stopOverlay;
	/**
	 * Line uids in the same order as the result rows, so a row position is an index into this
	 * list.
	 */
	private final List<String> lineUids = new ArrayList<String>();
	private ArrayAdapter<String> resultAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildTitle("公交查询", true, "");
		mapSearch.setVisibility(View.VISIBLE);
		etSearchText.setHint("输入公交线路或站名");
		mapView.getController().setCenter(SysConfig.getMapCenter());
	}

	@Override
	protected void onResume() {
		super.onResume();
		locateService.getSearchListener().setGetSearchPointCaller(new BusRouteSearchListener(this));
	}

	@Override
	protected void doSearch() {
		// The text is only trimmed, so an empty field is sent as an empty keyword.
		mMKSearch.poiSearchInCity(SysConfig.getNowcityName(), etSearchText.getText().toString().trim());
	}

	public static List<String> getLineUids(BusRouteMapActivity activity) {
		return activity.lineUids;
	}

	public static View getResultPanel(BusRouteMapActivity activity) {
		return activity.findViewById(R.id.map_route_plan);
	}

	public static void setResultAdapter(BusRouteMapActivity activity, ArrayAdapter<String> adapter) {
		activity.resultAdapter = adapter;
	}

	public static ArrayAdapter<String> getResultAdapter(BusRouteMapActivity activity) {
		return activity.resultAdapter;
	}

	public static ListView getResultList(BusRouteMapActivity activity) {
		return (ListView) activity.findViewById(R.id.map_route_plan_list);
	}
}
