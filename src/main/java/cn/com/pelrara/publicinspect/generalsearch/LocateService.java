/*
 * A bound service that owns one Baidu LocationClient and one MKSearch for the whole app. Every
 * location result goes to the single ILocateFinish set by the last requestLocation, and
 * lastLocation keeps the last successful fix. Every search result goes to the shared
 * MySearchListener, whose single GetSearchPoint slot decides who receives it. requestSearch points
 * that slot at nearbyCaller, which fills parallel POI and row lists, refreshes the list adapter
 * and broadcasts when it is done. getListLayout builds the list view once, and onListViewItemClick
 * returns the chosen POI as the activity result.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.pelrara.publicinspect.fuzhou.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 定位服务：百度定位（保存最近一次成功的定位）与百度检索（结果经MySearchListener分发）；
 * 周边地点列表（requestSearch 检索，结果列在 getListLayout 的列表中，检索完广播 generalsearch.searchfinish）.
 */
public class LocateService extends Service {
	/** 每次定位结束的通知. */
	public interface ILocateFinish {
		void onfinish(BDLocation location);
	}

	public class MyBinder extends Binder {
		public LocateService getService() {
			return LocateService.this;
		}
	}

	/**
	 * Clients in the same process cast the returned IBinder to MyBinder and call getService to
	 * reach this instance directly.
	 */
	private final IBinder binder = new MyBinder();
	/**
	 * Every search made through mMKSearch reports to this one listener, so the receiver is
	 * whichever GetSearchPoint was set last.
	 */
	private final MySearchListener searchListener = new MySearchListener();
	private MKSearch mMKSearch;
	private LocationClient locationClient;
	private BDLocation lastLocation;
	/**
	 * Holds only one receiver, so each requestLocation replaces the previous one. It also keeps
	 * receiving any later location updates.
	 */
	private ILocateFinish locateFinish;

	/** 周边地点列表（布局 choose_locationlist），为 null 时 getListLayout 重新生成. */
	public View listLayout;
	private AdapterView.OnItemClickListener onListViewClick;
	private BaseAdapter nearbyAdapter;
	/**
	 * nearbyPois and nearbyRows are kept parallel, so a list position is also the index into
	 * nearbyPois that onListViewItemClick uses.
	 */
	private final ArrayList<MKPoiInfo> nearbyPois = new ArrayList<MKPoiInfo>();
	private final ArrayList<Map<String, String>> nearbyRows = new ArrayList<Map<String, String>>();
	/** 周边检索的结果：填入列表，广播检索完成. */
	private final MySearchListener.GetSearchPoint nearbyCaller = new MySearchListener.GetSearchPoint() {
		@Override
		public void onGetPoint(MKPoiResult result) {
			// The lists are cleared in place rather than replaced, because the SimpleAdapter built
			// in getListLayout holds a reference to nearbyRows.
			nearbyPois.clear();
			nearbyRows.clear();
			for (int i = 0; i < result.getCurrentNumPois(); i++) {
				MKPoiInfo poi = result.getPoi(i);
				Map<String, String> row = new HashMap<String, String>();
				row.put("name", poi.name);
				row.put("address", poi.address);
				nearbyPois.add(poi);
				nearbyRows.add(row);
			}
			if (nearbyAdapter != null)
				nearbyAdapter.notifyDataSetChanged();
			// The broadcast is sent even when nearbyAdapter is null or the result holds no POIs,
			// so receivers learn that the search finished either way.
			sendBroadcast(new Intent("cn.com.pelrara.publicinspect.generalsearch.searchfinish"));
		}

		@Override
		public void onGetWalking(MKRoutePlan plan, MKPlanNode start) {
		}

		@Override
		public void onGetTransit(MKTransitRoutePlan plan, MKPlanNode start) {
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result) {
		}

		@Override
		public void onGetDriving(MKRoutePlan plan, MKPlanNode start) {
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mMKSearch = new MKSearch();
		// A new BMapManager is created here with the application context, and all search results
		// are routed to searchListener.
		mMKSearch.init(new BMapManager(getApplicationContext()), searchListener);
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll coordinates are in degrees, and callers scale them by 1e6 to build GeoPoints.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// 61 GPS、161 网络定位为成功
				if (location.getLocType() == 61 || location.getLocType() == 161)
					lastLocation = location;
				// The receiver is told about every result, failures included, while lastLocation
				// changes only on the two success codes.
				if (locateFinish != null)
					locateFinish.onfinish(location);
			}
		});
		// Location starts as soon as the service is created, so lastLocation can be filled before
		// anyone calls requestLocation, and onDestroy stops it.
		locationClient.start();
	}

	@Override
	public void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** 最近一次成功的定位，还没有时为null. */
	public BDLocation getLastLocation() {
		return lastLocation;
	}

	/** 重新定位，结果通知finish. */
	public void requestLocation(ILocateFinish finish) {
		locateFinish = finish;
		locationClient.requestLocation();
	}

	public MySearchListener getSearchListener() {
		return searchListener;
	}

	public MKSearch getmMKSearch() {
		return mMKSearch;
	}

	/** 检索 center 周围 radius 米内名称或类别含 types 之一的地点，结果列入周边地点列表. */
	public void requestSearch(String[] types, GeoPoint center, int radius) {
		// The caller is set before the search starts, so the result goes to nearbyCaller and not
		// to the previous receiver.
		searchListener.setGetSearchPointCaller(nearbyCaller);
		mMKSearch.poiMultiSearchNearBy(types, center, radius);
	}

	/** 周边地点列表，在 context 中生成（listLayout 为 null 时）. */
	public View getListLayout(Context context) {
		// The list and adapter are built only once, with the context of the first caller, and
		// later calls return the same view whatever context they pass.
		if (listLayout == null) {
			ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.choose_locationlist, null);
			nearbyAdapter = new SimpleAdapter(context, nearbyRows, R.layout.choose_locationlistview_item,
					new String[] { "name", "address" },
					new int[] { R.id.choose_location_item_name, R.id.choose_location_item_address });
			list.setAdapter(nearbyAdapter);
			// The listener stored so far is applied here, which may be null until
			// setOnListViewClick is called.
			list.setOnItemClickListener(onListViewClick);
			listLayout = list;
		}
		return listLayout;
	}

	/** 列表项的点击处理（null 为无）. */
	public void setOnListViewClick(AdapterView.OnItemClickListener listener) {
		onListViewClick = listener;
		// The listener is also stored, so a list built later still gets it.
		if (listLayout != null)
			((ListView) listLayout).setOnItemClickListener(listener);
	}

	/**
	 * 选中列表中的一个地点：作为列表所在界面的结果（RESULT_OK）交回，与地图选点相同的
	 * latitude、longtitude（度）与 addressDesc（城市、地址与地点名）.
	 */
	public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes nearbyPois directly, and the view's context has to be an Activity
		// for the cast below. The E6 coordinates are divided by 1e6, so 26080000 becomes 26.08
		// degrees. addressDesc joins city, address and name with no separator.
		MKPoiInfo poi = nearbyPois.get(position);
		((Activity) parent.getContext()).setResult(Activity.RESULT_OK, new Intent()
				.putExtra("latitude", poi.pt.getLatitudeE6() / 1E6)
				.putExtra("longtitude", poi.pt.getLongitudeE6() / 1E6)
				.putExtra("addressDesc", poi.city + poi.address + poi.name));
	}
}
