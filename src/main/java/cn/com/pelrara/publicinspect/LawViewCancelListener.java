/*
 * Cancel handler for a dialog on the law view screen. On cancel it only dismisses the dialog and
 * takes no other action.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.law.LawViewActivity;

public final class LawViewCancelListener implements DialogInterface.OnCancelListener {
	private final LawViewActivity activity;
	public LawViewCancelListener(LawViewActivity activity) {
		this.activity = activity;
	}
	public final void onCancel(DialogInterface dialog) {
		
			dialog.dismiss();
		
	}

}
