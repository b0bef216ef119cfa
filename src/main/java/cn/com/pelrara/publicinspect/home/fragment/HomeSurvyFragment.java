/*
 * Shows the survey tab as a single list view whose adapter starts on an empty list. LoadSurveyTask
 * is started with this fragment and reaches its state through the static accessors. The same list
 * view serves as the scrollable view for the enclosing layout.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.LoadSurveyTask;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.survey.SurveyListAdapter;

import java.util.ArrayList;

/**
 * 首页民意调查页签：当前城市的民意调查，新发布的在前（LoadSurveyTask）.
 */
public class HomeSurvyFragment extends ScrollAbleFragment {
	private ArrayList surveyList = new ArrayList();
	private SurveyListAdapter surveyAdapter;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = (ListView) inflater.inflate(R.layout.home_fragment_survey, container, false);
		surveyAdapter = new SurveyListAdapter(getActivity(), surveyList);
		listView.setAdapter(surveyAdapter);
		new LoadSurveyTask(this).execute();
		return listView;
	}

	@Override
	public View getScrollableView() {
		// This is null until onCreateView has inflated the layout.
		return listView;
	}

	public static void setSurveyList(HomeSurvyFragment fragment, ArrayList surveyList) {
		// Only the field changes; the adapter was created with whichever list the field held when
		// onCreateView ran.
		fragment.surveyList = surveyList;
	}

	public static ArrayList getSurveyList(HomeSurvyFragment fragment) {
		return fragment.surveyList;
	}

	public static SurveyListAdapter getSurveyAdapter(HomeSurvyFragment fragment) {
		return fragment.surveyAdapter;
	}
}
