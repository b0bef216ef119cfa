/*
 * Confirm-button handler for the refresh prompt. It sends a list-update broadcast, opens
 * UpdateActivity with the five updateInfo entries as extras, and dismisses the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspect.update.UpdateActivity;
import cn.com.pelrara.publicinspect.util.TypeConvert;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	private final LawRefreshPromptRunnable parent;
	UpdateConfirmListener(LawRefreshPromptRunnable parent) {
		this.parent = parent;
	}
	public final void onClick(DialogInterface dialog, int which) {
	
		Intent stickyIntent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK"); //update list item
		// The broadcast is sent before UpdateActivity is started.
		parent.activity.sendBroadcast(stickyIntent);
		Intent intent = new Intent(parent.activity,
				UpdateActivity.class);
		// updateInfo needs at least five entries; a shorter array throws
		// ArrayIndexOutOfBoundsException at one of these reads.
		intent.putExtra("IntentUpdateVersion",
				parent.updateInfo[0]);
		intent.putExtra("IntentUpdateName",
				parent.updateInfo[1]);
		// The parsed size is multiplied by 1024. For example, a value that parses to 300 is sent
		// as 307200.
		intent.putExtra("IntentUpdateSize", 1024 * TypeConvert.parseInt(parent.updateInfo[2], 0));
		intent.putExtra("IntentUpdateRemark",
				parent.updateInfo[3]);
		intent.putExtra("IntentUpdateUrl", parent.updateInfo[4]);
		parent.activity.startActivity(intent);
		
		dialog.dismiss();
	}
}
