/*
 * Loads the child news types under the activity's current senior id and appends them to its type
 * list. A progress dialog built in the constructor is shown in onPreExecute. doInBackground runs a
 * SQL query through ExecSqlDAO. onPostExecute dismisses the dialog, turns each row into a
 * PublicNewsTypeBO and notifies the adapter.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.convenienceservice.PublicNewsTypeBO;
import cn.com.pelrara.publicinspect.home.NewsTypeListActivity;
import cn.com.pelrara.publicinspect.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.util.List;
import java.util.Map;

public final class NewsTypeLoadTask extends AsyncTask {
    final NewsTypeListActivity activity;
    private Activity context;// 上下文
    private XProgressDialog progressDialog;

    protected final Object doInBackground(Object[] params) {
        // The id passes through String.valueOf and parseInt with a default of -1, so the query
        // gets a plain integer.
        int seniorID = TypeConvert.parseInt(String.valueOf(NewsTypeListActivity.getSeniorID(activity)), -1);
        // Columns are aliased to the short keys TI, TN, SI and TL, which onPostExecute reads back.
        String sql = "select newsTypeID as TI,newsTypeName as TN,seniorID as SI,typeLevel as TL from dlsys.tcDicPublicNewsType" +
                " where seniorID=" + seniorID + " order by newsTypeID";
        return ExecSqlDAO.instance().execSql(sql);
    }
    protected final void onPostExecute(Object result) {
        List<Map<String, String>> resultList = (List<Map<String, String>>) result;
        super.onPostExecute(resultList);

        // The dialog is dismissed before the rows are handled, including when the query returned
        // nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (resultList != null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                PublicNewsTypeBO newsTypeBO = new PublicNewsTypeBO();

                int typeId = TypeConvert.parseInt(resultList.get(i).get("TI"), -1);
                // Rows with a negative TI, including the -1 default, are skipped.
                if (typeId >= 0) {
                    newsTypeBO.setTypeID(typeId);
                    newsTypeBO.setTypeName(resultList.get(i).get("TN"));
                    newsTypeBO.setSeniorID(TypeConvert.parseInt(resultList.get(i).get("TL"),0));
                    newsTypeBO.setSeniorID(TypeConvert.parseInt(resultList.get(i).get("SI"),0));

                    NewsTypeListActivity.getTypeList(activity).add(newsTypeBO);
                }
            }
            // The adapter is notified only when the query returned at least one row.
            NewsTypeListActivity.getTypeAdapter(activity).notifyDataSetChanged();
        }
    }

    public NewsTypeLoadTask(NewsTypeListActivity activity, Activity context) {
        super();
        this.activity = activity;
        this.context = context;
        progressDialog = new XProgressDialog(context,
        		cn.com.pelrara.publicinspect.fuzhou.R.style.xprogressdialog);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("正在获取数据");
        progressDialog.show();
    }
}
