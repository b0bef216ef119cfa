/*
 * Holds the shared title-bar setup for screens. The instance method's back button closes the
 * activity. The static overload takes any back listener, so BaseFragment can reuse the same code
 * with its own back behaviour.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Activity基类：标题栏构造。
 */
public class BaseActivity extends FragmentActivity
{
	/**
	 * 构造标题：root中titleTextId显示标题，backButtonId按showBack显示，点击时关闭本页。
	 */
	public void buildTitle(String title, boolean showBack, ViewGroup root, int titleTextId, int backButtonId)
	{
		buildTitle(title, showBack, root, titleTextId, backButtonId, new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Both ids must resolve under root, because findViewById returns null and the next call would
	 * then throw. When showBack is false the listener is cleared as well as the button being
	 * hidden.
	 */
	static void buildTitle(String title, boolean showBack, ViewGroup root, int titleTextId, int backButtonId,
			View.OnClickListener backListener)
	{
		((TextView) root.findViewById(titleTextId)).setText(title);
		View back = root.findViewById(backButtonId);
		back.setVisibility(showBack ? View.VISIBLE : View.GONE);
		back.setOnClickListener(showBack ? backListener : null);
	}
}
