/*
 * Base screen for map features. onCreate inflates the shared map layout, takes HomeActivity's
 * LocateService and its MKSearch, and wires the search button to doSearch, which subclasses
 * override. requestLocClick asks the service for a fix and can move the map to it. switchToStatus
 * shows or hides the result panel, which subclasses have to assign first.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图界面基类：标题栏、搜索栏（开始时隐藏）、百度地图、结果列表区与路线区（开始时隐藏）、底部的位置信息区；
 * 定位与检索用首页绑定的定位服务.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {
	/** 地图界面状态：AUTO只显示地图，SEARCH_RES同时显示结果列表. */
	public enum MapStatus {
		AUTO, SEARCH_RES
	}

	/** 测试模式：用保存的城市位置代替设备定位. */
	public static boolean IS_TEST = false;

	/** 首页绑定的定位服务. */
	protected LocateService locateService;
	/** 定位服务的检索，结果经它的MySearchListener分发. */
	protected MKSearch mMKSearch;
	public MapView mapView;
	/** 底部的位置信息区，开始时隐藏. */
	protected LinearLayout mapPoiSimpleInfo;
	/** 放入位置信息区的内容. */
	protected View poiSimpleInfo;
	/** 搜索栏及其输入框. */
	protected View mapSearch;
	protected EditText etSearchText;
	/** 上报按钮（开始时隐藏）. */
	protected ImageView ivMapReport;
	/** 结果列表区，由子类取得. */
	protected LinearLayout searchListViewPanel;
	protected StepLoadListView searchListView;
	/** 最近一次定位结果. */
	public BDLocation myLocatoin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		mapView = (MapView) findViewById(R.id.map_view);
		// HomeActivity.locateService has to be set before this screen is created, or the next line
		// throws on null.
		locateService = HomeActivity.locateService;
		mMKSearch = locateService.getmMKSearch();
		mapSearch = findViewById(R.id.map_search);
		etSearchText = (EditText) findViewById(R.id.map_etSearch);
		ivMapReport = (ImageView) findViewById(R.id.map_imgReport);
		findViewById(R.id.map_btnSearch).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the search button is handled here, and subclasses that register more views override
		// onClick.
		if (view.getId() == R.id.map_btnSearch)
			doSearch();
	}

	/** 搜索栏的查询，由子类实现. */
	protected void doSearch() {
	}

	/** 请求一次定位，结果存入myLocatoin；moveTo为true时地图移到定位点. */
	protected void requestLocClick(final boolean moveTo) {
		locateService.requestLocation(new LocateService.ILocateFinish() {
			@Override
			public void onfinish(BDLocation location) {
				// myLocatoin is set on every result, a failed fix included, since the service
				// reports failures too. This replaces the service's single receiver, so another
				// screen's pending request stops getting results.
				myLocatoin = location;
				// Degrees are scaled by 1e6 and truncated to int. For example, 26.0812345 becomes
				// 26081234.
				if (moveTo)
					mapView.getController().animateTo(new GeoPoint((int) (location.getLatitude() * 1E6),
							(int) (location.getLongitude() * 1E6)));
			}
		});
	}

	/** 切换状态：SEARCH_RES显示结果列表区，AUTO隐藏. */
	protected void switchToStatus(MapStatus status) {
		// Throws on null unless the subclass has assigned searchListViewPanel before calling this.
		searchListViewPanel.setVisibility(status == MapStatus.SEARCH_RES ? View.VISIBLE : View.GONE);
	}

	/** 构造标题：标题文字与返回按钮；地图界面标题栏没有右侧按钮. */
	public void buildTitle(String title, boolean showBackBtn, String rightMenuName) {
		buildTitle(title, showBackBtn, (ViewGroup) findViewById(R.id.map_title), R.id.map_title_txt,
				R.id.map_title_back);
	}
}
