/*
 * Holds the chart it serves but overrides no WebChromeClient callback, so the web view gets the
 * default behavior.
 */
package cn.com.pelrara.publicinspect;

import android.webkit.WebChromeClient;

import cn.com.pelrara.publicinspect.widget.FusionCharts.FusionCharts;

/**统计图WebViewChromeClient
 */
public final class FusionChartsChromeClient extends WebChromeClient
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
    public FusionChartsChromeClient(FusionCharts charts)
    {
        this.charts = charts;
    }
}
