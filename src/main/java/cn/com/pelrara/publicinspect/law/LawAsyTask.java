/*
 * Holds the shared AsyncTask used for catalog and search loads, plus its callback. Online, the
 * callables run one after another on the background thread, and the results are saved locally
 * before the caller's result list is handed back; offline, the local table is read instead. The
 * callback runs on the UI thread through onPostExecute.
 */
package cn.com.pelrara.publicinspect.law;

import android.app.Dialog;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.LawLocalSaveThread;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 法律法规数据的后台读取.
 */
public final class LawAsyTask {
	private static final String TAG = "[LawAsyTask]";

	private LawAsyTask() {
	}

	/** 读取结束的回调，在界面线程调用. */
	public interface IGetLawTypeFinish {
		/**
		 * @param allLawList 读到的字典项，取数失败时为null
		 * @param updateListViewTag 启动任务时给的标记
		 */
		void onFinish(List<LawItemBO> allLawList, int updateListViewTag);
	}

	/**
	 * 读取字典项：开始时显示进度框，结束时交给IGetLawTypeFinish.
	 * 在线（默认）：依次执行取数任务，返回列表的并入resultList并存入本地表；返回null表示取数失败，结果为null；
	 * 抛出异常的任务记入日志后跳过。离线：读本地表中parent的下级项（parent为null时为目录）.
	 */
	public static class LawGetTypeDicAsyTask extends AsyncTask<String, Void, List<LawItemBO>> {
		private final LawItemBO parent;
		private final List<? extends Callable<Object>> calls;
		private final List<LawItemBO> resultList;
		private final Dialog progressDialog;
		private final IGetLawTypeFinish finish;
		private final int updateListViewTag;
		/**
		 * Defaults to online; LawActivity turns it off for local reads.
		 */
		private boolean useOnLine = true;

		public LawGetTypeDicAsyTask(LawItemBO parent, List<? extends Callable<Object>> calls, List<LawItemBO> resultList,
				Dialog progressDialog, IGetLawTypeFinish finish, int updateListViewTag) {
			this.parent = parent;
			this.calls = calls;
			this.resultList = resultList;
			this.progressDialog = progressDialog;
			this.finish = finish;
			this.updateListViewTag = updateListViewTag;
		}

		public void setUseOnLine(boolean useOnLine) {
			this.useOnLine = useOnLine;
		}

		@Override
		protected void onPreExecute() {
			if (progressDialog != null)
				progressDialog.show();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected List<LawItemBO> doInBackground(String... params) {
			if (!useOnLine)
				return new LawLocalDAO().getLawDicItemListFromLocal(parent);
			ArrayList<LawItemBO> fetched = new ArrayList<LawItemBO>();
			for (Callable<Object> call : calls) {
				Object result;
				try {
					result = call.call();
				} catch (Exception e) {
					Logger.error(TAG, "取法律法规数据出错", e);
					continue;
				}
				// A null result ends the whole run at once, dropping what was fetched so far and
				// saving nothing.
				if (result == null)
					return null;
				// Results that are not lists add nothing here.
				if (result instanceof List)
					fetched.addAll((List<LawItemBO>) result);
			}
			// 在本线程存完再交出结果：之后读本地表的都读得到，也不会与存表时关库相撞
			if (!fetched.isEmpty())
				new LawLocalSaveThread("LawLocalSaveThread", fetched).run();
			// Fetched items go after whatever the caller put in resultList beforehand.
			resultList.addAll(fetched);
			return resultList;
		}

		@Override
		protected void onPostExecute(List<LawItemBO> result) {
			finish.onFinish(result, updateListViewTag);
		}
	}
}
