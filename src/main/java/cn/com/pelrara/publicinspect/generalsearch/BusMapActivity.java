/*
 * Route planning on a Baidu map built on MapActivity. onCreate adds the route search bar, wires
 * the bus, car, walk and locate buttons to onClick, and starts a location request. Each route
 * button turns the two text fields into MKPlanNodes and starts the matching MKSearch query in the
 * current city, with results going to the BusMapSearchListener set in onResume. The static
 * accessors expose location counters and route-list views to code outside the class.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.BusMapLocateListener;
import cn.com.pelrara.publicinspect.BusMapSearchListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 路线查询：起点（空为我的位置）到终点的公交、驾车、步行路线，画在地图上并列出各步.
 */
public class BusMapActivity extends MapActivity {
	/**
	 * Stays null until assigned outside this class; until then the locate button re-requests a fix
	 * and a blank start field is not filled with my position.
	 */
	public LocationData locData;
	public MyLocationOverlay myOverLay;
	public RouteOverlay routeOverlay;
	public TransitOverlay transitOverlay;
	/** 首次定位后自动移到我的位置的次数. */
	private int locateRetries = 1;
	/** 已发出的定位请求数. */
	private int requestCount;
	/** 定位请求尚未返回. */
	private boolean locating;
	private BusMapLocateListener locateListener;
	private View locateButton;
	private ArrayAdapter<String> routePlanAdapter;
	private EditText startPoint;
	private EditText endPoint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildTitle("路线查询", true, "");
		View routeSearch = LayoutInflater.from(this).inflate(R.layout.route_search, null);
		((ViewGroup) findViewById(R.id.map_title).getParent()).addView(routeSearch, 1);
		startPoint = (EditText) findViewById(R.id.startPoint);
		endPoint = (EditText) findViewById(R.id.endPoint);
		for (int id : new int[] { R.id.map_bus_title_bus, R.id.map_bus_title_car, R.id.map_bus_title_walking,
				R.id.map_imgLocate })
			findViewById(id).setOnClickListener(this);
		locateButton = findViewById(R.id.map_imgLocate);
		locateButton.setVisibility(View.VISIBLE);
		myOverLay = new MyLocationOverlay(mapView);
		locateListener = new BusMapLocateListener(this);
		// The map opens on SysConfig's map centre before any location is known.
		mapView.getController().setCenter(SysConfig.getMapCenter());
		requestLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, not just once, so any caller set while this screen was in the
		// background is replaced.
		locateService.getSearchListener().setGetSearchPointCaller(new BusMapSearchListener(this));
	}

	private void requestLocation() {
		// requestCount grows with every request and locating stays true until the callback runs;
		// both are read from outside through the static getters.
		requestCount++;
		locating = true;
		locateService.requestLocation(new LocateService.ILocateFinish() {
			@Override
			public void onfinish(BDLocation location) {
				// Cleared before the listener runs, so the listener already sees the request as
				// finished.
				locating = false;
				locateListener.onfinish(location);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first; ids not listed below fall through without
		// effect.
		super.onClick(view);
		String city = SysConfig.getNowcityName();
		switch (view.getId()) {
		case R.id.map_imgLocate:
			// With a fix the map just pans; without one a new request is sent.
			if (locData != null)
				mapView.getController().animateTo(myPoint());
			else
				requestLocation();
			break;
		case R.id.map_bus_title_bus:
			mMKSearch.transitSearch(city, node(startPoint), node(endPoint));
			break;
		case R.id.map_bus_title_car:
			// Transit takes one city; driving and walking take a city for each end, and both are
			// set to the current city.
			mMKSearch.drivingSearch(city, node(startPoint), city, node(endPoint));
			break;
		case R.id.map_bus_title_walking:
			mMKSearch.walkingSearch(city, node(startPoint), city, node(endPoint));
			break;
		}
	}

	private GeoPoint myPoint() {
		// Degrees are scaled to integer microdegrees, so 26.08 becomes 26080000; the cast
		// truncates toward zero.
		return new GeoPoint((int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6));
	}

	/** 输入的地名；起点为空时为我的位置. */
	private MKPlanNode node(EditText text) {
		MKPlanNode node = new MKPlanNode();
		node.name = text.getText().toString().trim();
		// Only the start field falls back, and only when a fix exists; a blank end field, or a
		// blank start without a fix, is sent with an empty name and no point.
		if (node.name.length() == 0 && text == startPoint && locData != null) {
			node.name = "我的位置";
			node.pt = myPoint();
		}
		return node;
	}

	public static int getLocateRetries(BusMapActivity activity) {
		return activity.locateRetries;
	}

	public static int getRequestCount(BusMapActivity activity) {
		return activity.requestCount;
	}

	public static boolean isLocating(BusMapActivity activity) {
		return activity.locating;
	}

	public static View getLocateButton(BusMapActivity activity) {
		return activity.locateButton;
	}

	public static void onFirstLocated(BusMapActivity activity) {
		// Each call lowers the count by one, with no lower limit.
		activity.locateRetries--;
	}

	public static View getRoutePlanPanel(BusMapActivity activity) {
		return activity.findViewById(R.id.map_route_plan);
	}

	public static void setRoutePlanAdapter(BusMapActivity activity, ArrayAdapter<String> adapter) {
		activity.routePlanAdapter = adapter;
	}

	public static ArrayAdapter<String> getRoutePlanAdapter(BusMapActivity activity) {
		return activity.routePlanAdapter;
	}

	public static ListView getRoutePlanList(BusMapActivity activity) {
		return (ListView) activity.findViewById(R.id.map_route_plan_list);
	}
}
