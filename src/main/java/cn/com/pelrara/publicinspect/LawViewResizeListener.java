/*
 * Turns layout size changes on the law view screen into keyboard-state messages for that
 * activity's handler. A shrinking height is read as the keyboard being shown.
 */
package cn.com.pelrara.publicinspect;

import android.os.Message;

import cn.com.pelrara.publicinspect.law.LawResizeLayout.OnResizeListener;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

public final class LawViewResizeListener implements OnResizeListener {
	
	private final LawViewActivity activity;
	
	public LawViewResizeListener(LawViewActivity activity){
		this.activity = activity;
	}
	
	public final void OnResize(int w, int h, int oldw, int oldh) {
		int keyboardState = 0;
		if (h < oldh) {
			keyboardState = 2;// 键盘显示
		} else {
			keyboardState = 1;// 键盘不显示
		}
		// what = 1 is the message type, and arg1 holds 2 for shown or 1 for hidden. For example,
		// height 900 to 600 sends 2, and a growing or equal height sends 1.
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = keyboardState;
		LawViewActivity.getKeyListenerHandler(activity).sendMessage(msg);

	}

}
