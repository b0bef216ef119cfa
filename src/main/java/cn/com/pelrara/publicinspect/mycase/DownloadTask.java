/*
 * Runs the paged loading of the case list. start prepares the list view and adapter from the dao's
 * MyCaseBO, starts the first load, and then attaches a PullLoadListener that holds this task.
 * loadAgain covers later refreshes and load-more calls. Every load goes through executeLoad, which
 * sets MyCaseDAO's static flags, works out the offset and starts a DownloadAsyncTask.
 */
package cn.com.pelrara.publicinspect.mycase;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.PullLoadListener;

	public class DownloadTask
	{
		private int startNum = 1;
		/**
		 * Rows asked for per request; together with the dao's pageNum it gives the offset, so page
		 * 2 starts at row 5.
		 */
		private int pageSize = 5;
		int reportType = 0;
		String phone;
		String titleId = "";
		/**
		 * Source of the screen objects (through MyCaseDAO.getCaseBO) and of pageNum and
		 * refreshCount; it is final, so every load this task starts uses the same dao.
		 */
		public final MyCaseDAO dao;

		/**
		 * 非首次加载（刷新或加载更多）
		 */
		public static void loadAgain(DownloadTask task, boolean isLoadRefresh)
		{
			task.executeLoad(false, isLoadRefresh);
		}

		public DownloadTask(MyCaseDAO dao,int reportType, String phone)
		{
			this.dao = dao;
			this.reportType = reportType;
			this.phone = phone;
		}

		public DownloadTask(MyCaseDAO dao,int reportType, String phone, String titleId)
		{
			this.dao = dao;
			this.reportType = reportType;
			this.phone = phone;
			this.titleId = titleId;
		}
	
		public void start()
		{
			// Pulling stays off until the first result arrives and onPostExecute turns it back on.
			MyCaseDAO.getCaseBO(dao).getStepLoadListView().setPullLoadEnable(false);
			MyCaseDAO.getCaseBO(dao).getStepLoadListView().setPullRefreshEnable(false);
			MyCaseDAO.getCaseBO(dao).getStepLoadListView()
						.setDivider(new ColorDrawable(Color.TRANSPARENT));
			MyCaseDAO.getCaseBO(dao).getStepLoadListView().setDividerHeight(PublicInspectApp.dip2px(1.0F));
			// The adapter shares the list object that results are appended to, so
			// notifyDataSetChanged shows them.
			MyCaseDAO.getCaseBO(dao).getMyCaseListAdapter().setmData(MyCaseDAO.getCaseBO(dao).getReportBOList());
			MyCaseDAO.getCaseBO(dao).getStepLoadListView().setAdapter(MyCaseDAO.getCaseBO(dao).getMyCaseListAdapter());
			// The first load is started before the pull listener is attached, and that listener is
			// handed this same task instance.
			executeLoad(true, true);

			MyCaseDAO.getCaseBO(dao).getStepLoadListView().setXListViewListener(new PullLoadListener(this));
		}

		/**
		 * 刷新还是加载
		 * 
		 * @param isFirstLoad
		 *            是否是第一次加载
		 * @param isLoadRefresh
		 *            是否刷新
		 */
		private void executeLoad(boolean isFirstLoad, boolean isLoadRefresh)
		{
			// These are static fields shared by every task, so each call replaces the values the
			// previous call wrote. The first load counts as a refresh because start passes true
			// for both.
			MyCaseDAO.isFirstLoad = isFirstLoad;
			MyCaseDAO.isLoadRefresh = isLoadRefresh;
			if (isLoadRefresh)
			{
				// This counts refreshes, the first load included; load-more calls leave it
				// unchanged.
				dao.refreshCount++;
			}
			// This is a zero-based offset: pageNum 1 gives 0, and pageNum 3 with size 5 gives 10.
			// pageNum is not changed here.
			startNum = (dao.pageNum - 1) * pageSize;
			// Always non-refresh, so the dialog, append and hint path in onPostExecute runs.
			new DownloadAsyncTask(dao, startNum, pageSize, reportType, phone, titleId, false).execute();
		}
	}
