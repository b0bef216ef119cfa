/*
 * Supports the task report and view screens by binding a TaskBO to their widgets and media
 * pickers. Tab buttons switch between views, and three cascading spinners plus a grade spinner
 * write the chosen IDs back into the TaskBO. Photo, video and sound galleries are bound to lists
 * held by the TaskBO, and launchers start the camera, recorder or pickers under the request codes
 * defined here. The activity must pass each returned request code and Intent to the matching
 * add*Result method, which appends a MultimediaBO and refreshes the adapter. takePhoto and
 * addPhotoResult share picPath and cameraStartTime, so one instance must handle both halves of a
 * system camera capture.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.format.Time;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.DeleteAudioClickListener;
import cn.com.pelrara.publicinspect.DeletePhotoClickListener;
import cn.com.pelrara.publicinspect.DeleteVideoClickListener;
import cn.com.pelrara.publicinspect.InsertTextClickListener;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.eventtype.EventGradeDAO;
import cn.com.pelrara.publicinspect.dealhelper.media.GalleryAdapter;
import cn.com.pelrara.publicinspect.dealhelper.util.MultimediaTools;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.multimedia.CameraActivity;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.multimedia.MusicPickerActivity;
import cn.com.pelrara.publicinspect.multimedia.SoundRecorder;
import cn.com.pelrara.publicinspect.report.adapter.SoundAdapter;
import cn.com.pelrara.publicinspect.report.adapter.VideoGalleryAdapter;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.RegularExpression;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.eventtype.EventTypeDAO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Instances keep per-capture state in picPath and cameraStartTime, so the object that launched a
 * system camera capture must also process its result; the other helpers only read their arguments.
 */
@SuppressWarnings("deprecation")
public class ReportActivityUtil {
	/*************************************************任务上报和查看的RequestCode************************************************/
		public static final int TAKE_PHOTO_FROM_CAMERA = 1;
		/**
		 * These codes go to startActivityForResult and come back in onActivityResult. They must
		 * stay distinct from the supplementary-entry codes below, because addPhotoResult chooses
		 * its camera or picker branch by comparing against all of them.
		 */
		public static final int ADD_PHOTO = 2;
		public static final int RECORD_SOUND = 3;
		public static final int ADD_SOUND = 4;
		public static final int ADD_VIDEO = 11;
		public static final int TAKE_VIDEO_FROM_CAMERA = 10;
	/*********************************************任务补录的RequestCode*********************************************************/
		public static final int TAKE_PHOTO_FROM_CAMERA_BEF=20;
		/**
		 * The supplementary-entry codes also carry a before/after tag: addPhotoToBo gives deal
		 * type 81 to the BEF pair and 82 to the AFT pair, the same 82 used for the plain codes.
		 */
		public static final int ADD_PHOTO_BEF=21;
		public static final int TAKE_PHOTO_FROM_CAMERA_AFT=22;
		public static final int ADD_PHOTO_AFT=23;
	/****************************************************************************************************************************/
	
	public static final int MAP_LOCATION = R.layout.map;
	
	private final String logTag = "[ReportActivityUtil]";

	SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	/**************************************************************************************************************************
	 *  setTabWidgets					设置Tab控件
	 *  initSpnEventGrade				初始化事件程度下拉列表
	 *  initSpinners					初始化事件类型下拉列表
	 *  initEventTypes					初始化事件类型
	 *  initSoundList					初始化录音列表
	 *  initPhotoGallery				初始化图片中心
	 *  initVideoGallery				初始视频中心
	 *  
	 *  
	 *  addPhoto						添加图片--图库
	 *  takePhoto						添加图片--相机
	 *  addPhotoResult					添加拍照结果 request 1 or 2
	 *  
	 *  or
	 *  
	 *  takeVideo						拍摄视频_相机
	 *  addVideo						添加视频_本地
	 *  or
	 *  addVideoResult					添加视频结果_本地
	 *  
	 *  recordSound 					录音
	 *  addSound						添加录音本地
	 *  or
	 *  addSoundResult					添加录音结果_本地      request 3 or 4
	 *  
	 *  mainPhoto						设置主图
	 *  removePhoto						删除选中图片_系统
	 *  deletePhoto						删除选中图片_系统
	 * 	removeVideo						删除视频_系统	
	 *  deleteVideo						删除视频_系统
	 *  removeSound						删除录音_系统
	 *  deleteSound						删除录音_系统
	 *  addPhrase						添加案件描述常用语
	 *  
	 *  
	 *  convertToMutable     		    Bitmap转为可变的Bitmap
	 *  
	 **************************************************************************************************************************/
	/**
	 * 设置Tab按钮与View的关系
	 * 
	 * @param buttons
	 *            按钮数组
	 * @param views
	 *            视图数组
	 */
	public void setTabWidgets(Button[] buttons, View[] views) {
		// No scroll container and no per-tab methods are passed, so a click only restyles the
		// buttons and shows or hides the paired views.
		setTabWidgets(null, null, buttons, views);
	}

	/*
	 * 本方法是设计为用于Tab页面滑动及案件上报Activity 。 设置Tab按钮与View的关系
	 */
	public void setTabWidgets(final FrameLayout scrollView,
			final Method[] methods, final Button[] buttons, final View[] views) {
		// Buttons and views are paired by index, so both arrays must be non-empty and equal in
		// length. On any mismatch nothing is wired and the call only logs.
		if (buttons == null || views == null || buttons.length <= 0
				|| views.length <= 0 || buttons.length != views.length) {
			Logger.debug(logTag, "[setTabWidgets]输入的按钮与View的信息不正确.");
			return;
		}
		// When given, methods is indexed in step with the tabs; a null entry means that tab runs
		// no callback.
		if (methods != null && methods.length != views.length) {
			Logger.debug(logTag, "[setTabWidgets]输入的方法Method[]的信息不正确.");
			return;
		}
		// One listener is shared by every button. Each click walks all tabs, finds the clicked
		// button by identity, activates it and its view, and deactivates every other pair.
		OnClickListener onCheckedChangeListener = new OnClickListener() {

			public void onClick(View arg0) {
				for (int i = 0; i < buttons.length; i++) {
					final Button iButton = buttons[i];
					if (iButton == arg0) {
						iButton.setBackgroundResource(R.drawable.tabwidget_selector_active);
						iButton.setTextColor(arg0.getResources().getColor(
								R.color.tabwidget_selector_active));
						views[i].setVisibility(View.VISIBLE);
						// Only a HorizontalScrollView is scrolled. For tab i above 0 it scrolls to
						// the left edge of button i-1, so the previous tab stays visible: clicking
						// tab 2 scrolls to tab 1's left edge.
						if (scrollView != null
								&& scrollView instanceof HorizontalScrollView) {
							HorizontalScrollView scroll = (HorizontalScrollView) scrollView;
							if (i == 0) {
								scroll.scrollTo(iButton.getLeft(), iButton
										.getTop());
							} else {
								scroll.scrollTo(buttons[i - 1]
										.getLeft(), iButton.getTop());
							}
						}
						if (methods != null && methods[i] != null) {
							try {
								// The Method is invoked with no arguments on the button's context,
								// so it must be a no-parameter method of that context's class;
								// setAccessible lets a private one run. Reflection failures are
								// printed and the tab switch itself still happens.
								methods[i].setAccessible(true);
								methods[i].invoke(iButton.getContext());
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
						}
					} else {
						iButton.setBackgroundResource(R.drawable.tabwidget_selector);
						iButton.setTextColor(arg0.getResources().getColor(
								R.color.tabwidget_selector));
						views[i].setVisibility(View.GONE);
					}
				}
			}
		};

		for (Button btn : buttons) {
			btn.setOnClickListener(onCheckedChangeListener);
		}
		// Clicking the first button programmatically selects tab 0 at setup, hiding every other
		// view and running tab 0's method if one was given.
		buttons[0].performClick();
	}

	/**
	 * 初始化事件程度。
	 * 
	 * @param activity
	 * @param taskBo
	 *            任务对象
	 * @param spn
	 *            事件程度Spinner
	 */
	public void initSpnEventGrade(final Activity activity,
			final TaskBO taskBo, final Spinner spn) {
		EventGradeDAO eventGradeDAO = new EventGradeDAO();
		// The listener is installed before the adapter, so any selection event that follows
		// setAdapter stores the grade in taskBo. A null item or no selection falls back to grade
		// ID "1".
		spn.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				HashMap<String, String> item = (HashMap<String, String>) spn
						.getSelectedItem();
				if (item == null) {
					taskBo.setEventGradeID("1");
					return;
				}
				taskBo.setEventGradeID(item.get("ID"));
			}

			public void onNothingSelected(AdapterView<?> view) {
				taskBo.setEventGradeID("1");
			}
		});
		// Each row map needs an "ID" and a "Name" key: "Name" is shown through text1, and "ID" is
		// what gets stored on taskBo.
		List<HashMap<String, String>> list = eventGradeDAO.getEventGradeList();
		SimpleAdapter eventGradeAdapter = new SimpleAdapter(activity, list,
				R.layout.simple_spinner_item, new String[] { "Name" },
				new int[] { android.R.id.text1 });
		eventGradeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spn.setAdapter(eventGradeAdapter);
		/* 获取紧急程度的id */
		String lsEventGradeID = taskBo.getEventGradeID();
		/* 判断紧急程度是否为空 */
		if (!"".equals(lsEventGradeID)) {
			/* 通过判断紧急程度id来选择下拉列表的选择项 */
			for (int i = 0; i < list.size(); i++) {
				// This restores a previously stored grade by matching its ID and stops at the
				// first match. If no row matches, the spinner stays where the adapter left it, and
				// the listener stores that row's ID.
				if (list.get(i).get("ID").equals(lsEventGradeID)) {
					spn.setSelection(i);
					return;
				}
			}
		}
	}

	/**
	 * 初始化事件类型Spinner
	 * 
	 * @param activity
	 * @param taskBo
	 *            任务对象
	 * @param spnSmallType
	 *            小类Spinner
	 * @param spnBigType
	 *            大类Spinner
	 * @param spnEventType
	 *            事件类型Spinner
	 */
	public void initSpinners(final Activity activity, final TaskBO taskBo,
			final Spinner spnEventType, final Spinner spnBigType,
			final Spinner spnSmallType) {
		// The three spinners form a cascade, event type to main type to sub type. Each level's
		// listener rebuilds the adapter of the level below from the DAO and then tries to reselect
		// the ID already stored on taskBo.
		final EventTypeDAO eventTypeDAO = new EventTypeDAO();
		// Choosing an event type loads that type's main types, records the event type ID, and
		// reselects the stored main type if it exists. A null item or no selection clears both the
		// main spinner and the event type ID.
		spnEventType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				HashMap<String, String> item = (HashMap<String, String>) spnEventType
						.getSelectedItem();
				if (item == null) {
					taskBo.setEventTypeID("");
					spnBigType.setAdapter(null);
				} else {
					List<HashMap<String, String>> list = eventTypeDAO
							.getMainTypeList(item.get("ID"));
					SimpleAdapter adapter = new SimpleAdapter(activity, list,
							R.layout.simple_spinner_item,
							new String[] { "Name" },
							new int[] { android.R.id.text1 });
					adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
					spnBigType.setAdapter(adapter);
					taskBo.setEventTypeID(item.get("ID"));
					selectItemById(spnBigType, taskBo.getMainTypeID());
				}
			}

			public void onNothingSelected(AdapterView<?> view) {
				spnBigType.setAdapter(null);
				taskBo.setEventTypeID("");
			}
		});
		// Sub types are looked up by the pair of event type ID and main type ID, so both current
		// selections are needed. If either is missing, the sub spinner is cleared and the main
		// type ID is emptied.
		spnBigType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				HashMap<String, String> itemEventType = (HashMap<String, String>) spnEventType
				.getSelectedItem();
				HashMap<String, String> itemMainType = (HashMap<String, String>) spnBigType
						.getSelectedItem();
				if (itemEventType == null || itemMainType == null) {
					taskBo.setMainTypeID("");
					spnSmallType.setAdapter(null);
				} else {
					List<HashMap<String, String>> list = eventTypeDAO
							.getSubTypeList(itemEventType.get("ID"), itemMainType.get("ID"));
					SimpleAdapter adapter = new SimpleAdapter(activity, list,
							R.layout.simple_spinner_item,
							new String[] { "Name" },
							new int[] { android.R.id.text1 });
					adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
					spnSmallType.setAdapter(adapter);
					taskBo.setMainTypeID(itemMainType.get("ID"));
					selectItemById(spnSmallType, taskBo.getSubTypeID());
				}
			}

			public void onNothingSelected(AdapterView<?> view) {
				spnSmallType.setAdapter(null);
				taskBo.setMainTypeID("");
			}
		});
		spnSmallType
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The lowest level only records the chosen sub type ID, or an empty string
						// when nothing is chosen.
						HashMap<String, String> item = (HashMap<String, String>) spnSmallType
								.getSelectedItem();
						if (item == null) {
							taskBo.setSubTypeID("");
						} else {
							taskBo.setSubTypeID(item.get("ID"));
						}
					}

					public void onNothingSelected(AdapterView<?> view) {
						spnSmallType.setAdapter(null);
						taskBo.setSubTypeID("");
					}
				});
		// On the first call the event types are loaded and the stored one is selected, and the
		// listeners then fill the lower levels. On later calls, when adapters already exist,
		// selection is restored top-down. It descends only while a level already shows its stored
		// ID, because selectItemById returns true only in that case; a new selection is instead
		// left to the listeners.
		if (spnEventType.getAdapter() == null) {

			List<HashMap<String, String>> list = eventTypeDAO.getEventTypeList();
			SimpleAdapter eventTypeAdapter = new SimpleAdapter(activity, list,
					R.layout.simple_spinner_item, new String[] { "Name" },
					new int[] { android.R.id.text1 });
			eventTypeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spnEventType.setAdapter(eventTypeAdapter);
			selectItemById(spnEventType, taskBo.getEventTypeID());
		} else {
			if (selectItemById(spnEventType, taskBo.getEventTypeID())) {
				if (selectItemById(spnBigType, taskBo.getMainTypeID())) {
					selectItemById(spnSmallType, taskBo.getSubTypeID());
				}
			}
		}
	}

	/**
	 * 根据id选中spinner中的选项。如果有则选中，没有则不进行操作。
	 * 
	 * @param spinner
	 * @param id
	 * @return 当前选中项是否已经是对应id的项（新选中时返回false）
	 */
	static boolean selectItemById(Spinner spinner, String id) {
		// The result is true only if the spinner already shows the item with this ID. If the ID
		// sits at another position, setSelection moves there and the result is still false, so the
		// caller lets that spinner's listener cascade. For example, showing ID "5" and asking for
		// "7" at index 2 selects index 2 and returns false. A null or empty ID, or an ID that is
		// not found, returns false and changes nothing.
		boolean selectedSuccess = false;
		if (id == null || "".equals(id)) {
			return selectedSuccess;
		} else {
			HashMap<String, String> map = (HashMap<String, String>) spinner
					.getSelectedItem();
			if (map != null && map.get("ID").equals(id)) {
				selectedSuccess = true;
				return selectedSuccess;
			} else if (spinner.getAdapter() != null
					&& spinner.getAdapter().getCount() > 0) {
				// Only the first row with a matching ID is selected.
				for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
					if (((HashMap<String, String>) spinner
							.getAdapter().getItem(i)).get("ID").equals(id)) {
						spinner.setSelection(i);
						break;
					}
				}
				return selectedSuccess;
			} else {
				return selectedSuccess;
			}
		}
	}

	/**
	 * 初始化事件类型
	 * 
	 * @param taskBo
	 *            任务对象
	 * @param tvEventType
	 *            事件类型
	 * @param tvBigType
	 *            事件大类
	 * @param tvSmallType
	 *            事件小类
	 */
	public void initEventTypes(TaskBO taskBo, TextView tvEventType,
			TextView tvBigType, TextView tvSmallType) {
		// Each label is filled only if every level above it has an ID. An empty event type ID
		// leaves all three TextViews untouched, and an empty main type ID leaves the main and sub
		// labels untouched.
		if ("".equals(taskBo.getEventTypeID())) {
			return;
		}
		EventTypeDAO dao = new EventTypeDAO();
		tvEventType.setText(dao.getEventTypeName(taskBo.getEventTypeID()));
		if ("".equals(taskBo.getMainTypeID())) {
			return;
		}
		tvBigType.setText(dao.getMainTypeName(taskBo.getEventTypeID(), taskBo.getMainTypeID()));
		if ("".equals(taskBo.getSubTypeID())) {
			return;
		}
		tvSmallType.setText(dao.getSubTypeName(taskBo.getEventTypeID(), taskBo.getMainTypeID(),
				taskBo.getSubTypeID()));
	}

	/**
	 * 初始化录音列表。
	 * 
	 * @param activity
	 * @param taskBo
	 *            任务对象
	 * @param lv
	 *            录音列表
	 * @param canBeDeleted
	 *            是否可以删除
	 */
	public void initSoundList(final Activity activity, final TaskBO taskBo,
			ListView lv, boolean canBeDeleted) {

		// addSoundResult and removeSound later change taskBo's sound list and then call
		// notifyDataSetChanged on this ListView's adapter.
		lv.setAdapter(new SoundAdapter(activity, taskBo.getSoundList(),
				canBeDeleted));
		// registerForContextMenu makes the activity the view's menu listener. The listener set
		// next replaces it, so the menu items come from report_sound_listview, and item clicks
		// still reach the activity's context-item callback.
		activity.registerForContextMenu(lv);
		lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenuInfo menuInfo) {
				MenuInflater inflater = activity.getMenuInflater();
				inflater.inflate(R.menu.report_sound_listview, menu);
			}
		});
	}

	/**
	 * 初始化picGallery
	 * 
	 * @param activity
	 * @param taskBo
	 *            任务对象
	 * @param gallery
	 *            图片展览对象
	 * @param dealType
	 *            办理类型(Default:82)
	 *            
	 *            若要区分图片为开始还是结束时拍摄的
	 *            
	 *            拍摄时3个参数的对应值:
	 *            开始时拍摄: TAKE_PHOTO_FROM_CAMERA_BEF,ADD_PHOTO_BEF,81
	 *            结束时拍摄: TAKE_PHOTO_FROM_CAMERA,  ADD_PHOTO,     82
	 */
	public void initPhotoGallery(final Activity activity, final TaskBO taskBo,final Gallery gallery, final int dealType) {
		// dealType goes to the adapter so it can tell photos taken at the start (81) from those
		// taken at the end (82), as the doc above lists.
		gallery.setAdapter(new GalleryAdapter(activity, taskBo.getPhotoList(),dealType));
		activity.registerForContextMenu(gallery);
		gallery.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				try {
					// position indexes taskBo's photo list directly, so the adapter must list
					// photos in that order. A NullPointerException while opening the photo is
					// logged and the click is otherwise ignored.
					MultimediaBO media = taskBo.getPhotoList().get(position);
					FileUtil.viewPhoto(parent.getContext(), media.getFile());
				} catch (NullPointerException e) {
					Logger.error(logTag, "click gallery item", e);
				}
			}
		});
		gallery.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
				MenuInflater inflater = activity.getMenuInflater();
				inflater.inflate(R.menu.report_photo_galery, menu);
				// The set-main-photo item is kept only when taskBo's BO type is 0; for any other
				// type it is removed from the menu.
				if(taskBo.getBoType()!=0){
					menu.removeItem(R.id.report_menuMainPhoto);
				}
			}
		});
	}

	/**
	 * 默认为结束时上传的照片
	 * @param activity
	 * @param taskBo
	 * @param gallery
	 */
	public void initPhotoGallery(final Activity activity, final TaskBO taskBo,final Gallery gallery) {
		// 82 matches the default deal type that addPhotoToBo assigns.
		initPhotoGallery(activity,taskBo,gallery,82);
	}
	/**
	 * 初始化视频库
	 * 
	 * @param activity
	 * @param taskBo
	 *            任务对象
	 * @param gallery
	 *            视频略缩图
	 */
	public void initVideoGallery(final Activity activity, final TaskBO taskBo,
			Gallery gallery) {
		// As with photos, a tap plays taskBo's video at the same position, so the adapter and the
		// list must keep the same order.
		gallery.setAdapter(new VideoGalleryAdapter(activity, taskBo
				.getVideoList()));
		activity.registerForContextMenu(gallery);
		gallery.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					MultimediaBO media = taskBo.getVideoList()
							.get(position);
					FileUtil.playVideo(parent.getContext(), media.getFile());
				} catch (NullPointerException e) {
					Logger.error(logTag, "click gallery item", e);
				}
			}
		});
		gallery
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenuInfo menuInfo) {
						MenuInflater inflater = activity.getMenuInflater();
						inflater.inflate(R.menu.report_video_galery, menu);
					}
				});
	}

	/**
	 * 添加图片_本地
	 * 
	 * @param activity
	 * @param RequestCode
	 */
	public void addPhoto(Activity activity, int RequestCode) {
		// The chooser result comes back under RequestCode. Pass ADD_PHOTO, ADD_PHOTO_BEF or
		// ADD_PHOTO_AFT so that addPhotoResult takes its picker branch.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent,
				"Add Photo"), RequestCode);
	}

	/** 
	 * 拍摄图片_相机 
	 *
	 * @param activity 
	 * @param RequestCode      
	 */
	private String picPath="";
	/**
	 * Together with picPath, this carries a system camera capture from takePhoto to
	 * addPhotoResult: the requested output file and the launch time in milliseconds. Zero means no
	 * launch time is known.
	 */
	private long cameraStartTime = 0;
	public void takePhoto(Activity activity,int RequestCode)  {
		// With the app's own CameraActivity, the photo folder goes in an extra and the result
		// returns a "photos" path list. Otherwise the system camera is asked to write to picPath.
		if(SysConfig.isUsePelraraCamera()) {
			Intent intent = new Intent();
			intent.setClass(activity, CameraActivity.class);
			intent.putExtra("photoDir", SysConfig.getPicRoot());
			activity.startActivityForResult(intent,RequestCode);
		} else {
			Intent intent = new Intent(
			MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("return-data",false);
			String timeStamp="";
			String strSavePath = SysConfig.getPicRoot();
	        Time ti = new Time();		        
	        ti.setToNow();
	        // Year, month, day, hour, minute and second are appended as unpadded integers, and
	        // Time.month counts from 0, so the stem's length varies. picPath is the pic root, then
	        // this stem, then .jpg.
	        timeStamp += ti.year;
	        timeStamp += ti.month;
	        timeStamp += ti.monthDay;
	        timeStamp += ti.hour;
	        timeStamp += ti.minute;
	        timeStamp += ti.second;
	        picPath = strSavePath+timeStamp+ ".jpg";
			intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
			activity.startActivityForResult(intent,RequestCode);
	    	// The launch time is taken just after startActivityForResult. addPhotoResult treats a
	    	// gallery file modified after it as a possible copy of this shot.
	    	cameraStartTime = (new Date()).getTime();
		}
	}
	public void addPhotoResult(Activity activity, int RequestCode, Intent data,
			TaskBO taskBo, Gallery gallery) {
		String strPath = "";
		String strSavePath="";
		// The camera codes share one branch. The code is still passed on so addPhotoToBo can set
		// the before/after deal type.
		if (RequestCode == TAKE_PHOTO_FROM_CAMERA||RequestCode==TAKE_PHOTO_FROM_CAMERA_BEF||RequestCode==TAKE_PHOTO_FROM_CAMERA_AFT) {
			if(SysConfig.isUsePelraraCamera()) {
				// If the result is null or has no "photos" list, nothing is added, and the method
				// still falls through to the refresh at the end. Each returned path is inserted
				// into the system gallery and then offered to addPhotoToBo, which rejects missing
				// or duplicate paths.
				if (data != null && data.hasExtra("photos")) {
					ArrayList<String> photos = data.getStringArrayListExtra("photos");
					for (String photo : photos) {
						MultimediaTools.insertPhotoIntoSystem(photo);
						addPhotoToBo(activity, photo, taskBo, RequestCode);
					}
				}
			} else {
				strPath="";
				Cursor cursor = null;
				// Any exception inside this block is logged and shown. The photo is then not added,
				// but the gallery is still refreshed.
				try {
					// Sorting by _ID descending puts the newest MediaStore image first, and
					// strPath is read from column index 1 of that row. An empty query leaves
					// strPath empty.
					cursor = activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
							null, null, null, MediaStore.Images.ImageColumns._ID + " desc");
					if (cursor.moveToFirst()) {
						strPath = cursor.getString(1);
					} else {
						strPath = "";
					}
					File fpic = new File(picPath);
					// When the newest gallery image is a different file that exists, the inner
					// branches decide by whether picPath exists. Otherwise only picPath is
					// considered.
					if (strPath!=null&&!strPath.equalsIgnoreCase(picPath)&&new File(strPath).exists()){
						File fsave = new File(strPath);
						if (!fpic.exists()) {
							// Without picPath, the gallery file is used only if it was modified
							// within 10 s of now. For example, a file 3,000 ms old is accepted,
							// while one 12,000 ms old is reported as a failed capture.
							long delta=Math.abs(fsave.lastModified()-Calendar.getInstance().getTimeInMillis());
							if (delta>=10000){
								Toast.makeText(activity,"拍摄照片失败.", Toast.LENGTH_LONG).show();
								return;
							}
							/*	相机未按指定路径保存时，使用系统图库中的最新照片	*/
							picPath = strPath;
							strSavePath = strPath;
						}else{
							/*	如果图片保存不成功，系统会自动按原名称转存其他文件	*/
							long delta=Math.abs(fsave.lastModified()-fpic.lastModified());
							// Since && binds tighter than ||, the gallery file counts as a
							// duplicate of this shot only when its byte length equals picPath's
							// and either it is newer than the launch time or the two modification
							// times are within 5 s. For example, times 4 s apart with equal
							// lengths lead to its deletion.
							if (((cameraStartTime > 0 && cameraStartTime < fsave.lastModified()) || delta<5000 )&&fsave.length()==fpic.length()){
								/*	判断其他来源的照片，是否是本次拍照照片，如果是，删除他	*/
								MultimediaTools.deletePhotoFromSystem(strPath);
							}
							// strSavePath is set so the final refresh rescans the gallery path,
							// whether or not it was just deleted.
							strSavePath = strPath;
						}
					}else{
						// The newest gallery entry is picPath itself, missing, or null. In each
						// case picPath must exist, or the capture counts as failed.
						if (!fpic.exists()) {
							Toast.makeText(activity,"拍摄照片失败.", Toast.LENGTH_LONG).show();
							return;
						}
						strSavePath = "";
					}
					// The launch time is cleared so a later capture's duplicate check cannot use
					// this one.
					cameraStartTime = 0;
					/*	检查照片分辨率，如果过小，则不做任何处理	*/
					int nRet=MultimediaTools.checkPicSize(picPath, -1, -1);
					if (nRet<0) {
						Toast.makeText(activity, "您拍摄的照片分辨率小于-1*-1,请调高相机分辨率重新拍摄.", Toast.LENGTH_LONG).show();
						Logger
								.debug(logTag,
										"[addPhotoResult]您拍摄的照片分辨率小于-1*-1,请调高相机分辨率重新拍摄.");
						return;
					}
					/*	检查照片分辨率，如果过大时进行压缩	*/
					nRet = MultimediaTools.checkPicSize(picPath, 1024, 1024);
					// Since && binds tighter than ||, compression runs when checkPicSize reports
					// more than 1024x1024, or when the file fails the size limit in KB. When both
					// hold, the message names the resolution.
					if ((nRet > 0)
							|| !"".equals(picPath)
							&& !FileUtil.checkFileSize(
							picPath, SysConfig.getPhotoLimitSize())) {
						String tmp = "您拍摄的照片大小超过"
								+ SysConfig.getPhotoLimitSize()
								+ "KB，系统将自动压缩图片。";
						if (nRet > 0)
							tmp = "您拍摄的照片分辨率大于1024*1024，" + "系统将自动压缩图片。";
						Toast.makeText(activity, tmp, Toast.LENGTH_LONG).show();
						Logger.debug(logTag, "[addPhotoResult]" + tmp);
						// 1 << 10 is 1024, the same bound as the check above. Compression
						// overwrites picPath in place, and a failure stops before the photo is
						// added.
						if (!MultimediaTools.compressPic(picPath,
								picPath, SysConfig.getPhotoLimitSize(),
								1 << 10, 1 << 10)) {
							Toast.makeText(activity, "压缩图片失败.", Toast.LENGTH_LONG).show();
							Logger
									.debug(logTag,
											"[addPhotoResult]压缩图片失败, strPath="
													+ strPath);
							return;
						}
					}
					// A failed watermark is only logged, and the photo is still added.
					if (!MultimediaTools.doWatermark(picPath)) {
						Logger.debug(logTag,
								"[addPhotoResult]增加水印失败, picPath="+ picPath);
					}
					/*	照片不在系统图库中时，加入图库	*/
					if (!picPath.equalsIgnoreCase(strPath)) {
						MultimediaTools.insertPhotoIntoSystem(picPath);
						strPath = picPath;
					}
					addPhotoToBo(activity, strPath, taskBo, RequestCode);
				}catch (Exception ex) {
					Logger.error(logTag, "[addPhotoResult]添加照片失败, picPath=" + picPath, ex);
					Toast.makeText(activity, R.string.report_add_file_exception, Toast.LENGTH_SHORT).show();
				} finally {
					// The finally block also runs on the early returns, so the cursor is closed on
					// every path, but those returns skip the gallery refresh below.
					if (cursor != null) {
						cursor.close();
						cursor=null;
					}
				}
			}
		} else if (RequestCode == ADD_PHOTO||RequestCode==ADD_PHOTO_BEF||RequestCode==ADD_PHOTO_AFT) {
			Uri uri = data.getData();
			// A missing Uri, or one that does not resolve to a file path, shows a toast and stops
			// before anything is changed.
			if (uri == null) {
				Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
				return;
			}
			String strUriPath = FileUtil.uriToPath(activity, uri);
			if (strUriPath == null || "".equals(strUriPath)) {
				Toast.makeText(activity, "文件无法选择.", Toast.LENGTH_LONG).show();
				return;
			}
			int nRet = MultimediaTools.checkPicSize(strUriPath, -1, -1);
			if (nRet < 0) {
				Toast.makeText(activity, "您拍摄的照片分辨率小于-1*-1,请调高相机分辨率重新拍摄.", Toast.LENGTH_LONG).show();
				Logger
						.debug(logTag,
								"[addPhotoResult]您拍摄的照片分辨率小于-1*-1,请调高相机分辨率重新拍摄.");
				return;
			}
			/* 检查照片分辨率，如果过大时进行压缩 */
			nRet = MultimediaTools.checkPicSize(strUriPath, 1024, 1024);
			// Since the path is known to be non-empty here, the block is entered when the
			// resolution exceeds 1024x1024 or the file exceeds the KB limit.
			if ((nRet > 0)
					|| !"".equals(strUriPath)
					&& !FileUtil.checkFileSize(
					strUriPath, SysConfig.getPhotoLimitSize())) {
				// Over the KB limit, the file is compressed in place to fit both that limit and
				// 1024x1024.
				if (!FileUtil.checkFileSize(strUriPath,
						SysConfig.getPhotoLimitSize())) {
					String tmp = "您拍摄的照片大小超过"
							+ SysConfig.getPhotoLimitSize()
							+ "KB，系统将自动压缩图片。";
					if (nRet > 0)
						tmp = "您拍摄的照片分辨率大于1024*1024，" + "系统将自动压缩图片。";
					Toast.makeText(activity, tmp, Toast.LENGTH_LONG).show();
					Logger.debug(logTag, "[addPhotoResult]" + tmp);
					if (!MultimediaTools.compressPic(strUriPath, strUriPath,
							SysConfig.getPhotoLimitSize(), 1024, 1024)) {
						Toast.makeText(activity, "压缩图片失败.", Toast.LENGTH_LONG).show();
						Logger.debug(logTag,
								"[addPhotoResult]压缩图片失败, strPath=" + strUriPath);
						return;
					}
				} else if (!FileUtil.checkFileSize(strUriPath)) {
					Toast.makeText(activity,
							"您拍摄的照片大小超过"
									+ SysConfig.getPhotoLimitSize()
									+ "KB，系统将自动压缩图片。",
							Toast.LENGTH_LONG).show();
					Logger.debug(logTag, "[addPhotoResult]拍摄的照片大小超过"+ SysConfig.getPhotoLimitSize() + "KB，系统将自动压缩图片。");
					if (!MultimediaTools.resizePic(strUriPath, strUriPath, SysConfig.getPhotoWidtHeigth())) {
						Toast.makeText(activity, "压缩图片失败.", Toast.LENGTH_LONG).show();
						Logger.debug(logTag,"[addPhotoResult]压缩图片失败, strPath=" + strUriPath);
						return;
					}
				}
			}
			File fpic = new File(strUriPath);
			// The name stem before the first dot (the whole name if it has none) is tested against
			// yyyyMMddHHmmss. Files already renamed by this branch are neither watermarked nor
			// renamed again when picked a second time.
			boolean bIsRename=RegularExpression.isDateyyMMddHHmmss(fpic.getName().split("\\.", 2)[0]);//文件名称，需要校验是否已经修改过。
			// A file whose stem is not yet a timestamp is watermarked once and then renamed, so
			// picking it again skips both steps.
			if (!bIsRename){
				if (!MultimediaTools.doWatermark(strUriPath)) {
					Logger.debug(logTag,"[addPhotoResult]增加水印失败, strPath=" + strUriPath);
				}
				// The new name is the current time as yyyyMMddHHmmss plus the extension from the
				// last dot, in the same folder. For example, IMG_1.jpg in folder P becomes P/
				// followed by the 14-digit stamp and .jpg.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String str = dateFormat.format(curDate);
				if (fpic.getName().indexOf(".")>=0) {
					strSavePath = fpic.getParent() + "/"+ str+ strUriPath.substring(strUriPath.lastIndexOf("."), strUriPath.length());
				}else {
					strSavePath=strUriPath;
				}
				// The result of renameTo is not checked. If the rename fails, strUriPath still
				// switches to the new path, and addPhotoToBo reports the photo as missing.
				fpic.renameTo(new File(strSavePath));
				// After the rename the old path no longer names a file, so its gallery entry is
				// removed. The new path is rescanned at the end. A name without an extension
				// keeps its path, and so its file.
				if (!strSavePath.equals(strUriPath))
					MultimediaTools.deletePhotoFromSystem(strUriPath);
				// From here on the picked file is referred to by its new name.
				strUriPath=strSavePath;
			}else{
				strSavePath=strUriPath;
			}
			addPhotoToBo(activity, strUriPath, taskBo, RequestCode);
			// strPath and strSavePath now hold the same path, so the refresh below rescans it only
			// once.
			strPath=strUriPath;
		}
		// Refresh errors are swallowed so the adapter is still notified. This block also runs for
		// request codes that match neither branch, with empty paths.
		try {
			MultimediaTools.refreshMediaFile(strPath);
			if(!strSavePath.equals(strPath))
			MultimediaTools.refreshMediaFile(strSavePath);
		}catch (Exception ex) {
		}
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
		// New photos are appended, so the last position shows the one just added.
		gallery.setSelection(gallery.getAdapter().getCount() - 1);
	}

	public void takeVideo(Activity activity) {
		// The quality extra is 0 and the duration limit is 30 seconds. The result always comes
		// back under TAKE_VIDEO_FROM_CAMERA, which the caller must route to its own handler.
		Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
		intent.putExtra("android.intent.extra.videoQuality", 0);
		intent.putExtra("android.intent.extra.durationLimit", 30); // 录制30秒
		activity.startActivityForResult(intent,
				ReportActivityUtil.TAKE_VIDEO_FROM_CAMERA);
	}

	public void addVideo(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("video/*");
		activity.startActivityForResult(Intent.createChooser(intent,
				"Add Video"), ADD_VIDEO);
	}

	public void addVideoResult(Activity activity, int RequestCode, Intent data,
			TaskBO taskBo, Gallery gallery) {
		try {
			// A null data Intent or a path that cannot be resolved throws inside the try block,
			// and the generic add-file failure toast is shown.
			String strPath = FileUtil.uriToPath(activity, data.getData());
			
			if (!new File(strPath).exists()) {
				Toast.makeText(activity, R.string.report_video_not_exist,Toast.LENGTH_SHORT).show();
				return;
			}
			// A path already in the video list is rejected, so the same file is never listed
			// twice.
			if (taskBo.isVideoInList(strPath)) {
				Toast.makeText(activity, R.string.report_video_in_list,Toast.LENGTH_SHORT).show();
				return;
			}
			// Type 2 marks a video, matching the codes used in addMedia (0 photo, 1 audio).
			taskBo.getVideoList().add(new MultimediaBO(strPath, 2));
			((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
			gallery.setSelection(gallery.getAdapter().getCount() - 1);
		} catch (Exception ex) {
			Toast.makeText(activity, R.string.report_add_file_exception, Toast.LENGTH_SHORT).show();
		}
	}

	public void recordSound(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SoundRecorder.class);
		// SoundRecorder's result comes back under RECORD_SOUND.
		activity.startActivityForResult(intent, RECORD_SOUND);
	}

	public void addSound(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// setClass makes this an explicit intent to the app's own picker, and its result comes
		// back under ADD_SOUND for addSoundResult.
		intent.setClass(activity, MusicPickerActivity.class);
		activity.startActivityForResult(intent, ADD_SOUND);
	}

	public void addSoundResult(Activity activity, int RequestCode, Intent data,
			TaskBO taskBo, ListView list) {
		try {
			String strPath="";
			// A null result has its own not-found message. Any other failure, such as an
			// unresolvable path, reaches the generic catch.
			if(data==null){
				Toast.makeText(activity, R.string.report_sound_not_exist,Toast.LENGTH_SHORT).show();
				return;
			}
			Uri uri = data.getData();
			
			Logger.info(logTag, "addSoundResult-Uri:"+uri);
			strPath = FileUtil.uriToPath(activity, uri);
			Logger.info(logTag, "addSoundResult-strPath:"+strPath);
			if (!new File(strPath).exists()) {
				Toast.makeText(activity, R.string.report_sound_not_exist, Toast.LENGTH_SHORT).show();
				return;
			}
			if (taskBo.isSoundInList(strPath)) {
				Toast.makeText(activity, R.string.report_sound_in_list,Toast.LENGTH_SHORT).show();
				return;
			}
			// Type 1 marks audio. Duplicate and missing files were already rejected above.
			taskBo.getSoundList().add(new MultimediaBO(strPath, 1));
			((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		} catch (Exception ex) {
			Toast.makeText(activity, R.string.report_add_file_exception, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置主图. 将某图放到第一位。
	 * 
	 * @param taskBo
	 *            任务对象
	 * @param gallery
	 *            图片展览
	 * @param position
	 *            当前所有图片的索引
	 */
	public void mainPhoto(TaskBO taskBo, Gallery gallery, int position) {
		// The chosen photo moves to index 0, and the photos before it shift right by one: [A,B,C]
		// with position 2 becomes [C,A,B]. Position 0 needs no change.
		if (position == 0) {
			return;
		}
		MultimediaBO media = taskBo.getPhotoList()
				.remove(position);
		taskBo.getPhotoList().add(0, media);
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 仅仅删除图库中的图片。
	 * 
	 * @param taskBo
	 *            任务对象
	 * @param gallery
	 *            图片展览对象
	 * @param position
	 *            图片的索引
	 */
	public void removePhoto(TaskBO taskBo, Gallery gallery, int position) {
		// Only the list entry is dropped, and the file stays on disk. The gallery shows the change
		// after the notify call.
		taskBo.getPhotoList().remove(position);
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 删除图库中的图片，并删除硬盘中的文件。
	 * 
	 * @param activity
	 * @param taskBo
	 *            任务对象
	 * @param gallery
	 *            图片展览对象
	 * @param position
	 *            图片索引
	 */
	public void deletePhoto(final Activity activity, final TaskBO taskBo,
			final Gallery gallery, final int position) {
		// Deletion is refused while canMediaBeDeleted reports the file busy. Otherwise a confirm
		// dialog gives DeletePhotoClickListener this helper, the task, the position and the
		// gallery; the negative button just closes the dialog.
		MultimediaBO media = taskBo.getPhotoList()
				.get(position);
		if(!MultimediaBO.canMediaBeDeleted(media.getFile())){
			Toast.makeText(activity, "此图片正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
		}else{
			new AlertDialog.Builder(activity).setTitle(
					R.string.report_photo_delete_dialog_title).setMessage(
					R.string.report_photo_delete_dialog_msg).setPositiveButton(
					R.string.button_positive,
					new DeletePhotoClickListener(this, taskBo, position,
							activity, gallery)).setNegativeButton(
					R.string.button_negative, null).show();
		}
	}

	/**
	 * 删除视频库中的视频。
	 * 
	 * @param taskBo
	 *            任务对象
	 * @param gallery
	 *            视频展览对象
	 * @param position
	 *            视频的序号
	 */
	public void removeVideo(TaskBO taskBo, Gallery gallery, int position) {
		// Like removePhoto, this only drops the entry from taskBo's video list and leaves the file
		// on disk.
		taskBo.getVideoList().remove(position);
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 删除视频，并在硬盘上删除视频文件。
	 * 
	 * @param activity
	 * @param taskBo
	 *            任务对象
	 * @param gallery
	 *            视频展览对象
	 * @param position
	 *            视频的序号
	 */
	public void deleteVideo(final Activity activity, final TaskBO taskBo,
			final Gallery gallery, final int position) {
		// The same upload check and confirm dialog as deletePhoto, with DeleteVideoClickListener
		// acting on the positive button.
		MultimediaBO media = taskBo.getVideoList()
				.get(position);
		if(!MultimediaBO.canMediaBeDeleted(media.getFile())){
			Toast.makeText(activity, "此视频正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
		}else{
			new AlertDialog.Builder(activity).setTitle(
					R.string.report_video_delete_dialog_title).setMessage(
					R.string.report_video_delete_dialog_msg).setPositiveButton(
					R.string.button_positive,
					new DeleteVideoClickListener(this, taskBo, position,
							activity, gallery)).setNegativeButton(
					R.string.button_negative, null).show();
		}
	}

	/**
	 * 移除录音，该方法仅删除录音列表中的录音
	 * 
	 * @param taskBo
	 *            任务对象
	 * @param list
	 *            录音列表
	 * @param position
	 *            录音的序号
	 */
	public void removeSound(TaskBO taskBo, ListView list, int position) {
		// Drops only the list entry and leaves the recording on disk.
		taskBo.getSoundList().remove(position);
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 删除指定录音文件，并删除录音列表中的录音
	 * 
	 * @param activity
	 * @param taskBo
	 *            任务对象
	 * @param list
	 *            录音列表
	 * @param position
	 *            录音的序号
	 */
	public void deleteSound(final Activity activity, final TaskBO taskBo,
			final ListView list, final int position) {
		// The same upload check and confirm dialog as deletePhoto, with DeleteAudioClickListener
		// acting on the positive button.
		MultimediaBO media = taskBo.getSoundList()
				.get(position);
		if(!MultimediaBO.canMediaBeDeleted(media.getFile())){
			Toast.makeText(activity, "此声音正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
		}else{
			new AlertDialog.Builder(activity).setTitle(
					R.string.report_sound_delete_dialog_title).setMessage(
					R.string.report_sound_delete_dialog_msg).setPositiveButton(
					R.string.button_positive,
					new DeleteAudioClickListener(this, taskBo, position,
							activity, list)).setNegativeButton(
					R.string.button_negative, null).show();
		}
	}

	/**
	 * 添加案件描述常用语。
	 * 
	 * @param activity
	 * @param taskBo
	 *            任务对象
	 * @param edit
	 */
	public void addPhrase(final Activity activity, final TaskBO taskBo,
			final EditText edit) {
		// Phrases are looked up by all three type IDs on taskBo, so they follow the current
		// spinner choices. A null result means none were found, and no dialog opens. Choosing an
		// item passes the phrases and the chosen index to InsertTextClickListener, which writes
		// into the given EditText.
		EventTypeDAO dao = new EventTypeDAO();
		String[] phrases = dao.getDescriptionTypes(taskBo.getEventTypeID(),
				taskBo.getMainTypeID(), taskBo.getSubTypeID());
		if (phrases == null) {
			Toast.makeText(activity, "没有查询到该小类对应的案件描述常用语",Toast.LENGTH_LONG).show();
			return;
		}
		new AlertDialog.Builder(activity).setTitle("案件描述常用语")
				.setItems(phrases,
						new InsertTextClickListener(this, edit, phrases))
								.setNegativeButton(R.string.button_negative, null).show();
	}

	
	/**
	 * <p>
	 * 功能: Bitmap转为可变的Bitmap
	 * </p>
	 * @param bitmap
	 * @return
	 */
	public static Bitmap convertToMutable(Bitmap bitmap){
		// The pixels make a round trip through a memory-mapped temp file, so the source bitmap can
		// be recycled before the new one is allocated, and the heap never holds both pixel copies
		// at once. Bitmap.createBitmap(w, h, config) returns a mutable bitmap.
		FileChannel channel = null;
    	try{   		
    		// The same MUTABLE.tmp path is reused on every call. Mapping in READ_WRITE mode grows
    		// the file to the needed size.
    		File   file = new File(Directory.DIR_TEMP_MEDIA + "/MUTABLE.tmp");
            if (!file.exists()){
                file.getParentFile().mkdirs(); //建立文件夹
                file.createNewFile();		   //创建临时文件
            }         
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");

            // 获得bitmap的高 和 宽
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            
            // 设定一个可读写Bitmap file的channel
            Bitmap.Config config = bitmap.getConfig();
            channel = randomAccessFile.getChannel();
            // The mapped size is row bytes times height. For example, a 100x50 ARGB_8888 bitmap
            // has 400 row bytes and maps 20,000 bytes, enough for copyPixelsToBuffer.
            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, bitmap.getRowBytes() * h);

            // 原bitmap数据拷贝到map里面,然后回收掉bitmap，内存申请一块；执行gc
            bitmap.copyPixelsToBuffer(map);
            // The input bitmap is recycled here, so callers must use the returned bitmap and not
            // the one they passed in. If an IOException is thrown before this point, the original
            // bitmap is returned unchanged.
            bitmap.recycle();
            bitmap = null;
            System.gc();
                      
            // 重新申请一块空间，建立一个新的bitmap 然后将map里面的数据拷贝到 bitmap
            bitmap = Bitmap.createBitmap(w, h, config);
            // copyPixelsToBuffer advanced the buffer position, so it is rewound before reading the
            // pixels back.
            map.position(0);
            bitmap.copyPixelsFromBuffer(map);  
            
            channel.close();
            randomAccessFile.close();
    	}catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            // Closing the channel also closes the file it came from.
            try{
                if (channel != null) channel.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }

		return bitmap;
	}
	
	
	/**
	 * A path is added as a photo (type 0) only if the file exists and is not already in the list.
	 * The deal type defaults to 82; the BEF codes set 81 and the AFT codes keep 82. For example,
	 * ADD_PHOTO_BEF (21) gives 81, and TAKE_PHOTO_FROM_CAMERA (1) gives 82.
	 */
	private static void addPhotoToBo(Activity activity, String strPath,
			TaskBO taskBo, int RequestCode) {
		if (!new File(strPath).exists()) {
			Toast.makeText(activity, R.string.report_photo_not_exist,Toast.LENGTH_SHORT).show();
			return;
		}
		if (taskBo.isPhotoInList(strPath)) {
			Toast.makeText(activity, R.string.report_photo_in_list,Toast.LENGTH_SHORT).show();
			return;
		}
		MultimediaBO bo= new MultimediaBO(strPath, 0);
		bo.setDealType(82);
		if(RequestCode==TAKE_PHOTO_FROM_CAMERA_BEF||RequestCode==ADD_PHOTO_BEF){
			bo.setDealType(81);
		}else if(RequestCode==TAKE_PHOTO_FROM_CAMERA_AFT||RequestCode==ADD_PHOTO_AFT){
			bo.setDealType(82);
		}
		taskBo.getPhotoList().add(bo);
	}
	/**	type 0:photo,1:audio,2:video	*/
	public void addMedia(Activity activity, int RequestCode, int type) {
		final int PHOTO = 0;
		final int AUDIO = 1;
		final int VIDEO = 2;
		// These are the photo defaults, so a type outside 0 to 2 opens an image chooser titled
		// "Add Photo".
		String dataType = "image/*";
		String title = "Add Photo";
		switch (type) {
		case PHOTO:
			dataType = "image/*";
			title = "Add Photo";
			break;
		case AUDIO:
			dataType = "audio/*";
			title = "Add Sound";
			break;
		case VIDEO:
			dataType = "video/*";
			title = "Add Video";
			break;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType(dataType);
			// Multiple selection is requested for photos and videos but not for audio. With
			// several picks, the items arrive in the result's ClipData rather than in getData(),
			// under the given RequestCode.
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, type != AUDIO);
			activity.startActivityForResult(Intent.createChooser(intent,title), RequestCode);
		} catch (Exception ex) {
			Logger.error(logTag, "[addMedia]type="+type, ex);
			Toast.makeText(activity, "操作失败.", Toast.LENGTH_LONG).show();
		}
	}
}
