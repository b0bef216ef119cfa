/*
 * Supplies the paging callbacks for the news list screen. LoadAction fetches the next slice of
 * news, by offset from the database or by page number from the service for the activity's news
 * type, and yields null on any exception. DealLoadResult refreshes the read and like count cache
 * from the returned rows. It then appends those rows to the activity's news list and gives the
 * list back to the adapter.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.NewsListActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.Hashtable;

public final class NewsListLoadEvents implements StepLoadListView.StepLoadEvents {
    final NewsListActivity activity;

    public NewsListLoadEvents(NewsListActivity activity) {
        this.activity = activity;
    }

    public final boolean DealLoadResult(Object objResult) {
        boolean isLoadData = true;
        if (objResult == null) {
            isLoadData = false;
        } else {
            Hashtable returnTable = (Hashtable) objResult;
            ArrayList resultList = (ArrayList) returnTable.get("result");
            //新闻阅读数和点赞数更新统一缓存
            HomeNewsDAO.writeTimesCache(resultList);
            try {
                // False signals that this step added nothing: the result was null, or "result" was
                // missing or empty.
                if (resultList == null || resultList.size() <= 0) {
                    isLoadData = false;
                } else {
                    if (resultList != null) {
                        for (int i = 0; i < resultList.size(); i++) {
                            NewsListActivity.getNewsList(activity).add(resultList.get(i));
                        }
                    }
                    NewsListActivity.getNewsAdapter(activity).setListData(NewsListActivity.getNewsList(activity));
                }
            } catch (Exception exp) {
                Logger.error(
                    NewsListActivity.getTag(activity),
                    "[DealLoadResult]" + exp.getMessage(),
                    exp);
            }
        }
        return isLoadData;
    }

    public final Object LoadAction(int dataStartIndex, int dataLoadNum) {
        Object retList = null;
        try {
        	// The database path takes the raw offset and count, while the service path needs a
        	// 1-based page. For example, offset 20 with 10 per page gives 21/10+1 = 3.
        	if(SysConfig.isDBdata())
        		retList = new HomeNewsDAO().getLearNews(dataStartIndex,dataLoadNum);
        	else{
        		//滚动加载，按起始索引计算页码
                retList = new HomeNewsDAO().getNewsFromServivce((dataStartIndex + 1) / dataLoadNum + 1, dataLoadNum, NewsListActivity.getNewsTypeID(activity));
        	}
        } catch (Exception expEr) {
            Logger.error(
                NewsListActivity.getTag(activity),
                "[LoadAction]" + expEr.getMessage(),
                expEr);
        }
        return retList;
    }
}
