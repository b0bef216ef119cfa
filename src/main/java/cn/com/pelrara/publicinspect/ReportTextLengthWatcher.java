/*
 * Keeps the description counter in step with typing. It records the text on each change, updates
 * an "n/127" label afterwards, and toasts once the length reaches 127.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.report.ReportActivity;

/**
 * 检测输入的字符
 */
public final class ReportTextLengthWatcher implements TextWatcher {

	public ReportTextLengthWatcher(final ReportActivity activity) {
		this.activity = activity;
		// Starts empty so the first count reads 0.
		text = "";
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		// The length comes from the text saved in onTextChanged; for example, 127 characters shows
		// "127/127" and triggers the toast.
		activity.descLeftNoText.setText(text.length() + "/127");
		if (text.length() >= 127)
			Toast.makeText(activity, "已满127个字，请精简语句", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		// onTextChanged runs before afterTextChanged, so the saved text is current when the
		// counter updates.
		text = s;// 简单地记录一下当前文本内容
	}

	final ReportActivity activity;
	CharSequence text;
}
