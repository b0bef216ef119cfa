/*
 * Drives ReportUtil1's photo flow under Robolectric. addPhoto must start a chooser that wraps an
 * image GET_CONTENT intent. addPhotoResult must then append each returned picture to the report,
 * refresh the MediaAdapter behind the grid and reveal the hidden gallery view. Two results are fed
 * in order: a local file: Uri, which is kept where it is, and a content: Uri backed by a
 * registered stream, which must be copied under SysConfig's picture root and scaled down within
 * the configured size limit.
 */
package cn.com.pelrara.publicinspect.report.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.fuzhou.R;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.XGridView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes BitmapFactory and the adapter's drawables decode real pixels, so the
 * widths asserted below are actual image sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportUtil1Test {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Red rises with x and green with y, while blue stays fixed. For example, with w = 40 the
	 * pixel at x = 20 has red 20*255/40 = 127 after integer division. The PNGs written from this
	 * image therefore have varied pixels rather than one flat colour.
	 */
	private static BufferedImage image(int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | 0x40);
		return img;
	}

	@Test
	public void pickedPhotosJoinTheReportAndShowInTheGrid() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PublicReportBO report = new PublicReportBO();
		// A video entry is already in the report before any photo arrives; the grid count of 3
		// expected later is measured with it present.
		report.getVideoList().add(new MultimediaBO("", 100, true));
		XGridView grid = new XGridView(activity);
		grid.setAdapter(new MediaAdapter(activity, report, android.R.drawable.ic_input_add));
		FrameLayout galleryView = new FrameLayout(activity);
		// The gallery starts GONE, so the VISIBLE check at the end shows that addPhotoResult
		// itself reveals it.
		galleryView.setVisibility(View.GONE);
		ReportUtil1 util = new ReportUtil1();

		// The same request code 2 goes to addPhoto and to every addPhotoResult call.
		util.addPhoto(activity, 2);
		// The started activity is a chooser, so the real pick intent has to be unwrapped from its
		// EXTRA_INTENT extra.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// a small photo as a file: Uri is kept where it is
		File small = tmp.newFile("small.png");
		ImageIO.write(image(40, 20), "png", small);
		// The first result is the small 40x20 file, so it must land at index 0 of the photo list.
		util.addPhotoResult(activity, 2, new Intent().setData(Uri.fromFile(small)), report, grid, galleryView);
		// a 1600x1200 photo from a content provider without a file: copied, then scaled down under the limits
		ByteArrayOutputStream big = new ByteArrayOutputStream();
		ImageIO.write(image(1600, 1200), "png", big);
		// This Uri has no file behind it; registerInputStream gives the shadow ContentResolver the
		// encoded 1600x1200 PNG to return when it is opened.
		Uri content = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
		shadowOf(activity.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(big.toByteArray()));
		util.addPhotoResult(activity, 2, new Intent().setData(content), report, grid, galleryView);

		// One photo per result, kept in the order the results arrived.
		assertEquals(2, report.getPhotoList().size());
		assertEquals(small.getPath(), report.getPhotoList().get(0).getFile());
		String copy = report.getPhotoList().get(1).getFile();
		assertTrue(copy, copy.startsWith(SysConfig.getPicRoot()));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(copy, opts);
		// The 1600-pixel-wide source comes back 800 wide, which is half its width.
		assertEquals(800, opts.outWidth);
		// The limit is in kilobytes. Multiplying by 1024L converts it to bytes in long arithmetic
		// to match File.length.
		assertTrue(new File(copy).length() <= SysConfig.getPhotoLimitSize() * 1024L);

		assertEquals(View.VISIBLE, galleryView.getVisibility());
		// Three items in the grid, with the add tile last.
		assertEquals(3, grid.getAdapter().getCount());
		ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.img);
		assertEquals(40, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
		ImageView last = (ImageView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.img);
		// The add tile is identified by the resource id its drawable was created from, the same id
		// passed to the MediaAdapter constructor.
		assertEquals(android.R.drawable.ic_input_add, shadowOf(last.getDrawable()).getCreatedFromResId());
	}
}
