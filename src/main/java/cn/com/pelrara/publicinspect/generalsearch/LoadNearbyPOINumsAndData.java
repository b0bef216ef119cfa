/*
 * Fetches the nearby POIs of one key together with that key's total count, and returns both to an
 * IMapRadarItem.CallBackOnGetData callback. In database mode a key starting with "1" reads '案件'
 * rows from the local table and any other key reads '机构' rows. On the server path both branches
 * run the same two requests, one for the list and one for the per-type counts, and they differ
 * only in the pause before returning. onPostExecute turns the items into plain GeoPoints for the
 * callback.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.radar.IMapRadarItem;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

	/**
	 * 执行周边搜索请求，返回搜索到的总数及周边POI坐标
	 * 参数依次为：搜索键，半径，返回个数，中心点坐标（两项），搜索内容
	 */
public class LoadNearbyPOINumsAndData  extends AsyncTask<String, String, String> {
		/**
		 * Filled in doInBackground and read in onPostExecute, and it may stay null when a request
		 * fails.
		 */
		private List<OverlayItem> results;
		/**
		 * The total for the key, which stays 0 when the count cannot be found.
		 */
		private int poiCount = 0;
		private IMapRadarItem.CallBackOnGetData callback;
		/**
		 * Built from results on the UI thread, with one point per overlay item in the same order.
		 */
		private List<GeoPoint> points = new ArrayList<GeoPoint>();

		public LoadNearbyPOINumsAndData(IMapRadarItem.CallBackOnGetData callback) {
			this.callback = callback;
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] also serves as the index into the comma-separated counts. For example, key
			// "2" with the response "5,8,13" gives poiCount 13. A key that does not parse gives
			// index 0.
			int keyIndex = TypeConvert.parseInt(params[0],0);
			// On the server path the key prefix only chooses the pause length. The key itself is
			// sent unchanged in both branches.
			if (params[0].startsWith("1")) {
				if(SysConfig.isDBdata()){
					// 案件
					this.results = PublicPOIDAO.getPublicPOIbyType(
					"'案件'", 
					SysConfig.getMapCenter(), 
					TypeConvert.parseInt(params[1], 5000),
					TypeConvert.parseInt(params[2], 10));
					
					// In database mode the total counts everything inside the radius, not only the
					// rows returned.
					poiCount = PublicPOIDAO.getPublicPOINumbyType(
					"'案件'", 
					SysConfig.getMapCenter(), 
					TypeConvert.parseInt(params[1], 5000));
				}else{
					this.results = PublicPOIDAO.getPublicPOIbyTypeFromServer(
					params[0],
					TypeConvert.parseInt(params[1], 5000), 
					TypeConvert.parseInt(params[2], 10),
					TypeConvert.parseInt(params[3],-1),
					TypeConvert.parseInt(params[4],-1),
					params[5]);
		
					//获取搜索到的POI数量
					String strContent = PublicPOIDAO.getPublicPOINumsFromServer(
					TypeConvert.parseInt(params[1],5000),
					TypeConvert.parseInt(params[3],-1),
					TypeConvert.parseInt(params[4],-1));
					// Reset first, so a null or short response leaves the count at 0.
					poiCount = 0;
					if(strContent!=null){
						String[] contentList = strContent.split(",");
						// A length - 1 >= index check keeps the index in bounds. Three entries
						// allow indexes 0 to 2.
						if(contentList!=null&&(contentList.length-1)>=keyIndex){
							String keyNumberString = contentList[keyIndex];
							if(keyNumberString!=null)
							poiCount = TypeConvert.parseInt(keyNumberString,0);
						}
						
					}
				}
				try {
					// Delays the result by 2 seconds here and 3 seconds in the other branch. This
					// runs on the worker thread, so the UI is not blocked. An interruption is
					// logged and the task carries on.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}		
			} else {
				if(SysConfig.isDBdata()){
					// 机构
					this.results = PublicPOIDAO.getPublicPOIbyType("'机构'",
					SysConfig.getMapCenter(), 
					TypeConvert.parseInt(params[1], 5000),
					TypeConvert.parseInt(params[2], 50));
					
					// The count query reads the same rows again with no limit and counts those
					// within the radius. It uses only the radius, never the count parameter.
					poiCount = PublicPOIDAO.getPublicPOINumbyType(
							"'机构'", 
							SysConfig.getMapCenter(),
							TypeConvert.parseInt(params[1],5000));
					}else{
					// On the server path the default count is 10, while the database path above
					// defaults to 50.
					this.results = PublicPOIDAO.getPublicPOIbyTypeFromServer(
					params[0],
					TypeConvert.parseInt(params[1], 5000),
					TypeConvert.parseInt(params[2], 10), 
					TypeConvert.parseInt(params[3],-1),
					TypeConvert.parseInt(params[4],-1),
					params[5]);
		
					//获取搜索到的POI数量
					String strContent = PublicPOIDAO.getPublicPOINumsFromServer(
					TypeConvert.parseInt(params[1],5000),
					TypeConvert.parseInt(params[3],-1),
					TypeConvert.parseInt(params[4],-1));
					poiCount = 0;
					if(strContent!=null){
						String[] contentList = strContent.split(",");
						if(contentList!=null&&(contentList.length-1)>=keyIndex){
							String keyNumberString = contentList[keyIndex];
							if(keyNumberString!=null)
							poiCount = TypeConvert.parseInt(keyNumberString,0);
						}
						
					}
				}
					
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			}
			
			// Logged with the total only, since the number of returned items is not known until
			// onPostExecute.
			Logger.debug("[LoadNearbyPOINumsAndData]", "poiCount: " + poiCount);
			return null;
		}
		
		@Override
		protected void onPostExecute(String httpResult) {
			// Runs on the UI thread. Null results give an empty point list, and items without a
			// point add null entries. An AsyncTask runs only once, so points never holds two
			// result sets.
			if (results != null) {
				for (OverlayItem item : results) {
					points.add(item.getPoint());
				}
			}
			if (callback != null) {
				// poiCount and the size of points can differ. For example, 30 matches in the
				// radius with a count of 10 gives poiCount 30 and 10 points.
				callback.onFinish(poiCount, points);
			}

			super.onPostExecute(httpResult);
		}	
	}
