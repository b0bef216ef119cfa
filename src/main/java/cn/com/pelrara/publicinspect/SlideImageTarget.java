/*
 * Glide target for a picture slide. After Glide sets the loaded drawable on the ImageView, the
 * fragment's photo attacher is updated so it works from the new image.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;

import cn.com.pelrara.publicinspect.home.photoglideview.PictureSlideFragment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public final class SlideImageTarget extends GlideDrawableImageViewTarget
{
    final PictureSlideFragment fragment;

    public SlideImageTarget(PictureSlideFragment fragment, ImageView view)
    {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation)
    {
        // super runs first, so the view already holds the new drawable when the attacher updates.
        super.onResourceReady(resource, animation);
        PictureSlideFragment.getPhotoAttacher(fragment).update();
    }
}
