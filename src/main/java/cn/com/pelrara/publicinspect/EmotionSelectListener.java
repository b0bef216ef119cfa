/*
 * Applies an emotion picked from the panel to the chat input box. The delete entry removes text
 * the way backspace does. Any other entry appends its pattern text through EmotionUtil, using the
 * holder's context.
 */
package cn.com.pelrara.publicinspect;

import android.view.KeyEvent;

import cn.com.pelrara.publicinspect.emotion.EmotionBO;
import cn.com.pelrara.publicinspect.emotion.EmotionUtil;
import cn.com.pelrara.publicinspect.emotion.OnSelectEmotion;
import cn.com.pelrara.publicinspect.im.IMChatHolder;

public final class EmotionSelectListener implements OnSelectEmotion
{	
	final IMChatHolder holder;

	public EmotionSelectListener(IMChatHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onSelect(EmotionBO emotion) {
		// The delete emotion acts like a backspace key press
		if (emotion.isDeleteEmotion()) {
			// Only the down event is sent.
			holder.message.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		} else {
			// What goes into the box is the pattern string, not the emotion object, so the message
			// carries the emotion as text.
			EmotionUtil.appendThambnailEmotionText(holder.context, holder.message,
					emotion.getPatternString());
		}
	}
}
