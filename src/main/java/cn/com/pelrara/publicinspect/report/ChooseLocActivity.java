/*
 * Shows a map screen that either lets the user pick a location or only displays one, depending on
 * the "mapModel" intent extra. onCreate inflates an address panel into the inherited map layout.
 * It takes a center point from the "location" extra, from the city saved in shared preferences, or
 * from the locate service's last fix, and places one marker there. In pick mode, a touch listener
 * and a geocode callback are both given this activity and the same Handler, and the static
 * accessors below expose the marker, address and flags to them. The confirm button returns the
 * final point and address as the result. The geocode callback is attached to the shared search
 * listener in onResume and detached in onPause and onStop.
 */
package cn.com.pelrara.publicinspect.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.ChooseLocGeoCallback;
import cn.com.pelrara.publicinspect.ChooseLocOverlay;
import cn.com.pelrara.publicinspect.MapTouchListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 
 * @ClassName: ChooseLocActivity
 * @Description: 选择位置读图界面
 * 
 */
public class ChooseLocActivity extends MapActivity
{


	// 地图展示的模式
	private int mapModel = ChooseLocActivity.MAP_MODEL_CHOOSELOC;
	/**
	 * Mode values compared with the "mapModel" extra; any value other than MAP_MODEL_CHOOSELOC is
	 * treated as view-only mode, which hides the tip and the confirm button.
	 */
	public static int MAP_MODEL_CHOOSELOC = 0; // 选择地图位置
	public static int MAP_MODEL_VIEWLOC = 1;   // 查看地图位置
	
	protected MySearchListener searchListener;

	/**
	 * Created only in pick mode and only when onCreate reaches its end, so in view mode onResume
	 * sets a null caller on the search listener.
	 */
	private MySearchListener.GeoDecoderCaller decoderCaller;

	private TextView addrView;
	private Button confirmButton;
	
	private TextView tipView;

	 // 初始化全局、变量
	private BaseItemedOverlay overlay;
	private OverlayItem overlayItem;

	boolean geoResolved;

	boolean changedByDragMap;

	private String address = "";
	String district;
	String street;

	private boolean showTip = true;

	/**
	 * Marker position and the point returned on confirm, in microdegrees (degrees times 1E6).
	 */
	GeoPoint centerPoint;

	/**
	 * Static accessors let other classes holding this activity read and change its private fields;
	 * each setter stores the value and returns it unchanged.
	 */
	public static TextView getTipView(ChooseLocActivity activity)
	{
		return activity.tipView;
	}

	public static OverlayItem setOverlayItem(ChooseLocActivity activity,
			OverlayItem overlayItem)
	{
		activity.overlayItem = overlayItem;
		return overlayItem;
	}

	public static GeoPoint setCenterPoint(ChooseLocActivity activity,
			GeoPoint centerPoint)
	{
		activity.centerPoint = centerPoint;
		return centerPoint;
	}

	public static String setStrAddr(ChooseLocActivity activity, String address)
	{
		activity.address = address;
		return address;
	}

	public static boolean setGeoResolved(ChooseLocActivity activity,
			boolean geoResolved)
	{
		activity.geoResolved = geoResolved;
		return geoResolved;
	}

	public static boolean setChangedByDragMap(ChooseLocActivity activity,
			boolean changedByDragMap)
	{
		activity.changedByDragMap = changedByDragMap;
		return changedByDragMap;
	}

	public static String setDistrict(ChooseLocActivity activity, String district)
	{
		activity.district = district;
		return district;
	}

	/**
	 * Clears the flag that onCreate checks once, so it only hides the tip if called before that
	 * check; a tip already shown stays visible.
	 */
	public static boolean disableTip(ChooseLocActivity activity)
	{
		activity.showTip = false;
		return false;
	}

	public static TextView getTextLocAddr(ChooseLocActivity activity)
	{
		return activity.addrView;
	}

	public static String setStreet(ChooseLocActivity activity, String street)
	{
		activity.street = street;
		return street;
	}

	/**
	 * Exposes the mMKSearch field inherited from MapActivity.
	 */
	public static MKSearch getMKSearch(ChooseLocActivity activity)
	{
		return activity.mMKSearch;
	}

	public static OverlayItem getOverlayItem(ChooseLocActivity activity)
	{
		return activity.overlayItem;
	}

	public static BaseItemedOverlay getOverlay(ChooseLocActivity activity)
	{
		return activity.overlay;
	}

	public static String getStrAddr(ChooseLocActivity activity)
	{
		return activity.address;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String[] location = null;
		// 当前的状态
		Intent it = getIntent();
		// Expected as three strings: latitude, longitude and address.
		location = it.getStringArrayExtra("location");
		mapModel = it.getIntExtra("mapModel", MAP_MODEL_CHOOSELOC);
		
		mapPoiSimpleInfo = (LinearLayout)findViewById(R.id.map_poi_simple_info);  
		
		// Inflating with a non-null root attaches the layout to mapPoiSimpleInfo and returns that
		// root, so the lookups below search the whole panel.
		poiSimpleInfo = LayoutInflater.from(ChooseLocActivity.this).inflate(  
				R.layout.choose_location_map, mapPoiSimpleInfo);  
		
		addrView = (TextView) poiSimpleInfo.findViewById(R.id.choose_location_map_addr);
		tipView = (TextView) poiSimpleInfo.findViewById(R.id.choose_location_map_tip);
		confirmButton = (Button) poiSimpleInfo.findViewById(R.id.choose_location_map_confirm_btn);
		
		if(mapModel == MAP_MODEL_CHOOSELOC)
		{
			buildTitle("选择位置", true, "");
			if (showTip)
			{
				tipView.setText("长按地图可以修改位置");
				tipView.setVisibility(View.VISIBLE);
			}
			else
			{
				tipView.setVisibility(View.GONE);
			}
			
			confirmButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The confirmed address is the text currently shown in addrView; the result
					// carries the point in degrees, the address, district and street.
					setStrAddr(ChooseLocActivity.this, addrView.getText()
							.toString());
					ChooseLocActivity.this.setResult(RESULT_OK, new Intent()
							.putExtra("latitude", centerPoint.getLatitudeE6() / 1E6)
							.putExtra("longtitude", centerPoint.getLongitudeE6() / 1E6)
							.putExtra("addressDesc", address).putExtra("district", district)
							.putExtra("street", street));
					finish();
				}
			});
		}
		else
		{
			buildTitle("查看位置", true, "");
			tipView.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
		}

		searchListener = locateService.getSearchListener();

		// Only a three-element array is used; otherwise centerPoint stays null and the fallback
		// below picks the position.
		if (location != null && location.length == 3)
		{
			
			address = location[2];
			
			// -1 is passed as the second argument; a value of -1 stays under 200, scales to
			// -1000000 and then fails the positive check below.
			double latPoint = TypeConvert.parseDouble(location[0], -1);
			double lngPoint = TypeConvert.parseDouble(location[1], -1);
			
			// 小于200的视为度数，换算为微度
			if(latPoint < 200)
			{
				// Example: 26.08 becomes 26080000; a value of 200 or more is kept as is, as if
				// already in microdegrees.
				latPoint = latPoint * 1E6;
			}
			
			if(lngPoint < 200)
			{
				lngPoint = lngPoint * 1E6;
			}
			
			// Only positive coordinates are accepted, so negative latitude or longitude leaves
			// centerPoint null and sends control to the fallback.
			if(latPoint > 0 && lngPoint > 0)
			{
				centerPoint = new GeoPoint((int) latPoint, (int) lngPoint);
			}
		}

		if (address == null || centerPoint == null)
		{
			String currcitycode = SysConfig.getNowcitycode();
			String seniorcitycode = SysConfig.getNowSeniorCityCode();
			String choosedcitycode = SharedPrefTool.getValue(
					"SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", "");
			
			// If the saved city code matches neither the current city code nor its senior city
			// code, the saved city address and SysConfig.getMapCenter() are used; otherwise the
			// last device fix is used.
			if(!currcitycode.equalsIgnoreCase(choosedcitycode)
					&& !seniorcitycode.equalsIgnoreCase(choosedcitycode))
			{
				address = SharedPrefTool.getValue("SP_CHOOSED_CITY",
						"CHOOSED_CITY_ADDR", "");
				
				centerPoint = SysConfig.getMapCenter();
			}
			else
			{
				BDLocation bdLoc = locateService.getLastLocation();
				// Location types 62, 63 and 162 or above count as failure. Returning here
				// skips centering, the marker and the geocode callback, so decoderCaller stays
				// null.
				if(bdLoc == null || bdLoc.getLocType() == 62
						|| bdLoc.getLocType() == 63
						|| bdLoc.getLocType() >= 162)
				{
					//如果位置初始化失败，则显示提示
					Toast.makeText(this, "位置初始化失败，请检查网络", Toast.LENGTH_LONG).show();
					
					Logger.warn("[ChooseLocActivity]","上报问题选择位置我的位置获取失败");
					
					return;
				}
				
				address = bdLoc.getAddrStr();
				district = bdLoc.getDistrict();
				street = bdLoc.getStreet();
				// Degrees are converted to microdegrees and truncated by the int cast; for
				// example, 119.2964947 becomes 119296494.
				centerPoint = new GeoPoint((int)(bdLoc.getLatitude() * 1E6), (int)(bdLoc.getLongitude() * 1E6));
			}
		}
		mapView.getController().setCenter(centerPoint);  
		addrView.setText(address);  
		
		// The marker item has an empty title and snippet.
		overlayItem = new OverlayItem(centerPoint, "", "");
		
		mapPoiSimpleInfo.setVisibility(View.VISIBLE);  // 显示地址通知信息

		Handler handler = new Handler();
		if(mapModel == MAP_MODEL_CHOOSELOC)
		{
			// The Handler is created here on the main thread, so anything the listener or callback
			// posts to it runs on the UI thread.
			mapView.regMapTouchListner(new MapTouchListener(ChooseLocActivity.this, handler));  
			// 定位回调参数
			decoderCaller = new ChooseLocGeoCallback(ChooseLocActivity.this, handler);
			searchListener.setGeoDecoderCaller(decoderCaller);
			Toast.makeText(ChooseLocActivity.this, "长按地图可以修改位置", Toast.LENGTH_LONG).show();
		}
		
		overlay = new ChooseLocOverlay(ChooseLocActivity.this, getResources()
				.getDrawable(R.drawable.mid_marker), mapView);
		
		overlay.addItem(overlayItem);

		mapView.getOverlays().add(overlay);
		mapView.refresh();
	}

	@Override
	public void onPause()
	{
		// Detaching the callback while the screen is paused stops the shared search listener from
		// delivering geocode results here; onResume attaches it again.
		searchListener.setGeoDecoderCaller(null);
		// IS_TEST is inherited: it is set from SysConfig.isDBdata() while paused and forced to
		// false while resumed.
		IS_TEST = SysConfig.isDBdata();
		super.onPause();
	}

	@Override
	public void onStop()
	{
		searchListener.setGeoDecoderCaller(null);
		super.onStop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		searchListener.setGeoDecoderCaller(decoderCaller);
		IS_TEST = false;
	}

}
