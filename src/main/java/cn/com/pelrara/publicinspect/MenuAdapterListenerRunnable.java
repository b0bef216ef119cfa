package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.MenuListAdapter$1;

/**菜单数据适配器回调消息
 */
public final class MenuAdapterListenerRunnable implements Runnable {

	/**菜单数据适配器的匿名回调*/
	final MenuListAdapter$1 callback;

	/**构造函数 
	 * @param callback 菜单数据适配器的匿名回调
	 */
	public MenuAdapterListenerRunnable(MenuListAdapter$1 callback) {
		// Keeps the callback, but run leaves it untouched, so posting this changes no state.
		this.callback=callback;
	}
	/* (非 Javadoc) 
	* <p>Title: run</p> 
	* <p>Description: </p>  
	* @see java.lang.Runnable#run() 
	*/
	@Override
	public final void run() {		
		
	}

}
