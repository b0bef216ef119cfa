package cn.com.pelrara.publicinspect.generalsearch;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 综合查询页：其地点类搜索项打开周边查询（NearBySearchActivity，extra "key"）.
 */
public class GeneralSearchFragment extends Fragment {
	/** 搜索项：名称、地点类型key、结果样式skey（正整数、CG_JIGUAN、CG_ANJIAN为标注加列表，ALL只有标注）. */
	public static class SearchItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private String title;
		private String id;
		private String skey;

		public static void setTitle(SearchItem item, String title) {
			item.title = title;
		}

		public static void setId(SearchItem item, String id) {
			item.id = id;
		}

		public static void setSkey(SearchItem item, String skey) {
			item.skey = skey;
		}

		public String getName() {
			return title;
		}

		public String getKey() {
			return id;
		}

		public String getSkey() {
			return skey;
		}
	}
}
