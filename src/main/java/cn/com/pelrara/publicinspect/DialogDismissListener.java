/*
 * Button listener for TransistInfoTask's failure message: it closes the dialog and leaves the
 * activity open.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final TransistInfoTask owner;

	DialogDismissListener(TransistInfoTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
