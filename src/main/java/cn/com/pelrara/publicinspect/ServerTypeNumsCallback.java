package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;

import java.util.List;

/**
 * Fills the server-type section with exactly three main-type rows and asks the adapter to redraw.
 */
public final class ServerTypeNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public ServerTypeNumsCallback(GeneralSearchFragment paramGeneralSearchFragment,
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
                                                         .get(GeneralSearchFragment.getServerTypeIndex()).items;
      // The list is refilled in place, because the adapter reads this same items list.
      localList2.clear();
      // Extra types beyond three are ignored.
      for (int i = 0; (i < 3) && (i < localList.size()); ++i) {
        SearchItem localSearchItem2 = new SearchItem();
        ServerTypeBO localServerTypeBO = (ServerTypeBO) localList.get(i);
        SearchItem.setData(localSearchItem2, localServerTypeBO);
        SearchItem.setTitle(localSearchItem2, localServerTypeBO.getMainTypeName());
        SearchItem.setId(localSearchItem2, "" + localServerTypeBO.getMainTypeID());
        localList2.add(localSearchItem2);
      }
      // pad with empty entries up to three items
      int i = localList2.size();
      // Blank rows pad the section up to three. For example, one type gives two blanks.
      for (int j = i; j < 3; ++j) {
        SearchItem localSearchItem3;
        localSearchItem3 = new SearchItem();
        SearchItem.setData(localSearchItem3, "");
        SearchItem.setTitle(localSearchItem3, "");
        SearchItem.setId(localSearchItem3, "");
        localList2.add(localSearchItem3);
      }
      handler.post(new ServerTypeAdapterRefresher(
          this));
    }
  }
}
