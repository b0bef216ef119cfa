package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.com.pelrara.publicinspect.dealhelper.ReportActivityUtil;

public final class InsertTextClickListener
  implements android.content.DialogInterface.OnClickListener
{
  public InsertTextClickListener(ReportActivityUtil reportactivityutil, EditText edittext, String as[])
  {
      util = reportactivityutil;
      text = edittext;
      items = as;
  }

  /**
   * i is the index of the chosen dialog item in items. It is appended after any text already
   * typed.
   */
  public void onClick(DialogInterface dialoginterface, int i)
  {
      text.append(items[i]);
  }

  final String items[];
  final EditText text;
  final ReportActivityUtil util;
}
