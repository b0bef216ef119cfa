/*
 * Turns one user row map, keyed by short field codes, into a UserBO. Integer fields are parsed
 * with a default of 0 and text fields are copied directly. The creation time is formatted only
 * from a positive millisecond value.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.DateUtil;

import java.util.Date;
import java.util.Map;

public final class UserMapConverter implements IMapProcessor {

	@Override
    public final Object convert(Object srcObj) {
        Map<String, String> srcDataMap = (Map<String, String>) srcObj;
        UserBO bo = new UserBO();

        bo.setUserID(TypeConvert.parseInt(srcDataMap.get("UD"),0));
        bo.setUserName(srcDataMap.get("UN"));
        bo.setGender(srcDataMap.get("G"));
        bo.setCellPhone(srcDataMap.get("CP"));
        bo.setLastLoginTime(srcDataMap.get("LLT"));
        bo.setCurMark(TypeConvert.parseInt(srcDataMap.get("M"),0));
        bo.setGrade(TypeConvert.parseInt(srcDataMap.get("GD"),0));
        bo.setHeadImgPath(srcDataMap.get("HIMG"));
        bo.setRemark(srcDataMap.get("R"));
        
        // The -1 fallback, like any value of zero or below, leaves createTime unset.
        double createTimeMillis = TypeConvert.parseDouble(srcDataMap.get("CT"), -1);
        if (createTimeMillis > 0) {
            bo.setCreateTime(DateUtil.format(new Date((long) createTimeMillis), DateUtil.FORMAT_YMDHMS));
        }
        
        //积分及当前排名赋值
        bo.setPos(TypeConvert.parseInt(srcDataMap.get("RN"),0));
        bo.setMark(TypeConvert.parseInt(srcDataMap.get("TM"),0));
        
        bo.setCertificateNo(srcDataMap.get("CNO"));
        bo.setPassword(srcDataMap.get("PWD"));
        bo.setIsSigned(TypeConvert.parseInt(srcDataMap.get("ISS"),0));
        bo.setAge(srcDataMap.get("AGE"));
        // Gender falls back to the SEX key when G is null or empty. When both keys are present and
        // G is not empty, G wins.
        if(bo.getGender() == null || "".equals(bo.getGender())){
        	bo.setGender(srcDataMap.get("SEX"));
        }
        bo.setLevel(TypeConvert.parseInt(srcDataMap.get("LV"),0));
        bo.setHumanname(srcDataMap.get("HN"));
        //用户签到时间
        bo.setContinueDate(TypeConvert.parseInt(srcDataMap.get("CTNDATE"),0));
        return bo;
    }
}
