/*
 * Item overlay for the location chooser map. It hands the marker drawable and map view to
 * BaseItemedOverlay and keeps the activity it belongs to.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

import com.baidu.mapapi.map.MapView;

public final class ChooseLocOverlay extends BaseItemedOverlay {
    public ChooseLocOverlay(final ChooseLocActivity activity, final Drawable marker,
            final MapView mapView) {
        super(marker, mapView);
        this.activity = activity;
    }

    final ChooseLocActivity activity;

}
