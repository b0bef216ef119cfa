/*
 * Fetches one page of public surveys. It builds an XML request with one element per parameter,
 * sends it through DataAccessFacade, and maps each returned row's short keys onto a SurveyBO. A
 * nonzero error code is logged and returned as null, so callers have to tell null apart from an
 * empty list.
 */
package cn.com.pelrara.publicinspect.survey;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.List;
import java.util.Map;

/**
 * 民意调查：从服务器取调查列表.
 */
public class SurveyDAO {
	private static final String TAG = "[SurveyDAO]";

	/**
	 * 某城市的民意调查列表（ArrayList），失败时为null。
	 * 参数依次为：手机号、标题关键字、城市编码、发布时间起止、调查状态（0 全部）、排序（如" createTime desc"）、第几页（从1起）、每页条数、扩展.
	 */
	public static List<SurveyBO> getPublicSurveyList(String telPhone, String title, int cityCode, String beginTime,
			String endTime, int state, String orderBy, int pageIndex, int pageSize, String extend) {
		// Numbers are written as decimal text and null strings become empty elements; for example,
		// param("title", null) gives <title></title>.
		String xml = "<?xml version='1.0' encoding='gb2312'?><request><product name='11'/>"
				+ "<function name='getPublicSurveyList'/><params>" + param("telPhone", telPhone) + param("title", title)
				+ param("cityCode", "" + cityCode) + param("beginTime", beginTime) + param("endTime", endTime)
				+ param("state", "" + state) + param("orderBy", orderBy) + param("pageIndex", "" + pageIndex)
				+ param("pageSize", "" + pageSize) + param("extend", extend) + "</params></request>";
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml);
		if (result.getErrorCode() != 0) {
			Logger.error(TAG, "[getPublicSurveyList]" + result.getErrorDesc());
			return null;
		}
		return result.getDataList(new IMapProcessor<SurveyBO>() {
			@Override
			public SurveyBO convert(Object srcMap) {
				Map<String, String> map = (Map<String, String>) srcMap;
				// SID maps to surveyID, T to title, CT and ET to the two times, and PN to
				// partInNum; a missing or non-numeric SID or PN becomes 0.
				return new SurveyBO(TypeConvert.parseInt(map.get("SID"), 0), map.get("T"), map.get("CT"), map.get("ET"),
						TypeConvert.parseInt(map.get("PN"), 0));
			}
		});
	}

	private static String param(String name, String value) {
		return "<" + name + ">" + (value == null ? "" : value) + "</" + name + ">";
	}
}
