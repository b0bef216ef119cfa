/*
 * Opens NewsListActivity for news type 1 with the title 城管动态, starting it from the held
 * HomeActivity.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.view.View;

/**
 * 打开城管动态列表的点击监听器.
 * 
 */
class NewsShortcutClickListener implements View.OnClickListener {
	/** 主界面Activity. */
	HomeActivity activity;

	@Override
	public void onClick(View v) {
		// activity must be set before a click. This list differs from the 便民公告 one only by
		// newsTypeID 1 and its title.
		Intent intent = new Intent();
		intent.setClass(activity, NewsListActivity.class);
		// NewsListActivity reads this extra as the type to list, using 0 when it is absent.
		intent.putExtra("newsTypeID", 1);
		intent.putExtra("title", "城管动态");
		activity.startActivity(intent);
	}
}
