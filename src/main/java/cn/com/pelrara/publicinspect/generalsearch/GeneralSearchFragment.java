package cn.com.pelrara.publicinspect.generalsearch;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 综合查询页：其地点类搜索项打开周边查询（NearBySearchActivity，extra "key"）.
 */
public class GeneralSearchFragment extends Fragment {
	/** 搜索项：名称、服务器的地点类型key、结果样式skey（正整数、CG_JIGUAN、CG_ANJIAN为标注加列表，ALL只有标注）. */
	public static class SearchItem implements Serializable {
		private final String name;
		private final String key;
		private final String skey;

		public SearchItem(String name, String key, String skey) {
			this.name = name;
			this.key = key;
			this.skey = skey;
		}

		public String getName() {
			return name;
		}

		public String getKey() {
			return key;
		}

		public String getSkey() {
			return skey;
		}
	}
}
