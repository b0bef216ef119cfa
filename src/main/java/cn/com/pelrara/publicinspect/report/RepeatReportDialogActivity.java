/*
 * Shows, in a list, the reports passed in through the launching intent's "reportList" extra, using
 * the case-list adapter so each entry looks the same as in the case list.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报重复性提示
 */
public class RepeatReportDialogActivity extends Activity {
    private MyCaseListAdapter adapter = null;
    private List<PublicReportBO> reportList; //上报列表
    private ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repeat_report_layout);

        listView = (ListView) findViewById(R.id.list_view);

        if (getIntent() != null) {
            // The extra is cast to an ArrayList of PublicReportBO. If the intent lacks it,
            // reportList stays null and the adapter is given null.
            reportList = (ArrayList<PublicReportBO>) getIntent().getSerializableExtra("reportList");
        }

        if (adapter == null) {
            adapter = new MyCaseListAdapter(this);
            adapter.setmData(reportList);
            listView.setAdapter(adapter);
        }

    }
}
