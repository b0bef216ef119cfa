package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.widget.FusionCharts.FusionCharts;

/**统计图显示消息
 */
final class FusionChartsShowRunnable implements Runnable
{

    /**
     * 统计图WebViewClient
     */
    final FusionChartsWebViewClient client;

    /**
     * 构造函数
     * 
     * @param client 统计图WebViewClient
     */
    FusionChartsShowRunnable(FusionChartsWebViewClient client)
    {
        this.client = client;
    }

    /*
     * (非 Javadoc) <p>Title: run</p> <p>Description: </p>
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run()
    {
        // Cleared before showing, so the client no longer sees a pending run and will not try to
        // remove one that already fired.
        client.charts.showcharRunnable = null;
        FusionCharts.showChart(client.charts);
    }
}
