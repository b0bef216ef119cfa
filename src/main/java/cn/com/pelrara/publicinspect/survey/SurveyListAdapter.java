package cn.com.pelrara.publicinspect.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.List;

/**
 * 民意调查列表的适配器：每行显示标题、发布时间与参与人数.
 */
public class SurveyListAdapter extends BaseAdapter {
	private final Context context;
	private List<SurveyBO> mData;

	public SurveyListAdapter(Context context, List mData) {
		this.context = context;
		this.mData = mData;
	}

	public void setmData(List mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mData.get(position).getSurveyID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.survey_list_item, parent, false);
		}
		SurveyBO survey = mData.get(position);
		((TextView) convertView.findViewById(R.id.survey_title)).setText(survey.getTitle());
		((TextView) convertView.findViewById(R.id.survey_create_time)).setText(survey.getCreateTime());
		((TextView) convertView.findViewById(R.id.survey_partin_people_num)).setText(survey.getPartInNum() + "人参与");
		return convertView;
	}
}
