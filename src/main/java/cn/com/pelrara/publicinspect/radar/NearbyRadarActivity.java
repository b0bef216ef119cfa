/*
 * On creation, reads the last known location. Then, for each of the four place types, it sets the
 * name, starts a LoadNearbyPOINumsAndData request on the thread pool, and makes the frame open
 * NearBySearchActivity. Counts come back through the callback into the matching text view. ITEMS,
 * NAMES, NUMS and FRAMES are indexed together, so they must keep the same order and length.
 */
package cn.com.pelrara.publicinspect.radar;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.generalsearch.LoadNearbyPOINumsAndData;
import cn.com.pelrara.publicinspect.home.HomeActivity;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 周边雷达：我的位置1000米内四类地点的数量，点击一类打开该类的周边查询.
 */
public class NearbyRadarActivity extends BaseActivity {
	/** 各类的名称与地点类型（服务器的key，也是数量列表中的序号）. */
	static final String[][] ITEMS = { { "公共厕所", "6" }, { "公共自行车", "7" }, { "菜市场", "8" }, { "美食", "25" } };
	/**
	 * Indexed by the same loop counter as ITEMS; a shorter array would throw when the loop reaches
	 * the missing entry.
	 */
	private static final int[] NAMES = { R.id.map_radar_item_name0, R.id.map_radar_item_name1, R.id.map_radar_item_name2,
			R.id.map_radar_item_name3 };
	private static final int[] NUMS = { R.id.map_radar_item_no0, R.id.map_radar_item_no1, R.id.map_radar_item_no2,
			R.id.map_radar_item_no3 };
	private static final int[] FRAMES = { R.id.map_radar_item0, R.id.map_radar_item1, R.id.map_radar_item2,
			R.id.map_radar_item3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_radar);
		buildTitle("周边雷达", true, (ViewGroup) getWindow().getDecorView(), R.id.nearby_text, R.id.nearby_icon);
		// Either the service or its last fix may be absent; both cases fall back to "-1" below.
		BDLocation me = HomeActivity.locateService == null ? null : HomeActivity.locateService.getLastLocation();
		// Degrees are scaled by a million and truncated; for example, 30.5 becomes 30500000.
		String lat = me == null ? "-1" : "" + (int) (me.getLatitude() * 1E6);
		String lon = me == null ? "-1" : "" + (int) (me.getLongitude() * 1E6);
		for (int i = 0; i < ITEMS.length; i++) {
			final String[] item = ITEMS[i];
			((TextView) findViewById(NAMES[i])).setText(item[0]);
			final TextView num = (TextView) findViewById(NUMS[i]);
			// THREAD_POOL_EXECUTOR lets the four requests run at the same time instead of one
			// after another on AsyncTask's serial executor.
			new LoadNearbyPOINumsAndData(new IMapRadarItem.CallBackOnGetData() {
				@Override
				public void onFinish(int count, List<GeoPoint> points) {
					// num is captured per loop pass, so each count lands in its own row.
					num.setText(String.valueOf(count));
				}
			}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item[1], "1000", "10", lat, lon, "");
			findViewById(FRAMES[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GeneralSearchFragment.SearchItem search = new GeneralSearchFragment.SearchItem();
					GeneralSearchFragment.SearchItem.setTitle(search, item[0]);
					GeneralSearchFragment.SearchItem.setId(search, item[1]);
					// The type key serves as both the id and the skey.
					GeneralSearchFragment.SearchItem.setSkey(search, item[1]);
					startActivity(new Intent(NearbyRadarActivity.this, NearBySearchActivity.class).putExtra("key", search));
				}
			});
		}
	}
}
