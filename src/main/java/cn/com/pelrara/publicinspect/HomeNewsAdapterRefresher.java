/*
 * Runnable posted by HomeNewsNumsCallback that notifies the fragment's news adapter, so the
 * rebuilt news rows are redrawn on the handler's thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class HomeNewsAdapterRefresher implements Runnable {
  final HomeNewsNumsCallback callback;

  HomeNewsAdapterRefresher(
      HomeNewsNumsCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    GeneralSearchFragment
        .getSearchAdapters(callback.fragment).get(
            GeneralSearchFragment.getNewsIndex()).notifyDataSetChanged();
  }
}
