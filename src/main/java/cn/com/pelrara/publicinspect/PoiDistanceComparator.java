/*
 * Comparator that orders points of interest by straight-line distance from the geocoded point in
 * the given address info, nearest first. ChooseLocGeoCallback sorts with it to find the closest
 * one.
 */
package cn.com.pelrara.publicinspect;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Comparator;

final class PoiDistanceComparator implements Comparator {
    PoiDistanceComparator(final ChooseLocGeoCallback owner, final MKAddrInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        final MKPoiInfo p1 = (MKPoiInfo)o1;
        final MKPoiInfo p2 = (MKPoiInfo)o2;
        // Both arguments must be MKPoiInfo or the casts throw. Equal distances compare as 0, so
        // the stable Collections.sort keeps their original order.
        return Double.compare(DistanceUtil.getDistance(p1.pt, info.geoPt), DistanceUtil.getDistance(p2.pt, info.geoPt));
    }

    final ChooseLocGeoCallback owner;
    final MKAddrInfo info;
}
