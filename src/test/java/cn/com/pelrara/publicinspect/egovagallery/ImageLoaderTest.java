/*
 * Checks that ImageLoader shows a local picture file in an ImageView and keeps the decoded bitmap
 * in memory. A second view that asks for the same path then gets the very same Bitmap object at
 * once, with no waiting.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void showsLocalFileInImageViewThenServesItFromCache() throws Exception
	{
		File file = tmp.newFile("photo.png");
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setLayoutParams(new ViewGroup.LayoutParams(20, 20));

		ImageLoader.getInstance().loadImage(file.getPath(), view);
		// The result is posted back to the main looper; up to 1000 rounds of a 10 ms sleep and an
		// idle, about 10 seconds, give it time to land.
		for (int i = 0; i < 1000 && view.getDrawable() == null; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The bitmap keeps the file's 40-pixel width rather than the 20-pixel layout size.
		assertEquals(40, shown.getWidth());
		// The view is tagged with the path it was loaded for.
		assertEquals(file.getPath(), view.getTag());

		// 已缓存：另一个控件立即得到同一个Bitmap
		ImageView other = new ImageView(RuntimeEnvironment.getApplication());
		// assertSame, rather than a size check, proves the bitmap came from the cache and not from
		// a fresh decode.
		ImageLoader.getInstance().loadImage(file.getPath(), other);
		assertSame(shown, ((BitmapDrawable) other.getDrawable()).getBitmap());
	}
}
