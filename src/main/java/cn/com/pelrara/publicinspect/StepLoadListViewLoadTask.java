package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.widget.StepLoadListView;

/**步进式载入数据异步处理
 */
public final class StepLoadListViewLoadTask extends AsyncTask<Object, Integer, Object>
{

    /**
     * 步进式载入列表
     */
    final StepLoadListView view;

    /**
     * 页码
     */
    private int page = 1;

    /**
     * 页面大小
     */
    private int pageSize = 5;

    /**
     * 构造函数
     * 
     * @param view 步进式载入列表
     * @param page 页码
     */
    public StepLoadListViewLoadTask(StepLoadListView view, int page)
    {
        this.view = view;
        this.page = page;
        // Page size is always 5; only the page number comes from the caller.
        pageSize = 5;
    }

    /*
     * (非 Javadoc) <p>Title: doInBackground</p> <p>Description: </p>
     * 
     * @param objs 参数
     * 
     * @return </p>
     * 
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Object doInBackground(Object... objs)
    {

        // Runs off the UI thread. With no load listener set, the result is null.
        if (StepLoadListView.getLoadListener(view) != null)
            return StepLoadListView.getLoadListener(view).LoadAction(this.page, this.pageSize);
        return null;
    }

    /*
     * (非 Javadoc) <p>Title: onPostExecute</p> <p>Description: </p>
     * 
     * @param obj 结果数据
     * 
     * @see android.os.AsyncTask#onPostExecute(Result)
     */
    @Override
    protected void onPostExecute(Object obj)
    {

        // The loading view is hidden first, even when no listener is set or the result is
        // rejected.
        StepLoadListView.getLoadingView(view).setVisibility(View.GONE);
        // The list refreshes only when the listener accepts the result. The list adapter must be a
        // BaseAdapter or the cast throws.
        if ((StepLoadListView.getLoadListener(view) != null ? StepLoadListView.getLoadListener(view).DealLoadResult(obj) : false))
            ((BaseAdapter)StepLoadListView.getListView(view).getAdapter()).notifyDataSetChanged();
        // Set true in onPreExecute and cleared only here, after the refresh, so it stays true for
        // the whole task.
        view.loading = false;
    }

    /*
     * (非 Javadoc) <p>Title: onPreExecute</p> <p>Description: </p>
     * 
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute()
    {
        view.loading = true;
        StepLoadListView.getLoadingView(view).setVisibility(View.VISIBLE);
    }
}
