/*
 * Bridges an address provider's level-2 result into the selector: send wraps the list in a Message
 * with what 2 and queues it on the selector's Handler, where case 2 of
 * AddressSelectorMessageHandler either shows it on tab 2 or ends the selection.
 */
package cn.com.pelrara.publicinspect;

import android.os.Message;

import cn.com.pelrara.publicinspect.widget.bottomselector.AddressProvider$AddressReceiver;
import cn.com.pelrara.publicinspect.widget.bottomselector.AddressSelector;
import cn.com.pelrara.publicinspect.widget.bottomselector.BaseBO;

import java.util.List;

/**地址等级2接收者
 */
public final class AddressSelectorLevel2Receiver implements AddressProvider$AddressReceiver<BaseBO> {

	/**列表地址选择器句柄*/
	final AddressSelector selector;
	
    /**构造函数
     * @param selector 列表地址选择器
     */
    public AddressSelectorLevel2Receiver(AddressSelector selector)
    {
		this.selector = selector;
    }

	/* (非 Javadoc) 
	* <p>Title: send</p> 
	* <p>Description: </p> 
	* @param res 返回结果
	* @see cn.com.pelrara.publicinspect.widget.bottomselector.AddressProvider$AddressReceiver#send(java.util.List) 
	*/
	@Override
    public final void send(List<BaseBO> res) {
    	// Queued, not applied here; an empty list sent through this path makes the handler call
    	// finishSelection instead of switching to tab 2.
    	AddressSelector.getHandler(selector).sendMessage(Message.obtain(AddressSelector.getHandler(selector), 2, res));
    }
}
