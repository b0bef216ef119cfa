/*
 * Static Android helpers for photos and other media: they load resource images, downscale and
 * recompress JPEG files, check dimensions, stamp a configured text watermark onto a photo, cut out
 * a four-point region with a perspective transform, and add or remove files in the MediaStore.
 * Methods that use resources, the content resolver or broadcasts all go through the shared static
 * mediaContext, so it must be assigned before any of them runs. The two-argument resizePic is the
 * common decode step: the file-writing resizePic overloads, the sized compressPic and
 * doWatermark's out-of-memory fallback all reuse it. Most failures are logged and reported as
 * false or null rather than thrown.
 */
package cn.com.pelrara.publicinspect.dealhelper.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.pelrara.publicinspect.dealhelper.config.FuncConfig;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.constance.FuncVar;
import cn.com.pelrara.publicinspect.util.constance.Functions;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * 文件名称 : MultimediaTools.java<br/>
 * 功能描述 : 多媒体工具类<br/>
 * 
 */

public class MultimediaTools {
	/**
	 * Shared context read by getDrawable, the MediaStore insert and delete methods and
	 * refreshMediaFile; it must be set before any of them is called.
	 */
	public static Context mediaContext;

	/**
	 * 通过资源Id获取资原图<bt/>
	 * @param resId 文件ID
	 * @return	文件的Drawable
	 */
	public static Drawable getDrawable(int resId) {
		// Only Resources.NotFoundException is turned into a null result; any other exception
		// reaches the caller.
		Drawable drawable = null;
		try {
			drawable = mediaContext.getResources().getDrawable(resId);
		} catch (Resources.NotFoundException err) {
			drawable = null;
		}
		return drawable;
	}

	/**
	 * 通过资源Id获取资原图<bt/>
	 * @param resId 文件ID
	 * @return 文件的Bitmap
	 */
	public static Bitmap getBitmap(int resId) {
		Drawable d = getDrawable(resId);
		Bitmap btm = null;
		if (d != null) {
			// The cast requires the resource to be a BitmapDrawable; any other drawable type
			// throws ClassCastException here.
			btm = ((BitmapDrawable) d).getBitmap();
		}
		return btm;
	}
	
	/**
	*调整图片大小
	*
	* @param srcFilePath
	* @param destFilePath
	* @param toSize
	* @return
	 */
	public static boolean resizePic(String srcFilePath, String destFilePath,
			int toSize) {
		// Decodes scaled through resizePic, then writes quality 100 JPEG; the result is compress's
		// answer, or false if decoding gave null or opening or writing the file threw.
		boolean resize = false;
		Bitmap r = MultimediaTools.resizePic(srcFilePath, toSize);
		if (r != null) {
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(destFilePath);
				resize = r.compress(Bitmap.CompressFormat.JPEG, 100,
						fileOutputStream);
			}  catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				try {
					if (fileOutputStream != null)
						fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resize;
	}

	/**
	 *调整图片大小 
	 *
	 * @param srcFilePath
	 * @param toSize
	 * @return
	 */
	public static Bitmap resizePic(String srcFilePath, int toSize) {
		Bitmap resize = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decode fills outWidth and outHeight without allocating pixels, so the
			// sample size can be chosen before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(srcFilePath, options);
			int width = options.outWidth;
			int height = options.outHeight;

			// 按长边缩放到toSize，另一边按比例计算并取偶数
			int dwidth = width;
			int dheight = height;
			if (width > height) {
				// Example: 4000x3000 with toSize 1280 gives dheight 1280*3000/4000 = 960 (odd
				// results are bumped up, e.g. 751 becomes 752) and inSampleSize 40000/1280/10 = 3.
				// That is the same as width/toSize in integer arithmetic. A toSize of 0 throws
				// ArithmeticException, which the outer catch turns into null.
				dheight = (toSize * height) / width;
				dheight = dheight % 2 == 0 ? dheight : dheight + 1;

				dwidth = toSize;
				// The decoder rounds a sample size down to a power of two and treats values below
				// 1 as 1, so 3 decodes 4000x3000 at 2000x1500.
				options.inSampleSize = (width * 10) / toSize / 10;
			} else {
				dwidth = (toSize * width) / height;
				dwidth = dwidth % 2 == 0 ? dwidth : dwidth + 1;

				dheight = toSize;
				options.inSampleSize = (height * 10) / toSize / 10;
			}

			final int defaultSize = 640;	//默认图片尺寸(针对OOM时)
			options.inJustDecodeBounds = false;
			FileInputStream resizeFis = new FileInputStream(srcFilePath);
			try {
				resize = BitmapFactory.decodeStream(resizeFis, null, options);
				// Scaling happens only when the decoded bitmap is larger than the target, so an
				// image already smaller than toSize keeps its size rather than being enlarged.
				if (resize.getWidth() > dwidth || resize.getHeight() > dheight) {
					resize = Bitmap.createScaledBitmap(resize, dwidth, dheight,
							true);
				}
				Logger.debug("[MultimediaTools]", "[resizePic]调整后图片大小为width="
						+ resize.getWidth() + "; height=" + resize.getHeight());
			} catch (OutOfMemoryError oom) {
				Logger.error("[MultimediaTools]", "[resizePic]内存溢出，将使用默认大小["
						+ defaultSize + "]来调整图片，调整后的宽高将<=" + defaultSize + "。");
				if (resize != null) {
					resize.recycle();
				}
				resize = null;
				// Fallback sample from the long side: 4000/640 = 6, not a multiple of 10, so 7 is
				// used. This path returns the bitmap as decoded, without the createScaledBitmap
				// step above.
				int dSampleSize = width > height ? width / defaultSize : height / defaultSize;
				dSampleSize = dSampleSize % 10 == 0 ? dSampleSize : dSampleSize+1;
				options.inSampleSize = dSampleSize;
				try{
					// The first decode consumed the stream, so the file is read again.
					resize = BitmapFactory.decodeFile(srcFilePath, options);
				}catch (OutOfMemoryError oom2) {
					Logger.error("[MultimediaTools]", "[resizePic]内存溢出，原始图片 srcFilePath=" + srcFilePath + "太大。");
					resize = null;
				}
			} finally {
				// Runs whether the first decode succeeded or hit OutOfMemoryError, so the input
				// stream is released on both paths.
				resizeFis.close();
			}
		} catch (Exception e) {
			Logger.error("[MultimediaTools]", "[resizePic]调整图片大小失败, srcFilePath="
					+ srcFilePath + "; toSize=" + toSize, e);
			resize = null;
		}
		return resize;
	}

	/**
	 * 获取图片尺寸
	 * 
	 * @param srcFilePath
	 * @return
	 */
	public static int[] getPicSize(String srcFilePath) {
		try {
			int width = 0;
			int height = 0;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Only the header is read, so the size of a large photo is obtained without decoding
			// its pixels.
			BitmapFactory.decodeFile(srcFilePath, options);
			width = options.outWidth;
			height = options.outHeight;
			return new int[] { width, height };
		} catch (Exception e) {
			return null;
		}
	}

	/**  
	*压缩指定文件
	*
	* @param srcFilePath
	* @param destFilePath
	* @param maxSize
	* @return 是否压缩成功
	 */
	public static boolean compressPic(String srcFilePath, String destFilePath,
			int maxSize) {
		FileOutputStream fileOutputStream = null;
		// The whole file is decoded at full size with no downscaling; a file that cannot be
		// decoded returns false before any output is created.
		Bitmap bmp = BitmapFactory.decodeFile(srcFilePath, null);
		if (bmp == null)
			return false;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Size is measured in KB (bytes >> 10). Quality drops only after each recompression, so
		// the attempts run 100, 100, 90, 80 and so on down to 0, which is kept even if too large.
		while ((baos.size() >> 10) > maxSize && options >= 0) {
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		try {
			// The last buffered attempt is written as is. Returning false from the catch still
			// runs the finally block, so the stream, the buffer and the bitmap are released on
			// every path.
			fileOutputStream = new FileOutputStream(destFilePath);
			baos.writeTo(fileOutputStream);
		}catch (Exception e1) {
			e1.printStackTrace();
			return false;
		} finally {
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bmp != null)
				bmp.recycle();
		}
		return true;
	}

	/**
	*压缩图片
	*
	* @param srcFilePath
	* @param destFilePath
	* @param maxSize
	* @param toWidth
	* @param toHeight
	* @return
	 */
	public static boolean compressPic(String srcFilePath, String destFilePath,
			int maxSize, int toWidth, int toHeight) {
		// The longer side is brought to toWidth through resizePic before the quality search below.
		Bitmap bmp = MultimediaTools.resizePic(srcFilePath, toWidth);
		if (bmp == null)
			return false;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Here quality drops first, so the attempts run 100, 90, 80 and so on until the JPEG fits
		// within maxSize KB, or down to 0, which is kept even if too large.
		while ((baos.size() >> 10) > maxSize && options > 0) {
			options -= 10;
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		FileUtil.save2File(baos.toByteArray(), destFilePath);
		
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The bitmap is recycled only after its bytes have been handed to save2File; System.gc
		// then asks the runtime to reclaim the freed memory.
		bmp.recycle();
		System.gc();
		
		return true;
	}

	/**
	 * 调整图片大小
	 * @param srcFilePath
	 * @param destFilePath
	 * @param toSize
	 * @param orientation N/A
	 * @return 是否调整成功
	 */
	public static boolean resizePic(String srcFilePath, String destFilePath,
			int toSize, int orientation) {

		// Follows the same steps as the three-argument overload: scaled decode, then a quality 100
		// JPEG write.
		boolean resize = false;
		Bitmap r = MultimediaTools.resizePic(srcFilePath, toSize);
		if (r != null) {
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(destFilePath);
				resize = r.compress(Bitmap.CompressFormat.JPEG, 100,
						fileOutputStream);
			}  catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				try {
					if (fileOutputStream != null)
						fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resize;
	}

	/**
	 * 判断图片尺寸是否合法
	 * @param srcFilePath
	 * @param minWidth
	 * @param minHeight
	 * @return 结果. -1:尺寸未够;0:恰好;1:合要求
	 */
	public static int checkPicSize(String srcFilePath, int minWidth,
			int minHeight) {
		//长边对应minWidth，短边对应minHeight
		if(minWidth<=0||minHeight<=0) return 1;
		// Dimensions come from the header only, through getPicSize.
		int[] size = MultimediaTools.getPicSize(srcFilePath);
		int W = size[0], H = size[1];
		// Swapping makes W the longer side, so a 1080x1920 portrait is judged as 1920x1080, the
		// same as the landscape shot.
		if (W < H) {
			int t = H;H = W; W = t;
		}
		// An exact match returns 0 before the >= test, which that match would otherwise pass with
		// 1.
		if (W == minWidth&&H == minHeight) 
			return 0;
		// Both sides must reach their minimums to return 1; e.g. 1920x1080 against 1920 and 1000
		// gives 1, and against 2000 and 1000 gives -1.
		if ((W >= minWidth&&H >= minHeight)) 
			return 1;
		return -1;
	}

	/**
	 * 从系统中删除照片
	 * 
	 * @param strPath
	 */
	public static void deletePhotoFromSystem(String strPath) {
		// Type 0 selects the images table.
		deleteMediaFromSystem(strPath, 0);
	}

	/**
	*从系统删除多媒体
	*
	* @param strPath
	* @param type 0:图片;1:音频;2:视频
	* @return
	 */
	public static boolean deleteMediaFromSystem(String strPath, int type) {
		try {
			File file = new File(strPath);
			// Removes the MediaStore row whose DATA column equals the path, then the file itself.
			// The method returns true even when no row matched or File.delete returned false; only
			// an exception gives false.
			mediaContext
					.getContentResolver()
					.delete(getMediaContentUri(type),
							MediaStore.MediaColumns.DATA + "=?",
							new String[] { strPath });
			file.delete();
			Logger.info("[MultimediaTools]", "[deleteMediaFromSystem]delete camera file:" + file.getName());
			return true;
		} catch (Exception e) {
			Logger.error("[MultimediaTools]", "[deleteMediaFromSystem]从系统删除多媒体失败, type=" + type + ", strPath="
					+ strPath, e);
			return false;
		}
	}

	// 0:图片;1:音频;2:视频;其他按图片处理
	private static Uri getMediaContentUri(int type) {
		Uri uri = null;
		switch (type) {
		case 0:
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			break;
		case 1:
			uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			break;
		case 2:
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			break;
		default:
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			break;
		}
		return uri;
	}

	/**
	 * 增加时间水印(保持图片大小不变)
	 * 
	 * @return	是否执行成功
	 */
	public static boolean doWatermark(String sourceFile) {
		// A setting of "no", in any letter case, disables watermarking and reports success without
		// touching the file.
		String waterMark = SysConfig.getPhotoWaterMark();
		if("no".equalsIgnoreCase(waterMark)) {
			return true;
		}
		
		Logger.debug("[MultimediaTools]", "[doWatermark]begin: " + sourceFile);
		
		try{
			File srcFile = new File(sourceFile);
			if(!srcFile.exists()){
				return false;
			}
			
			Logger.debug("[MultimediaTools]", "[doWatermark]增加水印前，图片大小为"+srcFile.length()/1024+"KB");
			
			String time = new SimpleDateFormat(Format.DATA_FORMAT_YMDHMS_EN.toString()).format(new Date());
			String[] params = null;
			// The text before "*#*" holds style fields split on '$': font, style, colour, size,
			// then optional box colour and alignment. For example
			// "serif$bold$#FFFFFF$30$#80000000$rightbottom*#*date" draws the current time in white
			// 30px text on a translucent box at the bottom right.
			if(waterMark.contains("*#*")){
				params = waterMark.substring(0, waterMark.indexOf("*#*")).split("\\$");
				waterMark = waterMark.substring(waterMark.indexOf("*#*")+3);
			}
			if(waterMark.contains("date")){
				waterMark = waterMark.replace("date", time);
			}else if(waterMark.contains("pic")){
				
			}
			Paint paint = null;
			String textAlign = null;
			Paint rP = null;
			// Fewer than four style fields leaves paint null, so the default style below is used.
			if(params != null && params.length >= 4) {
				try{					
					paint = new Paint();
					paint.setTypeface(Typeface.create(params[0], "bold".equalsIgnoreCase(params[1])?Typeface.BOLD:Typeface.NORMAL));//字体
					try{
						paint.setColor(Color.parseColor(params[2]));						//字体颜色
					}catch(Exception e){
						paint.setColor(Color.WHITE);
					}
					// The size goes through TypeConvert.parseInt with 25 passed as the default.
					paint.setTextSize(TypeConvert.parseInt(params[3],25));					//字体大小
				}catch (Exception e) {
					Logger.error("[MultimediaTools]", "[doWatermark]加载配置失败" + params.toString(), e);
					paint = null;
				}
				try{
					// A fifth field that Color.parseColor rejects is ignored, which leaves no
					// background box.
					if(params.length >= 5 && params[4] != null && !"".equals(params[4])){
						int rectColor = Color.parseColor(params[4]);
						rP = new Paint();
						rP.setColor(rectColor);
					}
				}catch (Exception e) {
					
				}
				if(params.length >= 6 && params[5] != null && !"".equals(params[5])){
					textAlign = params[5];
				}
			}
			
			// The default style is bold yellow text at size 25. It is used when no style fields
			// were given or loading them threw.
			if(paint == null) {
				paint = new Paint();
				paint.setTypeface(Typeface.create("黑体", Typeface.BOLD));	//字体
				paint.setColor(Color.YELLOW);								//字体颜色
				paint.setTextSize(25);										//字体大小
			}

			Bitmap bmp = null;
			Bitmap bmpWater = null;
			Canvas cvs = null;
			try{
				// A file that decodes to null makes the next call throw, and the outer catch
				// returns false. The overlay bitmap has the same size as the photo, so the saved
				// file keeps its dimensions.
				bmp = BitmapFactory.decodeFile(sourceFile);
				bmpWater = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
			}catch(OutOfMemoryError oom){
				//缩小后的图片尺寸
				final int defaultSize = 640;
				//图片尺寸太大
				Logger.debug("[MultimediaTools]", "[doWatermark]内存溢出[sourceFile="+sourceFile+"], 缩小图片为"+defaultSize+".");
				if(bmp != null){
					bmp.recycle();
				}
				// After an out-of-memory error the photo is decoded with its long side near 640,
				// so the file written back is smaller than the original. If resizePic also gives
				// null, the next line throws and the method returns false.
				bmp = resizePic(sourceFile, defaultSize);				//弱小图片 
				bmpWater = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
			}
			
			cvs = new Canvas(bmpWater);
			cvs.drawBitmap(bmp, 0, 0, null);

			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			int fontHeight = fm.bottom - fm.top;		// 文字高度
			int width = bmp.getWidth(); // 允许扩展最大水印区域的宽度

			// Counts how many leading characters fit within the image width; the drawing loop uses
			// this count to wrap lines.
			int textWidth = paint.breakText(waterMark, true, width, null);
			
			int paddingY = 5;
			// offY is the baseline of the first line. With no alignment, text starts at the left
			// edge with its baseline one text height below the top.
			int offY = fontHeight, offX = 0;	// 默认首行基线下移一个文字高
			int totalWidth = 0, totalHeight = 0;
			
			// The block size is measured only when alignment or a box needs it; otherwise both
			// totals stay 0.
			if((textAlign != null && !"".equals(textAlign)) || rP != null) {
				int[] wH = calWidthHeight(waterMark, paint, 5, bmp.getWidth());
				totalWidth = wH[0];
				totalHeight = wH[1];
			}
			
			// A prefix of "right" or "center" sets the horizontal position, and a suffix of
			// "bottom" or "center" sets the vertical one, so "center" alone centres both ways.
			// Example: "rightbottom" on a 1000x800 photo with a 300x60 block and fontHeight 30
			// gives offX 700 and offY 800-60+15 = 755.
			if(textAlign !=null && !"".equals(textAlign) && !"lefttop".equalsIgnoreCase(textAlign)) {
				if(textAlign.toUpperCase().startsWith("right".toUpperCase())) {
					offX = bmp.getWidth() - totalWidth;
				}else if(textAlign.toUpperCase().startsWith("center".toUpperCase())) {
					offX = (bmp.getWidth() - totalWidth) / 2;
				}
				if(textAlign.toUpperCase().endsWith("bottom".toUpperCase())) {
					offY = bmp.getHeight() - totalHeight;
					offY += fontHeight/2;	//加上文字高度
				}else if(textAlign.toUpperCase().endsWith("center".toUpperCase())) {
					offY = (bmp.getHeight() - totalHeight) / 2;
					offY += fontHeight/2;	//加上文字高度
				}
				// A block wider or taller than the photo would give negative offsets; clamping
				// pins it to the top-left edge.
				if(offX < 0) {
					offX = 0;
				}
				if(offY<0) {
					offY = 0;
				}
			}
			
			if(rP != null){
				rP.setStyle(Paint.Style.FILL);
				// The box spans from one text height above the first baseline to offY -
				// fontHeight/2 + totalHeight. With the example numbers that is left 700, top 725,
				// right 1000 and bottom 800.
				Rect r = new Rect(offX, offY-fontHeight, offX+totalWidth, offY-fontHeight/2+totalHeight);
				cvs.drawRect(r, rP);
			}
			
			// Each pass draws one line and cuts it from waterMark. A line ends at the width break
			// or at the next newline, whichever comes first, and the newline itself is dropped.
			// Line i has its baseline at offY + i*(fontHeight+5). The remainder that fits without
			// a newline is drawn after the loop.
			int index = 0;
			int indexEnter = waterMark.indexOf("\n");
			while(textWidth < waterMark.length() || (indexEnter >= 0)){
				String temp = null;
				if(indexEnter < 0 || textWidth <= indexEnter){	//支持回车换行
					temp = waterMark.substring(0, textWidth);
					waterMark = waterMark.substring(textWidth);
				}else{
					temp = waterMark.substring(0, indexEnter);
					waterMark = waterMark.substring(indexEnter+1);
				}
				
				cvs.drawText(temp, offX, index*(fontHeight+paddingY)+offY, paint);
				textWidth = paint.breakText(waterMark, true, width, null);
				indexEnter = waterMark.indexOf("\n");
				index++;
			}
			if(waterMark.length() > 0){
				cvs.drawText(waterMark, offX, index*(fontHeight+paddingY)+offY, paint);
			}
			
			// The new JPEG is written beside the file and then renamed over it, so a failed write
			// keeps the original photo. Quality comes from config, with 80 as the fallback.
			//获取配置压缩质量
			String qualityStr = FuncConfig.getConfigStr(Functions.MULTIMEDIATOOL.toString(), FuncVar.COMPRESSQUALITY4WATERMARK.toString(), "80");
			int quality = TypeConvert.parseInt(qualityStr, 80);

			File srcFile2 = new File(sourceFile + ".tmp");
			srcFile2.createNewFile();
			FileOutputStream fos = new FileOutputStream(srcFile2);
			BufferedOutputStream bos = new BufferedOutputStream(fos, 8192);
			boolean written = false;
			// The finally block closes the buffered stream, and with it the file stream, even when
			// compress throws.
			try {
				written = bmpWater.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			// A false compress result or a failed rename removes the temporary file. The thrown
			// IOException ends in the outer catch, so the method returns false with the original
			// photo unchanged.
			if (!written || !srcFile2.renameTo(srcFile)) {
				srcFile2.delete();
				throw new IOException("写入水印图片失败");
			}
			Logger.debug("[MultimediaTools]", "[doWatermark]增加水印完成，图片大小为"+srcFile.length()/1024+"KB");
			
			bmp.recycle();
			bmpWater.recycle();
			
		}catch(Exception e){
			Logger.error("[MultimediaTools]", "[doWatermark] " + e.getMessage());
			return false;
		}
			
		return true;
	}
	
	/**
	*计算文字宽高
	*
	* @param content
	* @param paint
	* @param fontSpanH
	* @param maxWidth
	* @return
	 */
	public static int[] calWidthHeight(String content, Paint paint, int fontSpanH, int maxWidth) {
		// Splits the text with the same width and newline rules as doWatermark's drawing loop and
		// returns {widest line width, block height}. The height is the number of lines split off
		// times (fontHeight + fontSpanH), plus one fontHeight. For example "a\nb" splits off "a"
		// and then "b" fits, so the height is (fontHeight+5)+fontHeight when fontSpanH is 5.
		int[] wh = new int[2];
		int fontHeight = 0;					//文字高度
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		fontHeight = fm.bottom - fm.top;
		
		float[] widths = new float[content.length()];
		int textWidth = paint.breakText(content, true, maxWidth, widths);
		int indexEnter = content.indexOf("\n");
		
		if(textWidth < content.length() || (indexEnter >= 0)){
			int index = 0;
			while(textWidth < content.length() || (indexEnter >= 0)){
				String temp = null;
				if(indexEnter < 0 || textWidth <= indexEnter){	//支持回车换行
					temp = content.substring(0, textWidth);
					content = content.substring(textWidth);
				}else{
					temp = content.substring(0, indexEnter);
					content = content.substring(indexEnter+1);
				}
				index++;
				// When given an array, breakText stores the measured width of the fitted text in
				// its first slot, so widths[0] is this line's pixel width.
				textWidth = paint.breakText(temp, true, maxWidth, widths);
				if(wh[0] < widths[0]) {
					wh[0] = (int)Math.ceil(widths[0]);
				}
				textWidth = paint.breakText(content, true, maxWidth, null);				
				indexEnter = content.indexOf("\n");
			}
			wh[1] = index * (fontHeight + fontSpanH) + fontHeight;
		}else {
			// A single line that fits needs no splitting; its width comes from the first breakText
			// call.
			wh[0] = (int)Math.ceil(widths[0]);
			wh[1] = fontHeight;
		}
		return wh;
	}

	/**
	 * 插入照片到多媒体库
	 * 
	 * @param strPath
	 */
	public static void insertPhotoIntoSystem(String strPath) {
		// Type 0 selects images, and true asks the media scanner to refresh the file once it has
		// been inserted.
		insertMediaIntoSystem(strPath, true, 0);
	}

	/**
	*插入多媒体文件
	*
	* @param strPath
	* @param refreshMedia
	* @param type 0:图片;1:音频;2:视频
	* @return
	 */
	public static boolean insertMediaIntoSystem(String strPath,
			boolean refreshMedia, int type) {
		Cursor cursor = null;
		try {
			Uri contentUri = getMediaContentUri(type);
			String where = MediaStore.MediaColumns.DATA + "=?";
			// A new row is inserted only when no row already has this DATA path, so repeated calls
			// add no duplicates. When the row already exists the method returns true without
			// refreshing.
			cursor = mediaContext.getContentResolver().query(contentUri, null, where, new String[] { strPath }, null);
			if (cursor == null || !cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				File file = new File(strPath);
				values.put(MediaStore.Images.Media.TITLE, file.getName());
				values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
				values.put(MediaStore.Images.Media.SIZE, file.length());
				values.put(MediaStore.Images.Media.DATA, strPath);
				mediaContext.getContentResolver().insert(contentUri, values);
				if (refreshMedia) {
					refreshMediaFile(strPath);
				}
			}
			return true;
		} catch (Exception e) {
			Logger.error("[MultimediaTools]", "[insertMediaIntoSystem]插入至系统多媒体库失败, type=" + type + ", strPath="
					+ strPath, e);
			return false;
		} finally {
			// The cursor is closed on success, on failure and when the row already existed.
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	* 刷新多媒体(已经存在的多媒体)
	* 
	* @param filePath	文件路径
	*/
	public static void refreshMediaFile(String filePath) {
		// Only non-empty paths under Directory.SDCARD_PATH are passed to the scanner; any other
		// path is logged and ignored.
		if(filePath == null || "".equals(filePath) || !filePath.startsWith(Directory.SDCARD_PATH.toString())) {
			Logger.warn("[MultimediaTools]", "[scanMediaFile]非法的刷新文件：filePath=" + filePath);
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.parse("file://" + filePath);
			intent.setData(uri);
			mediaContext.sendBroadcast(intent);
		} catch (Exception e) {
			Logger.error("[MultimediaTools]", "[scanMediaFile]刷新多媒体文件失败, filePath=" + filePath, e);
		}
	}
		
	/**
	 * 插入视频到多媒体库
	 * 
	 * @param strPath
	 */
	public static void insertVideoIntoSystem(String strPath) {
		// Type 2 selects the video table.
		insertMediaIntoSystem(strPath, true, 2);
	}

	/**
	 * 根据点坐标裁剪图片
	 * @param srcPath srcFile 原始图片，点坐标包括四个点（左上右上右下左下），[x , y]
	 * @param clipPoints 需要裁剪的矩形的点坐标，[x , y]
	 * @param strFilePath 裁剪后保存的文件，没有则替换原图
	 */
	public static boolean clipPicByPoints(String srcPath, ArrayList<PointF> clipPoints, String strFilePath) {
		if (srcPath == null || "".equals(srcPath) || !new File(srcPath).exists()) {
			Logger.debug("[MultimediaTools]", "srcFile[" + srcPath + "] is illegal.");
			return false;
		}
		if (null == clipPoints || clipPoints.size() < 4) {
			Logger.debug("[MultimediaTools]", "clipPoints is illegal.");
			return false;
		}
		
		// toRect supplies the output size, and fromRect supplies four x,y source corners, which is
		// why at least eight floats are required below.
		RectF toRect = LabelUtil.getRect(clipPoints);
		float[] fromRect = LabelUtil.sortRectPoint(clipPoints);
		if(toRect == null || toRect.width() == 0 || toRect.height() == 0){
			Logger.debug("[MultimediaTools]", "toRect["+toRect+"] is illegal.");
			return false;
		}
		if(fromRect == null || fromRect.length < 8) {
			Logger.debug("[MultimediaTools]", "fromRect["+fromRect+"] is illegal.");
			return false;
		}
		
		Bitmap bmp = null;
		Bitmap clipBitmap = null;
		try{
			bmp = BitmapFactory.decodeFile(srcPath);
			// The output size is toRect truncated to int, e.g. 300.7x200.2 becomes 300x200.
			clipBitmap = Bitmap.createBitmap((int)toRect.width(), (int)toRect.height(), Bitmap.Config.ARGB_8888);
		}catch(OutOfMemoryError oom){
			Logger.error("[MultimediaTools]", "[clipPicByPoints] OutOfMemoryError");
			return false;
		}
		
		FileOutputStream fileOutputStream = null;
		try {
			Canvas canvas = new Canvas(clipBitmap);
			
			// setPolyToPoly with four point pairs builds a perspective transform that maps the
			// source quadrilateral onto the output's top-left, top-right, bottom-right and
			// bottom-left corners. Anything that falls outside the canvas is cut off.
			Matrix m = new Matrix();
			m.setPolyToPoly(fromRect, 0, new float[]{
				0, 0, toRect.width(), 0, toRect.width(), toRect.height(), 0, toRect.height()
			}, 0, 4);
			canvas.drawBitmap(bmp, m, null);
			
			// An empty target path means the clipped image overwrites the source file.
			if(strFilePath == null || "".equals(strFilePath)) {
				strFilePath = srcPath;
			}
			fileOutputStream = new FileOutputStream(strFilePath);
			// The clip is saved as quality 90 JPEG; true is returned once this call finishes
			// without an exception.
			clipBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
		}  catch (Exception e) {
			Logger.error("[MultimediaTools]", "[clipPicByPoints] " + e.getMessage(), e);
			return false;
		} finally {
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (IOException e) {
				
			}
			if(bmp != null) {
				bmp.recycle();
			}
			if(clipBitmap != null) {
				clipBitmap.recycle();
			}
		}
		return true;
	}

	/** 按扩展名（不分大小写）判断是否为图片文件：jpg、jpeg、png、gif、bmp。 */
	public static boolean isImage(String fileName) {
		// The pattern must match the whole lower-cased name, so "a.JPG" passes but "a.jpg.bak"
		// does not.
		return fileName != null && fileName.toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp)");
	}

	/** 按扩展名（不分大小写）判断是否为视频文件：mp4、3gp、mpeg、mpg、avi。 */
	public static boolean isVideo(String fileName) {
		// "mpe?g" accepts both mpg and mpeg, and the match covers the whole lower-cased name, so
		// "clip.MP4" passes.
		return fileName != null && fileName.toLowerCase().matches(".*\\.(mp4|3gp|mpe?g|avi)");
	}
}
