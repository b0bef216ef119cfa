/*
 * A WebView that loads a local chart page and draws data by calling the page's showChart script
 * function. Data set before the page is marked loaded through setPageLoaded is only stored. After
 * that, each setDataXML draws at once.
 */
package cn.com.pelrara.publicinspect.widget.FusionCharts;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.com.pelrara.publicinspect.FusionChartsChromeClient;
import cn.com.pelrara.publicinspect.FusionChartsWebViewClient;

/**
 * 统计图：载入assets中的FusionCharts.html，页面载入后画出setDataXML给出的数据
 * （&lt;chart caption='..'&gt;&lt;set label='..' value='..'/&gt;...&lt;/chart&gt;）.
 */
public class FusionCharts extends WebView {
	public static final String PAGE_URL = "file:///android_asset/FusionCharts.html";

	/** 待执行的显示，由FusionChartsWebViewClient排定. */
	public Runnable showcharRunnable;
	private final Handler handler = new Handler();
	private boolean pageLoaded;
	/**
	 * The default is an empty chart, which is what gets drawn if showChart runs before any data is
	 * set.
	 */
	private String dataXML = "<chart/>";

	public FusionCharts(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new FusionChartsWebViewClient(this));
		setWebChromeClient(new FusionChartsChromeClient(this));
		loadUrl(PAGE_URL);
	}

	/** 设置数据；页面已载入时立即重画. */
	public void setDataXML(String xml) {
		dataXML = xml;
		if (pageLoaded)
			showChart(this);
	}

	/** 页面背景与本控件一致（白色）. */
	public void loadBackground() {
		loadUrl("javascript:document.body.style.background='#FFFFFF'");
	}

	public static boolean isPageLoaded(FusionCharts charts) {
		return charts.pageLoaded;
	}

	public static void setPageLoaded(FusionCharts charts) {
		charts.pageLoaded = true;
	}

	public static Handler getHandler(FusionCharts charts) {
		return charts.handler;
	}

	public static void showChart(FusionCharts charts) {
		// Backslashes are escaped before quotes so that the added escapes are not doubled.
		// Newlines become spaces. This keeps the XML a valid single-quoted JavaScript string.
		charts.loadUrl("javascript:showChart('" + charts.dataXML.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", " ") + "')");
	}
}
