/*
 * Lets the user pick a city from the configured list and announces the choice. onCreate fills a
 * ListView with the city names in the same order as the CityBo list, so a tapped row index maps
 * straight back to its CityBo. choose then saves the city and starts the app's launch activity,
 * but only on a first launch. In every case it broadcasts ACTION_CITY_END with the CityBo and
 * closes. saveCity is public and static, so a city can be stored the same way without this screen.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出城市配置中支持的城市，选中后广播cityend（附"city"）并关闭.
 * 首次启动（IS_FIRST_TIME）时先保存所选城市，再回到启动界面继续启动.
 */
public class ChooseCityActivity extends Activity {
	public static final String IS_FIRST_TIME = "isFirstTime";
	public static final String ACTION_CITY_END = "cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend";

	/** 支持的城市：城市编码、名称，及其定位城市的编码、名称. */
	public static class CityBo implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String cityCode;
		private final String cityName;
		private final String locateCode;
		private final String locateName;

		public CityBo(String cityCode, String cityName, String locateCode, String locateName) {
			this.cityCode = cityCode;
			this.cityName = cityName;
			this.locateCode = locateCode;
			this.locateName = locateName;
		}

		public String getCityCode() {
			return cityCode;
		}

		public String getCityName() {
			return cityName;
		}

		public String getLocateCode() {
			return locateCode;
		}

		public String getLocateName() {
			return locateName;
		}
	}

	/**
	 * Taken from the launching intent's isFirstTime extra and false when absent; false shows the
	 * back button and skips saving in choose.
	 */
	private boolean firstTime;
	/**
	 * Starts as an empty list so the screen still builds when no supported list is configured;
	 * when one is configured, the shared config list itself is used, not a copy.
	 */
	private List<CityBo> cities = new ArrayList<CityBo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city);
		firstTime = getIntent().getBooleanExtra(IS_FIRST_TIME, false);
		((TextView) findViewById(R.id.choose_city_title_txt)).setText("选择城市");
		View back = findViewById(R.id.choose_city_title_back);
		// 首次启动必须选一个城市，不能返回
		back.setVisibility(firstTime ? View.GONE : View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// With a null config list the screen shows an empty list and nothing can be chosen.
		if (SysConfig.supportedCityList != null)
			cities = SysConfig.supportedCityList;
		// names is built in the same order as cities, which the click handler relies on when it
		// indexes cities by row position.
		List<String> names = new ArrayList<String>();
		for (CityBo city : cities)
			names.add(city.getCityName());
		ListView list = (ListView) findViewById(R.id.choose_city_list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.choose_city_listviewitem,
				R.id.choose_city_list_item, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(cities.get(position));
			}
		});
	}

	void choose(CityBo city) {
		if (firstTime) {
			// Saving comes before starting the launch activity, so that activity finds the chosen
			// city already stored.
			saveCity(city);
			// 重新进入启动界面（应用的启动Activity），按所选城市继续初始化
			startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		}
		// Listeners for this action, HomeFragment's city-name receiver among them, get the chosen
		// CityBo from the "city" extra.
		Intent intent = new Intent(ACTION_CITY_END);
		intent.putExtra("city", city);
		sendBroadcast(intent);
		finish();
	}

	/** 设为当前城市并保存到SP_CHOOSED_CITY（与HomeActivityReceiver切换城市时相同；城市名也是选点时该城市的地址CHOOSED_CITY_ADDR）. */
	public static void saveCity(CityBo city) {
		// Sets the in-memory current city first, then persists the same four values plus the city
		// name again as CHOOSED_CITY_ADDR. The key and value arrays pair up by index, so their
		// orders must stay aligned.
		SysConfig.setNowcitycode(city.getCityCode());
		SysConfig.setNowcityName(city.getCityName());
		SysConfig.setNowLocateCitycode(city.getLocateCode());
		SysConfig.setNowLocateCityName(city.getLocateName());
		SharedPrefTool.setValueArray("SP_CHOOSED_CITY",
				new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME", "CHOOSED_LOCATECITY_CODE",
						"CHOOSED_LOCATECITY_NAME", "CHOOSED_CITY_ADDR" },
				new String[] { city.getCityCode(), city.getCityName(), city.getLocateCode(), city.getLocateName(),
						city.getCityName() });
	}
}
