/*
 * Builds XML request strings for the task-transfer (转办) server functions and sends them through
 * the DataAccessFacade singleton. Each request method reads the user's card ID from UserConfig,
 * adds fields from a TaskBO or an actID plus the caller's direction code, logs the finished XML
 * and posts it with requestServer. doAssign and getTransInfo return the raw CommonResult.
 * transist, unaccreditApply and cancelTransist convert it with toResultMap into a map keyed bPass,
 * nCode, strReason and data, or return null when no result came back. parseXml turns transfer-info
 * XML into a list of string maps through TransInfoSAXHandler.
 */
package cn.com.pelrara.publicinspect.dealhelper.transist;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.bo.TransistBO;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:转办功能DAO
 */
public class TransistDAO
{

    /**
     * These direction codes reach the server only as their integer text in the transDirection,
     * iTransDirection or iDirection element of a request.
     */
    public static final int DIRECTION_ASSIGN = 1; // 转办
    public static final int DIRECTION_UNASSIGN = 0; // 转办事务的取消
    public static final int DIRECTION_UNSUSPENDED = 2; // 全部转办事务的取消
    // 恢复事务的取消
    public static final int DIRECTION_RESTORE = 3;

    // 授权取消
    public static final int DIRECTION_ACCREDITCANCEL = 4;

    public static final String KEY_TRANSINFO = "TansInfo";// 转办信息(人员)
    public static final String KEY_NEXTACTDEFNAME = "NextActDefName";// 下环节名称

    public static final int ERROR_ASSIGNED = -100;// 已经被其他人办理
    public static final int ERROR_UNASSIGN_NONEED = -110;// 不需要取消授权
    public static final int ERROR_UNASSIGN_NORIGHT = -120;// 无权取消授权

    /**
     * @param bo
     * @param direction
     * @param workFlag
     * @return
     */
    public CommonResult doAssign(TaskBO bo, int direction, boolean workFlag)
    {
        // The params are cardID, recID, eventID, actID and transDirection, in that order; eventID
        // is sent only by this request, and none of these values pass through escapeXml.
        StringBuilder innerStr = new StringBuilder();
        innerStr.append("<cardID>").append(UserConfig.getCardID())
                .append("</cardID>");
        innerStr.append("<recID>").append(bo.getRecID()).append("</recID>");
        innerStr.append("<eventID>").append(bo.getEventID())
                .append("</eventID>");
        innerStr.append("<actID>").append(bo.getActID()).append("</actID>");
        innerStr.append("<transDirection>").append(direction)
                .append("</transDirection>");
        // The name attribute of the function element selects the server operation, and the params
        // built above go between this fixed prefix and the closing tags.
        StringBuilder requestXML = new StringBuilder(
                "<?xml version='1.0' encoding='gb2312'?><request><function name='doAssign'/><params>");
        requestXML.append(innerStr);
        requestXML.append("</params></request>");
        Logger.debug("[TransistDAO]", requestXML.toString());
        // The CommonResult comes back as is, so callers read the error code and result string
        // themselves instead of getting the map that toResultMap builds.
        return DataAccessFacade.getInstance().requestServer(
                requestXML.toString());
    }

    /**
     * @param bo
     * @param direction
     * @return
     */
    public CommonResult getTransInfo(TaskBO bo, int direction)
    {
        // The two-argument form fills workFlag with false.
        return this.getTransInfo(bo, direction, false);
    }

    public CommonResult getTransInfo(TaskBO bo, int direction, boolean workFlag)
    {
        // Sends the doAssign fields without eventID, under function getTransInfo; the reply is
        // returned unparsed.
        StringBuilder innerStr = new StringBuilder();
        innerStr.append("<cardID>").append(UserConfig.getCardID())
                .append("</cardID>");
        innerStr.append("<recID>").append(bo.getRecID()).append("</recID>");
        innerStr.append("<actID>").append(bo.getActID()).append("</actID>");
        innerStr.append("<transDirection>").append(direction)
                .append("</transDirection>");
        StringBuilder requestXML = new StringBuilder(
                "<?xml version='1.0' encoding='gb2312'?><request><function name='getTransInfo'/><params>");
        requestXML.append(innerStr);
        requestXML.append("</params></request>");
        Logger.debug("[TransistDAO]", requestXML.toString());
        return DataAccessFacade.getInstance().requestServer(
                requestXML.toString());
    }

    public Map<String, Object> transist(TaskBO bo, int direction,
            String transInfo)
    {
        // The three-argument form fills workFlag with false.
        return this.transist(bo, direction, transInfo, false);
    }

    /**
     * @param bo
     * @param direction
     * @param transInfo
     * @param workFlag
     * @return
     */
    public Map<String, Object> transist(TaskBO bo, int direction,
            String transInfo, boolean workFlag)
    {
        // Only the two free-text values, the opinion and transInfo, go through
        // ReportDAO.escapeXml; IDs and counts are appended raw.
        StringBuilder innerStr = new StringBuilder();
        innerStr.append("<cardID>").append(UserConfig.getCardID())
                .append("</cardID>");
        innerStr.append("<recID>").append(bo.getRecID()).append("</recID>");
        innerStr.append("<actID>").append(bo.getActID()).append("</actID>");
        // The opinion is read from the task's special BO, which must be a TransistBO: any other
        // type makes this cast throw ClassCastException, and a null special BO throws
        // NullPointerException on the getter call.
        innerStr.append("<opinion>")
                .append(ReportDAO.escapeXml(((TransistBO) bo.getSpecialBO()).getTransistOpinion()))
                .append("</opinion>");
        innerStr.append("<transDirection>").append(direction)
                .append("</transDirection>");
        innerStr.append("<transInfo>").append(ReportDAO.escapeXml(transInfo)).append("</transInfo>");
        // picNum and wavNum are the sizes of the task's photo and sound lists, so both lists must
        // be non-null; an empty list sends 0.
        innerStr.append("<picNum>").append(bo.getPhotoList().size())
                .append("</picNum>");
        innerStr.append("<wavNum>").append(bo.getSoundList().size())
                .append("</wavNum>");
        innerStr.append("<uniqueID>").append(bo.getUniqueID())
                .append("</uniqueID>");
        // 同一组参数以另一套名称再传一遍
        StringBuilder requestXML = new StringBuilder(
                "<?xml version='1.0' encoding='gb2312'?><request><function name='doTrans'/><params>");
        requestXML.append(innerStr);
        // The second set repeats cardID, recID, actID, opinion, direction and transInfo, each
        // evaluated again, so the two sets must change together. picNum, wavNum and uniqueID have
        // no prefixed counterpart.
        requestXML.append("<sCardID>").append(UserConfig.getCardID())
        .append("</sCardID>");
        requestXML.append("<iRecID>").append(bo.getRecID()).append("</iRecID>");
        requestXML.append("<iActID>").append(bo.getActID()).append("</iActID>");
        requestXML.append("<sTransOpinion>")
        .append(ReportDAO.escapeXml(((TransistBO) bo.getSpecialBO()).getTransistOpinion()))
        .append("</sTransOpinion>");
        requestXML.append("<iDirection>").append(direction)
        .append("</iDirection>");
        requestXML.append("<sTransInfo>").append(ReportDAO.escapeXml(transInfo))
        .append("</sTransInfo>");
        requestXML.append("</params></request>");
        Logger.debug("[TransistDAO]", requestXML.toString());
        CommonResult result = DataAccessFacade.getInstance().requestServer(
                requestXML.toString());
        // A null CommonResult gives a null map, which callers must handle.
        if (result != null)
        {
            return TransistDAO.toResultMap(result);
        }
        return null;
    }

    /**
     * 
     * @param bo
     * @param direction
     * @return
     */
    public Map<String, Object> unaccreditApply(TaskBO bo, int direction)
    {
        // Only the card ID, actID and direction are sent, each under both naming sets; recID is
        // not part of this request.
        StringBuilder innerStr = new StringBuilder();
        innerStr.append("<cardID>").append(UserConfig.getCardID())
                .append("</cardID>");
        innerStr.append("<actID>").append(bo.getActID()).append("</actID>");
        innerStr.append("<transDirection>").append(direction)
                .append("</transDirection>");

        StringBuilder requestXML = new StringBuilder(
                "<?xml version='1.0' encoding='gb2312'?><request><function name='unaccreditApply'/><params>");
        requestXML.append(innerStr);
        requestXML.append("<sCardID>").append(UserConfig.getCardID())
                .append("</sCardID>");
        requestXML.append("<iActID>").append(bo.getActID()).append("</iActID>");
        requestXML.append("<iTransDirection>").append(direction)
                .append("</iTransDirection>");
        requestXML.append("</params></request>");
        Logger.debug("[TransistDAO]", requestXML.toString());
        CommonResult result = DataAccessFacade.getInstance().requestServer(
                requestXML.toString());

        if (result != null)
        {
            return TransistDAO.toResultMap(result);
        }
        return null;
    }

    /**
     * 
     * @param actID
     * @param direction
     * @return
     */
    public Map<String, Object> cancelTransist(int actID, int direction)
    {

        StringBuilder innerStr = new StringBuilder();
        innerStr.append("<cardID>").append(UserConfig.getCardID())
                .append("</cardID>");
        // The request carries just cardID and the given actID, with no TaskBO involved.
        innerStr.append("<actID>").append(actID).append("</actID>");

        StringBuilder requestXML = new StringBuilder(
                "<?xml version='1.0' encoding='gb2312'?><request><function name='cancelTransist'/><params>");
        requestXML.append(innerStr);
        requestXML.append("</params></request>");
        Logger.debug("[TransistDAO]", requestXML.toString());
        CommonResult result = DataAccessFacade.getInstance().requestServer(
                requestXML.toString());

        if (result != null)
        {
            return TransistDAO.toResultMap(result);
        }
        return null;
    }

    /**
     * bPass is true only for error code 0. Example: code -6 gives bPass false, nCode -6 and a
     * fixed reason saying the case was withdrawn or someone else already started handling it,
     * replacing the server's description. Any other code, including 0, keeps getErrorDesc. data
     * holds the raw result string.
     */
    private static Map<String, Object> toResultMap(CommonResult result)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bPass", result.getErrorCode() == 0);
        map.put("nCode", result.getErrorCode());
        if (result.getErrorCode() == -6)
        {
            map.put("strReason", "案件已撤销或其他人已经开始办理");
        }
        else
        {
            map.put("strReason", result.getErrorDesc());
        }
        map.put("data", result.getResultStr());
        return map;
    }

    /**
     * 解析转办信息得XML
     * 
     * @param xml
     *            xml字符串
     * @return 解析到的值
     */
    public static ArrayList<HashMap<String, String>> parseXml(String xml)
    {
        // The list starts empty, so a parse failure logs the XML and the message and returns an
        // empty list instead of throwing.
        ArrayList<HashMap<String, String>> rtnResult = new ArrayList<HashMap<String, String>>();
        try
        {
            TransInfoSAXHandler handler = new TransInfoSAXHandler();
            // The cast expects getBoList to return an ArrayList; any other List type throws
            // ClassCastException, which the catch below also absorbs.
            rtnResult = (ArrayList<HashMap<String, String>>) handler.getBoList(xml);
        }
        catch (Exception ex)
        {
            Logger.error("[TransistDAO]", "[parseXML]xml=" + xml
                    + " exception=" + ex.getMessage());
        }
        return rtnResult;
    }
}
