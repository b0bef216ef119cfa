/*
 * Turns the server's XML answer to report queries into PublicReportBO objects. getBoList parses
 * the XML with CommonResult and passes itself, so each row map is handled by convert. Every
 * converted report is marked successful, and missing text fields become empty strings.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.util.List;
import java.util.Map;

/**
 * 服务器上的上报（CommonResult.getBoList("PublicReportBO")）：每个 row 的 REPORTID、UNIQUEID、CONTENT、TYPEID、EXTENDIN、
 * ADDRESS、PERSONNAME、CELLPHONE、LATITUDE、LONGITUDE、STAGE、STAGENAME、REPORTTIME、SATISFYID、COMMENTDESC 与 TOTAL（符合条件的总数，
 * 记在 index）转成已受理（stateID 1）的 PublicReportBO；缺少的字段取默认值。
 */
public final class PublicReportMapConverter implements IMapProcessor<PublicReportBO>, IBoListAssemler {
	@Override
	public List<?> getBoList(String xml) {
		return new CommonResult(0, null, xml).getDataList(this);
	}

	@Override
	public PublicReportBO convert(Object srcMap) {
		Map<String, String> m = (Map<String, String>) srcMap;
		PublicReportBO bo = new PublicReportBO();
		// A fallback of -1 matches the default of a report that has no server id.
		bo.setReportID(TypeConvert.parseInt(m.get("REPORTID"), -1));
		bo.setUniqueID(text(m, "UNIQUEID"));
		bo.setContent(text(m, "CONTENT"));
		bo.setTypeID(TypeConvert.parseInt(m.get("TYPEID"), 0));
		bo.setExtendIn(text(m, "EXTENDIN"));
		bo.setAnjianAddr(text(m, "ADDRESS"));
		bo.setPersonName(text(m, "PERSONNAME"));
		bo.setCellPhone(text(m, "CELLPHONE"));
		bo.setLatitude(TypeConvert.parseDouble(m.get("LATITUDE"), 0));
		bo.setLongitude(TypeConvert.parseDouble(m.get("LONGITUDE"), 0));
		bo.setCaseStage(TypeConvert.parseInt(m.get("STAGE"), 0));
		bo.setStateName(text(m, "STAGENAME"));
		bo.setReportTime(text(m, "REPORTTIME"));
		bo.setSatisfyID(text(m, "SATISFYID"));
		bo.setCommentDesc(text(m, "COMMENTDESC"));
		// TOTAL is the count of all matching reports, and it is kept in index on every row.
		bo.setIndex(TypeConvert.parseInt(m.get("TOTAL"), 0));
		// Reports read from the server have already been received there, so stateID is always 1,
		// meaning successful.
		bo.setStateID(1);
		return bo;
	}

	private static String text(Map<String, String> m, String key) {
		// Turns a missing or null value into "", the same default that the PublicReportBO text
		// fields start with.
		return m.get(key) == null ? "" : m.get(key);
	}
}
