/*
 * Thin ItemizedOverlay subclass that only forwards the marker drawable and map view to the Baidu
 * base class.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/**
 * 地图上的标注图层：用默认标注图标显示一组OverlayItem.
 */
public class BaseItemedOverlay extends ItemizedOverlay<OverlayItem> {
	public BaseItemedOverlay(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}
}
