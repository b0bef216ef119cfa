/*
 * Supplies the step-loading list with its paging callbacks for the general search screen.
 * LoadAction fetches one page of tasks through the activity's DAO, and DealLoadResult applies that
 * page to the screen's hint, adapter and total count. Both read paging state held by the activity,
 * and only a successful result advances it.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.dealhelper.GeneralSearchActivity;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.List;

public final class GeneralSearchLoadEvents implements StepLoadListView.StepLoadEvents
{
  public GeneralSearchLoadEvents(GeneralSearchActivity activity)
  {
    this.activity = activity;
  }

  public Object LoadAction(int startIndex, int stepCount)
  {
    // startIndex and stepCount are ignored: the page comes from the activity's own page index,
    // with a fixed page size of 10 and the current keyword.
    return GeneralSearchActivity.getTaskDAO(activity).getGeneralSearchTask(GeneralSearchActivity.getPageIndex(activity), 10, GeneralSearchActivity.getKeyword(activity));
  }

  public boolean DealLoadResult(Object obj)
  {
    boolean result = true;
    // A null result sets the failure hint and returns false, leaving the page index where it was
    // so the same page is asked for next time.
    if (obj == null)
    {
        GeneralSearchActivity.getEmptyHint(activity).setText("\u67E5\u8BE2\u51FA\u9519");
        result = false;
    }
    else
    {
        List list = (List)obj;
        GeneralSearchActivity.getEmptyHint(activity).setText("\u6682\u65E0\u6570\u636E");

        // The page index moves on before the rows are added, and the total count is read from the
        // DAO's total field after the query.
        GeneralSearchActivity.nextPageIndex(activity);
        GeneralSearchActivity.getAdapter(activity).addData(list);
        GeneralSearchActivity.getListView(activity).setTotalNum(GeneralSearchActivity.getTaskDAO(activity).total);
    }
    return result;
  }

  final GeneralSearchActivity activity;
}
