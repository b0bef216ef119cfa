/*
 * Fragment host that builds its initial fragment from the intent and keeps a stack of back-button
 * entries that onBackPressed pops. It also holds static state shared across screens: the locate
 * service and the home content configuration.
 */
package cn.com.pelrara.publicinspect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;

/**
 * 主界面（Fragment宿主）：定位服务与首页内容配置；intent的"fragment"为要显示的Fragment类名（intent其余参数作为其arguments），
 * Fragment自带标题栏，打开的页面登记返回按钮，返回时依次退出.
 */
public class MainActivity extends BaseActivity
{
	/** 定位服务 */
	public static LocateService locateService;

	/** 首页内容配置：配置组 → 内容项 */
	public static Map<String, ArrayList<ContentBO>> ContentConfig = new HashMap<String, ArrayList<ContentBO>>();

	/** 返回按钮：返回到的页面标题及其数据 */
	public static class BackButtonBO
	{
		public final String title;
		public final Object data;

		public BackButtonBO(String title, Object data)
		{
			this.title = title;
			this.data = data;
		}
	}

	/**
	 * Stack of back entries: addBackButton pushes and onBackPressed pops the last one.
	 */
	private final List<BackButtonBO> backButtons = new ArrayList<BackButtonBO>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Skipped after recreation because the fragment manager restores the fragment itself.
		if (savedInstanceState == null)
		{
			Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.main_view, fragment).commit();
		}
	}

	/** 功能页是否显示返回按钮 */
	public static boolean getBtnBack(MainFunctionBtnBO function)
	{
		return function.showBack;
	}

	public void addBackButton(BackButtonBO button)
	{
		backButtons.add(button);
	}

	@Override
	public void onBackPressed()
	{
		// The pop is skipped on an empty stack, and default back handling always runs afterwards.
		if (!backButtons.isEmpty())
			backButtons.remove(backButtons.size() - 1);
		super.onBackPressed();
	}
}
