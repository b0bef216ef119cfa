/*
 * Swipeable image browser over the paths in the extra "paths", with a position label kept in step
 * with the pager. The adapter builds each page as an ImageView filled by ImageLoader and removes
 * it when the pager drops it. Both back and select finish the activity; only select sets a result.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.egovagallery.ImageLoader;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.ArrayList;

/**
 * 图片预览：左右翻看 extra paths 中的图片，从第 index 张开始，顶部显示“第几张/共几张”。
 * extra selectable 为 true 时显示“选择”，点它以 RESULT_OK 返回当前这张（extra path）。
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener {
	/** 预览的一张图片。 */
	public static class ImageBo implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		private final String path;

		public ImageBo(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}
	}

	private ArrayList<String> paths;
	private ViewPager pager;
	private TextView pageFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g_gallery_home);
		paths = getIntent().getStringArrayListExtra("paths");
		pageFlag = (TextView) findViewById(R.id.gallery_page_flag);
		findViewById(R.id.gallery_back).setOnClickListener(this);
		TextView select = (TextView) findViewById(R.id.gallery_sel_confirm);
		select.setVisibility(getIntent().getBooleanExtra("selectable", false) ? View.VISIBLE : View.GONE);
		// "multiple" changes only the label; one path is returned either way.
		select.setText(getIntent().getBooleanExtra("multiple", false) ? "加入选择" : "选择");
		select.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.gallery_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page key is the ImageView itself, because instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				ImageLoader.getInstance().loadImage(paths.get(position), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are 0-based, so page 0 of 5 shows "1/5".
				pageFlag.setText((position + 1) + "/" + paths.size());
			}
		});
		int index = getIntent().getIntExtra("index", 0);
		pager.setCurrentItem(index);
		// Set directly because setCurrentItem(0) on a pager already at 0 does not fire
		// onPageSelected.
		pageFlag.setText((index + 1) + "/" + paths.size());
	}

	public void onClick(View v) {
		if (v.getId() == R.id.gallery_sel_confirm)
			setResult(RESULT_OK, new Intent().putExtra("path", paths.get(pager.getCurrentItem())));
		// Back also reaches this line without setting a result, leaving the default
		// RESULT_CANCELED.
		finish();
	}
}
