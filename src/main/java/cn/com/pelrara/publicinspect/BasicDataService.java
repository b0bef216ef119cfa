/*
 * Runs app startup as three numbered stages on one background thread: city configuration, re-login
 * of the stored user, then the event-type and service-phone download for the current city. Callers
 * raise a target with requestStage. work() then advances currentStage one step at a time and
 * broadcasts STAGE_CHANGE after each success, while a failed stage stops the thread until the next
 * request. setCurrentStage rewinds the stage and bumps a generation counter, so a stage finished
 * for an old city is thrown away. All stage fields are guarded by the service's own monitor.
 */
package cn.com.pelrara.publicinspect;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 基础数据服务：在后台线程中依次完成启动阶段，每完成一个阶段广播STAGE_CHANGE.
 * 阶段1 城市配置（支持的城市列表、选定的城市），阶段2 登录保存的用户，阶段3 下载基础数据（公众事件大类、办事电话）.
 */
public class BasicDataService extends Service {
	private static final String TAG = "[BasicDataService]";
	public static final String STAGE_CHANGE = "cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE";
	/** 基础数据下载结束，extra "result"（boolean）为是否成功. */
	public static final String INITIAL_END = "cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END";
	public static final String LOGIN_END = "cn.com.pelrara.publicinspect.BasicDataService.LOGIN_END";
	public static final String BC_CONNECT_ERROR = "cn.com.pelrara.publicinspect.BasicDataService.BC_CONNECT_ERROR";
	public static final String BC_LOGIN_ERROR = "cn.com.pelrara.publicinspect.BasicDataService.BC_LOGIN_ERROR";
	public static final String BC_CITYINFO_ERROR = "cn.com.pelrara.publicinspect.BasicDataService.BC_CITYINFO_ERROR";
	/** 首次启动，还没有选过城市：打开城市选择. */
	public static final String BC_CHOOSE_CITY = "cn.com.pelrara.publicinspect.loginactivity.choosecity";
	/** 首次启动且不能选城市（isForOther）：由启动界面按城市列表自动选定. */
	public static final String BC_NEED_CITY_INFO = "cn.com.pelrara.publicinspect.loginactivity.getNeedCityInfo";

	public class ServiceBinder extends Binder {
		public BasicDataService getService() {
			return BasicDataService.this;
		}
	}

	/**
	 * One binder is shared by every client, and each client gets this same service instance.
	 */
	private final IBinder binder = new ServiceBinder();
	/**
	 * Bound to the main looper, so setCurrentStage can defer the worker restart until the caller's
	 * current main-thread step has returned.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Highest finished stage, from 0 to 3, written under the lock by work() and setCurrentStage.
	 */
	private int currentStage;
	/**
	 * Target stage. requestStage only raises it, so a later lower request never cancels an earlier
	 * higher one.
	 */
	private int requestedStage;
	/** 每次setCurrentStage加1，使进行中的阶段结果作废. */
	private int generation;
	/**
	 * True while a worker thread exists, which keeps at most one worker running at a time.
	 */
	private boolean working;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public synchronized int getCurrentStage() {
		return currentStage;
	}

	/** 要求完成到stage阶段；未完成的阶段在后台线程中依次进行. */
	public synchronized void requestStage(int stage) {
		if (stage > requestedStage)
			requestedStage = stage;
		// Example: target 3, currentStage 2 and no worker means one thread starts and runs only
		// stage 3. Calling requestStage(0) leaves the target alone and just restarts a worker
		// toward it.
		if (!working && currentStage < requestedStage) {
			working = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					work();
				}
			}, "BasicDataService").start();
		}
	}

	/**
	 * 把当前阶段设为stage（切换城市时设回2，基础数据随后按新城市重新下载），broadcast时广播STAGE_CHANGE.
	 * 后续阶段在当前这次主线程处理结束后才开始，调用方可以先写好新的城市设置.
	 */
	public void setCurrentStage(int stage, boolean broadcast) {
		synchronized (this) {
			currentStage = stage;
			// Any stage result computed under the old generation is discarded by work().
			generation++;
		}
		if (broadcast)
			sendBroadcast(new Intent(STAGE_CHANGE));
		// Posting requestStage(0) restarts a stopped worker toward the existing target, for
		// example stage 3 after a rewind to 2, once the caller's current main-thread work is done.
		handler.post(new Runnable() {
			@Override
			public void run() {
				requestStage(0);
			}
		});
	}

	/**
	 * Loops: it reads the next stage and generation under the lock, runs the stage without the
	 * lock, then commits or discards the result under the lock.
	 */
	private void work() {
		while (true) {
			int next, gen;
			synchronized (this) {
				if (currentStage >= requestedStage) {
					working = false;
					return;
				}
				next = currentStage + 1;
				gen = generation;
			}
			// Stages run outside the lock, so getCurrentStage and setCurrentStage are not blocked
			// by network calls.
			boolean done = next == 1 ? loadCityConfig() : next == 2 ? loginStoredUser() : loadBasicData();
			synchronized (this) {
				// A rewind happened while the stage ran, so the loop recomputes next from the
				// rewound stage. Example: the worker starts stage 3 with gen 4, setCurrentStage(2)
				// makes generation 5, and stage 3 runs again for the new settings.
				if (gen != generation)
					continue;
				// Clearing working lets a later requestStage start a fresh thread. currentStage
				// keeps the last finished stage.
				if (!done) {
					working = false;
					return;
				}
				currentStage = next;
			}
			sendBroadcast(new Intent(STAGE_CHANGE));
		}
	}

	/** 阶段1：取城市配置并应用选定的城市；取不到配置时广播BC_CITYINFO_ERROR，用设置文件的默认城市继续. */
	private boolean loadCityConfig() {
		CommonResult result = request("getCityConfig", "");
		// On a network failure nothing is applied and stage 1 is not completed.
		if (result.getErrorCode() == DataAccessFacade.ERROR_NETWORK) {
			sendBroadcast(new Intent(BC_CONNECT_ERROR));
			return false;
		}
		// Any non-network error is treated the same as having no city list.
		List<CityBo> cities = result.getErrorCode() != 0 ? null : result.getDataList(new IMapProcessor<CityBo>() {
			@Override
			public CityBo convert(Object srcMap) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) srcMap;
				return new CityBo(map.get("CITYCODE"), map.get("CITYNAME"), map.get("LOCATECODE"), map.get("LOCATENAME"));
			}
		});
		if (cities == null || cities.isEmpty()) {
			Logger.error(TAG, "城市配置获取失败: " + result);
			sendBroadcast(new Intent(BC_CITYINFO_ERROR));
		} else {
			SysConfig.supportedCityList = cities;
		}
		// A stored city choice wins over the downloaded list. The locate code falls back to the
		// city code when none was stored.
		String code = SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", "");
		if (code.length() > 0) {
			SysConfig.setNowcitycode(code);
			SysConfig.setNowcityName(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_NAME", ""));
			SysConfig.setNowLocateCitycode(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_LOCATECITY_CODE", code));
			SysConfig.setNowLocateCityName(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_LOCATECITY_NAME", ""));
		} else if (cities != null && !cities.isEmpty()) {
			// 首次启动：选定城市后（ChooseCityActivity或LoginActivity.chooseCity）再继续
			sendBroadcast(new Intent(SysConfig.isForOther() ? BC_NEED_CITY_INFO : BC_CHOOSE_CITY));
			// Stopping here lets the worker end. LoginActivity.chooseCity saves the chosen city
			// and requests stage 2 again.
			return false;
		}
		// Also reached when the list failed and no city is stored, so stage 1 counts as done with
		// whatever SysConfig already holds.
		return true;
	}

	/** 阶段2：有保存的用户时重新登录（没有则为匿名市民），结束时广播LOGIN_END. */
	private boolean loginStoredUser() {
		InfoPersonalBO user = InfoPersonalDAO.queryCurinfoPersonal();
		// An empty phone number means there is no stored user. Login is skipped and LOGIN_END is
		// still sent.
		if (user.getTelPhone().length() > 0) {
			CommonResult result = InfoPersonalDAO.login(user.getTelPhone(), user.getPassword());
			if (result.getErrorCode() != 0) {
				Logger.error(TAG, "登录失败: " + result);
				sendBroadcast(new Intent(result.getErrorCode() == DataAccessFacade.ERROR_NETWORK ? BC_CONNECT_ERROR
						: BC_LOGIN_ERROR));
				return false;
			}
		}
		sendBroadcast(new Intent(LOGIN_END));
		return true;
	}

	/** 阶段3：下载当前城市的公众事件大类、小类存入本地库MainType、SubType表与办事电话，广播INITIAL_END. */
	private boolean loadBasicData() {
		List<ContentValues> rows = typeRows("getPublicMainType", "EventTypeID", "ValUnit");
		// Sub-types are fetched only after main types succeed, so a non-null subRows means both
		// downloads worked.
		List<ContentValues> subRows = rows == null ? null : typeRows("getPublicSubType", "MainTypeID");
		if (subRows != null) {
			SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
			// Both tables are replaced in one transaction. If either download fails, the old rows
			// stay untouched.
			db.beginTransaction();
			try {
				db.delete("MainType", null, null);
				for (ContentValues values : rows)
					db.insert("MainType", null, values);
				db.delete("SubType", null, null);
				for (ContentValues values : subRows)
					db.insert("SubType", null, values);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		// The phone download runs even when the type download failed, and it does not affect the
		// stage result.
		loadOfficialDial();
		Intent end = new Intent(INITIAL_END);
		// Example: main types succeed but sub-types fail. There is no database change, the extra
		// is false, and the worker stops at stage 2.
		end.putExtra("result", subRows != null);
		sendBroadcast(end);
		return subRows != null;
	}

	/** 当前城市的一种类型表：每行 ID、Name 与 cols（服务器返回的列名为其大写）；下载失败时为null. */
	private static List<ContentValues> typeRows(String function, final String... cols) {
		// Runs on the calling thread, which is the worker here. The city code is spliced straight
		// into the request parameters.
		CommonResult result = request(function, "<cityCode>" + SysConfig.getNowcitycode() + "</cityCode>");
		if (result.getErrorCode() != 0) {
			Logger.error(TAG, "基础数据下载失败: " + result);
			return null;
		}
		return result.getDataList(new IMapProcessor<ContentValues>() {
			@Override
			public ContentValues convert(Object srcMap) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) srcMap;
				ContentValues values = new ContentValues();
				// ID is parsed with 0 passed as the fallback. Example: for cols "EventTypeID" and
				// "ValUnit", the values are read from the keys "EVENTTYPEID" and "VALUNIT".
				values.put("ID", TypeConvert.parseInt(map.get("ID"), 0));
				values.put("Name", map.get("NAME"));
				for (String col : cols)
					values.put(col, map.get(col.toUpperCase()));
				return values;
			}
		});
	}

	/** 当前城市的办事电话（快速拨号）存为SP_CITY_ODATA_DAIL的"OfficialDataDail"，每项name与value（"tel:…"）；取不到时保留原有的. */
	private void loadOfficialDial() {
		CommonResult result = request("getOfficialDataDail", "<cityCode>" + SysConfig.getNowcitycode() + "</cityCode>");
		List<JSONObject> dials = result.getErrorCode() != 0 ? null : result.getDataList(new IMapProcessor<JSONObject>() {
			@Override
			public JSONObject convert(Object srcMap) {
				// Each row map becomes one JSON object, and the whole list is stored as a single
				// JSON array string.
				return new JSONObject((Map<?, ?>) srcMap);
			}
		});
		if (dials != null)
			SharedPrefTool.setValueArray(SPKeys.SP_CITY_ODATA_DAIL, new String[] { "OfficialDataDail" },
					new String[] { new JSONArray(dials).toString() });
	}

	/**
	 * Wraps the function name and parameters in an XML request envelope that declares gb2312 and
	 * returns the server result synchronously.
	 */
	private static CommonResult request(String function, String params) {
		return DataAccessFacade.getInstance().requestServer("<?xml version='1.0' encoding='gb2312'?><request><function name='"
				+ function + "'/><params>" + params + "</params></request>");
	}
}
