/*
 * Fetches four lookup lists for the current city through one helper: each public method names a
 * server function and supplies an IMapProcessor that turns a row map into a BO from its ID and N
 * columns. list builds the request, logs and returns null on any non-zero error code, and
 * otherwise lets CommonResult convert the rows.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import cn.com.pelrara.publicinspect.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.website.WebsiteBO;
import cn.com.pelrara.publicinspect.workguide.WorkGuideTypeBO;

import java.util.List;
import java.util.Map;

/**
 * 综合查询各类别的数据：当前城市的服务类型、网点、办事指南类型与办事流程。每行为 ID 编号、N 名称；失败时为null.
 */
public class GeneralSearchDAO {
	private static final String TAG = "[GeneralSearchDAO]";

	public static List<ServerTypeBO> getServerTypes() {
		return list("getServerTypeList", new IMapProcessor<ServerTypeBO>() {
			@Override
			public ServerTypeBO convert(Object row) {
				return new ServerTypeBO(id(row), name(row));
			}
		});
	}

	public static List<WebsiteBO> getWebsites() {
		return list("getWebsiteList", new IMapProcessor<WebsiteBO>() {
			@Override
			public WebsiteBO convert(Object row) {
				return new WebsiteBO(id(row), name(row));
			}
		});
	}

	public static List<WorkGuideTypeBO> getWorkGuideTypes() {
		return list("getWorkGuideTypeList", new IMapProcessor<WorkGuideTypeBO>() {
			@Override
			public WorkGuideTypeBO convert(Object row) {
				return new WorkGuideTypeBO(id(row), name(row));
			}
		});
	}

	public static List<ConductProcessBO> getConductProcesses() {
		return list("getConductProcessList", new IMapProcessor<ConductProcessBO>() {
			@Override
			public ConductProcessBO convert(Object row) {
				return new ConductProcessBO(id(row), name(row));
			}
		});
	}

	private static <T> List<T> list(String function, IMapProcessor<T> processor) {
		// Only the function name and city code vary; the function name is spliced into a quoted
		// attribute, so it must not contain quotes.
		CommonResult result = DataAccessFacade.getInstance().requestServer("<?xml version='1.0' encoding='gb2312'?>"
				+ "<request><product name='11'/><function name='" + function + "'/><params><cityCode>"
				+ SysConfig.getNowcitycode() + "</cityCode></params></request>");
		if (result.getErrorCode() != 0) {
			Logger.error(TAG, "[" + function + "]" + result.getErrorDesc());
			// Null rather than an empty list, so callers must tell failure apart from no data.
			return null;
		}
		return result.getDataList(processor);
	}

	private static int id(Object row) {
		// The ID text goes to TypeConvert.parseInt with 0 as the second argument.
		return TypeConvert.parseInt(((Map<String, String>) row).get("ID"), 0);
	}

	private static String name(Object row) {
		// Null when the row has no N column.
		return ((Map<String, String>) row).get("N");
	}
}
