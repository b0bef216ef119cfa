/*
 * Copies each news item's read and like counts into HomeNewsDAO's shared times cache, keyed by
 * news id. Existing pairs are updated and missing ones are created; null items are skipped.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO$NewsTimesPair;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.List;

/**
 * 写新闻的阅读数和点赞数缓存的线程
 */
public final class NewsTimesCacheThread extends Thread {
    final List newsList;

    public NewsTimesCacheThread(String name, List saveList) {
        super(name);
        newsList = saveList;
    }

    public final void run() {
        try {
            // A null list makes the run a no-op.
            if (newsList == null) {
                return;
            }

            for (HomeNewsBO newsBO : (List<HomeNewsBO>) newsList) {
                if (newsBO == null) {
                    continue;
                }

                int newsID = newsBO.getNewsId();
                // Reusing the cached pair keeps one entry per news id. The put below stores a
                // newly created pair and rewrites a reused one under the same key.
                HomeNewsDAO$NewsTimesPair pair = HomeNewsDAO.getTimesCache().get(newsID);
                if (pair == null) {
                    pair = new HomeNewsDAO$NewsTimesPair();
                }

                HomeNewsDAO$NewsTimesPair.setReadCount(pair, newsBO.getReadCount());
                HomeNewsDAO$NewsTimesPair.setGoodCount(pair, newsBO.getGoodCount());
                HomeNewsDAO.getTimesCache().put(newsID, pair);
            }
        } catch (Exception e) {
            // Any exception ends the loop, so items after the failing one are not cached.
            Logger.error(HomeNewsDAO.getTag(), "缓存新闻次数失败");
        }
    }
}
