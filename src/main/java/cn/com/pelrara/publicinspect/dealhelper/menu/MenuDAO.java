/*
 * Builds a getTaskMenu XML request from the user's card id and the task's recID and actID, sends
 * it through the shared DataAccessFacade, and returns the raw CommonResult for parsing.
 */
package cn.com.pelrara.publicinspect.dealhelper.menu;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

/**
 * 案件菜单：当前用户对案件当前环节（actID）可做的操作，结果由 GetMenuAsyncTask.parseMenus 解析.
 */
public class MenuDAO {
	/** listType 为案件所在列表（2 待办）。 */
	public CommonResult getMenus(TaskBO task, int listType) {
		// The request declares gb2312 encoding, and listType is sent as taskListID.
		return DataAccessFacade.getInstance().requestServer(
				"<?xml version='1.0' encoding='gb2312'?><request><function name='getTaskMenu'/><params><cardID>"
						+ UserConfig.getCardID() + "</cardID><recID>" + task.getRecID() + "</recID><actID>"
						+ task.getActID() + "</actID><taskListID>" + listType + "</taskListID></params></request>");
	}
}
