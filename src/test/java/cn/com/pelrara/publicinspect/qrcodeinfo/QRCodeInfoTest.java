/*
 * Checks the QR code screen against a stub server whose URL is put into SysConfig.serverURL before
 * each test; the server is stopped after each test. The activity test only needs the title, the
 * version line and some image. The fragment test runs inside MainActivity through its "fragment"
 * extra. It waits for the image, then decodes the PNG kept under Directory.FILE_CONFIG with ZXing
 * and expects the server's download page URL. It then shows that the kept file alone still fills
 * the image once the server is gone. Finally it deletes the file so that, with neither source, a
 * failure toast appears.
 */
package cn.com.pelrara.publicinspect.qrcodeinfo;

import static cn.com.pelrara.publicinspect.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QRCodeInfoTest {
	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh server, so the URL the QR code must carry is only known once it
		// has started.
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
	}

	@After
	public void tearDown() throws Exception {
		StubServer.stop();
	}

	@Test
	public void theActivityEncodesTheDownloadPageItself() {
		QRCodeInfoActivity activity = Robolectric.buildActivity(QRCodeInfoActivity.class).setup().get();
		assertEquals("二维码", ((TextView) activity.findViewById(R.id.qrcodeinfo_title)).getText().toString());
		assertEquals("当前版本：1.0", ((TextView) activity.findViewById(R.id.curvertion_info_leftpart)).getText().toString());
		assertNotNull(((ImageView) activity.findViewById(R.id.qrcodeimg)).getDrawable());
	}

	@Test
	public void theFragmentDownloadsTheCityCodeOnceAndShowsIt() throws Exception {
		// The file the fragment is expected to keep: the config directory, then the current city
		// code, then "-qr.png".
		final File cached = new File(Directory.FILE_CONFIG + SysConfig.getNowcitycode() + "-qr.png");
		final MainActivity main = open();
		// The image arrives later, so until keeps checking for a drawable instead of asserting at
		// once.
		until(() -> ((ImageView) main.findViewById(R.id.qrcodeimg)).getDrawable() != null);
		// the picture kept for the city is the server's download page
		BufferedImage img = ImageIO.read(cached);
		// A scan width equal to the image width gives one row-major ARGB array, the layout
		// RGBLuminanceSource reads.
		int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
		assertEquals(SysConfig.serverURL + "/down/down.jsp", new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText());

		// kept: shown again without the server
		StubServer.stop();
		// The server is down and the drawable is checked straight after setup with no wait, so the
		// image can only come from the kept file.
		assertNotNull(((ImageView) open().findViewById(R.id.qrcodeimg)).getDrawable());
		// With the file deleted and no server, nothing can supply the picture; the next page must
		// report failure.
		cached.delete();
		open();
		until(() -> "二维码下载失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Hosts QRCodeInfoFragment in MainActivity by naming its class in the "fragment" extra, and
	 * runs the activity through Robolectric's setup lifecycle.
	 */
	static MainActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment",
				QRCodeInfoFragment.class.getName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}
}
