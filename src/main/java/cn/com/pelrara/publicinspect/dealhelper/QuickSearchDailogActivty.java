/*
 * Collects quick-search conditions (a task number, a start and an end date picked from date
 * dialogs, and main and sub event type text) and returns them to the caller as an activity result.
 * onCreate binds the views and routes clicks to onClick. The two time views open date pickers
 * whose listener is given this activity and a type flag, and the static accessors let other
 * classes read and set the private date strings and time views. On OK the dates are compared when
 * both are set, then all five values go into a HashMap sent under the extra "quickSearchCondition"
 * with GeneralSearchActivity.RESULT_CODE before the activity finishes.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.QuickSearchDateListener;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class QuickSearchDailogActivty extends BaseActivity implements View.OnClickListener{

	private TextView cancelButton;
	private TextView okButton;
	private EditText taskNumInput;   //工单编号
	private TextView startTimeView;         //开始时间
	private TextView finishTimeView;        //结束时间
	private EditText mainEventInput; //事件主类
	private EditText subEventInput;  //事件子类
	/**
	 * Both date strings stay null until set from outside through setStartDate or setFinishDate;
	 * the OK handler parses them in the yyyy-MM-dd form.
	 */
	private String startDate;        //开始日期格式 1900-01-01
	private String finishDate;       //结束日期格式 1900-01-01
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_search_condition_layout);
		
		 cancelButton = (TextView)findViewById(R.id.cancel);
		 okButton = (TextView)findViewById(R.id.ok);
		 taskNumInput = (EditText)findViewById(R.id.task_num);
		 startTimeView = (TextView)findViewById(R.id.start_time);
		 finishTimeView = (TextView)findViewById(R.id.finish_time);
		 mainEventInput = (EditText)findViewById(R.id.main_event);
		 subEventInput = (EditText)findViewById(R.id.sub_event);
		 
		 cancelButton.setOnClickListener(this);
		 okButton.setOnClickListener(this);
		 startTimeView.setOnClickListener(this);
		 finishTimeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.ok:
			//时间判断
			if(!isEmptyText(startDate) && !isEmptyText(finishDate)){
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date1 = format.parse(startDate);
					Date date2 = format.parse(finishDate);
					if(date1.getTime() > date2.getTime()){
						Toast.makeText(this, "起始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("taskNum", taskNumInput.getText().toString().trim());
			// A date that was never picked is stored as null, which HashMap accepts.
			map.put("startTime", startDate);
			map.put("finishTime", finishDate);
			map.put("mainEvent", mainEventInput.getText().toString().trim());
			map.put("subEvent", subEventInput.getText().toString().trim());
			
			Intent intent=new Intent();
			intent.putExtra("quickSearchCondition", map);
			setResult(GeneralSearchActivity.RESULT_CODE, intent);
			finish();
			break;
		case R.id.start_time:
			showDatePicker(1);
			break;
		case R.id.finish_time:
			showDatePicker(2);
			break;
		}
	}

	
	/**
	 * Treats null, the empty string and the literal text "null" all as empty.
	 */
	private static boolean isEmptyText(String txt) {
		return txt == null || txt.equals("") || txt.equals("null");
	}
	
	/**
	 * 显示日期对话框
	 * @param type 1 为开始时间，2 为结束时间
	 */
	private void showDatePicker(int type) {
		// The picker opens on today's date; Calendar.MONTH is zero-based, the same convention
		// DatePickerDialog takes.
		Calendar ca = Calendar.getInstance();
		int mYear = ca.get(Calendar.YEAR);
		int mMonth = ca.get(Calendar.MONTH);
		int mDay = ca.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dDialog = new DatePickerDialog(this, new QuickSearchDateListener(this, type), mYear, mMonth, mDay);
		dDialog.show();
	}
	/**
	 * These static accessors take the activity as an argument so other classes can reach its
	 * private fields; each setter returns the value it just stored.
	 */
	public static String getStartDate(QuickSearchDailogActivty quickSearchDailogActivty) {
		return quickSearchDailogActivty.startDate;
	}
	public static String setStartDate(QuickSearchDailogActivty quickSearchDailogActivty,String startDate) {
		quickSearchDailogActivty.startDate = startDate;
		return quickSearchDailogActivty.startDate;
	}
	
	public static TextView getStartTimeView(QuickSearchDailogActivty quickSearchDailogActivty) {
		return quickSearchDailogActivty.startTimeView;
	}
	
	public static String setFinishDate(QuickSearchDailogActivty quickSearchDailogActivty,String finishDate) {
		quickSearchDailogActivty.finishDate = finishDate;
		return quickSearchDailogActivty.finishDate;
	}
	public static String getFinishDate(QuickSearchDailogActivty quickSearchDailogActivty) {
		return quickSearchDailogActivty.finishDate;
	}
	
	public static TextView getFinishTimeView(QuickSearchDailogActivty quickSearchDailogActivty) {
		return quickSearchDailogActivty.finishTimeView;
	}
}
