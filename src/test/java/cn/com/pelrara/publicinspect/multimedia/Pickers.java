/*
 * Helpers for Robolectric tests that walk a start-for-result flow the way a user would. mediaStore
 * inserts files into a MediaStore table through the shadow content resolver and returns the paths
 * the store assigned. open reads, without consuming, the intent the caller started for a result,
 * unwraps a chooser, and builds the picker activity. handBack then consumes that same started
 * intent and delivers the picker's result code and data to the caller. The order is therefore
 * open, then drive the picker to finish, then handBack.
 */
package cn.com.pelrara.publicinspect.multimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The pickers a screen starts for a result, walked as a user would. */
public final class Pickers {
	/** Stores the files in a media store table as a camera app would; returns the store's copies. */
	public static File[] mediaStore(Uri table, String mime, File... files) throws IOException {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		File[] stored = new File[files.length];
		for (int i = 0; i < files.length; i++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, files[i].getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
			// insert returns the new item's URI; writing through openOutputStream fills that item
			// with the file's bytes.
			Uri item = resolver.insert(table, values);
			try (OutputStream out = resolver.openOutputStream(item)) {
				Files.copy(files[i].toPath(), out);
			}
			// The DATA column gives the file path the store chose, and callers get that copy back
			// rather than the file they passed in.
			Cursor row = resolver.query(item, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			row.moveToFirst();
			stored[i] = new File(row.getString(0));
			row.close();
		}
		return stored;
	}

	/** Builds the activity the caller started for a result, through the chooser if it used one. */
	public static <T extends Activity> T open(Activity caller, Class<T> type) {
		// peek leaves the started intent queued, so handBack can take it later.
		Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
		// For a chooser the real intent sits in EXTRA_INTENT; the loop asserts that the package
		// manager offers the wanted class, and the intent is then pinned to that class, as a
		// user's pick would do.
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			boolean offered = false;
			for (ResolveInfo info : caller.getPackageManager().queryIntentActivities(intent, 0))
				offered |= info.activityInfo.name.equals(type.getName());
			assertTrue(type.getName(), offered);
			intent = new Intent(intent).setClassName(caller, type.getName());
		}
		// Without a chooser the caller's intent must already name the class; on the chooser path
		// this holds by construction.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished picker's result back to the caller. */
	public static void handBack(Activity caller, Activity picker) {
		// getNext removes the queued intent; receiveResult passes it back with the code and data
		// the picker set, which drives the caller's onActivityResult.
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}
}
