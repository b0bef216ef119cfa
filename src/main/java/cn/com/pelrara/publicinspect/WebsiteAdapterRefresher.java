/*
 * Runnable posted by WebsiteNumsCallback that notifies the fragment's website adapter, so the
 * rebuilt rows are redrawn on the handler's thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class WebsiteAdapterRefresher implements Runnable {
  final WebsiteNumsCallback callback;

  WebsiteAdapterRefresher(
      WebsiteNumsCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    GeneralSearchFragment
        .getSearchAdapters(callback.fragment).get(
            GeneralSearchFragment.getWebsiteIndex()).notifyDataSetChanged();
  }
}
