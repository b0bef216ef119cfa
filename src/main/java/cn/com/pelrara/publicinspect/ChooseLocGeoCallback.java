/*
 * Fills in the location chooser's address from a reverse-geocode result: it copies the full
 * address, district and street onto ChooseLocActivity. When the address does not end in a house
 * number, it appends the name of the nearest point of interest. It then posts a
 * ChooseLocTextUpdater to the given Handler so the new text reaches the screen. Finally it clears
 * the activity's changed-by-drag flag.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener.GeoDecoderCaller;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.util.Logger;

import com.baidu.mapapi.search.MKAddrInfo;

import java.util.Collections;

public final class ChooseLocGeoCallback implements GeoDecoderCaller {
    public ChooseLocGeoCallback(final ChooseLocActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onFinish(final MKAddrInfo info) {

        // All three values are overwritten on every result, so the activity always reflects the
        // latest geocode.
        ChooseLocActivity.setStrAddr(activity, info.strAddr);
        ChooseLocActivity.setDistrict(activity, info.addressComponents.district);
        ChooseLocActivity.setStreet(activity, info.addressComponents.street);

        // 地址不以门牌号结尾时补充最近的兴趣点
        if ((ChooseLocActivity.getStrAddr(activity) != null) && (!ChooseLocActivity.getStrAddr(activity).equals("")))
            if (!(ChooseLocActivity.getStrAddr(activity).charAt(ChooseLocActivity.getStrAddr(activity).length() - 1) + "").equalsIgnoreCase("号")
                    && !(ChooseLocActivity.getStrAddr(activity).charAt(ChooseLocActivity.getStrAddr(activity)
                            .length() - 1) + "").matches("^\\d{1}$")) {
                // This point is reached only for a non-empty address whose last character is
                // neither "号" nor a single digit. For example, "XX路" qualifies, while "XX路12号" and
                // "XX路12" do not.
                Logger.info("[ChooseLocActivity]", "需要补充兴趣点信息");
                String poiName;
                // With no POI list, or an empty one, an empty suffix is appended, so the address is
                // left as it was.
                if (info.poiList == null || info.poiList.isEmpty())
                    poiName = "";
                else {
                    // Sorts the list in place by distance from the geocoded point, so index 0 is
                    // the nearest point of interest.
                    Collections.sort(info.poiList, new PoiDistanceComparator(this, info));
                    poiName = info.poiList.get(0).name + "附近";
                }
                // For example, "XX路" with nearest point "A" becomes "XX路A附近".
                ChooseLocActivity.setStrAddr(activity, ChooseLocActivity.getStrAddr(activity) + poiName);
            }
        // Posted only after the address is final, because the updater reads it when it runs.
        handler.post(new ChooseLocTextUpdater(this));
        ChooseLocActivity.setChangedByDragMap(activity, false);
    }

    final ChooseLocActivity activity;
    final Handler handler;

}
