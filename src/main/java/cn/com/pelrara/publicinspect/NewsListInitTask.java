/*
 * Loads the first ten news items for the news list screen and installs their adapter. onPreExecute
 * posts the loading indicator. doInBackground reads from the database, or from the service for the
 * activity's news type. onPostExecute stores the list, refreshes the read and like count cache,
 * and posts the runnable that hides the indicator and picks the notice. It then binds a new
 * NewsListAdapter when there is data.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.NewsListActivity;
import cn.com.pelrara.publicinspect.home.NewsListAdapter;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public final class NewsListInitTask extends AsyncTask {
    final NewsListActivity activity;

    public NewsListInitTask(NewsListActivity activity) {
        super();
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params) {
    	Object obj=null;
    	if(SysConfig.isDBdata())
    		obj=new HomeNewsDAO().getLearNews(10);
    	else
    		obj=new HomeNewsDAO().getNewsFromServivce(1,10,NewsListActivity.getNewsTypeID(activity));
    	
        return obj;
    }

    /**
     * 获取新数据后执行
     */
    protected final void onPostExecute(Object objResult) {
        Hashtable returnTable = (Hashtable) objResult;
        Boolean isPass = (Boolean) returnTable.get("bPass");
        // The result must be a Hashtable with a Boolean under "bPass". A failed load sets the list
        // to null, which the hide runnable reports as a load failure.
        if (isPass)
        {
            ArrayList resultList = (ArrayList) returnTable.get("result");
            //进行阅读数和点赞数缓存更新
            HomeNewsDAO.writeTimesCache(resultList);

            // On success with no rows, the activity's list keeps whatever it held before. The
            // clone gives the activity a list object separate from the one passed to the cache.
            if (resultList != null && resultList.size() > 0) {
                NewsListActivity.setNewsList(activity, (ArrayList) resultList.clone());
            }
        }else{
            NewsListActivity.setNewsList(activity, null);
        }
        NewsListActivity.getHandler(activity).post(new HideListLoadingRunnable(this));
        // The total count and the adapter are set only when rows exist; otherwise the notice
        // chosen by the posted runnable covers the empty state.
        if (NewsListActivity.getNewsList(activity) != null && NewsListActivity.getNewsList(activity).size() > 0) {
            NewsListActivity.getStepLoadListView(activity).setTotalNum(HomeNewsDAO.getTotalNews());
            NewsListActivity.setNewsAdapter(activity, new NewsListAdapter(activity, NewsListActivity.getNewsList(activity)));
            NewsListActivity.getNewsAdapter(activity).setOnClickListener(activity);
            NewsListActivity.getStepLoadListView(activity).getListView().setAdapter(NewsListActivity.getNewsAdapter(activity));
        }
    }

    protected final void onPreExecute() {
        NewsListActivity.getHandler(activity).post(new ShowListLoadingRunnable(this));
    }
}
