package cn.com.pelrara.publicinspect.generalsearch;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;

/**
 * 定位服务：百度定位（保存最近一次成功的定位）与百度检索（结果经MySearchListener分发）.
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

	private final IBinder binder = new MyBinder();
	private final MySearchListener searchListener = new MySearchListener();
	private MKSearch mMKSearch;
	private LocationClient locationClient;
	private BDLocation lastLocation;
	private ILocateFinish locateFinish;

	@Override
	public void onCreate() {
		super.onCreate();
		mMKSearch = new MKSearch();
		mMKSearch.init(new BMapManager(getApplicationContext()), searchListener);
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// 61 GPS、161 网络定位为成功
				if (location.getLocType() == 61 || location.getLocType() == 161)
					lastLocation = location;
				if (locateFinish != null)
					locateFinish.onfinish(location);
			}
		});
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
}
