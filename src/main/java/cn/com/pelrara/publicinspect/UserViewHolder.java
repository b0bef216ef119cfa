/*
 * Caches the icon, name, time, phone and round avatar views of one user list row for
 * UserListAdapter, along with a reference to that adapter.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.UserListAdapter;
import cn.com.pelrara.publicinspect.widget.RoundImageView;

public final class UserViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView timeView;
    public TextView phoneView;
    public RoundImageView avatarView;
    final UserListAdapter adapter;

    public UserViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
