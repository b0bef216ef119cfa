/*
 * One statistics row, filled only by the map processor from server columns. StatAdapter reads the
 * package-private fields directly. Chart code uses the getters and the rate methods, which
 * delegate to ChartHelper. Which group of fields carries data depends on the query's statType.
 */
package cn.com.pelrara.publicinspect.leader;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.Map;

/**
 * 一行考核统计：按单位/地区（statType 0/1）为应处置、实际处置、及时处置、返工数；
 * 按事件/部件（statType 2/3）为大类、小类与上报、立案、应结案、实结案、作废数.
 */
public class StatBO {
	/**
	 * Text fields stay null when the server row lacks the column.
	 */
	String unitName;
	String regionName;
	/**
	 * Counts are parsed with 0 as the fallback value.
	 */
	int shouldDealCount;
	int actualDealCount;
	int timelyDealCount;
	int backCount;
	String mainTypeName;
	String subTypeName;
	int reportCount;
	int registerCount;
	int shouldOverCount;
	int actualOverCount;
	int invalidCount;

	public String getUnitName() {
		return unitName;
	}

	public String getRegionName() {
		return regionName;
	}

	public int getShouldDealCount() {
		return shouldDealCount;
	}

	public int getActualDealCount() {
		return actualDealCount;
	}

	public int getTimelyDealCount() {
		return timelyDealCount;
	}

	public int getBackCount() {
		return backCount;
	}

	/** 处置率（%），见 ChartHelper.getDealRate. */
	public float getDealRate() {
		return ChartHelper.getDealRate(this);
	}

	/**
	 * These rates are also computed by ChartHelper from this row.
	 */
	public float getTimelyDealRate() {
		return ChartHelper.getTimelyDealRate(this);
	}

	public float getBackRate() {
		return ChartHelper.getBackRate(this);
	}

	/** 服务器结果行（列名大写）→ StatBO. */
	static IMapProcessor<StatBO> getMapProcessor() {
		return new IMapProcessor<StatBO>() {
			@Override
			public StatBO convert(Object srcObj) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) srcObj;
				StatBO bo = new StatBO();
				bo.unitName = map.get("UNITNAME");
				bo.regionName = map.get("REGIONNAME");
				bo.shouldDealCount = TypeConvert.parseInt(map.get("SHOULDDEALCOUNT"), 0);
				bo.actualDealCount = TypeConvert.parseInt(map.get("ACTUALDEALCOUNT"), 0);
				bo.timelyDealCount = TypeConvert.parseInt(map.get("TIMELYDEALCOUNT"), 0);
				bo.backCount = TypeConvert.parseInt(map.get("BACKCOUNT"), 0);
				bo.mainTypeName = map.get("MAINTYPENAME");
				bo.subTypeName = map.get("SUBTYPENAME");
				bo.reportCount = TypeConvert.parseInt(map.get("REPORTCOUNT"), 0);
				bo.registerCount = TypeConvert.parseInt(map.get("REGISTERCOUNT"), 0);
				bo.shouldOverCount = TypeConvert.parseInt(map.get("SHOULDOVERCOUNT"), 0);
				bo.actualOverCount = TypeConvert.parseInt(map.get("ACTUALOVERCOUNT"), 0);
				bo.invalidCount = TypeConvert.parseInt(map.get("INVALIDCOUNT"), 0);
				return bo;
			}
		};
	}
}
