/*
 * Starts the indicator animation toward the tab of the selector's current level. getTypeIdx picks
 * which of the four level tabs is the target, and buildIndicatorAnimator returns an animator for
 * that tab that is started at once.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.bottomselector.AddressSelector;

/**列表地址选择器列表切换消息
 */
public final class AddressSelectorTabRunnable implements Runnable {

	/**列表地址选择器句柄*/
	final AddressSelector selector;
	
    /**构造函数
     * @param selector 列表地址选择器
     */
    public AddressSelectorTabRunnable(AddressSelector selector)
    {
		this.selector = selector;
    }
	
	/* (非 Javadoc) 
	* <p>Title: run</p> 
	* <p>Description: </p>  
	* @see java.lang.Runnable#run() 
	*/
	@Override
	public final void run() {
        // An index outside 0 to 3 matches no case, so no animation starts and the indicator stays
        // where it is.
        switch (AddressSelector.getTypeIdx(selector))
        {
            case 0:
                // For index 0 the animator is built against the level-0 tab; the other cases
                // differ only in which tab getter they pass.
                AddressSelector.buildIndicatorAnimator(selector, AddressSelector.getLevel0Tab(selector)).start();
                break;
            case 1:
                AddressSelector.buildIndicatorAnimator(selector, AddressSelector.getLevel1Tab(selector)).start();
                break;

            case 2:
                AddressSelector.buildIndicatorAnimator(selector, AddressSelector.getLevel2Tab(selector)).start();
                break;

            case 3:
                AddressSelector.buildIndicatorAnimator(selector, AddressSelector.getLevel3Tab(selector)).start();
                break;
        }
	}

}
