/*
 * Cancel handler for a dialog on the law search screen. On cancel it only dismisses the dialog and
 * takes no other action.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.law.LawSearchActivity;

public final class LawSearchCancelListener implements DialogInterface.OnCancelListener {

	final private LawSearchActivity activity;
	
	public LawSearchCancelListener(LawSearchActivity activity) {
		this.activity = activity;
	}
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		
	}
}
