/*
 * Turns one row map from a news query, keyed by short field codes, into a HomeNewsBO. Numeric
 * fields are parsed with a default of 0 and text fields are copied as they are. The creation time
 * is formatted only when it parses to a positive millisecond count.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.DateUtil;

import java.util.Date;
import java.util.Map;

public final class HomeNewsMapConverter implements IMapProcessor {

	@Override
    public final Object convert(Object srcObj) {
        Map<String, String> srcDataMap = (Map<String, String>) srcObj;
        HomeNewsBO bo = new HomeNewsBO();

        bo.setNewsId(TypeConvert.parseInt(srcDataMap.get("NID"),0));
        bo.setTitle(srcDataMap.get("T"));
        bo.setContent(srcDataMap.get("C"));
        bo.setImagePath(srcDataMap.get("PIC"));
        // CT holds a millisecond number. The -1 fallback, or any value of zero or below, skips the
        // formatting and leaves createTime unset.
        double ld = TypeConvert.parseDouble(srcDataMap.get("CT"), -1);
        if (ld > 0) {
            bo.setCreateTime(DateUtil.format(new Date((long) ld), DateUtil.FORMAT_YMDHMS));
        }
        bo.setGoodCount(TypeConvert.parseInt(srcDataMap.get("GC"),0));
        bo.setReadCount(TypeConvert.parseInt(srcDataMap.get("RC"),0));
        bo.setNewsDing(TypeConvert.parseInt(srcDataMap.get("IT"),0));
        bo.setIsAdvise(TypeConvert.parseInt(srcDataMap.get("IA"),0));
        bo.setNewsTypeID(TypeConvert.parseInt(srcDataMap.get("TI"),0));
        bo.setCommentCount(TypeConvert.parseInt(srcDataMap.get("CC"),0));
        bo.setAttachPath(srcDataMap.get("ATT"));
        bo.setNewsTypeID(TypeConvert.parseInt(srcDataMap.get("TI"),0));
        return bo;
    }
}
