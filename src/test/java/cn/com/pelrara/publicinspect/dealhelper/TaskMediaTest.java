/*
 * Robolectric test of the transfer screen's media. It switches SysConfig to the app's own camera
 * through reflection, takes photos, records a sound and deletes one photo through the context
 * menu. It then transfers and checks the stored media rows. The setting lives in a static
 * Properties shared across tests, so the finally block sets it back to false whatever the outcome.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;

import cn.com.pelrara.publicinspect.dealhelper.transist.TransistActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.CameraActivity;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TaskMediaTest extends TaskTestSupport {
	/**
	 * Clicks the views in the order given, standing in for one user's sequence of taps.
	 */
	private static void tap(Activity screen, int... ids) {
		for (int id : ids)
			screen.findViewById(id).performClick();
	}

	@Test
	public void transferTakesPhotosWithTheAppsCameraRecordsASoundDeletesAPhotoAndSendsTheRest() throws Exception {
		// settings is a private static field, so it is read with null as the instance.
		Field field = SysConfig.class.getDeclaredField("settings");
		field.setAccessible(true);
		Properties settings = (Properties) field.get(null);
		settings.setProperty("usePelraraCamera", "true");
		try {
			TaskDetailActivity detail = openDetail(openList(2), "AJ9001");
			detail.findViewById(R.id.pizhuan).performClick();
			TransistActivity transist = start(detail, TransistActivity.class);
			List<MultimediaBO> photos = TransistActivity.getTask(transist).getPhotoList();
			// The number of photos already on the case; photos taken here start at this index.
			int citizens = photos.size();

			transist.findViewById(R.id.transist_btnCamera).performClick();
			CameraActivity camera = start(transist, CameraActivity.class);
			// one kept, one taken again, then the retake saved: two photos
			tap(camera, R.id.camera_btnTakePhoto, R.id.camera_btnGoOn, R.id.camera_btnTakePhoto, R.id.camera_btnAgain,
					R.id.camera_btnTakePhoto, R.id.camera_btnSave);
			finishInto(transist, camera);
			assertEquals(citizens + 2, ((Gallery) transist.findViewById(R.id.transist_glrPictures)).getAdapter().getCount());

			transist.findViewById(R.id.transist_btnRecord).performClick();
			SoundRecorder recorder = start(transist, SoundRecorder.class);
			tap(recorder, R.id.recorder_btnRec, R.id.recorder_btnStop, R.id.recorder_btnOK);
			finishInto(transist, recorder);

			String gone = photos.get(citizens).getFile();
			// The menu item reports position citizens, the first photo taken here, and the confirm
			// press deletes that photo.
			transist.onContextItemSelected(new RoboMenuItem(R.id.report_menuDeletePhoto) {
				@Override
				public ContextMenu.ContextMenuInfo getMenuInfo() {
					return new AdapterView.AdapterContextMenuInfo(null, citizens, 0);
				}
			});
			press(alert(), DialogInterface.BUTTON_POSITIVE);
			// After the delete, the remaining new photo has moved to index citizens, which the
			// stored-media check below relies on.
			assertFalse(new File(gone).exists());

			((EditText) transist.findViewById(R.id.transist_txtOpinion)).setText("已拍照核实");
			transist.findViewById(R.id.transist_btnTransist).performClick();
			press(alert(), DialogInterface.BUTTON_POSITIVE);
			// The transfer asks for confirmation, then reports success in a second dialog.
			assertEquals("批转成功。", message(alert()));
			// the step's photo and recording are stored against the case
			assertEquals("0 " + new File(photos.get(citizens).getFile()).getName() + "|1 "
					+ new File(TransistActivity.getTask(transist).getSoundList().get(0).getFile()).getName(),
					sql("select group_concat(mediaType || ' ' || fileName order by mediaType separator '|') as V"
							+ " from dlsys.tbPublicReportMedia where reportID = 9001"));
		} finally {
			// Restores the shared setting so later tests see false again.
			settings.setProperty("usePelraraCamera", "false");
		}
	}
}
