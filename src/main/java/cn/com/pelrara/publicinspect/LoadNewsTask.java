/*
 * Fetches news in the background with a count of 10, from the local database or the server
 * depending on SysConfig, then refreshes the fragment's news list. The result is a Hashtable: its
 * "bPass" flag says whether the fetch passed, and its "result" entry holds the items. The list is
 * cleared every time, so a failed or empty fetch leaves the adapter showing nothing.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.fragment.HomeWorkStatusFragment;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public final class LoadNewsTask extends AsyncTask
{
    final HomeWorkStatusFragment fragment;

    public LoadNewsTask(HomeWorkStatusFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // "bPass" must be present and a Boolean, or the unboxing on the next line throws.
        Hashtable resultTable = (Hashtable) result;
        HomeWorkStatusFragment.getNewsList(fragment).clear();
        if(((Boolean)resultTable.get("bPass")).booleanValue())
        {
            ArrayList resultList = (ArrayList)resultTable.get("result");
            // writeTimesCache is called whenever bPass is true, before the null and empty check.
            HomeNewsDAO.writeTimesCache(resultList);
            // The fragment gets a shallow copy, so later changes to the fetched list do not reach
            // it.
            if(resultList != null && resultList.size() > 0)
                HomeWorkStatusFragment.setNewsList(fragment, (ArrayList)resultList.clone());
        }
        // This runs in both branches, so the adapter is reset to the current list even after a
        // clear.
        HomeWorkStatusFragment.getNewsAdapter(fragment).setListData(HomeWorkStatusFragment.getNewsList(fragment));
        HomeWorkStatusFragment.getNewsAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // Read from the local database or from the server, depending on configuration
        Hashtable hashtable = null;
        if(SysConfig.isDBdata())
        {
            hashtable = new HomeNewsDAO().getLearNews(10);
        } else
        {
            hashtable = new HomeNewsDAO().getNewsFromServivce(1, 10, 1);
        }
        return hashtable;
    }
}
