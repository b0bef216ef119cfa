package cn.com.pelrara.publicinspect;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.FusionCharts.FusionCharts;

/**统计图WebViewClient
 */
public final class FusionChartsWebViewClient extends WebViewClient
{

    /**
     * 统计图
     */
    final FusionCharts charts;

    /**
     * 构造函数
     * 
     * @param charts 统计图
     */
    public FusionChartsWebViewClient(FusionCharts charts)
    {
        this.charts = charts;
    }

    /*
     * (非 Javadoc) <p>Title: shouldOverrideUrlLoading</p> <p>Description: 在加载页面资源时
     * 
     * @param view 浏览器
     * 
     * @param url 资源地址
     * 
     * @return </p>
     * 
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
     * java.lang.String)
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url)
    {
        // Returning false lets this WebView load every URL itself.
        return false;
    }

    /*
     * (非 Javadoc) <p>Title: onPageFinished</p> <p>Description: 加载完成 <p>
     * 
     * @param webView 浏览器
     * 
     * @param url 资源地址
     * 
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final void onPageFinished(WebView webView, String url)
    {
        Logger.debug("[FusionCharts]", "loadurlFinish:" + url);
        // Acts only on the first finished load of FusionCharts.html. Later loads and other pages
        // are only logged.
        if (!FusionCharts.isPageLoaded(charts))
            if (url.contains("FusionCharts.html"))
            {
                // Marked loaded before scheduling, so a repeated finish event cannot schedule a
                // second show.
                FusionCharts.setPageLoaded(charts);
                charts.loadBackground();

                // A pending show is removed before it is replaced, so at most one is queued.
                if (charts.showcharRunnable != null)
                    FusionCharts.getHandler(charts).removeCallbacks(charts.showcharRunnable);
                charts.showcharRunnable = new FusionChartsShowRunnable(this);
                // Shows the chart 1000 ms after the page finishes, posted on the chart's handler.
                FusionCharts.getHandler(charts).postDelayed(charts.showcharRunnable, 1000);
            }
    }
}
