package cn.com.pelrara.publicinspect.report;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.util.List;
import java.util.Map;

/**
 * 服务器返回的上报行（REPORTID、CONTENT、ADDRESS、TYPEID、EXTENDIN、UNIQUEID）解析为 PublicReportBO 列表
 * （CommonResult.getBoList("PublicReportBO")）。
 */
public class PublicReportListAssembler implements IBoListAssemler {
	@Override
	public List<?> getBoList(String xml) {
		return new CommonResult(0, "", xml).getDataList(new IMapProcessor<PublicReportBO>() {
			@Override
			public PublicReportBO convert(Object srcMap) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) srcMap;
				PublicReportBO report = new PublicReportBO();
				report.setReportID(TypeConvert.parseInt(map.get("REPORTID"), -1));
				report.setContent(map.get("CONTENT"));
				report.setAnjianAddr(map.get("ADDRESS"));
				report.setTypeID(TypeConvert.parseInt(map.get("TYPEID"), 0));
				report.setExtendIn(map.get("EXTENDIN"));
				report.setUniqueID(map.get("UNIQUEID"));
				return report;
			}
		});
	}
}
