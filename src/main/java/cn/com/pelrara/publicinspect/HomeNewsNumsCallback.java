/*
 * Rebuilds the news section of a GeneralSearchFragment from a finished lookup. The result table's
 * "result" list is written to HomeNewsDAO's cache and turned into one item per news entry, padded
 * with blanks to at least three. A HomeNewsAdapterRefresher is then posted through the handler to
 * redraw the list. Unlike the other sections, news is not capped at three rows.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;

import java.util.Hashtable;
import java.util.List;

public final class HomeNewsNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public HomeNewsNumsCallback(GeneralSearchFragment fragment,
      Handler handler) {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public final void onFinish(Object result) {
    if (result == null) {
      return;
    }
    Hashtable resultTable = (Hashtable) result;
    List newsList = (List) resultTable.get("result");
    // The cache write comes before the null check, so it is also called when the table has no
    // "result" entry.
    HomeNewsDAO.writeTimesCache(newsList);
    if (newsList == null) {
      return;
    }
    List<SearchItem> items = GeneralSearchFragment.getSearchTypes(fragment)
                                                       .get(GeneralSearchFragment.getNewsIndex()).items;
    items.clear();
    SearchItem item;
    // Every element is cast to HomeNewsBO; each item keeps the whole news object, its title and
    // its news id as text.
    for (HomeNewsBO news : (List<HomeNewsBO>) newsList) {
      item = new SearchItem();
      SearchItem.setData(item, news);
      SearchItem.setTitle(item, news.getTitle());
      SearchItem.setId(item, "" + news.getNewsId());
      items.add(item);
    }
    // pad with empty entries up to three items
    // Padding only applies below three. For example, five news items give five rows, and none
    // gives three blanks.
    for (int j = items.size(); j < 3; ++j) {
      SearchItem blankItem = new SearchItem();
      SearchItem.setData(blankItem, "");
      SearchItem.setTitle(blankItem, "");
      SearchItem.setId(blankItem, "");
      items.add(blankItem);
    }
    handler.post(new HomeNewsAdapterRefresher(
        this));
  }
}
