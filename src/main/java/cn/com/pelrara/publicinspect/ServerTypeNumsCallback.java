/*
 * Fills the server-type section of a GeneralSearchFragment with exactly three rows when a lookup
 * finishes. Up to three ServerTypeBO entries become items titled by main type name, blanks pad the
 * rest, and a ServerTypeAdapterRefresher is posted through the handler. The items are changed on
 * the calling thread, and only the adapter notification is deferred.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;

import java.util.List;

public final class ServerTypeNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
  final GeneralSearchFragment fragment;
  final Handler handler;

  public ServerTypeNumsCallback(GeneralSearchFragment fragment,
      Handler handler) {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public final void onFinish(Object result) {
    // A null result skips everything, including the post, so the section keeps its previous rows.
    if (result != null) {
      List serverTypes = (List) result;
      List<SearchItem> items = GeneralSearchFragment.getSearchTypes(fragment)
                                                         .get(GeneralSearchFragment.getServerTypeIndex()).items;
      items.clear();
      // The cap is three: four types give three rows and the fourth is dropped. Each item keeps
      // the object, its main type name and its main type ID as text.
      for (int i = 0; (i < 3) && (i < serverTypes.size()); ++i) {
        SearchItem item = new SearchItem();
        ServerTypeBO serverType = (ServerTypeBO) serverTypes.get(i);
        SearchItem.setData(item, serverType);
        SearchItem.setTitle(item, serverType.getMainTypeName());
        SearchItem.setId(item, "" + serverType.getMainTypeID());
        items.add(item);
      }
      // pad with empty entries up to three items
      // Blank rows pad the section up to three. For example, one type gives two blanks.
      for (int j = items.size(); j < 3; ++j) {
        SearchItem blankItem = new SearchItem();
        SearchItem.setData(blankItem, "");
        SearchItem.setTitle(blankItem, "");
        SearchItem.setId(blankItem, "");
        items.add(blankItem);
      }
      handler.post(new ServerTypeAdapterRefresher(
          this));
    }
  }
}
