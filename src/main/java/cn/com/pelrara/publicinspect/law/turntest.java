/*
 * Full-screen page-turning reader for a text book on external storage. Pages are rendered through
 * BookPageFactory into two screen-sized bitmaps, which are handed to PageWidget. On each
 * touch-down the current page is drawn into frontBitmap, the factory steps one page in the drag
 * direction, and that page is drawn into backBitmap before the event reaches the widget.
 */
package cn.com.pelrara.publicinspect.law;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.fuzhou.R;

import java.io.IOException;

@SuppressLint("WrongCall")
public class turntest extends Activity
{

	PageWidget pageWidget;

	Bitmap frontBitmap;

	Bitmap backBitmap;

	Canvas frontCanvas;

	Canvas backCanvas;

	BookPageFactory pageFactory;

	/**
	 * Screen size, shared statically. It is set in onCreate before the bitmaps and the factory are
	 * built from it.
	 */
	public static int width;
	public static int height;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		pageWidget = new PageWidget(this);
		this.setContentView(pageWidget);

		frontBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

		backBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

		frontCanvas = new Canvas(frontBitmap);

		backCanvas = new Canvas(backBitmap);

		pageFactory = new BookPageFactory(width, height);

		pageFactory.setBgBitmap(BitmapFactory.decodeResource(this.getResources(),
			R.drawable.bg));
		try
		{
			// A missing file only shows a toast; the activity still opens with whatever the front
			// bitmap holds.
			pageFactory.openbook("/sdcard/1.txt");
			pageFactory.onDraw(frontCanvas);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			Toast.makeText(this, "电子书不存在,请将《1.txt》放在sdcard根目录下",
				Toast.LENGTH_SHORT).show();
		}

		// Front page on both sides until a drag supplies the page it turns to.
		pageWidget.setBitmaps(frontBitmap, frontBitmap);

		pageWidget.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent e)
			{
				if (v == pageWidget)
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						// Stops any running turn before the new corner is taken from the touch
						// point.
						pageWidget.abortAnimation();
						pageWidget.calcCornerXY(e.getX(), e.getY());

						// 绘制当前页面，并保存在frontBitmap
						pageFactory.onDraw(frontCanvas);

						if (pageWidget.DragToRight())
						{
							try
							{
								pageFactory.prePage();
							}
							catch (IOException e1)
							{
								e1.printStackTrace();
							}

							// Returning false here skips doTouchEvent, so no turn starts once the
							// factory reports the first page.
							if (pageFactory.isFirstPage())
								return false;

							pageFactory.onDraw(backCanvas);
							// For a right drag the earlier page goes first and the current one
							// second, the reverse of the left-drag order.
							pageWidget.setBitmaps(backBitmap, frontBitmap);

						}
						else
						{
							// A left drag steps forward one page and renders it into backBitmap. On
							// the last page it returns false, so the drag never starts.
							try
							{
								pageFactory.nextPage();
							}
							catch (IOException e1)
							{
								e1.printStackTrace();
							}

							if (pageFactory.isLastPage())
								return false;

							pageFactory.onDraw(backCanvas);
							pageWidget.setBitmaps(frontBitmap, backBitmap);
						}
					}

					// Only the down event prepares bitmaps; every other event goes straight to the
					// widget.
					return pageWidget.doTouchEvent(e);
				}
				return false;
			}

		});

	}

}
