/*
 * Negative-button handler for the prompt that LawRefreshPromptRunnable builds. A click runs no
 * code of its own.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final private LawRefreshPromptRunnable parent;
	CancelClickListener(LawRefreshPromptRunnable parent) {
		this.parent = parent;
	}
	public final void onClick(DialogInterface dialog, int which) {
	}
}
