package cn.com.pelrara.publicinspect.generalsearch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;

/**
 * 地图界面基类：标题栏、百度地图、底部的位置信息区；定位与检索用首页绑定的定位服务.
 */
public class MapActivity extends BaseActivity {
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		mapView = (MapView) findViewById(R.id.map_view);
		locateService = HomeActivity.locateService;
		mMKSearch = locateService.getmMKSearch();
	}

	/** 构造标题：标题文字与返回按钮；地图界面标题栏没有右侧按钮. */
	public void buildTitle(String title, boolean showBackBtn, String rightMenuName) {
		buildTitle(title, showBackBtn, (ViewGroup) findViewById(R.id.map_title), R.id.map_title_txt,
				R.id.map_title_back);
	}
}
