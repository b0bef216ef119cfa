/*
 * Maps emotion indices to drawables and to the bracketed text form, splits them into pages of 20
 * plus a trailing delete key, and turns text containing the patterns into a SpannableString with
 * image spans.
 */
package cn.com.pelrara.publicinspect.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：75 个表情图片 im_emotion_000…074，在文字中写作 [e000]…[e074]，显示时换成图片.
 */
public final class EmotionUtil {
	public static final int COUNT = 75;
	/** 每页的表情数（另加一个删除键）. */
	static final int PAGE_SIZE = 20;
	private static final Pattern PATTERN = Pattern.compile("\\[e(\\d{3})\\]");

	private EmotionUtil() {
	}

	public static int getPageCount() {
		// Ceiling division: (75 + 19) / 20 = 4 pages, the last holding indices 60 to 74.
		return (COUNT + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	/** 第 page 页：该页的表情，末尾是删除键. */
	public static List<EmotionBO> getPage(int page) {
		List<EmotionBO> list = new ArrayList<EmotionBO>();
		// The upper bound is clipped to COUNT, so page 3 yields 15 emotions plus the delete key,
		// 16 cells.
		for (int i = page * PAGE_SIZE; i < Math.min(COUNT, (page + 1) * PAGE_SIZE); i++)
			// 表情图片的编号是连续的（见 public_chat.xml）
			list.add(new EmotionBO(R.drawable.im_emotion_000 + i, String.format(Locale.US, "[e%03d]", i)));
		list.add(new EmotionBO(R.drawable.im_emotion_del, null));
		return list;
	}

	/** 把表情（写法 pattern）以图片加到输入框文字末尾. */
	public static void appendThambnailEmotionText(Context context, EditText edit, String pattern) {
		edit.append(getEmotionText(context, pattern));
	}

	/** 文字中表情的写法换成表情图片（大小同文字行高）. */
	public static SpannableString getEmotionText(Context context, CharSequence text) {
		SpannableString span = new SpannableString(text);
		// Icons are 20 dp square, so at density 2 they are 40 px.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher m = PATTERN.matcher(text);
		while (m.find()) {
			int index = Integer.parseInt(m.group(1));
			// Three digits allow up to 999; indices 75 and above are left as plain text.
			if (index >= COUNT)
				continue;
			Drawable d = context.getResources().getDrawable(R.drawable.im_emotion_000 + index);
			d.setBounds(0, 0, size, size);
			span.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
