/*
 * Opens each news screen under Robolectric against the StubServer for city 300. NewsListActivity
 * pages through a news type and shows notices for no data and for a failed load.
 * NewsDetailActivity shows counts, paged comments and an attachment download; PicViewerActivity
 * shows two picture URLs; NewsTypeListActivity opens a list. Each test waits with Waits.until for
 * background loads before checking views and started intents.
 */
package cn.com.pelrara.publicinspect.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.Waits;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.photoglideview.PicViewerActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** News list, news detail, picture viewer and news types, against the stand-in server (city 300). */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		SysConfig.setNowcitycode("300");
	}

	@After
	public void tearDown() throws Exception {
		StubServer.stop();
	}

	private static NewsListActivity openList(int newsTypeID) {
		// The title extra is always 城管动态; only newsTypeID selects what the list loads.
		Intent intent = new Intent().putExtra("newsTypeID", newsTypeID).putExtra("title", "城管动态");
		return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
	}

	private static List<String> titles(NewsListActivity list) {
		List<String> titles = new ArrayList<String>();
		// getNewsList yields untyped items, so each is cast to HomeNewsBO.
		for (Object news : NewsListActivity.getNewsList(list))
			titles.add(((HomeNewsBO) news).getTitle());
		return titles;
	}

	@Test
	public void listPagesThroughAllNewsOfTheTypeOnce() throws Exception {
		final NewsListActivity list = openList(1);
		Waits.until(() -> NewsListActivity.getNewsAdapter(list) != null);
		// The first page holds ten of the type's 13 news items.
		assertEquals(10, NewsListActivity.getNewsList(list).size());
		assertEquals("占道经营整治方案公布", titles(list).get(0)); // pinned first
		assertEquals(View.GONE, NewsListActivity.getNoticeView(list).getVisibility());
		final StepLoadListView steps = NewsListActivity.getStepLoadListView(list);
		// The first step asks for the next page. Waiting until loading is false and more than ten
		// items are present makes sure that page has landed.
		steps.loadNextStep();
		Waits.until(() -> !steps.loading && NewsListActivity.getNewsList(list).size() > 10);
		steps.loadNextStep(); // all 13 shown: nothing more is asked for
		Waits.until(() -> !steps.loading);
		// Ten plus the remaining three makes 13. The 13 distinct titles show that no page was
		// added twice, even after the extra step.
		assertEquals(13, steps.getListView().getAdapter().getCount());
		assertEquals(13, new HashSet<String>(titles(list)).size());
		assertEquals("城管执法队员培训结业", titles(list).get(12));
		// a row opens the detail of its news
		steps.getListView().getAdapter().getView(2, null, steps.getListView()).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail receives the whole HomeNewsBO as a Serializable extra, and it matches the row
		// that was clicked.
		assertEquals(titles(list).get(2), ((HomeNewsBO) detail.getSerializableExtra("news")).getTitle());
	}

	@Test
	public void listNoticesNoDataAndFailure() throws Exception {
		// Type 99 has no news on the server, so the empty notice shows.
		final NewsListActivity empty = openList(99);
		Waits.until(() -> NewsListActivity.getNoticeView(empty).getVisibility() == View.VISIBLE);
		assertEquals("当前还没有数据", NewsListActivity.getNoticeView(empty).getText().toString());
		// With the server stopped the load fails: the failure notice shows and the loading view is
		// hidden.
		StubServer.stop();
		final NewsListActivity failed = openList(1);
		Waits.until(() -> NewsListActivity.getNoticeView(failed).getVisibility() == View.VISIBLE);
		assertEquals("数据加载失败", NewsListActivity.getNoticeView(failed).getText().toString());
		assertEquals(View.GONE, NewsListActivity.getLoadingView(failed).getVisibility());
	}

	private static HomeNewsBO news(int newsId) {
		// Takes the result list from HomeNewsDAO.getNewsFromServivce and picks the item with this
		// id, failing the test if it is absent.
		for (Object news : (List) new HomeNewsDAO().getNewsFromServivce(1, 20, 1).get("result"))
			if (((HomeNewsBO) news).getNewsId() == newsId)
				return (HomeNewsBO) news;
		throw new AssertionError("no news " + newsId);
	}

	private static NewsDetailActivity openDetail(HomeNewsBO news) {
		return Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("news", news)).setup().get();
	}

	@Test
	public void detailShowsNewsCommentsAndAttachment() throws Exception {
		HomeNewsBO news = news(106);
		// Seeding the times cache for news 106 makes the detail show 90 reads and 7 likes from the
		// cache.
		HomeNewsDAO$NewsTimesPair times = new HomeNewsDAO$NewsTimesPair();
		HomeNewsDAO$NewsTimesPair.setReadCount(times, 90);
		HomeNewsDAO$NewsTimesPair.setGoodCount(times, 7);
		HomeNewsDAO.getTimesCache().put(106, times);
		// Deletes any earlier copy first, so the tap below really downloads the file.
		new File(cn.com.pelrara.publicinspect.util.constance.Directory.DIR_MEDIA + "整治方案.txt").delete();
		final NewsDetailActivity detail = openDetail(news);
		assertEquals("占道经营整治方案公布", ((TextView) detail.findViewById(R.id.info_views_head_title)).getText().toString());
		// The detail formats the read label with two trailing spaces.
		assertEquals("阅读 90  ", ((TextView) detail.findViewById(R.id.news_read_count)).getText().toString());
		assertEquals("赞 7", ((TextView) detail.findViewById(R.id.news_good_info_button)).getText().toString());
		// the first page of comments, then the rest when the reader reaches the end
		Waits.until(() -> NewsDetailActivity.getCommentList(detail).size() == 5);
		assertEquals(View.GONE, NewsDetailActivity.getCommentNoticeView(detail).getVisibility());
		// The next step loads the two remaining comments: 5 plus 2 makes 7.
		detail.commentsView.loadNextStep();
		Waits.until(() -> NewsDetailActivity.getCommentList(detail).size() == 7);
		assertEquals("林先生", ((NewsCommBO) NewsDetailActivity.getCommentList(detail).get(6)).getHumanName());
		// the attachment's size from the server (2800 bytes), then a tap downloads and opens it
		final TextView attach = NewsDetailActivity.getAttachmentView(detail);
		Waits.until(() -> attach.getText().toString().endsWith(")"));
		// 2800 bytes divided by 1024 is about 2.73, which is shown with one decimal as 2.7k.
		assertEquals("附件：整治方案.txt(2.7k)", attach.getText().toString());
		attach.performClick();
		// The download runs in the background, so the test waits until a started activity is
		// queued before taking it.
		Waits.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("text/plain", open.getType());
		// The file on disk holds the server's full 2800 bytes.
		assertEquals(2800, new File(cn.com.pelrara.publicinspect.util.constance.Directory.DIR_MEDIA + "整治方案.txt").length());
		// the picture opens the viewer with all the news pictures
		detail.findViewById(R.id.info_views_head_view).performClick();
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(PicViewerActivity.class.getName(), viewer.getComponent().getClassName());
		// News 106 has two pictures, so the viewer receives two URLs.
		assertEquals(2, viewer.getStringArrayListExtra("imageUrls").size());
	}

	@Test
	public void detailWithoutCommentsAndFailedDownload() throws Exception {
		// News 104 has no comments and no attachment, so the notice shows and the attachment row
		// stays gone.
		final NewsDetailActivity detail = openDetail(news(104));
		Waits.until(() -> NewsDetailActivity.getCommentNoticeView(detail).getVisibility() == View.VISIBLE);
		assertEquals("当前还没有数据", NewsDetailActivity.getCommentNoticeView(detail).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.news_attach).getVisibility());
		HomeNewsBO withAttachment = news(106);
		// Pointing the attachment at a file the server lacks makes the download fail with a toast.
		withAttachment.setAttachPath("newsattach/没有这个文件.txt");
		final NewsDetailActivity missing = openDetail(withAttachment);
		NewsDetailActivity.getAttachmentView(missing).performClick();
		Waits.until(() -> "下载附件失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pictureViewerPagesThroughTheUrls() throws Exception {
		ArrayList<String> urls = new ArrayList<String>();
		// Builds the picture URLs with HomeNewsDAO.getNewsImageChuang from relative paths, the
		// same way the detail screen would get them.
		urls.add(HomeNewsDAO.getNewsImageChuang("newsimg/300-106.png"));
		urls.add(HomeNewsDAO.getNewsImageChuang("newsimg/300-106b.png"));
		final PicViewerActivity viewer = Robolectric.buildActivity(PicViewerActivity.class,
				new Intent().putStringArrayListExtra("imageUrls", urls)).setup().get();
		final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.pic_viewer_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// Waits until the first page's image view exists and its picture has loaded.
		Waits.until(() -> pager.findViewById(R.id.iv_main_pic) != null
				&& ((android.widget.ImageView) pager.findViewById(R.id.iv_main_pic)).getDrawable() != null);
	}

	@Test
	public void newsTypesOpenTheirNewsList() throws Exception {
		NewsTypeListActivity types = Robolectric.buildActivity(NewsTypeListActivity.class).setup().get();
		final ListView list = (ListView) types.findViewById(R.id.home_sub_List);
		// The server offers two news types, and row 1 is 便民公告.
		Waits.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("便民公告", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		// Clicks position 1 with id 3. The list started from it gets newsTypeID 3 and that type's
		// name as title.
		list.performItemClick(null, 1, 3);
		Intent news = shadowOf(types).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(3, news.getIntExtra("newsTypeID", 0));
		assertEquals("便民公告", news.getStringExtra("title"));
	}
}
