/*
 * Holds the title, icon and detail views of one list item.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder
{
    public TextView title;
    public ImageView icon;
	public TextView detail;
}
