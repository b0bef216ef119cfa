/*
 * Checks ImageLoader.load against an in-process HttpServer that serves a 40x20 PNG at /img.png and
 * counts the hits. The shared callBack stores the result code, the data and a main-looper flag in
 * result. awaitResult polls that array while idling the main looper, because callbacks posted
 * there run only when it is idled. The tests cover a first download written byte for byte to a
 * nested cache path, a repeat load that needs no request, and an unknown path that fails and
 * leaves no file.
 */
package cn.com.pelrara.publicinspect.util.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect.itf.ICallBack;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	/**
	 * Counts only hits on /img.png; the second load must leave it at 1.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private byte[] png;

	/**
	 * Slot 0 holds the code, slot 1 the data and slot 2 whether the callback ran on the main
	 * looper. Slot 0 being null means no callback has arrived yet.
	 */
	private final Object[] result = new Object[3];

	private final ICallBack callBack = new ICallBack()
	{
		public void onResult(int code, Object data)
		{
			result[0] = code;
			result[1] = data;
			result[2] = Looper.myLooper() == Looper.getMainLooper();
		}
	};

	@Before
	public void startServer() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", bytes);
		png = bytes.toByteArray();
		// Port 0 makes the OS choose a free port, which the tests read back through getAddress. A
		// backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only this path is registered, so any other path, such as /missing.png, gets the server's
		// 404 reply.
		server.createContext("/img.png", exchange -> {
			requests.incrementAndGet();
			// The exact body length is declared before writing the bytes.
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer()
	{
		server.stop(0);
	}

	private void awaitResult() throws InterruptedException
	{
		// Waits at most 1000 × 10 ms, about ten seconds. After that the assertions run against
		// whatever has arrived.
		for (int i = 0; i < 1000 && result[0] == null; i++)
		{
			Thread.sleep(10);
			// Without idling, a callback posted to the paused main looper would never run and
			// result[0] would stay null.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void downloadsToLocalPathOnceAndDeliversBitmapOnMainThread() throws Exception
	{
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
		// The cache and news folders do not exist yet, so the loader must create the parent
		// directories itself.
		File local = new File(tmp.getRoot(), "cache/news/1.png");

		ImageLoader.getInstance().load(callBack, url, local.getPath());
		awaitResult();

		assertEquals(ImageLoader.RESULT_OK, result[0]);
		assertEquals(40, ((Bitmap) result[1]).getWidth());
		assertEquals(Boolean.TRUE, result[2]);
		// The cached file equals the served bytes exactly, so the download is stored as received
		// rather than re-encoded.
		assertArrayEquals(png, Files.readAllBytes(local.toPath()));

		// 第二次从本地缓存读取，不再请求网络
		result[0] = null;
		ImageLoader.getInstance().load(callBack, url, local.getPath());
		awaitResult();
		assertEquals(ImageLoader.RESULT_OK, result[0]);
		// Still one request: the second load was served from the local file.
		assertEquals(1, requests.get());
	}

	@Test
	public void failedDownloadReportsFailureAndLeavesNoCacheFile() throws Exception
	{
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
		File local = new File(tmp.getRoot(), "2.png");

		ImageLoader.getInstance().load(callBack, url, local.getPath());
		awaitResult();

		assertEquals(ImageLoader.RESULT_FAIL, result[0]);
		assertNull(result[1]);
		assertTrue((Boolean) result[2]);
		// The failed download leaves nothing at the target path.
		assertFalse(local.exists());
	}
}
