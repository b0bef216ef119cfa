/*
 * Writes rows straight into the PublicPOI table, then checks PublicPOIDAO. The type query must
 * keep only rows of the requested type that lie within the radius, put the nearest first and stop
 * at the limit. The count query applies its own radius.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicPOIDAOTest {
	/**
	 * Inserts one row. Latitude and longitude are stored as degrees times a million, the integer
	 * form that GeoPoint takes.
	 */
	static void place(String name, String type, int latE6, int lonE6) {
		ContentValues row = new ContentValues();
		row.put("PN", name);
		row.put("Type", type);
		row.put("LAT", latE6);
		row.put("LON", lonE6);
		DBOpenHelper.getWritableDatabase().insert("PublicPOI", null, row);
	}

	@Test
	public void localPlacesAreThoseOfTheKindWithinTheRadiusNearestFirst() {
		// Only the latitude differs from the centre: by 32000, 500, 2000 and 100 millionths of a
		// degree. At about 111 km per degree that is roughly 3.6 km, 55 m, 220 m and 11 m.
		GeoPoint center = new GeoPoint(26088000, 119301200);
		place("远处机构", "机构", 26120000, 119301200);
		place("近处机构", "机构", 26088500, 119301200);
		place("较近机构", "机构", 26090000, 119301200);
		place("近处案件", "案件", 26088100, 119301200);
		// The type is passed already wrapped in single quotes. The 3.6 km row lies outside 1000 m
		// and the 11 m row is of another type, so two rows are left.
		List<OverlayItem> list = PublicPOIDAO.getPublicPOIbyType("'机构'", center, 1000, 50);
		assertEquals(2, list.size());
		assertEquals("近处机构", ((PublicPOIBO) list.get(0)).getPOIName());
		assertEquals("较近机构", ((PublicPOIBO) list.get(1)).getPOIName());
		assertEquals(1, PublicPOIDAO.getPublicPOIbyType("'机构'", center, 1000, 1).size());
		// With a 5000 m radius the 3.6 km row counts too, which gives three.
		assertEquals(3, PublicPOIDAO.getPublicPOINumbyType("'机构'", center, 5000));
	}
}
