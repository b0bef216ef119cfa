/*
 * Fetches performance statistics for a time range and grouping from the server and turns each
 * result row into a StatBO through StatBO.getMapProcessor. A server error code is logged and
 * reported as null.
 */
package cn.com.pelrara.publicinspect.leader;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.List;

/**
 * 绩效考核统计的服务器请求.
 */
public class LeaderBoardDAO {
	private static final String TAG = "[LeaderBoardDAO]";

	/**
	 * 取startTime～endTime（yyyy-MM-dd HH:mm:ss）的统计；statType 0单位，1地区，2事件，3部件.
	 * @return 统计行；请求失败时返回null
	 */
	public List<StatBO> getStatList(String startTime, String endTime, int statType) {
		// Values are concatenated into the request unchanged, so times must already be in the
		// format above, for example as built by LeaderBoardUtil.getFullTime.
		CommonResult result = DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getStatList'/><params><startTime>"
						+ startTime + "</startTime><endTime>" + endTime + "</endTime><statType>" + statType
						+ "</statType></params></request>");
		if (result.getErrorCode() != 0) {
			Logger.error(TAG, "[getStatList]" + result.getErrorDesc());
			return null;
		}
		return result.getDataList(StatBO.getMapProcessor());
	}
}
