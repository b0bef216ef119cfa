package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.com.pelrara.publicinspect.dealhelper.ReportActivityUtil;

public final class InsertTextClickListener
  implements android.content.DialogInterface.OnClickListener
{
  public InsertTextClickListener(ReportActivityUtil util, EditText text, String items[])
  {
      this.util = util;
      this.text = text;
      this.items = items;
  }

  /**
   * which is the index of the chosen dialog item in items. It is appended after any text already
   * typed.
   */
  public void onClick(DialogInterface dialog, int which)
  {
      text.append(items[which]);
  }

  final String items[];
  final EditText text;
  final ReportActivityUtil util;
}
