/*
 * Shows one news item, passed in as a serialized HomeNewsBO, together with the comments under it.
 * onCreate fills the static text, preferring counts from HomeNewsDAO's times cache over those
 * carried in the item. It then sets up the picture and attachment views and wires the comments:
 * the adapter wraps commentList, NewsCommentsLoadEvents handles later steps, and a scroll listener
 * requests the next step whenever the outer ScrollView reaches its bottom. The first page comes
 * from NewsDetailActivity$refreshCommentsTask. That task and the other helpers reach this
 * activity's state through package access or the static getters at the end.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AttachmentSizeTask;
import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.NewsCommentsLoadEvents;
import cn.com.pelrara.publicinspect.OnAttachmentDownloadFail;
import cn.com.pelrara.publicinspect.OnAttachmentDownloadSuccess;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.photoglideview.PicViewerActivity;
import cn.com.pelrara.publicinspect.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情（extra "news"：HomeNewsBO）：标题、时间、阅读数与点赞数（取自次数缓存）、图片（点击后逐张浏览）、正文、
 * 附件（显示大小，点击后下载并打开），以及分步载入的评论（滚动到底部时载入下一步）.
 */
public class NewsDetailActivity extends BaseActivity {
	private static final String TAG = "[NewsDetailActivity]";
	/**
	 * Set once in onCreate from the intent extra; everything below reads it without a null check.
	 */
	private HomeNewsBO newsBO;
	private TextView attachmentView;
	/**
	 * Package-visible so the refresh task can set its loading flag and total count.
	 */
	StepLoadListViewNoScroll commentsView;
	/** 已载入的评论；载入失败时为null. */
	List commentList = new ArrayList();
	/**
	 * Package-visible so the refresh task can call notifyDataSetChanged after loading.
	 */
	NewsCommAdapter commentAdapter;
	private View commentLoadingView;
	private TextView commentNoticeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetailfragment);
		buildTitle(getString(R.string.news_detail), true, (ViewGroup) getWindow().getDecorView(),
				R.id.news_detail_title, R.id.info_news_backButton);
		// A missing "news" extra, or one of another type, makes the following lines fail, so every
		// caller must pass a HomeNewsBO.
		newsBO = (HomeNewsBO) getIntent().getSerializableExtra("news");
		((TextView) findViewById(R.id.info_views_head_title)).setText(newsBO.getTitle());
		((TextView) findViewById(R.id.info_views_head_time)).setText(newsBO.getCreateTime());
		((TextView) findViewById(R.id.info_views_contents_textview)).setText(newsBO.getContent());
		// When the cache holds an entry for this news ID, its read and like counts take priority
		// over the ones carried in the item.
		HomeNewsDAO$NewsTimesPair times = HomeNewsDAO.getTimesCache().get(newsBO.getNewsId());
		((TextView) findViewById(R.id.news_read_count)).setText("阅读 "
				+ (times != null ? times.getReadCount() : newsBO.getReadCount()) + "  ");
		((TextView) findViewById(R.id.news_good_info_button)).setText("赞 "
				+ (times != null ? times.getGoodCount() : newsBO.getGoodCount()));
		showPictures();
		showAttachment();

		commentsView = (StepLoadListViewNoScroll) findViewById(R.id.comments_list_listview);
		commentLoadingView = findViewById(R.id.comms_list_data_overtimepross);
		commentNoticeView = (TextView) findViewById(R.id.comms_load_data_fail);
		commentAdapter = new NewsCommAdapter(this, commentList);
		commentsView.getListView().setAdapter(commentAdapter);
		// Later steps use their own NewsCommentsLoadEvents instance, separate from the one inside
		// the refresh task.
		commentsView.setStepLoadEvents(new NewsCommentsLoadEvents(this));
		final ScrollView scrollView = (ScrollView) findViewById(R.id.news_comments_scrollview);
		// The listener fires on every scroll change. canScrollVertically(1) is false only once the
		// view cannot move further down, and the null check skips loading after a failed first
		// page.
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// 滚动到底部：载入下一步评论
				if (commentList != null && !scrollView.canScrollVertically(1))
					commentsView.loadNextStep();
			}
		});
		// Started last, once commentsView and the adapter exist, because its onPreExecute and
		// onPostExecute use both.
		new NewsDetailActivity$refreshCommentsTask(this).execute();
	}

	/** 有图片时显示第一张，点击后在PicViewerActivity中逐张浏览. */
	private void showPictures() {
		final ArrayList<String> urls = new ArrayList<String>();
		// Each stored path is mapped through getNewsImageChuang before use; an item with no paths
		// leaves the picture view hidden.
		for (String path : newsBO.getImagePathList())
			urls.add(HomeNewsDAO.getNewsImageChuang(path));
		if (urls.isEmpty())
			return;
		ImageView picture = (ImageView) findViewById(R.id.info_views_head_view);
		picture.setVisibility(View.VISIBLE);
		// Only the first image is shown inline; the viewer receives the whole list.
		Glide.with(this).load(urls.get(0)).into(picture);
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NewsDetailActivity.this, PicViewerActivity.class).putExtra("imageUrls", urls));
			}
		});
	}

	/** 有附件时显示“附件：文件名(大小)”，点击后下载到本地并打开. */
	private void showAttachment() {
		final String remotePath = newsBO.getAttachPath();
		if (remotePath == null || remotePath.length() == 0)
			return;
		// The file name is the text after the last '/', or the whole path when there is none,
		// since lastIndexOf then returns -1. For "/upload/a.doc" it is "a.doc", saved under
		// Directory.DIR_MEDIA.
		final String fileName = remotePath.substring(remotePath.lastIndexOf('/') + 1);
		final String localPath = Directory.DIR_MEDIA + fileName;
		attachmentView = (TextView) findViewById(R.id.news_attach);
		attachmentView.setVisibility(View.VISIBLE);
		attachmentView.setText("附件：" + fileName);
		// The size is fetched in the background by AttachmentSizeTask, which is given both the
		// local and the remote path.
		new AttachmentSizeTask(this, localPath, remotePath, fileName).execute();
		attachmentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaDownloadTask task = new MediaDownloadTask(NewsDetailActivity.this);
				task.setPreViewTitle("正在下载附件");
				task.setOnDownloadSuccessListener(new OnAttachmentDownloadSuccess(NewsDetailActivity.this, localPath));
				task.setOnDownloadFailListener(new OnAttachmentDownloadFail(NewsDetailActivity.this));
				// Each click starts a new download. The URL joins the server address with the path
				// as processed by HttpTransByBreakPoint.dealUrlStr, and the file is written to
				// localPath, the same path handed to the success listener.
				task.execute(SysConfig.getServerURL() + "/" + new HttpTransByBreakPoint().dealUrlStr(remotePath), localPath);
			}
		});
	}

	/**
	 * These static accessors give helper classes access to this activity's private state.
	 * attachmentView is null when the item has no attachment, since it is assigned only after the
	 * empty-path check.
	 */
	public static String getTag() {
		return TAG;
	}

	public static HomeNewsBO getNewsBO(NewsDetailActivity activity) {
		return activity.newsBO;
	}

	public static TextView getAttachmentView(NewsDetailActivity activity) {
		return activity.attachmentView;
	}

	/**
	 * Returns null after a failed first load.
	 */
	public static List getCommentList(NewsDetailActivity activity) {
		return activity.commentList;
	}

	public static NewsCommAdapter getCommentAdapter(NewsDetailActivity activity) {
		return activity.commentAdapter;
	}

	public static View getCommentLoadingView(NewsDetailActivity activity) {
		return activity.commentLoadingView;
	}

	public static TextView getCommentNoticeView(NewsDetailActivity activity) {
		return activity.commentNoticeView;
	}
}
