/*
 * Dialog button listener that closes the dialog, sets RESULT_OK on the TransistInfoTask's activity
 * and finishes it. TransistInfoTask uses it for error code -100.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishWithOkListener implements DialogInterface.OnClickListener {
	final TransistInfoTask owner;

	FinishWithOkListener(TransistInfoTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.setResult(Activity.RESULT_OK);
		owner.activity.finish();
	}

}
