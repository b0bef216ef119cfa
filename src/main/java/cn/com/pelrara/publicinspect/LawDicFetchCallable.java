/*
 * Runs the activity DAO's server fetch of the law dictionary items under one LawItemBO as a
 * Callable.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

import java.util.concurrent.Callable;

public final class LawDicFetchCallable implements Callable<Object>{

	final private LawViewActivity activity;
	final private LawItemBO bo;
	public LawDicFetchCallable(LawViewActivity activity,LawItemBO bo) {
		this.activity = activity;
		this.bo = bo;
	}
	
	/**
	 * The DAO is looked up when call runs, not at construction, and any exception from the fetch
	 * passes to whoever collects the result.
	 */
	public final Object call() throws Exception {
		return LawViewActivity.getLawDao(activity).getLawDicItemListFromServer(bo);
	}
}
