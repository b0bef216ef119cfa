/*
 * Runnable posted by WorkGuideTypeNumsCallback that notifies the fragment's work-guide adapter, so
 * the rebuilt rows are redrawn on the handler's thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class WorkGuideTypeAdapterRefresher implements Runnable {
  final WorkGuideTypeNumsCallback callback;

  WorkGuideTypeAdapterRefresher(
      WorkGuideTypeNumsCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    // The adapter is chosen by the same work-guide index the callback used to pick its item list,
    // so the notified list is the one just rebuilt.
    GeneralSearchFragment
        .getSearchAdapters(callback.fragment).get(
            GeneralSearchFragment.getWorkGuideIndex()).notifyDataSetChanged();
  }
}
