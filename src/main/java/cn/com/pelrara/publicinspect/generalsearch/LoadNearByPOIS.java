/*
 * Fetches nearby POIs as map overlay items on a background thread and hands the list to
 * NearBySearchActivity's IOnGetDataFinish on the UI thread. The String parameters are, in order:
 * key, radius, count, the center latitude and longitude ×1e6, and a keyword. In database mode the
 * local PublicPOI table is read, and otherwise the server query in PublicPOIDAO is used.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import com.baidu.mapapi.map.OverlayItem;

import java.util.List;

//--------------异步任务服务请求封装---------------------------AysTask-------------------------------------------------------------------
public class LoadNearByPOIS extends AsyncTask<String, String, String> {
	private NearBySearchActivity.IOnGetDataFinish callback;
	/**
	 * Written on the worker thread in doInBackground and read in onPostExecute. AsyncTask runs the
	 * second after the first, so no locking is needed.
	 */
	private List<OverlayItem> results;
	private String tag = "[LoadNearByPOIS]";
	
	public LoadNearByPOIS(NearBySearchActivity.IOnGetDataFinish callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		if (SysConfig.isDBdata()) {
			// In database mode only the key prefix, radius and count are used. The center comes
			// from SysConfig, and the passed coordinates and keyword are ignored. An empty key
			// falls into the 机构 branch.
			if (params[0].startsWith("1")) {
				// 案件
				this.results = PublicPOIDAO.getPublicPOIbyType("'案件'",
						SysConfig.getMapCenter(), 
						TypeConvert.parseInt(params[1], 5000),
						TypeConvert.parseInt(params[2], 50));
			} else {
				// 机构
				this.results = PublicPOIDAO.getPublicPOIbyType("'机构'",
						SysConfig.getMapCenter(), 
						TypeConvert.parseInt(params[1], 5000),
						TypeConvert.parseInt(params[2], 50));
			}
		} else {
			// When missing or unparseable, radius defaults to 5000, count to 50, and the
			// coordinates to -1, which PublicPOIDAO treats as no distance limit.
			this.results = PublicPOIDAO.getPublicPOIbyTypeFromServer(
					params[0], 
					TypeConvert.parseInt(params[1], 5000),
					TypeConvert.parseInt(params[2], 50),
					TypeConvert.parseInt(params[3], -1), 
					TypeConvert.parseInt(params[4], -1), 
					params[5]);
			// A null or empty result is only logged, and the callback still receives it.
			if (this.results != null && this.results.size() != 0) {
			} else {
				Logger.warn(tag, "获取周边POI数据为空");
			}
		}
		// The String result is always null, and the data reaches onPostExecute through the results
		// field instead.
		return null;
	}
	
	@Override
	protected void onPostExecute(String httpResult) {
		// Runs on the UI thread, so the callback may update views.
		if (callback != null) {
			callback.onFinish(this.results);
		}
		super.onPostExecute(httpResult);
	}
	
}
