/*
 * Fills the work-guide section of a GeneralSearchFragment with exactly three rows when a lookup
 * finishes. Up to three WorkGuideTypeBO entries become items titled by main type name, with the
 * main type ID stored as text. Blanks pad the rest, and a WorkGuideTypeAdapterRefresher is posted
 * through the handler so the adapter is notified on that handler's thread. A null result does
 * nothing.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.workguide.WorkGuideTypeBO;

import java.util.List;

public final class WorkGuideTypeNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public WorkGuideTypeNumsCallback(GeneralSearchFragment fragment,
      Handler handler) {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public final void onFinish(Object result) {
    // When the result is null, the list is neither cleared nor refreshed, so earlier rows stay
    // visible.
    if (result != null) {
      List guideTypes = (List) result;
      List<SearchItem> items = GeneralSearchFragment.getSearchTypes(fragment)
                                                         .get(GeneralSearchFragment.getWorkGuideIndex()).items;
      items.clear();
      // Only the first three entries are read: five types give three rows, and the cast requires
      // WorkGuideTypeBO elements.
      for (int i = 0; (i < 3) && (i < guideTypes.size()); ++i) {
        SearchItem item = new SearchItem();
        WorkGuideTypeBO guideType =
            (WorkGuideTypeBO) guideTypes.get(i);
        SearchItem.setData(item, guideType);
        SearchItem.setTitle(item, guideType.getMainTypeName());
        SearchItem.setId(item, "" + guideType.getMainTypeID());
        items.add(item);
      }
      // pad with empty entries up to three items
      // For example, zero types give three blank rows, so the section always has three.
      for (int j = items.size(); j < 3; ++j) {
        SearchItem blankItem = new SearchItem();
        SearchItem.setData(blankItem, "");
        SearchItem.setTitle(blankItem, "");
        SearchItem.setId(blankItem, "");
        items.add(blankItem);
      }
      handler.post(new WorkGuideTypeAdapterRefresher(
          this));
    }
  }
}
