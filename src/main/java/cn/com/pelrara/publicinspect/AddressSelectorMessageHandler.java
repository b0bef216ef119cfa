/*
 * Applies address lists queued by the level receivers to the selector on the Handler's thread.
 * Message.what chooses the level, 0 to 3, and msg.obj carries the list; the matching item list is
 * refilled in place, its adapter is notified, and the list view is switched to it. After every
 * message the tabs, indicator and progress are refreshed, so a receiver only has to queue the
 * data.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.widget.bottomselector.AddressSelector;
import cn.com.pelrara.publicinspect.widget.bottomselector.ToolUtil;

import java.util.List;

/**列表地址选择器消息控制器
 */
public final class AddressSelectorMessageHandler implements Handler.Callback {

	/**列表地址选择器句柄*/
	final AddressSelector selector;
	
    /**构造函数
     * @param selector 列表地址选择器
     */
    public AddressSelectorMessageHandler(AddressSelector selector)
    {
		this.selector = selector;
    }
	/* (非 Javadoc) 
	* <p>Title: handleMessage</p> 
	* <p>Description: </p> 
	* @param msg 消息 
	* @return  
	* @see android.os.Handler.Callback#handleMessage(android.os.Message) 
	*/
	@Override
	public final boolean handleMessage(Message msg) {

        // A what outside 0 to 3 changes no list but still reaches the three refresh calls below.
        switch (msg.what)
        {
            case 0:
                // Clearing and refilling the same list object, rather than replacing it, keeps the
                // adapter that wraps it on current data; obj is used as a raw List, so it must be
                // a List.
                AddressSelector.getLevel0Items(selector).clear();
                AddressSelector.getLevel0Items(selector).addAll((List)msg.obj);
                AddressSelector.getLevel0Adapter(selector).notifyDataSetChanged();
                // Level 0 is shown even when empty and never ends the selection, unlike levels 1
                // to 3.
                AddressSelector.getListView(selector).setAdapter(AddressSelector.getLevel0Adapter(selector));
                break;

            case 1:
                AddressSelector.getLevel1Items(selector).clear();
                AddressSelector.getLevel1Items(selector).addAll((List)msg.obj);
                AddressSelector.getLevel1Adapter(selector).notifyDataSetChanged();
                // Only a non-empty list opens the next tab; for example a level-1 message with
                // zero items calls finishSelection and leaves the list view on its previous
                // adapter.
                if (ToolUtil.notEmpty(AddressSelector.getLevel1Items(selector)))
                {
                    AddressSelector.getListView(selector).setAdapter(AddressSelector.getLevel1Adapter(selector));
                    AddressSelector.selectTab(selector, 1);
                } else
                {
                    AddressSelector.finishSelection(selector);
                }
                break;

            case 2:
                AddressSelector.getLevel2Items(selector).clear();
                AddressSelector.getLevel2Items(selector).addAll((List)msg.obj);
                AddressSelector.getLevel2Adapter(selector).notifyDataSetChanged();
                if (ToolUtil.notEmpty(AddressSelector.getLevel2Items(selector)))
                {
                    AddressSelector.getListView(selector).setAdapter(AddressSelector.getLevel2Adapter(selector));
                    AddressSelector.selectTab(selector, 2);
                } else
                {
                    AddressSelector.finishSelection(selector);
                }
                break;

            case 3:
                AddressSelector.getLevel3Items(selector).clear();
                AddressSelector.getLevel3Items(selector).addAll((List)msg.obj);
                AddressSelector.getLevel3Adapter(selector).notifyDataSetChanged();
                if (ToolUtil.notEmpty(AddressSelector.getLevel3Items(selector)))
                {
                    AddressSelector.getListView(selector).setAdapter(AddressSelector.getLevel3Adapter(selector));
                    AddressSelector.selectTab(selector, 3);
                } else
                {
                    AddressSelector.finishSelection(selector);
                }
                break;
        }
        // These refreshes run after every case, so tab labels, indicator and progress reflect the
        // lists and selected tab just set above.
        AddressSelector.updateTabs(selector);
        AddressSelector.updateIndicator(selector);
        AddressSelector.updateProgress(selector);

		// Returning true tells the Handler the message is consumed.
		return true;
	}

}
