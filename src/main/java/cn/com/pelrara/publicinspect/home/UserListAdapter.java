/*
 * Builds ranking rows from a list of UserBO, caching each row's views in a UserViewHolder kept as
 * the row's tag. Every bind sets each view again because rows are recycled. The medal icon is
 * shown or hidden, and the avatar is either cleared to the default background or handed to
 * ImageLoader with a cache file named per phone number.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.UserViewHolder;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.widget.RoundImageView;

import java.util.List;

/**
 * 积分排行榜的行（mart_rank_layout）：前三名的名次图标、头像、姓名、电话、积分.
 */
public class UserListAdapter extends BaseAdapter {
	/**
	 * Indexes 0 to 2 hold the icons for positions 1 to 3; the array length bounds which positions
	 * get an icon.
	 */
	private static final int[] MEDALS = { R.drawable.mark_number1, R.drawable.mark_number2, R.drawable.mark_number3 };
	private final Context context;
	private final List<UserBO> users;

	public UserListAdapter(Context context, List<UserBO> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public UserBO getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mart_rank_layout, parent, false);
			holder = new UserViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.mark_rank);
			holder.avatarView = (RoundImageView) convertView.findViewById(R.id.user_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.user_phone);
			holder.timeView = (TextView) convertView.findViewById(R.id.user_mark);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		UserBO user = users.get(position);
		// 名次相同的并列；前三名显示名次图标
		if (user.pos >= 1 && user.pos <= MEDALS.length) {
			// pos 1 maps to MEDALS[0], while 0, negatives and anything above 3 take the else
			// branch. INVISIBLE keeps the icon's space in the layout.
			holder.iconView.setImageResource(MEDALS[user.pos - 1]);
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		holder.nameView.setText(user.userName);
		holder.phoneView.setText(user.cellPhone);
		// timeView shows the current score rather than a time; curMark 120 gives "120分".
		holder.timeView.setText(user.curMark + "分");
		// With no image path the bitmap is cleared, so a recycled row does not keep another user's
		// avatar, and the default picture is set as the background.
		if (TextUtils.isEmpty(user.headImgPath)) {
			holder.avatarView.setImageBitmap(null);
			holder.avatarView.setBackgroundResource(R.drawable.v2_me_touxiang);
		} else {
			// The image URL joins the server address and headImgPath. The cache file name comes
			// from the phone number, so phone "123" gives Directory.CACHE_HEADIMAGE + "123.jpg".
			ImageLoader.getInstance().load(holder.avatarView, R.drawable.pic_loading_mini,
					SysConfig.getServerURL() + "/" + user.headImgPath, Directory.CACHE_HEADIMAGE + user.cellPhone + ".jpg",
					R.drawable.v2_me_touxiang);
		}
		return convertView;
	}
}
