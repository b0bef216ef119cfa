/*
 * Runnable posted by ServerTypeNumsCallback that notifies the fragment's server-type adapter, so
 * the rebuilt rows are redrawn on the handler's thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class ServerTypeAdapterRefresher implements Runnable {
  final ServerTypeNumsCallback callback;

  ServerTypeAdapterRefresher(
      ServerTypeNumsCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    GeneralSearchFragment
        .getSearchAdapters(callback.fragment).get(
            GeneralSearchFragment.getServerTypeIndex()).notifyDataSetChanged();
  }
}
