/*
 * Exercises the law catalogue, article list, ruler, search and browser screens against StubServer
 * and the local LawDicType table. LawActivity.mLawDicTypeList is a static catalogue shared by
 * these screens. setUp clears it, and tests that stop the server clear it again, which forces a
 * fresh load. Rows saved from the server let later screens work offline, and several tests check
 * this by stopping the server midway. The static await helper is also used by
 * LawReaderAndUpdateTest.
 */
package cn.com.pelrara.publicinspect.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.LawSearchFinishListener;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LawActivityTest {
	/**
	 * Id 10 matches the SeniorID under which the six saved articles of this law are counted.
	 */
	private static final LawItemBO CITY_LAW = new LawItemBO(10, "01010101", "城市市容和环境卫生管理条例", 3, 4);

	@Before
	public void setUp() throws Exception {
		SysConfig.serverURL = StubServer.url(StubServer.start(0));
		// Clearing the static list makes each test behave as a fresh launch that must load the
		// catalogue.
		LawActivity.mLawDicTypeList = null;
	}

	@After
	public void tearDown() throws Exception {
		// Cleared on every test because only one test sets this property.
		System.clearProperty("robolectric.bindRealServices");
		StubServer.stop();
	}

	/** Runs the main looper until done says so (background tasks post their results there). */
	static void await(Callable<Boolean> done) throws Exception {
		// Runs up to 500 rounds, about five seconds, idling first and then sleeping. The condition
		// is read once more for the assert, so a success that lands in the last round still
		// passes.
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	/**
	 * Reads names from the adapter items rather than from views, so it sees the whole list without
	 * layout. Every item must be a LawItemBO.
	 */
	private static ArrayList<String> rows(ListView list) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((LawItemBO) list.getAdapter().getItem(i)).getName());
		return names;
	}

	private static int localRows(String where) {
		// The condition is spliced into the SQL text, and callers pass only fixed conditions. The
		// cursor is closed after the single count is read.
		android.database.Cursor c = DBOpenHelper.getWritableDatabase().rawQuery("select count(*) from LawDicType where " + where, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void treeLoadsFromServerThenLocalExpandsAndOpensALaw() throws Exception {
		// City code and name are set before any screen reads them.
		SysConfig.setNowcitycode("300");
		SysConfig.setNowcityName("福州市");
		System.setProperty("robolectric.bindRealServices", "true");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
		// Grid position 2 opens the law catalogue, and its started intent builds the LawActivity.
		grid.getAdapter().getView(2, null, grid).performClick();
		final LawActivity activity = Robolectric.buildActivity(LawActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		final ListView tree = (ListView) activity.findViewById(R.id.law_menu_list);
		await(() -> tree.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("国家法律法规", "地方性法规"), rows(tree));
		// The server catalogue has been saved locally: twelve rows with LawLevelID up to 4.
		assertEquals(12, localRows("LawLevelID <= 4"));

		// Clicks go by position in the current list. Position 0 expands the first top entry, and 1
		// and 2 then expand the children now following it, giving six rows. Position 3 is then a
		// law, so its click opens LawViewActivity with the item as an extra. Clicking position 0
		// again collapses everything beneath it.
		tree.performItemClick(null, 0, 0);
		tree.performItemClick(null, 1, 0);
		tree.performItemClick(null, 2, 0);
		assertEquals(Arrays.asList("国家法律法规", "城市管理", "市容环境卫生", "城市市容和环境卫生管理条例", "城乡规划", "地方性法规"), rows(tree));
		tree.performItemClick(null, 3, 0);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(LawViewActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(10, ((LawItemBO) view.getSerializableExtra("lawItem")).getId());
		tree.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("国家法律法规", "地方性法规"), rows(tree));

		// the next start reads the saved catalogue, with the server gone
		StubServer.stop();
		// Clearing the static list again makes the new activity read the saved rows instead of
		// reusing memory.
		LawActivity.mLawDicTypeList = null;
		final ListView again = (ListView) Robolectric.buildActivity(LawActivity.class).setup().get().findViewById(R.id.law_menu_list);
		await(() -> again.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("国家法律法规", "地方性法规"), rows(again));
	}

	@Test
	public void treeWithNoDataAnywhereSaysSo() throws Exception {
		// With no server and no saved rows, the list stays null and a failure toast shows.
		StubServer.stop();
		Robolectric.buildActivity(LawActivity.class).setup();
		await(() -> "对不起，获取法律法规数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, LawActivity.mLawDicTypeList);
	}

	private static LawViewActivity openLaw(int button) throws Exception {
		// visible() attaches the window, so the choice dialog shows and later layout sizes exist.
		// Button 0 means cancel the dialog; any other value clicks that dialog button. The tests
		// show the positive button taking the online path and cancel the offline one, through
		// isOnLineData.
		LawViewActivity activity = Robolectric.buildActivity(LawViewActivity.class,
				new Intent().putExtra("lawItem", CITY_LAW)).setup().visible().get();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		if (button == 0)
			choice.cancel();
		else
			choice.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void articleListOnlineIsSavedAndShownWithItsRuler() throws Exception {
		final LawViewActivity activity = openLaw(AlertDialog.BUTTON_POSITIVE);
		assertTrue(LawActivity.isOnLineData);
		// The list is ready once stretchView has a parent and the progress dialog has closed.
		await(() -> activity.stretchView.getParent() != null && !LawViewActivity.getProgressDialog(activity).isShowing());
		ListView list = LawViewActivity.getLawListView(activity);
		assertEquals(6, list.getAdapter().getCount());
		// The six online articles are saved under SeniorID 10, and the static catalogue is filled
		// as well.
		assertEquals(6, localRows("SeniorID = 10"));
		assertNotNull(LawActivity.mLawDicTypeList);
		ViewGroup graduations = (ViewGroup) activity.stretchView.findViewById(R.id.law_view_ruler_graduation);
		// The ruler has one graduation per article.
		assertEquals(6, graduations.getChildCount());

		// dragging the ruler to its bottom shows the last article and jumps the list there
		View ruler = activity.stretchView.findViewById(R.id.law_view_ruler);
		long t = SystemClock.uptimeMillis();
		// y is the ruler's last pixel row, so the press maps to the last of six items, whose popup
		// starts with 第六条. On release, the list selection moves to position 5.
		float y = ruler.getHeight() - 1;
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		TextView popup = (TextView) activity.stretchView.findViewById(R.id.law_view_display_txt);
		assertTrue(popup.getText().toString().startsWith("第六条"));
		ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, list.getSelectedItemPosition());

		// offline (or backing out of the choice) reads what was saved
		StubServer.stop();
		// Cancelling the choice takes the offline path, so the six saved rows show without the
		// server.
		final LawViewActivity offline = openLaw(0);
		assertFalse(LawActivity.isOnLineData);
		await(() -> offline.stretchView.getParent() != null);
		assertEquals(6, LawViewActivity.getLawListView(offline).getAdapter().getCount());
	}

	@Test
	public void rulerShorterThanItsItemCountStillPointsAtAnItem() {
		// Only create() runs, so the ruler is measured and laid out by hand at 300 by 200. With
		// 1000 items, a press at y = 100, half the height, is expected to point at item 500, shown
		// with "..." appended.
		LawViewActivity activity = Robolectric.buildActivity(LawViewActivity.class,
				new Intent().putExtra("lawItem", CITY_LAW)).create().get();
		RulerRelativeLayout ruler = new RulerRelativeLayout(activity);
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < 1000; i++)
			items.add("款项" + i);
		ruler.setDisplayList(items);
		ruler.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		ruler.layout(0, 0, 300, 200);
		long t = SystemClock.uptimeMillis();
		ruler.findViewById(R.id.law_view_ruler).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		assertEquals("款项500...", ((TextView) ruler.findViewById(R.id.law_view_display_txt)).getText().toString());
	}

	@Test
	public void articleListFailureToasts() throws Exception {
		// Without a server, the online choice fails. The failure toast shows, the progress dialog
		// is dismissed, and the list view is never attached.
		StubServer.stop();
		final LawViewActivity activity = openLaw(AlertDialog.BUTTON_POSITIVE);
		await(() -> "对不起，获取法律法规数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(LawViewActivity.getProgressDialog(activity).isShowing());
		assertEquals(null, activity.stretchView.getParent());
	}

	/**
	 * Types the keyword, presses search and waits for the progress dialog to close, which marks
	 * the search as finished.
	 */
	private static LawSearchActivity search(String keyword) throws Exception {
		final LawSearchActivity activity = Robolectric.buildActivity(LawSearchActivity.class).setup().visible().get();
		((EditText) activity.findViewById(R.id.law_search_keyword_text)).setText(keyword);
		activity.findViewById(R.id.law_search_btn_ok).performClick();
		await(() -> !LawSearchActivity.getProgressDialog(activity).isShowing());
		return activity;
	}

	@Test
	public void searchGroupsMatchesByLawWithRedCounts() throws Exception {
		// The static catalogue is filled before the search; the last check of this test reads it
		// back.
		LawActivity.mLawDicTypeList = new LawLocalDAO().getLawDicItemListFromServer(null);
		LawSearchActivity activity = search("垃圾");
		CharSequence summary = LawSearchActivity.getResultCountView(activity).getText();
		assertEquals("满足搜索条件的结果：条例2个，款项2项", summary.toString());
		// The two counts in the summary are red spans, and the second span covers the article
		// count "2".
		ForegroundColorSpan[] red = ((Spanned) summary).getSpans(0, summary.length(), ForegroundColorSpan.class);
		assertEquals(2, red.length);
		assertEquals(Color.RED, red[0].getForegroundColor());
		assertEquals("2", summary.subSequence(((Spanned) summary).getSpanStart(red[1]), ((Spanned) summary).getSpanEnd(red[1])).toString());

		ListView list = LawSearchActivity.getSearchListView(activity);
		// Results alternate between a law row and its matching article row.
		assertEquals(Arrays.asList("城市市容和环境卫生管理条例", "第六条 城市生活垃圾应当逐步做到分类收集、运输和处理，不得任意倾倒垃圾。",
				"福州市市容和环境卫生管理办法", "第三条 生活垃圾应当按照规定的时间、地点和分类要求投放，不得随意堆放或者焚烧垃圾。"), rows(list));
		// Article rows start collapsed. Clicking the law at position 0 shows the content of its
		// article at position 1.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.law_search_list_item_content).getVisibility());
		list.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.law_search_list_item_content).getVisibility());
		// The ruler gets one entry per result row, four here.
		assertEquals(4, activity.searchView.getDisplayList().size());
		// the catalogue's laws are not touched by the results' expanding
		assertFalse(LawActivity.mLawDicTypeList.get(4).isExpanded());

		// A keyword with no hits shows the no-result view and hides the count line.
		LawSearchActivity none = search("不存在的词");
		assertEquals(View.VISIBLE, LawSearchActivity.getNoResultView(none).getVisibility());
		assertEquals(View.GONE, LawSearchActivity.getResultCountView(none).getVisibility());
	}

	@Test
	public void searchRowOfALongLawNameIsCut() throws Exception {
		// An empty catalogue and a bare RulerRelativeLayout let the finish listener be called
		// directly with one law and one of its articles, with no server involved.
		LawActivity.mLawDicTypeList = new ArrayList<LawItemBO>();
		LawSearchActivity activity = Robolectric.buildActivity(LawSearchActivity.class).setup().get();
		activity.searchView = new RulerRelativeLayout(activity);
		String longName = "福州市关于进一步加强城市市容和环境卫生以及户外广告设置与城市道路管理工作的若干规定";
		new LawSearchFinishListener(activity).onFinish(Arrays.asList(new LawItemBO(20, "x", longName, 7, 4),
				new LawItemBO(201, "xx", "第一条 本规定适用于本市城市规划区。", 20, 5)), 0);
		// Index 1 of the display list holds the law's name wrapped in 【】 with a trailing space.
		assertEquals("【" + longName + "】 ", activity.searchView.getDisplayList().get(1));
	}

	@Test
	public void browserShowsAnArticleWithAnimatedPanelsAndMenu() throws Exception {
		// The six articles of CITY_LAW are passed in with position 1, so the content first shows
		// item 1.
		ArrayList<LawItemBO> items = new LawLocalDAO().getLawDicItemListFromServer(CITY_LAW);
		LawBrowserActivity activity = Robolectric.buildActivity(LawBrowserActivity.class, new Intent()
				.putExtra("lawItem", CITY_LAW).putExtra("lawItemList", items).putExtra("position", 1)).setup().visible().get();
		TextView content = (TextView) activity.findViewById(R.id.law_browser_content_view);
		assertEquals(items.get(1).getName(), content.getText().toString());
		View top = activity.findViewById(R.id.law_browser_top);
		// Each tap on the content toggles the top panel. Idling a second lets the hide and show
		// animations end before visibility is read.
		content.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(View.GONE, top.getVisibility());
		content.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, top.getVisibility());

		// 目录 slides the menu out (its smooth scroll ended here by hand); a tap on a menu row reaches the menu
		activity.findViewById(R.id.law_browser_menu_btn).performClick();
		// Scrolling to 0 ends the menu's smooth scroll at once, so the rows sit where a tap can
		// reach them.
		activity.findViewById(R.id.law_browser_menu_hori_scroll_view).scrollTo(0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) activity.findViewById(R.id.law_browser_menu_list);
		assertEquals(6, menu.getAdapter().getCount());
		int[] row = new int[2];
		// The tap goes through the decor view at row 4's window position plus a small offset
		// inside it, so it passes through real touch dispatch instead of performItemClick. The
		// content then shows item 4, and the right button moves on to item 5.
		menu.getChildAt(4).getLocationInWindow(row);
		long t = SystemClock.uptimeMillis();
		View window = activity.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row[0] + 20, row[1] + 5, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row[0] + 20, row[1] + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(items.get(4).getName(), content.getText().toString());
		activity.findViewById(R.id.law_browser_right_btn).performClick();
		assertEquals(items.get(5).getName(), content.getText().toString());
	}
}
