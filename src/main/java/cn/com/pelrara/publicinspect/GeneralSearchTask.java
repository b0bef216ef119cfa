/*
 * Runs one general-search page query off the UI thread while a progress dialog is shown.
 * onPreExecute sets the loading hint and shows the dialog, and doInBackground asks the activity's
 * DAO for the page at the activity's current page index. onPostExecute dismisses the dialog and
 * then applies the result the same way the step-loading callbacks do, so a successful run moves
 * the shared page index on by one.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.dealhelper.GeneralSearchActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.util.List;

public final class GeneralSearchTask extends AsyncTask
{
  public GeneralSearchTask(GeneralSearchActivity activity)
  {
    this.activity = activity;
  }

  protected Object doInBackground(Object... params)
  {
      // The page size is fixed at 10, and the keyword and page index are read from the activity
      // when the task runs, not when it is built.
      return GeneralSearchActivity.getTaskDAO(activity).getGeneralSearchTask(GeneralSearchActivity.getPageIndex(activity), 10, GeneralSearchActivity.getKeyword(activity));
  }

  protected void onPostExecute(Object obj)
  {
    List list = (List)obj;
    super.onPostExecute(list);
    // Dismissed before the null check, so the dialog closes on both the failure path and the
    // success path.
    progressDialog.dismiss();
    // A null list means the query failed: the error hint shows and the page index stays.
    if (list == null)
    {
        GeneralSearchActivity.getEmptyHint(activity).setText("\u67E5\u8BE2\u51FA\u9519");
        return;
    }
    GeneralSearchActivity.getEmptyHint(activity).setText("\u6682\u65E0\u6570\u636E");

    GeneralSearchActivity.nextPageIndex(activity);
    GeneralSearchActivity.getAdapter(activity).addData(list);
    GeneralSearchActivity.getListView(activity).setTotalNum(GeneralSearchActivity.getTaskDAO(activity).total);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    GeneralSearchActivity.getEmptyHint(activity).setText("\u6B63\u5728\u52A0\u8F7D\u6570\u636E...");
    // The dialog is created here rather than in the constructor, so progressDialog is set only
    // once execute has started, and onPostExecute relies on that.
    progressDialog = new XProgressDialog(activity, R.style.xprogressdialog);
    progressDialog.setMessage("\u6B63\u5728\u52A0\u8F7D\u6570\u636E...");
    progressDialog.show();
  }

  private XProgressDialog progressDialog;
  final GeneralSearchActivity activity;
}
