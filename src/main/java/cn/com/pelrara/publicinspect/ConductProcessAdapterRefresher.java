/*
 * Runnable posted by ConductProcessNumsCallback that notifies the fragment's conduct-process
 * adapter, so the rows the callback rebuilt are redrawn on the handler's thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class ConductProcessAdapterRefresher implements Runnable {
  final ConductProcessNumsCallback callback;

  ConductProcessAdapterRefresher(
      ConductProcessNumsCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    GeneralSearchFragment
        .getSearchAdapters(callback.fragment).get(
            GeneralSearchFragment.getConductProcessIndex()).notifyDataSetChanged();
  }
}
