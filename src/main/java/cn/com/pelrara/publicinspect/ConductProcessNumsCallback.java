package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;

import java.util.List;

/**
 * Fills the conduct-process section with exactly three rows from the fetched list and asks the
 * adapter to redraw.
 */
public final class ConductProcessNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public ConductProcessNumsCallback(GeneralSearchFragment paramGeneralSearchFragment,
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
    List localList = (List) paramObject;
    List<SearchItem> localList2 = GeneralSearchFragment.getSearchTypes(fragment)
                                                       .get(GeneralSearchFragment.getConductProcessIndex()).items;
    // The list is refilled in place, because the adapter reads this same items list.
    localList2.clear();
    // Only the first three entries are used, and each id becomes its string form.
    for (int i = 0; (i < 3) && (i < localList.size()); ++i) {
      SearchItem localSearchItem2 = new SearchItem();
      ConductProcessBO localConductProcessBO =
          (ConductProcessBO) localList.get(i);
      SearchItem.setData(localSearchItem2, localConductProcessBO);
      SearchItem.setTitle(localSearchItem2, localConductProcessBO.getName());
      SearchItem.setId(localSearchItem2, "" + localConductProcessBO.getId());
      localList2.add(localSearchItem2);
    }
    // pad with empty entries up to three items
    int i = localList2.size();
    // For example, two results give two real rows and one blank row.
    for (int j = i; j < 3; ++j) {
      SearchItem localSearchItem3;
      localSearchItem3 = new SearchItem();
      SearchItem.setData(localSearchItem3, "");
      SearchItem.setTitle(localSearchItem3, "");
      SearchItem.setId(localSearchItem3, "");
      localList2.add(localSearchItem3);
    }
    // The adapter is notified through the handler, not directly from this callback.
    handler.post(new ConductProcessAdapterRefresher(
        this));
  }
}
