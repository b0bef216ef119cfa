package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;

/**步进式载入数据异步处理(无滚动事件)
 */
public final class StepLoadListViewNoScrollLoadTask extends AsyncTask<Object, Integer, Object>
{

    /**
     * 步进式载入列表
     */
    final StepLoadListViewNoScroll view;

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
    public StepLoadListViewNoScrollLoadTask(StepLoadListViewNoScroll view, int page)
    {
        this.view = view;
        this.page = page;
        // Page size is always 5 for this list too; only the page number comes from the caller.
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

        // Runs off the UI thread. With no load listener set, the result is null and nothing is
        // loaded.
        if (StepLoadListViewNoScroll.getLoadListener(view) != null)
            return StepLoadListViewNoScroll.getLoadListener(view).LoadAction(this.page, this.pageSize);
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

        // The loading view is hidden before the result is handled, whatever the outcome.
        StepLoadListViewNoScroll.getLoadingView(view).setVisibility(View.GONE);
        // Refreshes only when the listener accepts the result. The list adapter must be a
        // BaseAdapter or the cast throws.
        if ((StepLoadListViewNoScroll.getLoadListener(view) != null ? StepLoadListViewNoScroll.getLoadListener(view).DealLoadResult(obj) : false))
            ((BaseAdapter)StepLoadListViewNoScroll.getListView(view).getAdapter()).notifyDataSetChanged();
        // Cleared last, after any refresh. onPreExecute set it, so it spans the whole task.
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
        StepLoadListViewNoScroll.getLoadingView(view).setVisibility(View.VISIBLE);
    }
}
