/*
 * Camera screen for shooting several photos into the photoDir folder and returning the kept paths.
 * The camera is opened and sized in onResume and released in onPause. The preview starts from
 * surfaceCreated, which is called by the holder, or directly when the surface already exists. Each
 * shot is written to disk at once and held in current until a button either adds it to photos or
 * deletes it. finishWithPhotos turns photos into the result.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 相机界面：extra photoDir 为照片目录（以分隔符结尾）。拍照后看照片：保存（连同之前留下的照片一起返回）、
 * 继续（留下这张再拍）、重拍或取消（丢掉这张）。结果的 extra photos 为留下的照片路径，一张也没有时为取消。
 * 照片尺寸取相机支持的、长边不超过 SysConfig.getPhotoWidtHeigth() 的最大尺寸。
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback,
		Camera.PictureCallback {
	private static final String TAG = "[CameraActivity]";
	/**
	 * Names have one-second resolution, so two shots in the same second get a numbered suffix in
	 * onPictureTaken.
	 */
	private final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Paths the user chose to keep, in shooting order; these form the activity's result.
	 */
	private final ArrayList<String> photos = new ArrayList<String>();
	private Camera camera;
	private SurfaceHolder holder;
	private ImageView photoView;
	private View takePanel, viewPanel;
	/** 刚拍的、还没有决定留不留的照片。 */
	private String current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		holder = ((SurfaceView) findViewById(R.id.camera_SurfaceView)).getHolder();
		holder.addCallback(this);
		photoView = (ImageView) findViewById(R.id.camera_ImageView);
		takePanel = findViewById(R.id.camera_llytTakePhoto);
		viewPanel = findViewById(R.id.camera_llytViewPhoto);
		for (int id : new int[] { R.id.camera_btnTakePhoto, R.id.camera_btnSave, R.id.camera_btnGoOn, R.id.camera_btnAgain,
				R.id.camera_btnCancel })
			findViewById(id).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			Camera.Size best = null;
			// Picks the largest area among sizes whose longer side is within the limit. Example
			// with limit 1600: 2048x1536 is skipped, and 1600x1200 beats 1280x960. If no size
			// fits, the camera's default stays.
			for (Camera.Size size : params.getSupportedPictureSizes())
				if (Math.max(size.width, size.height) <= SysConfig.getPhotoWidtHeigth()
						&& (best == null || size.width * size.height > best.width * best.height))
					best = size;
			if (best != null) {
				params.setPictureSize(best.width, best.height);
				camera.setParameters(params);
			}
			// After a pause the surface is still alive and the holder does not call surfaceCreated
			// again, so it is called here.
			if (holder.getSurface() != null && holder.getSurface().isValid())
				surfaceCreated(holder);
		} catch (RuntimeException e) {
			Logger.error(TAG, "[onResume]", e);
			Toast.makeText(this, "无法打开相机.", Toast.LENGTH_LONG).show();
			// Photos kept before the failure are still returned.
			finishWithPhotos();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// Released so other apps can use the camera; the null makes surfaceCreated and the
			// take button skip while paused.
			camera.release();
			camera = null;
		}
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (camera == null)
			return;
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			Logger.error(TAG, "[surfaceCreated]", e);
		}
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.camera_btnTakePhoto) {
			if (camera != null)
				camera.takePicture(null, null, this);
			return;
		}
		// Save and continue keep the pending shot; again and cancel delete its file.
		if (id == R.id.camera_btnSave || id == R.id.camera_btnGoOn)
			photos.add(current);
		else
			new File(current).delete();
		current = null;
		if (id == R.id.camera_btnSave || id == R.id.camera_btnCancel) {
			finishWithPhotos();
			return;
		}
		showPanel(false);
		// The preview stops after takePicture, so it is restarted for the next shot.
		camera.startPreview();
	}

	/** 拍得的 JPEG 存到照片目录，显示出来等用户决定。 */
	public void onPictureTaken(byte[] jpeg, Camera c) {
		current = getIntent().getStringExtra("photoDir") + fileNameFormat.format(new Date()) + ".jpg";
		// Example: if name.jpg exists it becomes name_1.jpg; if that also exists, the regex
		// replaces _1 to give name_2.jpg, and so on.
		for (int i = 1; new File(current).exists(); i++)
			current = current.replaceFirst("(_\\d+)?\\.jpg$", "_" + i + ".jpg");
		FileUtil.save2File(jpeg, current);
		// Decodes the received bytes rather than rereading the saved file.
		photoView.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
		showPanel(true);
	}

	@Override
	public void onBackPressed() {
		// Back discards only the pending shot; photos already kept are still returned.
		if (current != null)
			new File(current).delete();
		finishWithPhotos();
	}

	private void showPanel(boolean viewing) {
		takePanel.setVisibility(viewing ? View.GONE : View.VISIBLE);
		viewPanel.setVisibility(viewing ? View.VISIBLE : View.GONE);
		photoView.setVisibility(viewing ? View.VISIBLE : View.GONE);
	}

	private void finishWithPhotos() {
		// RESULT_CANCELED means nothing was kept; the extra "photos" is present only with
		// RESULT_OK.
		if (photos.isEmpty())
			setResult(RESULT_CANCELED);
		else
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("photos", photos));
		finish();
	}
}
