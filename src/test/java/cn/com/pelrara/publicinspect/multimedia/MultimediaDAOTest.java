/*
 * Tests that MultimediaDAO.uploadMedia sends each media file of a report to a local StubServer
 * exactly once, tagged with the report's ID and unique ID, and that a network failure leaves the
 * file ready for a later retry. Before each test the server starts on a free port and the static
 * SysConfig.serverURL is pointed at it; after each test it is stopped. Results are checked two
 * ways: through the CommonResult list the DAO returns, and by reading the media table back with an
 * execSql request sent through DataAccessFacade.
 */
package cn.com.pelrara.publicinspect.multimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MultimediaDAOTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick any free port, and url builds the base address from the port
		// it returns; the DAO calls in the test reach the server through this static field.
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
	}

	@After
	public void stopServer() throws Exception {
		StubServer.stop();
	}

	/**
	 * The file is written as UTF-8 and text() decodes it as UTF-8, so the content comparison
	 * against the stored row is exact.
	 */
	private File file(String name, String content) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f;
	}

	/**
	 * Rows come back in mediaID order, which is upload order, with columns aliased to single
	 * letters; the converter only casts each row map.
	 */
	private static List<Map<String, String>> stored() {
		CommonResult r = DataAccessFacade.getInstance().requestServer("<request><function name='execSql'/><params><sql>"
				+ "select reportID as R, uniqueID as U, mediaType as T, fileName as F, content as C"
				+ " from dlsys.tbPublicReportMedia order by mediaID</sql></params></request>");
		return r.getDataList(new cn.com.pelrara.publicinspect.itf.IMapProcessor<Map<String, String>>() {
			@SuppressWarnings("unchecked")
			@Override
			public Map<String, String> convert(Object map) {
				return (Map<String, String>) map;
			}
		});
	}

	private static String text(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void uploadsEachFileOnceWithTheReportIds() throws Exception {
		PublicReportBO report = new PublicReportBO();
		report.setReportID(42);
		report.setUniqueID("138000000011512161230001234");
		File photo = file("p1.jpg", "photo bytes"), sound = file("s1.amr", "sound bytes");
		report.getPhotoList().add(new MultimediaBO(photo.getPath(), 0));
		report.getSoundList().add(new MultimediaBO(sound.getPath(), 1));
		// This video entry has an empty path; the first upload returns only two results, so it
		// produces no upload.
		report.getVideoList().add(new MultimediaBO("", 100, true));

		List<CommonResult> results = new MultimediaDAO().uploadMedia(report, RuntimeEnvironment.getApplication());
		// One result per real file, photo first and then sound, and both have error code 0.
		assertEquals(2, results.size());
		assertEquals(0, results.get(0).getErrorCode());
		assertEquals(0, results.get(1).getErrorCode());

		// stage 2: the report was accepted, a video added later is the only file sent again
		report.setStage(2);
		File video = file("v1.mp4", "video bytes");
		// The new video goes in at index 0, ahead of the empty entry; the single result shows that
		// the photo and sound from the first pass are not sent again.
		report.getVideoList().add(0, new MultimediaBO(video.getPath(), 2));
		results = new MultimediaDAO().uploadMedia(report, RuntimeEnvironment.getApplication());
		assertEquals(1, results.size());
		assertEquals(0, results.get(0).getErrorCode());

		List<Map<String, String>> rows = stored();
		// Three rows prove there are no duplicates; each row holds the media type passed to
		// MultimediaBO, the bare file name without its folder, and the file's exact bytes.
		assertEquals(3, rows.size());
		String[][] expected = { { "0", "p1.jpg", text(photo) }, { "1", "s1.amr", text(sound) }, { "2", "v1.mp4", text(video) } };
		for (int i = 0; i < 3; i++) {
			assertEquals("42", rows.get(i).get("R"));
			assertEquals("138000000011512161230001234", rows.get(i).get("U"));
			assertEquals(expected[i][0], rows.get(i).get("T"));
			assertEquals(expected[i][1], rows.get(i).get("F"));
			assertEquals(expected[i][2], rows.get(i).get("C"));
		}
	}

	@Test
	public void networkErrorLeavesTheFileForTheNextTry() throws Exception {
		PublicReportBO report = new PublicReportBO();
		report.setReportID(7);
		report.setUniqueID("u7");
		File photo = file("p.jpg", "photo");
		report.getPhotoList().add(new MultimediaBO(photo.getPath(), 0));
		// With the server stopped before the call, the request fails and the result carries
		// ERROR_NETWORK instead of throwing.
		StubServer.stop();

		List<CommonResult> results = new MultimediaDAO().uploadMedia(report, RuntimeEnvironment.getApplication());
		assertEquals(1, results.size());
		assertEquals(DataAccessFacade.ERROR_NETWORK, results.get(0).getErrorCode());
		// After the failure the entry is still not marked uploaded, so the same report object can
		// be passed again unchanged.
		assertFalse(report.getPhotoList().get(0).isUploaded());
		assertEquals(true, MultimediaBO.canMediaBeDeleted(photo.getPath()));

		// The restart may get a different port, so the URL is set again; exactly one stored row
		// afterwards shows the failed attempt stored nothing.
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		results = new MultimediaDAO().uploadMedia(report, RuntimeEnvironment.getApplication());
		assertEquals(0, results.get(0).getErrorCode());
		assertEquals(1, stored().size());
	}
}
