/*
 * Builds one getPerformance XML request with the logged-in card ID and the time range, sends it
 * through DataAccessFacade, and maps each returned row to a PerformanceBO. Only the first row is
 * returned. A non-zero error code is logged and gives null.
 */
package cn.com.pelrara.publicinspect.personalperformance;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.List;
import java.util.Map;

/**
 * 当前登录人员的绩效请求.
 */
public class PerformanceDAO {
	private static final String TAG = "[PerformanceDAO]";

	/**
	 * 取当前人员在timeRange（4当天，5本周，6本月）内的绩效.
	 * @return 绩效；请求失败或服务器没有此人员时返回null
	 */
	public PerformanceBO getPerformance(int timeRange) {
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getPerformance'/><params><cardID>"
						+ UserConfig.getCardID() + "</cardID><timeRange>" + timeRange + "</timeRange></params></request>");
		// Checked before the data list is read, so a failed call never reaches the mapper.
		if (result.getErrorCode() != 0) {
			Logger.error(TAG, "[getPerformance]" + result.getErrorDesc());
			return null;
		}
		List<PerformanceBO> rows = result.getDataList(new IMapProcessor<PerformanceBO>() {
			@Override
			public PerformanceBO convert(Object srcObj) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) srcObj;
				PerformanceBO bo = new PerformanceBO();
				bo.unitName = map.get("UNITNAME");
				// Missing or non-numeric counts fall back to the default of 0, so a partial row
				// still gives a usable object.
				bo.actualDealCount = TypeConvert.parseInt(map.get("ACTUALDEALCOUNT"), 0);
				bo.timelyDealCount = TypeConvert.parseInt(map.get("TIMELYDEALCOUNT"), 0);
				bo.overdueDealCount = TypeConvert.parseInt(map.get("OVERDUEDEALCOUNT"), 0);
				bo.backCount = TypeConvert.parseInt(map.get("BACKCOUNT"), 0);
				bo.delayCount = TypeConvert.parseInt(map.get("DELAYCOUNT"), 0);
				return bo;
			}
		});
		// Extra rows are ignored, and an empty reply returns null just as an error code does, so
		// the caller cannot tell the two apart.
		return rows == null || rows.isEmpty() ? null : rows.get(0);
	}
}
