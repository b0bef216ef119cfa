/*
 * Lets the user pick an audio file from the device media store and returns it to the caller.
 * onCreate reads titles and file paths into a list of maps that backs a two-line SimpleAdapter.
 * onItemClick uses the clicked position to find the path in that list and finishes with a file Uri
 * as the result data.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择录音：列出系统媒体库中的音频（标题与路径），点一项即返回，结果的 data 为所选录音的 Uri.
 */
public class MusicPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private final List<HashMap<String, String>> sounds = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_picker);
		// The projection order fixes the column indexes read below: 0 is the title and 1 the file
		// path; rows are sorted by title and limited to audio MIME types.
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA },
				MediaStore.Audio.Media.MIME_TYPE + " like 'audio/%'", null, MediaStore.Audio.Media.TITLE);
		// query may return null, in which case the list stays empty and the empty view shows its
		// text.
		while (cursor != null && cursor.moveToNext()) {
			HashMap<String, String> sound = new HashMap<String, String>();
			sound.put("title", cursor.getString(0));
			sound.put("path", cursor.getString(1));
			sounds.add(sound);
		}
		if (cursor != null)
			cursor.close();
		ListView list = (ListView) findViewById(R.id.list_view);
		TextView empty = (TextView) findViewById(R.id.list_nodata);
		empty.setText("没有找到录音文件");
		list.setEmptyView(empty);
		// The keys "title" and "path" bind to text1 and text2 of the built-in two-line row; the
		// adapter uses sounds directly, so list positions match its indexes.
		list.setAdapter(new SimpleAdapter(this, sounds, android.R.layout.simple_list_item_2, new String[] { "title", "path" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		list.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The Uri is a file Uri built from the stored path, not a media-store content Uri.
		setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(sounds.get(position).get("path")))));
		finish();
	}
}
