/*
 * Waits for the first layout in which the menu has a width. It then sizes the scroll view's parts
 * once and posts the step that scrolls to the page and shows it.
 */
package cn.com.pelrara.publicinspect.widget;

import android.view.ViewTreeObserver;

import cn.com.pelrara.publicinspect.MenuScrollRunnable;

/**
 * 滑动菜单的首次布局监听：菜单有了宽度后排开页面，再滚到页面并显示（MenuScrollRunnable）。
 */
public final class MenuHorizontalScrollView$MenuOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final MenuHorizontalScrollView menuScrollView;

	MenuHorizontalScrollView$MenuOnGlobalLayoutListener(MenuHorizontalScrollView menuScrollView) {
		this.menuScrollView = menuScrollView;
	}

	@Override
	public void onGlobalLayout() {
		// Layout passes before the menu is measured are ignored, and the listener stays
		// registered.
		if (MenuHorizontalScrollView.getMenuView(menuScrollView).getWidth() == 0)
			return;
		menuScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		menuScrollView.applyWidths();
		menuScrollView.post(new MenuScrollRunnable(this));
	}
}
