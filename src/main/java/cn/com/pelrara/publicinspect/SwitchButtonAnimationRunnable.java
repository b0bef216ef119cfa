package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.FrameAnimationController;
import cn.com.pelrara.publicinspect.widget.SwitchButton;

/**状态切换控件动画消息
 */
public final class SwitchButtonAnimationRunnable implements Runnable {
	/**状态切换控件*/
	final SwitchButton switchButton;

    /**构造函数
     * @param switchButton 状态切换控件
     */
    private SwitchButtonAnimationRunnable(SwitchButton switchButton)
    {
		this.switchButton = switchButton;
    }

    /**构造函数
     * @param switchButton 状态切换控件
     * @param marker 未使用的区分参数
     */
    public SwitchButtonAnimationRunnable(SwitchButton switchButton, byte marker)
    {
		// The marker byte is ignored. It only separates this public constructor from the private
		// one.
		this(switchButton);
    }
	
	/* (非 Javadoc) 
	* <p>Title: run</p> 
	* <p>Description: </p>  
	* @see java.lang.Runnable#run() 
	*/
	@Override
	public final void run() {
		// 动画进行中时推进一帧并请求下一帧
		if(SwitchButton.isAnimating(switchButton))
		{
			// Advances one step, then requests the next frame with this same runnable. The loop
			// stops by itself once the button is no longer animating.
			SwitchButton.doAnimationStep(switchButton);
			FrameAnimationController.requestAnimationFrame(this);
		}
	}

}
