/*
 * Dialog click handler that does nothing, for buttons that need no action of their own.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {

	}
}
