package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;

import java.util.Hashtable;
import java.util.List;

/**
 * Fills the news section from the "result" entry of a Hashtable and asks the adapter to redraw.
 */
public final class HomeNewsNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public HomeNewsNumsCallback(GeneralSearchFragment paramGeneralSearchFragment,
      Handler paramHandler) {
    fragment = paramGeneralSearchFragment;
    handler = paramHandler;
  }

  @Override
  public final void onFinish(Object paramObject) {
    if (paramObject == null) {
      return;
    }
    Hashtable localHashtable = (Hashtable) paramObject;
    List localList = (List) localHashtable.get("result");
    // The cache write runs before the null check, so it also receives a missing result.
    HomeNewsDAO.writeTimesCache(localList);
    if (localList == null) {
      return;
    }
    // Unlike the other sections, every news item is added with no cap of three.
    List<SearchItem> localList2 = GeneralSearchFragment.getSearchTypes(fragment)
                                                       .get(GeneralSearchFragment.getNewsIndex()).items;
    localList2.clear();
    SearchItem localSearchItem2;
    for (HomeNewsBO acutItem : (List<HomeNewsBO>) localList) {
      localSearchItem2 = new SearchItem();
      SearchItem.setData(localSearchItem2, acutItem);
      SearchItem.setTitle(localSearchItem2, acutItem.getTitle());
      SearchItem.setId(localSearchItem2, "" + acutItem.getNewsId());
      localList2.add(localSearchItem2);
    }
    // pad with empty entries up to three items
    int i1 = localList2.size();
    // Padding only applies below three. For example, five news items give five rows, and none
    // gives three blanks.
    for (int i2 = i1; i2 < 3; ++i2) {
      SearchItem localSearchItem3;
      localSearchItem3 = new SearchItem();
      SearchItem.setData(localSearchItem3, "");
      SearchItem.setTitle(localSearchItem3, "");
      SearchItem.setId(localSearchItem3, "");
      localList2.add(localSearchItem3);
    }
    // notifyDataSetChanged is posted to the handler's thread.
    handler.post(new HomeNewsAdapterRefresher(
        this));
  }
}
