/*
 * Supplies the paging callbacks for the comment list on the news detail screen. LoadAction fetches
 * one page of comments, either from the local database or from the service for the current news
 * item, and returns null if that throws. DealLoadResult appends the rows found under "result" to
 * the activity's comment list and passes the list back to the adapter. It returns false when
 * nothing arrived.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.NewsCommDAO;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;

import java.util.ArrayList;
import java.util.Hashtable;

public final class NewsCommentsLoadEvents implements StepLoadListViewNoScroll.StepLoadEvents {
    final NewsDetailActivity activity;

    public NewsCommentsLoadEvents(NewsDetailActivity activity) {
        this.activity = activity;
    }

    public final Object LoadAction(int dataStartIndex, int dataLoadNum) {
        Object retObj = null;
        try {
            if (SysConfig.isDBdata()) {
                retObj = new NewsCommDAO().getCommsFromDB(dataStartIndex, dataLoadNum);
            } else {
                HomeNewsBO newsBO = NewsDetailActivity.getNewsBO(activity);
                // Converts the start index to a 1-based page number. With 10 per page, start 0
                // gives 1/10+1 = 1 and start 10 gives 11/10+1 = 2. A dataLoadNum of 0 throws here,
                // and the catch below turns that into a null result.
                int pageIndex = (dataStartIndex + 1) / dataLoadNum + 1;
                retObj = new NewsCommDAO().getCommsFromServivce(0, newsBO.getNewsId(), pageIndex, dataLoadNum);
            }
        } catch (Exception ex) {
            Logger.error(
                NewsDetailActivity.getTag(),
                "[LoadAction]" + ex.getMessage(),
                ex);
        }
        return retObj;
    }

    /**
     * The input is cast to a Hashtable holding an ArrayList under "result". A false return means
     * this step added no comments.
     */
    public final boolean DealLoadResult(Object objResult) {
        boolean isLoadData=true;
        if (objResult == null)
        {
            isLoadData = false;
        }else{
            Hashtable resultTable = (Hashtable) objResult;
            ArrayList resultList = (ArrayList) resultTable.get("result");
            try {
                if (resultList == null || resultList.size() <= 0)
                {
                    isLoadData = false;
                }else{
                    if (resultList != null) {
                        for (int i = 0; i < resultList.size(); i++) {
                             // Rows are appended, not replaced, so the list grows page by page;
                             // the adapter is then given the whole list again.
                             NewsDetailActivity.getCommentList(activity).add(resultList.get(i));
                        }
                    }
                    NewsDetailActivity.getCommentAdapter(activity).setListData(NewsDetailActivity.getCommentList(activity));
                }
            } catch (Exception e) {
                Logger.error(
                    NewsDetailActivity.getTag(),
                    "[DealLoadResult]"+e.getMessage(),e);
            }
        }
        return isLoadData;
    }
}
