/*
 * Immutable value for one cell of the emotion panel, pairing a drawable id with its text pattern;
 * a null pattern marks the delete key.
 */
package cn.com.pelrara.publicinspect.emotion;

/** 表情面板的一格：一个表情（图片与它在文字中的写法），或删除键. */
public class EmotionBO {
	private final int resId;
	private final String patternString;

	EmotionBO(int resId, String patternString) {
		this.resId = resId;
		this.patternString = patternString;
	}

	public int getResId() {
		return resId;
	}

	/** 表情在消息文字中的写法，如 [e007]；删除键为 null. */
	public String getPatternString() {
		return patternString;
	}

	public boolean isDeleteEmotion() {
		return patternString == null;
	}
}
