/*
 * Holds an icon view and a text view so one list row can be reused.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextViewHolder {
    public ImageView iconView;
    public TextView textView;
}
