/*
 * Startup screen. It registers for the service broadcasts, binds LocateService, and starts and
 * binds BasicDataService. Once the data service connects, it checks for a client update on a
 * background thread; either no update or dismissing the install prompt leads to continueStart,
 * which requests stage 2. LoginBroadcastReceiver handles the broadcasts and calls back into the
 * static helpers here. Whether BasicDataService survives this screen depends on keepService, which
 * only finishDestroyOnSuccess sets.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.update.UpdateService;

import java.io.File;

/**
 * 启动界面：先检查客户端更新，再启动并绑定BasicDataService完成城市配置与登录（阶段2），之后由LoginBroadcastReceiver打开主界面.
 * 外部调用时可带extra "personInfo"（"手机号[,姓名]"，isForOther时作为当前用户）与"skipHome"（只初始化，不打开主界面）.
 */
public class LoginActivity extends Activity {
	/** 定位服务，阶段完成后用它查找所在城市的市政府位置. */
	public static LocateService mapSearch;

	/**
	 * Null until the service connects and after a disconnect. continueStart checks this.
	 */
	BasicDataService dataService;
	ProgressDialog progressDialog;
	String personInfo;
	boolean skipHome;
	/**
	 * Set to null by release, which makes release run its unregister and unbind steps only once.
	 */
	private LoginBroadcastReceiver receiver;
	/** 成功进入主界面时服务留给主界面，否则随本界面停止. */
	private boolean keepService;

	private final ServiceConnection dataConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			dataService = ((BasicDataService.ServiceBinder) service).getService();
			// The update check starts only after the service is bound, so the continueStart that
			// follows can reach the service.
			checkUpdate(LoginActivity.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			dataService = null;
		}
	};

	private final ServiceConnection locateConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mapSearch = ((LocateService.MyBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mapSearch = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		personInfo = getIntent().getStringExtra("personInfo");
		skipHome = getIntent().getBooleanExtra("skipHome", false);

		// Registered before the services are bound, so no broadcast from the service or the update
		// check is missed.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BasicDataService.STAGE_CHANGE);
		filter.addAction(BasicDataService.BC_CHOOSE_CITY);
		filter.addAction(BasicDataService.BC_NEED_CITY_INFO);
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
		filter.addAction(BasicDataService.BC_CONNECT_ERROR);
		filter.addAction(BasicDataService.BC_LOGIN_ERROR);
		filter.addAction(BasicDataService.BC_CITYINFO_ERROR);
		receiver = new LoginBroadcastReceiver(this);
		registerReceiver(receiver, filter);

		bindService(new Intent(this, LocateService.class), locateConnection, BIND_AUTO_CREATE);
		Intent intent = new Intent(this, BasicDataService.class);
		// Started as well as bound, so the service outlives this screen's unbind. Only stopService
		// in onDestroy ends it, and keepService controls that.
		startService(intent);
		bindService(intent, dataConnection, BIND_AUTO_CREATE);
		// Indeterminate and not cancelable. It is dismissed in onDestroy or by
		// finishDestroyOnError.
		progressDialog = ProgressDialog.show(this, null, "正在初始化，请稍候...", true, false);
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		release(this);
		// keepService is false unless startup reached the main screen, so failures and back-outs
		// stop the service.
		if (!keepService)
			stopService(new Intent(this, BasicDataService.class));
		super.onDestroy();
	}

	/** 注销广播、解除服务绑定（之后的阶段广播不再到达本界面）. */
	private static void release(LoginActivity activity) {
		// Guard for finishDestroyOnSuccess followed by onDestroy: the second call finds receiver
		// null and does nothing.
		if (activity.receiver != null) {
			activity.unregisterReceiver(activity.receiver);
			activity.receiver = null;
			activity.unbindService(activity.dataConnection);
			activity.unbindService(activity.locateConnection);
		}
	}

	/** 主界面已打开：释放本界面，服务继续供主界面使用. */
	static void finishDestroyOnSuccess(LoginActivity activity) {
		// Must be set before onDestroy runs, so that onDestroy leaves BasicDataService running for
		// the main screen.
		activity.keepService = true;
		release(activity);
	}

	/** 启动失败：停止基础数据服务并关闭. */
	static void finishDestroyOnError(LoginActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// finish leads to onDestroy. keepService is still false there, so BasicDataService is
		// stopped.
		activity.finish();
	}

	/** 选定城市（首次启动无法手选时）并继续初始化. */
	static void chooseCity(LoginActivity activity, ChooseCityActivity.CityBo cityInfo) {
		ChooseCityActivity.saveCity(cityInfo);
		// Stage 1 returned false and the worker stopped, so requesting stage 2 again restarts it
		// with the saved city.
		continueStart(activity);
	}

	/**
	 * 先检查客户端更新：有新版本时广播UPDATE_HAS_APKITEM，LoginBroadcastReceiver询问是否下载，启动等用户的选择；
	 * 没有新版本（或查不到）时继续启动.
	 */
	private static void checkUpdate(final LoginActivity activity) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The update lookup stays off the UI thread, and its outcome is handled back on
				// the UI thread.
				final Intent update = UpdateService.findUpdate(activity);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (update != null)
							activity.sendBroadcast(update);
						else
							continueStart(activity);
					}
				});
			}
		}, "checkUpdate").start();
	}

	/** 继续启动：完成到阶段2（城市配置与登录），之后由LoginBroadcastReceiver打开主界面. */
	static void continueStart(LoginActivity activity) {
		// Does nothing until the data service connects. The stage 2 target is kept even while a
		// worker is already running.
		if (activity.dataService != null)
			activity.dataService.requestStage(2);
	}

	/** 外部传入的当前用户："手机号[,姓名]". */
	void initPersonInfo(String info) {
		// Example: "139 , X" gives phone "139" and name "X". "139" alone gives an empty name.
		String[] parts = info.split(",");
		InfoPersonalDAO.saveCurinfoPersonal(new InfoPersonalBO(parts[0].trim(), parts.length > 1 ? parts[1].trim() : ""));
	}

	/** 新版本安装包已下载：询问是否安装；关闭提示后继续启动. */
	static void showBtnDownloadDialog(final LoginActivity activity, String localVersion, String apkPath, final File file) {
		new AlertDialog.Builder(activity).setTitle("版本更新")
				.setMessage("当前版本" + localVersion + "，新版本已下载到" + apkPath + "，是否安装?")
				.setPositiveButton("安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						XGridViewAdapter.installApk(activity, file);
					}
				}).setNegativeButton("取消", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						continueStart(activity);
					}
				}).show();
	}
}
