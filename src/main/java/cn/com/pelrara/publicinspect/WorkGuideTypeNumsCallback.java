package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.workguide.WorkGuideTypeBO;

import java.util.List;

/**
 * Fills the work-guide section with exactly three main-type rows and asks the adapter to redraw.
 */
public final class WorkGuideTypeNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public WorkGuideTypeNumsCallback(GeneralSearchFragment paramGeneralSearchFragment,
      Handler paramHandler) {
    fragment = paramGeneralSearchFragment;
    handler = paramHandler;
  }

  @Override
  public final void onFinish(Object paramObject) {
    // With a null result nothing is changed and no redraw is posted.
    if (paramObject != null) {
      List localList = (List) paramObject;
      List<SearchItem> localList2 = GeneralSearchFragment.getSearchTypes(fragment)
                                                         .get(GeneralSearchFragment.getWorkGuideIndex()).items;
      // The list is refilled in place, because the adapter reads this same items list.
      localList2.clear();
      for (int i = 0; (i < 3) && (i < localList.size()); ++i) {
        SearchItem localSearchItem2 = new SearchItem();
        WorkGuideTypeBO localWorkGuideTypeBO =
            (WorkGuideTypeBO) localList.get(i);
        SearchItem.setData(localSearchItem2, localWorkGuideTypeBO);
        // The row title and id come from the main type, not from a subtype.
        SearchItem.setTitle(localSearchItem2, localWorkGuideTypeBO.getMainTypeName());
        SearchItem.setId(localSearchItem2, "" + localWorkGuideTypeBO.getMainTypeID());
        localList2.add(localSearchItem2);
      }
      // pad with empty entries up to three items
      int i = localList2.size();
      // For example, zero types give three blank rows, so the section always has three.
      for (int j = i; j < 3; ++j) {
        SearchItem localSearchItem3;
        localSearchItem3 = new SearchItem();
        SearchItem.setData(localSearchItem3, "");
        SearchItem.setTitle(localSearchItem3, "");
        SearchItem.setId(localSearchItem3, "");
        localList2.add(localSearchItem3);
      }
      // notifyDataSetChanged is posted to the handler's thread.
      handler.post(new WorkGuideTypeAdapterRefresher(
          this));
    }
  }
}
