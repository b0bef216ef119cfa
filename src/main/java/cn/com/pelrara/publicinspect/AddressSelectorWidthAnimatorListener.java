/*
 * Resizes the selector's background view on each frame of a ValueAnimator by writing the animated
 * value into one shared LayoutParams object and reapplying it.
 */
package cn.com.pelrara.publicinspect;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.widget.bottomselector.AddressSelector;
import cn.com.pelrara.publicinspect.util.TypeConvert;

/**列表地址选择器切换背景动画监听器
 */
public final class AddressSelectorWidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	/**列表地址选择器句柄*/
	final AddressSelector selector;
	/**控件布局参数*/
	final ViewGroup.LayoutParams params;
	
    /**构造函数
     * @param selector 列表地址选择器
     * @param params 控件布局参数
     */
    public AddressSelectorWidthAnimatorListener(AddressSelector selector, ViewGroup.LayoutParams params)
    {
		this.selector = selector;
    	this.params = params;
    }
	
	/* (非 Javadoc) 
	* <p>Title: onAnimationUpdate</p> 
	* <p>Description: </p> 
	* @param animation 动画控制器 
	* @see android.animation.ValueAnimator.AnimatorUpdateListener#onAnimationUpdate(android.animation.ValueAnimator) 
	*/
	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The animated value is passed through TypeConvert.parseInt with 50 as its second
		// argument; only width changes, so height and the other fields of params keep what they
		// held when the listener was built.
		params.width = TypeConvert.parseInt(animation.getAnimatedValue(), 50);
		// Reapplying the params is what makes the view re-measure; changing the width field alone
		// does not request a layout.
		AddressSelector.getBackGroundView(selector).setLayoutParams(params);
	}

}
