/*
 * Item overlay for the bus route map that passes its marker drawable and map view to
 * BaseItemedOverlay and keeps the owning BusRouteMapActivity in a field.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspect.generalsearch.BusRouteMapActivity;

import com.baidu.mapapi.map.MapView;

public final class BusRouteItemizedOverlay extends BaseItemedOverlay {
  final BusRouteMapActivity activity;

  public BusRouteItemizedOverlay(BusRouteMapActivity busRouteMapActivity,
      Drawable drawable, MapView mapView) {
    super(drawable, mapView);
    activity = busRouteMapActivity;
  }

}
