/*
 * Loads public surveys for the current user in the background and shows them in the survey
 * fragment. The query uses the user's phone number and the current city code, with the sort string
 * " createTime desc" and the arguments 1 and 100. The list reaches the UI thread under the
 * "result" key of a HashMap. A null or empty result leaves the fragment's existing list as it was.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.home.fragment.HomeSurvyFragment;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.survey.SurveyBO;
import cn.com.pelrara.publicinspect.survey.SurveyDAO;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LoadSurveyTask extends AsyncTask
{
    final HomeSurvyFragment fragment;

    public LoadSurveyTask(HomeSurvyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The city code string is parsed to an int, with -1 passed as TypeConvert.parseInt's
        // fallback.
        List<SurveyBO> surveys = SurveyDAO.getPublicSurveyList(InfoPersonalDAO.queryCurinfoPersonal().getTelPhone(), "", TypeConvert.parseInt(SysConfig.getNowcitycode(), -1), "", "", 0, " createTime desc", 1, 100, "");
        HashMap result = new HashMap();
        result.put("result", surveys);
        return result;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The declared type is only List, so the cast needs getPublicSurveyList to return an
        // ArrayList.
        ArrayList<SurveyBO> surveys = (ArrayList<SurveyBO>) ((HashMap) result).get("result");
        if(surveys != null && surveys.size() > 0)
        {
            // The fragment keeps its own copy, and the adapter is then given that copy and told to
            // redraw.
            HomeSurvyFragment.setSurveyList(fragment, (ArrayList)surveys.clone());
            HomeSurvyFragment.getSurveyAdapter(fragment).setmData(HomeSurvyFragment.getSurveyList(fragment));
            HomeSurvyFragment.getSurveyAdapter(fragment).notifyDataSetChanged();
        }
    }
}
