/*
 * Fetches one LawItemBO's children from the server. It appends the children whose name contains
 * the keyword to a shared result list, preceded once by the parent itself.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.law.LawLocalDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LawSearchChildCallable implements Callable<Object> {
	
	private final LawLocalDAO dao;
	private final LawItemBO bo;
	private final String keyword;
	private final List resultList;
	
	public LawSearchChildCallable(LawLocalDAO dao, LawItemBO bo, String keyword, List resultList) {
		this.dao = dao;
		this.bo = bo;
		this.keyword = keyword;
		this.resultList = resultList;
	}

	public final Object call() {
		ArrayList<LawItemBO> listFromServer = 
				dao.getLawDicItemListFromServer(this.bo);
		Boolean added = false;
		int count = 0;
		for (LawItemBO lawItemBO : listFromServer) {
			// This is a case-sensitive substring match, and a child with a null name throws
			// NullPointerException.
			if (lawItemBO.getName().contains(keyword)) {
				if(!added) {
					this.resultList.add(this.bo);
					added = true;
				}
				this.resultList.add(lawItemBO);
				count++;
			}
		}
		// The count is set even when it is zero. For example, 3 matching children add the parent
		// plus 3 items and set the count to 3, while no match adds nothing and sets 0.
		this.bo.setSearchChildCount(count);
		return "";
	}
}
