package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.SwitchButton;

/**状态切换控件点击消息
 */
public final class SwitchButtonClickRunnable implements Runnable {
	/**状态切换控件*/
	final SwitchButton switchButton;

    /**构造函数
     * @param switchButton 状态切换控件
     */
    private SwitchButtonClickRunnable(SwitchButton switchButton)
    {
		this.switchButton = switchButton;
    }

    /**构造函数
     * @param switchButton 状态切换控件
     * @param marker 未使用的区分参数
     */
    public SwitchButtonClickRunnable(SwitchButton switchButton, byte marker)
    {
		// The marker byte is ignored. It only gives this public constructor a different signature
		// from the private one.
		this(switchButton);
    }
	
	/* (非 Javadoc) 
	* <p>Title: run</p> 
	* <p>Description: </p>  
	* @see java.lang.Runnable#run() 
	*/
	@Override
	public final void run() {
		// Goes through performClick, so the button's click handling runs as it would for a tap.
		switchButton.performClick();
	}

}
