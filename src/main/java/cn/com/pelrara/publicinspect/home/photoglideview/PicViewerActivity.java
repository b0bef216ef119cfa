/*
 * Opens a pager of images listed in the "imageUrls" string-list extra. The pager adapter and the
 * page listener are both given this activity, and the URL list is reachable through getImageUrls.
 */
package cn.com.pelrara.publicinspect.home.photoglideview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.PicPageChangeListener;
import cn.com.pelrara.publicinspect.PicPagerAdapter;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览（extra "imageUrls"：图片地址的ArrayList&lt;String&gt;）：每张图片一页，左右滑动切换，可缩放.
 */
public class PicViewerActivity extends BaseActivity {
	private List<String> imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_viewer);
		// A missing extra becomes an empty list, so getImageUrls never returns null once onCreate
		// has run.
		imageUrls = getIntent().getStringArrayListExtra("imageUrls");
		if (imageUrls == null)
			imageUrls = new ArrayList<String>();
		ViewPager pager = (ViewPager) findViewById(R.id.pic_viewer_pager);
		pager.setAdapter(new PicPagerAdapter(this, getSupportFragmentManager()));
		pager.addOnPageChangeListener(new PicPageChangeListener(this));
	}

	public static List getImageUrls(PicViewerActivity activity) {
		return activity.imageUrls;
	}
}
