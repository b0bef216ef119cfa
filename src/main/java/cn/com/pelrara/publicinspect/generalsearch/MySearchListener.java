/*
 * Implements the Baidu MKSearchListener and forwards each kind of result to one of two single
 * receivers: a GetSearchPoint for POI, bus and route results, and a GeoDecoderCaller for address
 * results. Callers set the receiver before starting a search, and the most recent setter gets
 * every result that arrives after that. GetSearchPoinImpl is a ready receiver that stores the
 * first POI found as the located city's position in shared preferences.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 百度检索结果的分发：POI、公交、路线结果交给当前的GetSearchPoint，地址解析结果交给GeoDecoderCaller.
 * 检索失败（error非0）时POI以空结果、公交换乘以null通知，其余不通知.
 */
public class MySearchListener implements MKSearchListener {
	/** 检索结果的接收者. */
	public interface GetSearchPoint {
		void onGetWalking(MKRoutePlan plan, MKPlanNode start);

		void onGetTransit(MKTransitRoutePlan plan, MKPlanNode start);

		void onGetPoint(MKPoiResult result);

		void onGetBusDetailResult(MKBusLineResult result);

		/** 驾车路线：只查公交线路的接收者不处理. */
		default void onGetDriving(MKRoutePlan plan, MKPlanNode start) {
		}
	}

	/** 地址解析（反解析）结果的接收者. */
	public interface GeoDecoderCaller {
		void onFinish(MKAddrInfo info);
	}

	/** 查找所在城市的市政府：把找到的第一个位置记为定位城市的位置. */
	public static class GetSearchPoinImpl implements GetSearchPoint {
		/** 写入SP_LOCATE_CITY：LOCATE_CITY_CODE（当前定位城市编码）、LOCATE_CITY_LATITUDE/LONGITUDE（×1e6）. */
		@Override
		public void onGetPoint(MKPoiResult result) {
			// With no POI the stored city position is left unchanged.
			if (result.getCurrentNumPois() == 0)
				return;
			GeoPoint pt = result.getPoi(0).pt;
			// Coordinates are stored as ×1e6 integer strings next to the current city code, so
			// readers need to divide by 1e6 to get degrees.
			SharedPrefTool.setValueArray("SP_LOCATE_CITY",
					new String[] { "LOCATE_CITY_CODE", "LOCATE_CITY_LATITUDE", "LOCATE_CITY_LONGITUDE" },
					new String[] { SysConfig.getNowLocateCitycode(), String.valueOf(pt.getLatitudeE6()),
							String.valueOf(pt.getLongitudeE6()) });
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
	}

	/**
	 * Only one receiver of each kind is held, and setting a new one replaces the old one for all
	 * later results.
	 */
	private GetSearchPoint searchPointCaller;
	private GeoDecoderCaller geoDecoderCaller;

	public void setGetSearchPointCaller(GetSearchPoint caller) {
		searchPointCaller = caller;
	}

	public void setGeoDecoderCaller(GeoDecoderCaller caller) {
		geoDecoderCaller = caller;
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		// On error the receiver gets an empty new result instead of nothing, so a receiver such as
		// LocateService's nearby list still clears itself and signals that it is done.
		if (searchPointCaller != null)
			searchPointCaller.onGetPoint(error == 0 ? result : new MKPoiResult());
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		if (error == 0 && geoDecoderCaller != null)
			geoDecoderCaller.onFinish(result);
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
		if (error == 0 && searchPointCaller != null)
			searchPointCaller.onGetBusDetailResult(result);
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
		// On error both arguments are null, so transit receivers have to check for null before
		// using the plan or the start node.
		if (searchPointCaller != null)
			searchPointCaller.onGetTransit(error == 0 ? result.getPlan(0) : null, error == 0 ? result.getStart() : null);
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		// Only the first plan is passed on, and any other plans in the result are dropped.
		if (error == 0 && searchPointCaller != null)
			searchPointCaller.onGetDriving(result.getPlan(0), result.getStart());
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		if (error == 0 && searchPointCaller != null)
			searchPointCaller.onGetWalking(result.getPlan(0), result.getStart());
	}
}
