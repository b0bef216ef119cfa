/*
 * File picker that lists one folder at a time in a ListView backed by the files field. open fills
 * and sorts files, then posts a refresh task and a position task to the handler. Entering a folder
 * pushes the current path and tapped row onto history, and upLevel pops it to reopen the parent at
 * that row. Tapping a file ends the activity with its Uri, and the static getters expose the
 * adapter, views and current path to code outside the class.
 */
package cn.com.pelrara.publicinspect.fileexplorer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.FileExplorerItem;
import cn.com.pelrara.publicinspect.FileItemViewHolder;
import cn.com.pelrara.publicinspect.FileListRefreshTask;
import cn.com.pelrara.publicinspect.FileNameComparator;
import cn.com.pelrara.publicinspect.FileSelectPositionTask;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

/**
 * 选择文件：应答 ACTION_GET_CONTENT（任意类型），从存储卡根目录起浏览，文件夹在前、按名称排序；点文件夹进入，
 * “上一级”或返回键回到上一级并停在进入时的那一项；点文件即返回，结果的 data 为它的 Uri.
 */
public class FileExplorerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Entries of the folder now shown, in display order; the adapter and onItemClick both index
	 * into it, and it changes only inside open.
	 */
	private final ArrayList<File> files = new ArrayList<File>();
	/** 进入子文件夹前所在的文件夹和那一项的位置。 */
	private final LinkedList<FileExplorerItem> history = new LinkedList<FileExplorerItem>();
	private final Handler handler = new Handler();
	/**
	 * One formatter is shared by every row that getView fills.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private String currentPath;
	private BaseAdapter adapter;
	private TextView pathView;
	private ListView listView;
	private View upButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_explorer_list);
		setTitle("选择文件");
		pathView = (TextView) findViewById(R.id.current_path_view);
		upButton = findViewById(R.id.path_pane_up_level);
		upButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.file_path_list);
		adapter = new BaseAdapter() {
			public int getCount() {
				return files.size();
			}

			public Object getItem(int position) {
				return files.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				FileItemViewHolder holder;
				// Rows are recycled: a fresh view gets a holder stored in its tag and a reused one
				// gets its holder back, so findViewById runs once per row view.
				if (convertView == null) {
					convertView = LayoutInflater.from(FileExplorerActivity.this).inflate(R.layout.file_explorer_item, parent, false);
					holder = new FileItemViewHolder((byte) 0);
					holder.icon = (ImageView) convertView.findViewById(R.id.file_image);
					holder.nameView = (TextView) convertView.findViewById(R.id.file_name);
					holder.sizeView = (TextView) convertView.findViewById(R.id.file_size);
					holder.dateView = (TextView) convertView.findViewById(R.id.modified_time);
					convertView.setTag(holder);
				} else {
					holder = (FileItemViewHolder) convertView.getTag();
				}
				File file = files.get(position);
				holder.icon.setImageResource(file.isDirectory() ? R.drawable.folder : R.drawable.file);
				holder.nameView.setText(file.getName());
				// Folders show no size; files show a human-readable size from Formatter.
				holder.sizeView.setText(file.isDirectory() ? "" : Formatter.formatFileSize(FileExplorerActivity.this, file.length()));
				holder.dateView.setText(dateFormat.format(new Date(file.lastModified())));
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Browsing starts at the storage root with an empty history, so at first the up button and
		// back key have nowhere to go.
		open(new File(Directory.SDCARD_PATH.toString()).getPath(), 0);
	}

	/** 列出文件夹（不含隐藏文件），刷新后停在 position。 */
	@SuppressWarnings("unchecked")
	private void open(String path, int position) {
		currentPath = path;
		files.clear();
		// listFiles returns null when the path can't be read or isn't a folder; the list then
		// stays empty instead of failing.
		File[] list = new File(path).listFiles();
		if (list != null)
			for (File file : list)
				if (!file.isHidden())
					files.add(file);
		Collections.sort(files, new FileNameComparator(this, (byte) 0));
		// Both tasks go through the handler, so they run after this call returns and in the order
		// posted: the list is refreshed before the saved position is applied.
		handler.post(new FileListRefreshTask(this));
		handler.post(new FileSelectPositionTask(this, position));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = files.get(position);
		if (file.isDirectory()) {
			// The parent's path and the tapped row are saved, so going back reopens the parent at
			// that row; the child always opens at row 0.
			history.push(new FileExplorerItem(this, currentPath, position));
			open(file.getPath(), 0);
		} else {
			// A file result carries a file Uri with RESULT_OK; leaving from the start folder never
			// sets a result here.
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
			finish();
		}
	}

	public void onClick(View v) {
		upLevel();
	}

	@Override
	public void onBackPressed() {
		// Back first walks up the history; only at the start folder does it fall through to the
		// default behaviour.
		if (!upLevel())
			super.onBackPressed();
	}

	/** 回到上一级；已在起始文件夹时为 false。 */
	private boolean upLevel() {
		// An empty history means the start folder is showing.
		if (history.isEmpty())
			return false;
		FileExplorerItem item = history.pop();
		open(item.path, item.position);
		return true;
	}

	/** 列表显示了新的文件夹：起始文件夹没有上一级。 */
	public void onDataChanged() {
		// open runs only after history has been pushed or popped, so this state matches the folder
		// just listed.
		upButton.setEnabled(!history.isEmpty());
	}

	public static BaseAdapter getAdapter(FileExplorerActivity a) {
		return a.adapter;
	}

	public static TextView getPathView(FileExplorerActivity a) {
		return a.pathView;
	}

	public static String getCurrentPath(FileExplorerActivity a) {
		return a.currentPath;
	}

	public static ListView getListView(FileExplorerActivity a) {
		return a.listView;
	}
}
