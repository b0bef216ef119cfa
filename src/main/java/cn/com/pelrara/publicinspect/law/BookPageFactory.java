/*
 * Loads a whole text file into memory, wraps each line to the text width with Paint.breakText,
 * groups the lines into pages of a fixed count, and draws the page at the current index. openbook
 * must run before paging or drawing; until then pages is empty and onDraw paints only the
 * background. Every layout size follows from the width given to the constructor.
 */
package cn.com.pelrara.publicinspect.law;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import cn.com.pelrara.publicinspect.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子书的分页与绘制：打开文本文件（UTF-8），按页宽折行、按页高分页，把当前页画到画布上.
 * prePage/nextPage翻一页；已在首页（末页）时不动，并由isFirstPage（isLastPage）报告.
 */
public class BookPageFactory {
	private final int width;
	private final int height;
	private final int margin;
	private final int lineHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap bgBitmap;
	/** 各页的行 */
	private final List<List<String>> pages = new ArrayList<List<String>>();
	/** 当前页（从0起） */
	int page;
	private boolean firstPage;
	private boolean lastPage;

	public BookPageFactory(int width, int height) {
		this.width = width;
		this.height = height;
		// Text size is one eighteenth of the width but at least 12; width 720 gives 40, so margin
		// 40 and line height 60.
		int textSize = Math.max(12, width / 18);
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
		margin = textSize;
		lineHeight = textSize * 3 / 2;
	}

	public void setBgBitmap(Bitmap bgBitmap) {
		this.bgBitmap = bgBitmap;
	}

	/** 打开path处的文本文件；/sdcard 即外部存储的根目录 */
	public void openbook(String path) throws IOException {
		File file = path.startsWith("/sdcard/") ? new File(Environment.getExternalStorageDirectory(), path.substring(8))
				: new File(path);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		FileUtil.copy(new FileInputStream(file), bytes);
		List<String> lines = new ArrayList<String>();
		for (String paragraph : bytes.toString("UTF-8").split("\r?\n")) {
			// The start == 0 test makes an empty paragraph still add one empty line, so blank
			// lines survive.
			for (int start = 0; start < paragraph.length() || start == 0;) {
				int n = paint.breakText(paragraph, start, paragraph.length(), true, width - 2 * margin, null);
				lines.add(paragraph.substring(start, Math.min(paragraph.length(), start + Math.max(1, n))));
				// Advancing by at least one character avoids an endless loop when not even one
				// character fits the width.
				start += Math.max(1, n);
			}
		}
		// With height 1280 and the numbers above, (1280 - 120) / 60 gives 19 lines per page; at
		// least one line is always kept.
		int linesPerPage = Math.max(1, (height - 3 * margin) / lineHeight);
		pages.clear();
		for (int i = 0; i < lines.size(); i += linesPerPage)
			pages.add(lines.subList(i, Math.min(lines.size(), i + linesPerPage)));
		page = 0;
	}

	/** 画当前页：背景、正文与页码 */
	public void onDraw(Canvas canvas) {
		if (bgBitmap != null)
			canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, width, height), null);
		else
			canvas.drawColor(Color.WHITE);
		if (pages.isEmpty())
			return;
		int y = margin + lineHeight;
		for (String line : pages.get(page)) {
			canvas.drawText(line, margin, y, paint);
			y += lineHeight;
		}
		canvas.drawText((page + 1) + "/" + pages.size(), width / 2, height - margin, paint);
	}

	public void prePage() throws IOException {
		// The flag is recorded before moving, so it tells whether this call was unable to move.
		firstPage = page <= 0;
		if (!firstPage)
			page--;
	}

	public void nextPage() throws IOException {
		lastPage = page >= pages.size() - 1;
		if (!lastPage)
			page++;
	}

	/** 上一次prePage时已在首页 */
	public boolean isFirstPage() {
		return firstPage;
	}

	/** 上一次nextPage时已在末页 */
	public boolean isLastPage() {
		return lastPage;
	}
}
