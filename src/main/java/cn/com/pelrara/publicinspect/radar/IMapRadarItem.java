/*
 * Declares only the callback that hands back one place type's count and locations.
 */
package cn.com.pelrara.publicinspect.radar;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 雷达上的一类周边地点.
 */
public interface IMapRadarItem {
	/** 该类地点在半径内的数量及（至多若干个的）位置. */
	interface CallBackOnGetData {
		void onFinish(int count, List<GeoPoint> points);
	}
}
