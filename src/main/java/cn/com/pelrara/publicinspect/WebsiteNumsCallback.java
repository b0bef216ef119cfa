package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.website.WebsiteBO;

import java.util.List;

/**
 * Fills the website section with exactly three rows from the fetched list and asks the adapter to
 * redraw.
 */
public final class WebsiteNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public WebsiteNumsCallback(GeneralSearchFragment paramGeneralSearchFragment,
      Handler paramHandler) {
    fragment = paramGeneralSearchFragment;
    handler = paramHandler;
  }

  @Override
  public final void onFinish(Object paramObject) {
    // A null result leaves the current items untouched and triggers no redraw.
    if (paramObject == null) {
      return;
    }
    List<?> localList = (List<?>) paramObject;
    List<SearchItem> localList2 = GeneralSearchFragment.getSearchTypes(fragment)
        .get(GeneralSearchFragment.getWebsiteIndex()).items;
    // The items list is cleared and refilled in place, so the adapter holding it sees the new
    // rows.
    localList2.clear();
    // At most the first three websites are used; extra entries are ignored.
    for (int i = 0; (i < 3) && (i < localList.size()); ++i) {
      SearchItem localSearchItem2 = new SearchItem();
      WebsiteBO localWebsiteBO = (WebsiteBO) localList.get(i);
      SearchItem.setData(localSearchItem2, localWebsiteBO);
      SearchItem.setTitle(localSearchItem2, localWebsiteBO.getName());
      SearchItem.setId(localSearchItem2, "" + localWebsiteBO.getId());
      localList2.add(localSearchItem2);
    }
    // pad with empty entries up to three items
    int i = localList2.size();
    // For example, one website gives one real row plus two blank rows. An empty list gives three
    // blanks.
    for (int j = i; j < 3; ++j) {
      SearchItem localSearchItem3;
      localSearchItem3 = new SearchItem();
      SearchItem.setData(localSearchItem3, "");
      SearchItem.setTitle(localSearchItem3, "");
      SearchItem.setId(localSearchItem3, "");
      localList2.add(localSearchItem3);
    }
    // The redraw is posted to the handler, so notifyDataSetChanged runs on that handler's thread.
    handler.post(new WebsiteAdapterRefresher(
        this));
  }
}
