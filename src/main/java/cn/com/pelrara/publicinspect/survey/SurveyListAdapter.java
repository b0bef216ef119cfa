/*
 * Binds survey records to list rows: the list given to the constructor or to setmData becomes
 * listData, and getView fills one survey_list_item row per position with the title, creation time
 * and participant count.
 */
package cn.com.pelrara.publicinspect.survey;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.ListDataAdapter;

import java.util.List;

/**
 * 民意调查列表的适配器：每行显示标题、发布时间与参与人数.
 */
public class SurveyListAdapter extends ListDataAdapter<SurveyBO> {
	public SurveyListAdapter(Context context, List mData) {
		super(context, mData);
	}

	public void setmData(List mData) {
		setListData(mData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row comes from rowView with this layout before its text views are looked up, so
		// every id used below must exist in survey_list_item.
		convertView = rowView(R.layout.survey_list_item, convertView, parent);
		SurveyBO survey = listData.get(position);
		((TextView) convertView.findViewById(R.id.survey_title)).setText(survey.getTitle());
		((TextView) convertView.findViewById(R.id.survey_create_time)).setText(survey.getCreateTime());
		((TextView) convertView.findViewById(R.id.survey_partin_people_num)).setText(survey.getPartInNum() + "人参与");
		return convertView;
	}
}
