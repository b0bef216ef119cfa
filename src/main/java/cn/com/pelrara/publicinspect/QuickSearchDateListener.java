/*
 * Writes a date chosen in a picker dialog into the quick-search screen. dateType 1 sets the start
 * date and dateType 2 sets the finish date, and each then shows the stored string in its matching
 * text view. Any other dateType leaves both dates untouched.
 */
package cn.com.pelrara.publicinspect;

import android.widget.DatePicker;

import cn.com.pelrara.publicinspect.dealhelper.QuickSearchDailogActivty;

public final class QuickSearchDateListener
  implements android.app.DatePickerDialog.OnDateSetListener
{
  public QuickSearchDateListener(QuickSearchDailogActivty activity, int dateType)
  {
    this.activity = activity;
    this.dateType = dateType;
  }

  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    if(dateType == 1)
    {
          // DatePicker months are 0-based, hence monthOfYear + 1. Fields are not zero-padded, so month index
          // 0 and day 5 give "-1-5".
          QuickSearchDailogActivty.setStartDate(activity, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
          QuickSearchDailogActivty.getStartTimeView(activity).setText(QuickSearchDailogActivty.getStartDate(activity));
    }
    else
    if(dateType == 2)
    {
            QuickSearchDailogActivty.setFinishDate(activity, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            // Reads the date back from the activity instead of reusing the new string, so the view
            // shows exactly what the activity stored.
            QuickSearchDailogActivty.getFinishTimeView(activity).setText(QuickSearchDailogActivty.getFinishDate(activity));
    }
  }

  final int dateType;
  final QuickSearchDailogActivty activity;
}
