/*
 * Builds a RecordProcessBO from one string map of process fields. Blank values fall back to
 * alternate keys, and the time is formatted when present.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.report.RecordProcessBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.DateUtil;

import java.util.Date;
import java.util.Map;

/**
 * 流程转换器
 */
public final class RecordProcessMapConverter implements IMapProcessor {
	@Override
	public final Object convert(final Object map) {
		final Map<String, String> m = (Map<String, String>)map;
		final RecordProcessBO bo = new RecordProcessBO();
		String s = m.get("ACTIONNAME");
		// A null or empty ACTIONNAME falls back to PACTN; the same rule makes DETAIL fall back to
		// POPINION.
		bo.setActionName(s == null || "".equals(s) ? m.get("PACTN") : s);
		bo.setHumanName(m.get("HUMANNAME"));
		bo.setHumanUnit(m.get("HUMANUNIT"));
		bo.setActionDefName(m.get("ACTDEFNAME"));
		final double t = TypeConvert.parseDouble(m.get("PTIME"), -1);
		// PTIME is treated as epoch milliseconds only when positive. The -1 default, zero or a
		// negative value leaves the action time unset, and the long cast drops any fraction.
		if (t > 0) {
			final Date date = new Date((long)t);
			bo.setActionTime(DateUtil.format(date, DateUtil.FORMAT_YMDHMS));
		}
		s = m.get("DETAIL");
		bo.setDetail(s == null || "".equals(s) ? m.get("POPINION") : s);
		bo.setNextActDefName(m.get("NEXTACTDEFNAME"));
		bo.setTitle(m.get("TITLE"));
		return bo;
	}
}
