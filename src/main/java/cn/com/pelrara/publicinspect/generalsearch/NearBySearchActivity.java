/*
 * Runs a nearby point-of-interest search for one search category and shows the results as map
 * markers, a result list and a bottom info panel. onCreate reads the category from the "key"
 * intent extra and starts searchNearby, which resolves a position as integer microdegrees and runs
 * a LoadNearByPOIS task while a progress dialog is shown. Static accessors let other classes store
 * the results in overlayItems, and then showSearchResults builds the overlay and list from them.
 * overlayItems must therefore be set before showSearchResults or showOverlay runs. highlightItem
 * and showSearchResults share the marker drawables, overlay and selectedPoi; the detail button
 * reads selectedPoi only when it is clicked.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.CancelDialogListener;
import cn.com.pelrara.publicinspect.LoginCallback;
import cn.com.pelrara.publicinspect.PoiLoadCallback;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.SearchResultOverlay;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.UserTools;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 搜索页面
 */
public class NearBySearchActivity extends MapActivity {
	/** 周边查询结果的接收者：结果为PublicPOIBO列表，查询失败时为null. */
	public interface IOnGetDataFinish {
		void onFinish(List<OverlayItem> items);
	}

	
	/**
	 * Sent as the third task argument, as the string "50"; being public, static and mutable, a
	 * change affects every later search.
	 */
	public static int SEARCH_LIMIT = 50;

	/**
	 * Set by highlightItem and showSearchResults; the detail button sends this field, not the item
	 * that was passed to showSimpleInfo.
	 */
	PublicPOIBO selectedPoi;
	/**
	 * Marker for unselected results; midMarker marks the single selected one.
	 */
	private Drawable miniMarker;
	private Drawable midMarker;
	/**
	 * Null until setOverlayItems is called; showOverlay and showSearchResults iterate it.
	 */
	private List<OverlayItem> overlayItems;
	private GeneralSearchFragment.SearchItem searchItem;
	private String TAG = "[NearBySearchActivity]";
	
	/**
	 * Null for the first search started from onCreate; doSearch replaces it with the typed text,
	 * passed as the sixth task argument.
	 */
	private String searchKey = null;
	private boolean searched = false;
	private ProgressDialog progressDialog;
	/**
	 * The overlay currently on the map; it is replaced on each showOverlay and read by the list
	 * click handler.
	 */
	private BaseItemedOverlay overlay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//获取搜索项对象
		searchItem = (GeneralSearchFragment.SearchItem)getIntent().getSerializableExtra("key");
		// Without the extra, no views are looked up and no search starts, so fields such as the
		// markers stay null.
		if (searchItem != null) {
			ivMapReport.setOnClickListener(this);
			if (SysConfig.isZY()) {
				mapSearch.setVisibility(View.VISIBLE);
			}else {
				mapSearch.setVisibility(View.GONE);
			}
			ivMapReport.setVisibility(View.GONE);
			miniMarker = this.getResources().getDrawable(R.drawable.mini_marker);
			midMarker = this.getResources().getDrawable(R.drawable.mid_marker);
			searchListViewPanel = (LinearLayout) findViewById(R.id.map_search_list_panel);
			searchListView = (StepLoadListView) findViewById(R.id.map_poi_detail_info_listview);
			//每一项内容的分隔线
			searchListView.getListView().setDivider( new ColorDrawable(Color.TRANSPARENT));
			searchListView.getListView().setDividerHeight(PublicInspectApp.dip2px(1.0F));
			mapPoiSimpleInfo = (LinearLayout) findViewById(R.id.map_poi_simple_info);//简单信息面板
			// Inflated once and reused; showSimpleInfo clears its container and re-adds this same
			// view.
			poiSimpleInfo = LayoutInflater.from(this).inflate(R.layout.map_poi_simple_info_panel, null);
			super.buildTitle(searchItem.getName(), true, "");
			etSearchText.setHint("输入"+searchItem.getName()+"名称或地址");
			// First search runs immediately with no search text.
			searchNearby();
		}
	}
	
	private void searchNearby() {
		final Handler handler = new Handler();
		LoadNearByPOIS nearByPOIS = new LoadNearByPOIS(new PoiLoadCallback(this, handler));
		String latitudeStr="",longitudeStr="";
		//优先使用定位服务最近一次的定位；没有时请求定位并使用上次的定位结果；定位服务为空时读取本地保存的经纬度
		if(null != locateService && null != locateService.getLastLocation()){
			// Degrees become truncated microdegrees, e.g. 26.08 * 1E6 = 26080000, sent as
			// "26080000".
			latitudeStr = "" + (int) (locateService.getLastLocation().getLatitude() * 1E6);
			longitudeStr = "" + (int) (locateService.getLastLocation().getLongitude() * 1E6);
		} else if (null != locateService) {
			// myLocatoin is read right after requesting a location, so if it is still null both
			// strings stay empty.
			requestLocClick(false);
			if (null != myLocatoin) {
				latitudeStr = "" + (int) (myLocatoin.getLatitude() * 1E6);
				longitudeStr = "" + (int) (myLocatoin.getLongitude() * 1E6);
			}
		} else {
			//locateService为空时读取本地保存的经纬度
			latitudeStr = SharedPrefTool.getValue("SP_LOCATE_CITY",
					"LOCATE_CITY_LATITUDE", "-1");
			// "-1" is the fallback when no coordinates were saved.
			longitudeStr = SharedPrefTool.getValue("SP_LOCATE_CITY",
					"LOCATE_CITY_LONGITUDE", "-1");
		}
		// Only a key that parses to a positive number, with 0 as the default, is sent as the
		// category; otherwise an empty category is sent.
		if (TypeConvert.parseInt("" + searchItem.getKey(), 0) > 0) {
			// Argument order: category, the fixed value 10000, limit, latitude, longitude, search
			// text.
			nearByPOIS.execute("" + searchItem.getKey(), "10000", ""+SEARCH_LIMIT, latitudeStr, longitudeStr, searchKey);
		} else {
			nearByPOIS.execute("", "10000", ""+SEARCH_LIMIT, latitudeStr, longitudeStr, searchKey);
		}
		// The dialog is created once and reused. Its cancel listener is bound to this search's task.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("请稍候...");
			progressDialog.setMessage("正在查询,请稍候...");
		}
		progressDialog.setOnCancelListener(new CancelDialogListener(this, nearByPOIS));
		progressDialog.show();
	}

	private void showOverlay(GeneralSearchFragment.SearchItem item) {
		// Removing the previous overlay keeps repeated searches from stacking markers.
		if (overlay != null) {
			mapView.getOverlays().remove(overlay);
		}
		overlay = new SearchResultOverlay(this, miniMarker, mapView, item);
		overlay.addItem(overlayItems);
		this.mapView.getOverlays().add(overlay);
		// The "ALL" path later overrides this status with AUTO.
		super.switchToStatus(MapStatus.SEARCH_RES);
		this.mapView.refresh();
	}
	
	/**
	 * @description 显示POI简单信息在底部
	 * @param item 选中的POI
	 */
	private void showSimpleInfo(final OverlayItem item) {
		// The reused panel must be detached before it is added again; adding a view that already
		// has a parent throws.
		mapPoiSimpleInfo.removeAllViews();
		TextView title = (TextView) poiSimpleInfo.findViewById(R.id.map_poi_simple_info_name);
		final PublicPOIBO poibo = (PublicPOIBO) item;
		title.setText(poibo.getPOIName());
		TextView detailInfo = (TextView) poiSimpleInfo.findViewById(R.id.map_poi_simple_info_addr);
		detailInfo.setText(poibo.getAddress());
		TextView detailText = (TextView) poiSimpleInfo.findViewById(R.id.map_poi_detail_text);
		detailText.setText("详情 >");
		TextView extInfo = (TextView) poiSimpleInfo.findViewById(R.id.map_poi_simple_info_extend);
		// Hidden by default; only bike counts or type 4 show it.
		extInfo.setVisibility(View.GONE);
		if (item instanceof PublicPOIBO) {
			PublicPOIBO mpoibo = (PublicPOIBO) item;
			// E.g. bikeLeft 3 and bikeEmpty 0 give "可借：3    可还：0".
			if (mpoibo.getBikeLeft() > 0 || mpoibo.getBikeEmpty() > 0) {// 在场车辆
				extInfo.setVisibility(View.VISIBLE);
				extInfo.setText("可借：" + mpoibo.getBikeLeft() + "    可还：" + mpoibo.getBikeEmpty());
			} 
		}
		ImageView guideBtn = (ImageView) poiSimpleInfo.findViewById(R.id.map_poi_simple_info_guide);
		guideBtn.setImageResource(R.drawable.map_poi_guide);
		guideBtn.setOnClickListener(new View.OnClickListener() {//导航按钮：将地图移到该点
			@Override
			public void onClick(View v) {
				mapView.getController().animateTo(item.getPoint());
			}
		});

		// Type 4 replaces the address with the phone number or a placeholder, shows the owner
		// text, and turns the guide button into a dial button that replaces the listener set
		// above.
		if (poibo.getPOIType() == 4) {
			detailInfo.setText((TextUtils.isEmpty(poibo.getPhoneNum()) ? "无电话号码"
					: poibo.getPhoneNum()));
			extInfo.setVisibility(View.VISIBLE);
			extInfo.setText(poibo.getBelongTO());

			guideBtn.setImageResource(R.drawable.icon_phone);
			guideBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(poibo.getPhoneNum())) {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						Intent callIntent = new Intent(Intent.ACTION_DIAL);
						callIntent.setData(Uri.parse("tel:"
								+ poibo.getPhoneNum().trim()));
						startActivity(callIntent);
					} else {
						Toast.makeText(NearBySearchActivity.this, "不能拨打空的电话号码",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		detailText.setOnClickListener(new View.OnClickListener() {//详情
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();	
				intent.setClass(NearBySearchActivity.this, PublicPOIDetailActivity.class);
				intent.putExtra("pageType", 0);//地图列表详情
				Bundle bundle = new Bundle();
				bundle.putParcelable("publicPOIBO", selectedPoi);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mapPoiSimpleInfo.addView(poiSimpleInfo);
		mapPoiSimpleInfo.setVisibility(View.VISIBLE);					
		// 放到顶部
		mapPoiSimpleInfo.bringToFront();
	}
	
	/**
	 * 高亮选中的覆盖物，其余恢复为小图标，并显示选中项的简单信息
	 * @param selectedIndex 选中项在覆盖物中的索引
	 * @param overlay 覆盖物
	 */
	public static void highlightItem(NearBySearchActivity activity, int selectedIndex, BaseItemedOverlay overlay) {
		ArrayList<OverlayItem> allOverLayItems = overlay.getAllItem();
		for (int i = 0; i < allOverLayItems.size(); i++) {
			OverlayItem item = allOverLayItems.get(i);
			if (i != selectedIndex) {
				item.setMarker(activity.miniMarker);
			} else {
				item.setMarker(activity.midMarker);
				activity.selectedPoi = (PublicPOIBO) item;
				activity.showSimpleInfo(item);
				activity.mapView.getController().animateTo(item.getPoint());
			}
			overlay.updateItem(item);
		}
		// One refresh after all markers are updated.
		activity.mapView.refresh();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.map_imgReport:
			UserTools.isShowLogin(this, new LoginCallback(this));
			break;
		}
	}

	@Override
	protected void doSearch() {
		// The panel is cleared before the input is checked, so even empty input hides it.
		mapPoiSimpleInfo.removeAllViews();
		mapPoiSimpleInfo.setVisibility(View.GONE);
		searchKey = etSearchText.getText().toString();
		// Only an exactly empty string is rejected; whitespace-only text still searches.
		if ("".equals(searchKey)) {
			Toast.makeText(this, "点击查询", Toast.LENGTH_SHORT).show();
		} else {
			searchNearby();
		}
	}

	
	/**
	* @description 匹配列表样式，显示查询数据覆盖物及结果列表数据
	*/
	public static void showSearchResults(final NearBySearchActivity activity, GeneralSearchFragment.SearchItem item) {
		// A positive numeric skey, "CG_JIGUAN" or "CG_ANJIAN" shows the overlay plus the list. "ALL"
		// shows the overlay only, with AUTO status. Any other skey returns before the map is touched.
		if (TypeConvert.parseInt(item.getSkey(), 0) > 0 || item.getSkey().equalsIgnoreCase("CG_JIGUAN")
				|| item.getSkey().equalsIgnoreCase("CG_ANJIAN")) {
			// Runs first so activity.overlay exists before the click handler below reads it.
			activity.showOverlay(item);
			List<PublicPOIBO> poiList = new ArrayList<PublicPOIBO>();
			// The list and the overlay hold the same objects, so indexOf in the click handler can
			// locate the tapped entry.
			for (OverlayItem poiItem : activity.overlayItems) {
				poiList.add((PublicPOIBO) poiItem);
			}
			if (item.getSkey().equalsIgnoreCase("CG_JIGUAN")) {
				NearByCGJiguanAdapter adapter = new NearByCGJiguanAdapter(activity);
				adapter.setMdata(poiList);
				activity.searchListView.getListView().setAdapter(adapter);
			} else if (item.getSkey().equalsIgnoreCase("CG_ANJIAN")) {
				NearbyCaseAdaptor adapter = new NearbyCaseAdaptor(activity, poiList);
				activity.searchListView.getListView().setAdapter(adapter);
			} else if (TypeConvert.parseInt("" + item.getSkey(), 0) > 0) {
				NearByCGJiguanAdapter adapter = new NearByCGJiguanAdapter(activity);
				adapter.setMdata(poiList);
				activity.searchListView.getListView().setAdapter(adapter);
			}
			activity.searchListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
					Object objSel = av.getItemAtPosition(pos);
					if (objSel instanceof PublicPOIBO) {
						List<OverlayItem> listSource = activity.overlay.getAllItem();
						// -1 means the entry is not in the overlay and the tap is ignored.
						int selIndex = listSource.indexOf(objSel);
						if (selIndex >= 0) {
							highlightItem(activity, selIndex, activity.overlay);
						}
					}
				}
			});
		} else if (item.getSkey().equalsIgnoreCase("ALL")) {
			activity.showOverlay(item);
			// Overrides the SEARCH_RES status set by showOverlay.
			activity.switchToStatus(MapStatus.AUTO);
		} else {
			return;
		}
		// The first item with a point is enlarged, selected, shown in the panel and centred; if no
		// item has a point, only the refresh runs.
		for (OverlayItem overlayItem : activity.overlayItems) {
			if (overlayItem.getPoint() == null) {
				continue;
			} else {
				overlayItem.setMarker(activity.midMarker);
				activity.selectedPoi = (PublicPOIBO) overlayItem;
				activity.overlay.updateItem(overlayItem);
				activity.showSimpleInfo(overlayItem);
				// Jumps directly, unlike the animateTo used by highlightItem and the guide button.
				activity.mapView.getController().setCenter(overlayItem.getPoint());
				break;
			}
		}
		activity.mapView.refresh();
	}
	
	/**
	 * Static setters like this one return the value they assign.
	 */
	public static Drawable setMiniMarker(NearBySearchActivity activity,Drawable miniMarker) {
		return activity.miniMarker = miniMarker;
	}
	
	public static GeneralSearchFragment.SearchItem getSearchItem(NearBySearchActivity activity) {
		return activity.searchItem;
	}
	
	/**
	 * Raw List, matching the setter that stores it.
	 */
	public static List getOverlayItems(NearBySearchActivity activity) {
		return activity.overlayItems;
	}
	
	public static List setOverlayItems(NearBySearchActivity activity, List overlayItems) {
		return activity.overlayItems = overlayItems;
	}
	
	public static ProgressDialog getProgressDialog(NearBySearchActivity activity) {
		return activity.progressDialog;
	}
	
	public static String getTag(NearBySearchActivity activity) {
		return activity.TAG;
	}
	
	public static Drawable setMidMarker(NearBySearchActivity activity, Drawable midMarker) {
		return activity.midMarker = midMarker;
	}
	
	/**
	 * Always sets the flag to true and returns true.
	 */
	public static boolean markSearched(NearBySearchActivity activity) {
		return activity.searched = true;
	}

}
