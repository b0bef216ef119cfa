package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.MenuListAdapter;

/**菜单数据适配器空闲消息
 */
public final class MenuAdapterNoopRunnable implements Runnable {
	/**菜单数据适配器*/
	final MenuListAdapter adapter;

	/**构造函数
	 * @param adapter 菜单数据适配器
	 */
	public MenuAdapterNoopRunnable(MenuListAdapter adapter) {
		// Keeps the adapter, but run does nothing with it, so posting this changes no state.
		this.adapter=adapter;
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
