/*
 * Fills the website section of a GeneralSearchFragment with exactly three rows once a lookup
 * finishes. Up to three WebsiteBO entries become items titled by name with the id as text, blank
 * items fill any shortfall, and a WebsiteAdapterRefresher is posted through the handler. Only the
 * notification runs on the handler's thread. A null result returns early and leaves the previous
 * rows untouched.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.website.WebsiteBO;

import java.util.List;

public final class WebsiteNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public WebsiteNumsCallback(GeneralSearchFragment fragment,
      Handler handler) {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public final void onFinish(Object result) {
    if (result == null) {
      return;
    }
    List<?> websites = (List<?>) result;
    List<SearchItem> items = GeneralSearchFragment.getSearchTypes(fragment)
        .get(GeneralSearchFragment.getWebsiteIndex()).items;
    items.clear();
    // Both bounds are checked, so a list of two stops after two items, and a list of ten stops at
    // three.
    for (int i = 0; (i < 3) && (i < websites.size()); ++i) {
      SearchItem item = new SearchItem();
      WebsiteBO website = (WebsiteBO) websites.get(i);
      SearchItem.setData(item, website);
      SearchItem.setTitle(item, website.getName());
      SearchItem.setId(item, "" + website.getId());
      items.add(item);
    }
    // pad with empty entries up to three items
    // For example, one website gives one real row plus two blank rows. An empty list gives three
    // blanks.
    for (int j = items.size(); j < 3; ++j) {
      SearchItem blankItem = new SearchItem();
      SearchItem.setData(blankItem, "");
      SearchItem.setTitle(blankItem, "");
      SearchItem.setId(blankItem, "");
      items.add(blankItem);
    }
    handler.post(new WebsiteAdapterRefresher(
        this));
  }
}
