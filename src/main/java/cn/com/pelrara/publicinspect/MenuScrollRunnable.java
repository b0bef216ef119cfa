/*
 * Reaches the MenuHorizontalScrollView through the held layout listener's menuScrollView field,
 * scrolls its scroll view horizontally by the menu offset, then makes the scroll view and the menu
 * view visible.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.widget.MenuHorizontalScrollView;
import cn.com.pelrara.publicinspect.widget.MenuHorizontalScrollView$MenuOnGlobalLayoutListener;

/**菜单滚动消息
 */
public final class MenuScrollRunnable implements Runnable {
	/**菜单横向滚动布局监听器*/
	final MenuHorizontalScrollView$MenuOnGlobalLayoutListener listener;

	/**构造函数
	 * @param listener 菜单横向滚动布局监听器
	 */
	public MenuScrollRunnable(MenuHorizontalScrollView$MenuOnGlobalLayoutListener listener) {
		this.listener=listener;		
	}

	/* (非 Javadoc) 
	* <p>Title: run</p> 
	* <p>Description: </p>  
	* @see java.lang.Runnable#run() 
	*/
	@Override
	public final void run() {		
		// scrollBy is relative to the current position, so running this twice shifts the menu by
		// twice the offset.
		MenuHorizontalScrollView.getScrollView(listener.menuScrollView).scrollBy(MenuHorizontalScrollView.getMenuOffset(listener.menuScrollView), 0);
		// Both views are made visible only after the scroll, so they first appear already at the
		// offset position.
		MenuHorizontalScrollView.getScrollView(listener.menuScrollView).setVisibility(View.VISIBLE);
		MenuHorizontalScrollView.getMenuView(listener.menuScrollView).setVisibility(View.VISIBLE);
	}

}
