package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.SwitchButton;

/**状态切换控件状态设置消息
 */
public final class SwitchButtonSetCheckedRunnable implements Runnable {
	/**状态切换控件*/
	final SwitchButton switchButton;
	/**选中状态*/
	final boolean checked;

    /**构造函数
     * @param switchButton 状态切换控件
     * @param checked 选中状态
     */
    public SwitchButtonSetCheckedRunnable(SwitchButton switchButton, boolean checked)
    {
		 this.switchButton = switchButton;
         this.checked = checked;
	}
	
	/* (非 Javadoc) 
	* <p>Title: run</p> 
	* <p>Description: </p>  
	* @see java.lang.Runnable#run() 
	*/
	@Override
	public final void run() {
		// Applies the state captured at construction. A later change on the caller's side does not
		// affect this post.
		switchButton.setChecked(checked);
	}

}
