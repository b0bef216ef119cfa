package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

/**
 * Redraws the work-guide section's adapter after its items were replaced.
 */
final class WorkGuideTypeAdapterRefresher implements Runnable {
  final WorkGuideTypeNumsCallback outer;

  WorkGuideTypeAdapterRefresher(
      WorkGuideTypeNumsCallback paramWorkGuideTypeNumsCallbackOuter) {
    outer = paramWorkGuideTypeNumsCallbackOuter;
  }

  @Override
  public final void run() {
    ((GeneralSearchFragment.SearchItemsAdapter) GeneralSearchFragment
        .getSearchAdapters(outer.fragment).get(
            GeneralSearchFragment.getWorkGuideIndex())).notifyDataSetChanged();
  }
}
