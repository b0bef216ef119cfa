/*
 * Builds a point-of-interest object from one map of string fields keyed by short codes. Numeric
 * fields go through TypeConvert with a default of -1 for the type and 0 for the level and both
 * coordinates. Text fields are copied as they are, so a missing key leaves the field set to null.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Map;

/**
 * 地理信息实体类转换器
 */
public final class PoiMapConverter implements IMapProcessor {

	/**
	 * 将Map<String,String> 转换成 PublicPOIBO
	 */
	public Object convert(Object sourceData) {

		Map<String, String> map = (Map<String, String>) sourceData;
		PublicPOIBO poiBO = new PublicPOIBO();
		poiBO.setPOIID(map.get("PID"));
		poiBO.setPOIName(map.get("PN"));
		poiBO.setPOIType(TypeConvert.parseInt(map.get("PT"), -1));
		double lat = TypeConvert.parseDouble(map.get("LAT"), 0);
		double lon = TypeConvert.parseDouble(map.get("LON"), 0);
		poiBO.setLatitude(lat);
		poiBO.setLongitude(lon);
		poiBO.setAddress(map.get("ADR"));
		poiBO.setSimpleDesp(map.get("SD"));
		poiBO.setBelongTO(map.get("BT"));
		poiBO.setPhoneNum(map.get("P"));
		poiBO.setMediaPath(map.get("M"));
		poiBO.setLastUpdateTime(map.get("LUT"));
		poiBO.setDetailDesp(map.get("DD"));
		poiBO.setStarLevelID(TypeConvert.parseInt(map.get("LVL"), 0));
		// The int casts truncate toward zero, so a latitude of 1.9 becomes 1. The point is set
		// again below from the stored values after the media step.
		poiBO.setGeoPoint(new GeoPoint((int) lat, (int) lon));
		// Media objects are built only when the M field was present.
		if (poiBO.getMediaPath() != null)
			poiBO.makeMutiMediaBo();
		// Rebuilt from the getters after makeMutiMediaBo has run, and this last assignment is the
		// one that stays.
		poiBO.setGeoPoint(new GeoPoint((int) poiBO.getLatitude(), (int) poiBO.getLongitude()));

		return poiBO;
	}

}
