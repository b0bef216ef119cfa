/*
 * Fills the conduct-process section of a GeneralSearchFragment with exactly three rows once a
 * lookup finishes. Up to three ConductProcessBO entries become titled items, blank items fill the
 * rest, and a ConductProcessAdapterRefresher is then posted through the handler. The item list is
 * changed on the thread calling onFinish, and only the adapter notification waits for the handler.
 * A null result changes nothing and posts nothing.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;

import java.util.List;

public final class ConductProcessNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public ConductProcessNumsCallback(GeneralSearchFragment fragment,
      Handler handler) {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public final void onFinish(Object result) {
    if (result == null) {
      return;
    }
    // Each element must be a ConductProcessBO or the cast below fails, and only the first three
    // are used: five processes give three rows and the other two are dropped.
    List processes = (List) result;
    List<SearchItem> items = GeneralSearchFragment.getSearchTypes(fragment)
                                                       .get(GeneralSearchFragment.getConductProcessIndex()).items;
    items.clear();
    for (int i = 0; (i < 3) && (i < processes.size()); ++i) {
      SearchItem item = new SearchItem();
      ConductProcessBO process =
          (ConductProcessBO) processes.get(i);
      SearchItem.setData(item, process);
      SearchItem.setTitle(item, process.getName());
      // Concatenating with an empty string stores the id as text.
      SearchItem.setId(item, "" + process.getId());
      items.add(item);
    }
    // pad with empty entries up to three items
    // For example, two results give two real rows and one blank row.
    for (int j = items.size(); j < 3; ++j) {
      SearchItem blankItem = new SearchItem();
      SearchItem.setData(blankItem, "");
      SearchItem.setTitle(blankItem, "");
      SearchItem.setId(blankItem, "");
      items.add(blankItem);
    }
    handler.post(new ConductProcessAdapterRefresher(
        this));
  }
}
