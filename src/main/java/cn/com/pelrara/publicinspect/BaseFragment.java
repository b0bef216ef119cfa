/*
 * Gives fragments the same title bar as BaseActivity, but routes the back button through the host
 * activity's back handling. It also exposes the host cast to MainActivity.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：标题栏构造与宿主MainActivity。
 */
public class BaseFragment extends Fragment
{
	/** 构造标题，返回按钮交给宿主Activity的返回处理 */
	public void buildTitle(String title, boolean showBack, ViewGroup root, int titleTextId, int backButtonId)
	{
		BaseActivity.buildTitle(title, showBack, root, titleTextId, backButtonId, new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Going through onBackPressed lets MainActivity pop its registered back button
				// before the default back step runs.
				getActivity().onBackPressed();
			}
		});
	}

	public MainActivity getMainActivity()
	{
		return (MainActivity) getActivity();
	}
}
