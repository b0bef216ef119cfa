/*
 * Callback from the emotion panel; a delete tap arrives as an EmotionBO whose pattern is null.
 */
package cn.com.pelrara.publicinspect.emotion;

/** 在表情面板中点了一个表情（或删除键）. */
public interface OnSelectEmotion {
	void onSelect(EmotionBO emotion);
}
