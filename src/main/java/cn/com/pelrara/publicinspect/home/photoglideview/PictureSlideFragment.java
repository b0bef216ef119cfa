/*
 * One page of the image pager. newInstance stores the URL in the arguments. onCreateView attaches
 * a PhotoViewAttacher to the image view and asks Glide to load that URL into a SlideImageTarget
 * bound to this fragment and view.
 */
package cn.com.pelrara.publicinspect.home.photoglideview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.SlideImageTarget;
import cn.com.pelrara.publicinspect.fuzhou.R;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览的一页：用Glide载入一张图片（参数 "url"），可双指缩放.
 */
public class PictureSlideFragment extends Fragment {
	private PhotoViewAttacher photoAttacher;

	/**
	 * The URL travels in the arguments rather than in a field, so it is still there when the
	 * framework recreates the fragment.
	 */
	public static Fragment newInstance(String url) {
		PictureSlideFragment fragment = new PictureSlideFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_picture_slide, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_main_pic);
		// The attacher exists from this point on, before the image finishes loading, and is
		// exposed through getPhotoAttacher.
		photoAttacher = new PhotoViewAttacher(imageView);
		Glide.with(this).load(getArguments().getString("url")).into(new SlideImageTarget(this, imageView));
		return view;
	}

	public static PhotoViewAttacher getPhotoAttacher(PictureSlideFragment fragment) {
		return fragment.photoAttacher;
	}
}
