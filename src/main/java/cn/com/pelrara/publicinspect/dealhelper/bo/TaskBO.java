/*
 * Holds one inspection task's state: identifiers, workflow state, location and map view, text, and
 * in-memory photo, sound and video lists, plus a TransistBO for hand-over data. Each instance gets
 * a uniqueID from the card ID, the creation time and a random suffix when it is constructed.
 * getTypeName, getStageName and getActArdStateName turn the numeric codes into display labels.
 * getSpecialBO and setSpecialBO route the type-specific object by boType. exists queries the local
 * Task table, and setDealType sends a request to the server.
 */
package cn.com.pelrara.publicinspect.dealhelper.bo;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 
 * <p>
 * 描述：	任务实体类
 *
 */
public class TaskBO implements Serializable  {

    /**
     * Fixed serialization version, so serialized instances stay readable while the class shape
     * stays compatible.
     */
    private static final long serialVersionUID = 129618814325782494L;
    /**
     * Table that exists() queries.
     */
    public static final String TABLE_NAME = "Task";
    
    /**
     * 44 column names for the Task table. Several fields, such as coordZ, viewImageZ, videoIDList,
     * readConfirmFlag, readTime and accreditItemID, have no entry here. exists() reads only the
     * first name, UniqueID.
     */
    public static final String[] COLS_TASK =
    {
        "UniqueID",
        "BOType",
        "Type",
        "ReportType",
        "TaskNum",
        "ID",
        "RecID",
        "ActID",
        "EventID",
        "MsgID",
        "ActArdStateID",
        "ActTimeStateID",
        "SrcID",
        "EventSrcName",
        "EventGradeID",
        "EventTypeID",
        "MainTypeID",
        "SubTypeID",
        "PartCode",
        "CoordX",
        "CoordY",
        "ZoomLevel",
        "ViewPosX",
        "ViewPosY",
        "ViewAngle",
        "ViewImageName",
        "ViewImageX",
        "ViewImageY",
        "Address",
        "Description",
        "TaskDescription",
        "PhotoIDList",
        "SoundIDList",
        "Verified",
        "Stage",
        "ReadFlag",
        "CreateTime",
        "RetryTime",
        "Retries",
        "ReportTime",
        "ActSupStateID",
        "ActEnqStateID",
        "ActDefName",
        "RecTypeID"
    };
    
    public final static int READCONFIRM_YES = 1;
    public final static int READCONFIRM_NO = 0;
    public final static int VERIFIED_YES = 1;
    public final static int VERIFIED_NO = 0;

    public static final int EDIT_TYPE_ADD = 0;
    public static final int EDIT_TYPE_UPDATE = 1;
    public static final int EDIT_TYPE_DELETE = 2;
    public static final int EDIT_TYPE_UPDATE_FOR_EXISTS = 3;
    public static final int EDIT_TYPE_MERGE = 4;
    
    /**
     * The values are neither sequential nor in declaration order. getSpecialBO, setSpecialBO,
     * getTypeName and getStageName branch on them.
     */
    public final static int BOTYPE_NORMAL = 0;             // 普通类型任务
    public final static int BOTYPE_TRANSIST = 2;             // 转办任务
    public final static int BOTYPE_EXECUTOR = 1;             // 执法结案
    public final static int BOTYPE_MISSION = 3;        // 承办任务
    public final static int BOTYPE_TRANSFERED = 4;     // 转办处理污染
    public final static int BOTYPE_ILLEGALPARKING = 33;        // 承办任务 违法停车
    public final static int BOTYPE_ILLEGALPARKINGCANCEL = 3301;        // 承办任务 违法停车 教育放行
    public final static int BOTYPE_IBBUILDINGITEM = 300;   //新增建筑工地
    public final static int BOTYPE_IBILEGALRECPROCESS = 301;   //新增违建第三环节查处任务
    public final static int BOTYPE_SUNNY = 200;         // 阳光执法
    public final static int BOTYPE_OVERTIME = 103;         // 超期案件
    public final static int BOTYPE_SUPERVISE = 25;         // 监察任务
    public final static int BOTYPE_URGENT = 26;         // 急缓急件
    public final static int BOTYPE_REPEAT = 104;         // 重复反映
    public final static int BOTYPE_IMPORTANT = 105;         // 重点关注
    public final static int BOTYPE_SUPERVISED = 50;         // 被监察任务
    public final static int BOTYPE_ADVT = 112;         // 户外广告
    public final static int BOTYPE_TDTP = 111;		    // 摊点亭棚
    public final static int BOTYPE_THREERTASK = 6;		    // 住建委三方法处理查处任务

    
    
    /**
     * 案件来源：普查上报
     * <p>对应TASK表中SrcID</p>
     */
    public final static int SRC_SPECIAL = 1001;      // 普查上报	
    public final static int SRC_ZF = 3;      // 执法系统传过来
    /**
     * Equals the default of srcID, so a new task counts as this source until setSrcID is called.
     */
    public final static int SRC_NORMAL = 1;

    // 超期时间提醒状态
    public static final int ACT_TIME_STATE_GREEN = 1;
    public static final int ACT_TIME_STATE_YELLOW = 2;
    public static final int ACT_TIME_STATE_RED = 3;


    /**
     * getTypeName names types 1 to 4 only. TASKTYPE_NORMAL, TASKTYPE_SPACEINFO and
     * TASKTYPE_ADVTUPDATE fall into its default "other" label unless boType picks a label first.
     */
    public final static int TASKTYPE_NORMAL = 0;            // 未知(普通)
    public final static int TASKTYPE_REPORT = 1;            // 上报
    public final static int TASKTYPE_VERIFY = 2;            // 核实
    public final static int TASKTYPE_CHECK = 3;             // 核查
    public final static int TASKTYPE_SPETASK = 4;           // 普查任务
    public final static int TASKTYPE_SPACEINFO = 100;       // 空间感知
    public final static int TASKTYPE_ADVTUPDATE = 900;       // 广告更新
    
    /**
     * <p>对应TASK表中的ReportType</p>
     */
    public final static int REPORTTYPE_NORMAL = 0;            // 未知(普通)
    public final static int REPORTTYPE_SELFDEAL = 1;            // 自行处置
    /**
     * getTypeName checks REPORTTYPE_SELFDEAL only for report tasks, and only after the executor
     * and SRC_SPECIAL checks.
     */
    public final static int REPORTTYPE_ADVTUPDATE = 2;           // 广告审批后更新
    
    /**
     * getActArdStateName labels states 1 to 5. ACT_ARD_STATE_NO (0), which is also the field's
     * default, yields an empty string.
     */
    public final static int ACT_ARD_STATE_NO = 0;        // 未申请
    public final static int ACT_ARD_STATE_APPLY = 1;     // 申请
    public final static int ACT_ARD_STATE_CANCELED = 2;     // 撤销
    public final static int ACT_ARD_STATE_UNPASSED = 3;     // 未通过
    public final static int ACT_ARD_STATE_PASSED = 4;       //通过
    public final static int ACT_ARD_STATE_EXECUTE = 5;      //实施

    /**
     * Stage codes are sparse (0, 1, 2, 10, 11, 101, 102, 1000, 2000). getStageName gives specific
     * labels only for 0, 1, 2, 10 and 101, and every other code gets the "other" label.
     */
    public final static int STAGE_CANCELED = 101;           // 已取消
    public final static int STAGE_OTHER_UPLOADED = 102;     // 他人已上报
    public final static int STAGE_ERROR = 10;               // 上报出错
    public final static int STAGE_NEW = 0;
    public final static int STAGE_PRE_UPLOAD = 1;           // 待上传
    public final static int STAGE_UPLOADED = 2;             // 已上传
    public final static int STAGE_TRANSFERED = 11;          // 已转办
    public final static int STAGE_FINISHED = 1000;          // 已完成
    public final static int STAGE_INVALID = 2000;           // 无效

    public final static int READ_YES = 1;
    public final static int READ_NO = 0;

    // 督查督办状态
    public final static int SUP_STATE_NO_REPLY = 3;         // 未回复
    public final static int SUP_STATE_YES_REPLY = 4;        // 已回复
    
    /**
     * Default for eventGradeID. It is a String, not an int, like the other type and grade IDs.
     */
    public static final String GRADE_NORMAL = "1";


    /**
     * 唯一标识
     * <p>卡号 + 年月日时分秒12位 + 4位随机数</p>
     */
    private String uniqueID;
    
    /**
     * Overwritten by the TaskBO(int) constructor. getSpecialBO, setSpecialBO and getTypeName
     * switch on it.
     */
    private int boType = BOTYPE_NORMAL;        // 业务数据类型(default: BOTYPE_NORMAL=0)
    /**
     * Because the default is TASKTYPE_REPORT, a freshly built task with no boType override shows
     * as a report in getTypeName.
     */
    private int type = TASKTYPE_REPORT;        // 任务类型(default: TASKTYPE_REPORT=1)
    /**
     * <p>TABLE: Task COL: ReportType</p>
     */
    private int reportType = REPORTTYPE_NORMAL;   // 上报类型，分别为正常上报与自行处置上报(default: 0)
    private String taskNum = "";            // 任务编号
    private int id;                         // 单号
    private int recID;                      // 流水号
    private int actID;                      // 步骤号
    private int eventID;                    // 案件号
    /**
     * Starts at 1 rather than 0.
     */
    private int msgID = 1;                  // 信息号
    private int actArdStateID;            // 行动审批状态
    /**
     * Starts at -1 rather than 0, and has no column in COLS_TASK.
     */
    private int accreditItemID = -1;   	        //授权id
    private int actTimeStateID;           // 行动超期状态
    /**
     * Defaults to 1, the same value as SRC_NORMAL. getTypeName compares it with SRC_SPECIAL.
     */
    private int srcID = 1; // 信息来源
    private String eventSrcName = "";      // 信息来源名称
    private String eventGradeID = GRADE_NORMAL; // 重要程度
    private String recTypeID = "";          // 记录类型ID
    private String eventTypeID = "1";       // 事件类型
    private String mainTypeID = "";         // 一级事件类型
    private String subTypeID = "";          // 二级事件类型
    private String partCode = "";           // 政区代码
    private double coordX;                  // x坐标
    private double coordY;                  // y坐标
    /**
     * Not listed in COLS_TASK, unlike coordX and coordY.
     */
    private double coordZ;                  // z坐标
    private int zoomLevel = 1;              // 地图坐标比例尺所在级别
    private double viewPosX;                // 视景位置X
    private double viewPosY;                // 视景位置Y
    private float viewAngle;                // 视景角度
    private String viewImageName = "";      // 地图图片
    private double viewImageX;              // 地图图片中心点x坐标
    private double viewImageY;              // 地图图片中心点y坐标
    /**
     * Not listed in COLS_TASK, unlike viewImageX and viewImageY.
     */
    private double viewImageZ;              // 缩放比例
    private String address = "";            // 地址
    private String description = "";        // 描述
    private String taskDescription = "";    // 指派任务描述
    private String photoIDList = "";        // 拍照列表
    private String soundIDList = "";        // 录音列表
    /**
     * Not listed in COLS_TASK, unlike photoIDList and soundIDList.
     */
    private String videoIDList = "";        // 视频列表
    private int verified;           // 是否已核实
    /**
     * Defaults to 0, which is STAGE_NEW.
     */
    private int stage;                      // 执行阶段
    private int readFlag;           // 读取标识
    private int readConfirmFlag;           // 阅读确认
    private Date readTime;                  // 读取时间
    /**
     * Initialized before any constructor body runs, so the timestamp inside uniqueID is formatted
     * from this same Date.
     */
    private Date createTime = new Date();   // 生成时间
    private Date reportTime;                // 上报时间
    private Date retryTime;                 // 重试时间
    private int retries;           // 重试次数
    private String actDefName;           // 步骤名称
    private int actSupStateID;              // 督查事件类型
    private int actEnqStateID;              // 行动核查状态

    private int viewPointID;

    private String overtimeDays;

    /**
     * The three lists start empty and non-null. The isXInList checks and getTotalMediaCount
     * dereference them without null checks, so passing null to a list setter makes those calls
     * throw.
     */
    private ArrayList<MultimediaBO> photoList = new ArrayList<MultimediaBO>();
    private ArrayList<MultimediaBO> soundList = new ArrayList<MultimediaBO>();
    private ArrayList<MultimediaBO> videoList = new ArrayList<MultimediaBO>();

    /**
     * Starts non-null, so getSpecialBO normally returns this shared instance. It only builds a
     * throwaway one after setSpecialBO stored null.
     */
    private TransistBO transistBO = new TransistBO();

    private boolean accredited = false; //授权是否到期

    /**
     * Stays null until setPzExecuteBO is called. No other method in this class reads it.
     */
    private PZExecuteBO pzExecuteBO = null;
    /**
     * Starts at -1 rather than 0.
     */
    private int reviewID = -1;
    private String reviewDesc = "";

    /**
     * 构造函数
     */
    public TaskBO() 
    {
        // Twelve digits: two-digit year, month, day, hour, minute, second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");

        // The random part is zero-padded to four digits, so 42 becomes "0042" and 9999 stays
        // "9999". The ID is therefore always the card ID plus 16 characters. Two tasks made by the
        // same card in the same second share the first part and differ only if the random draws
        // differ, one chance in 10000 of a clash.
        this.uniqueID = UserConfig.getCardID() + sdf.format(createTime) + String.format("%04d", (new Random().nextInt(10000)));
        
        Logger.debug("[TaskBO]", "new TaskBO with uniqueID " + uniqueID);
    }

    /**
     * With false, uniqueID stays null until setUniqueID is called, though createTime is still set.
     * With true, it builds the same ID as the no-argument constructor.
     */
    public TaskBO(boolean createUniqueID) {
        if (createUniqueID == true) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");

            this.uniqueID = UserConfig.getCardID() + sdf.format(createTime) + String.format("%04d", (new Random().nextInt(10000)));

            Logger.debug("[TaskBO]", "new TaskBO with uniqueID " + uniqueID);
        }
    }

    public TaskBO(int boType) {
        // Runs the no-argument constructor first, so the uniqueID is generated before boType
        // replaces its BOTYPE_NORMAL default.
        this();
        this.boType = boType;
    }

    /**
     * 取唯一标识UniqueID
     * <p>卡号 + 年月日时分秒12位 + 4位随机数</p>
     * @return 唯一标识
     */
    public String getUniqueID() 
    {
        return uniqueID;
    }

    /**
     * 设置唯一标识UniqueID
     * <p>卡号 + 年月日时分秒12位 + 4位随机数</p>
     * @param uniqueID 唯一标识
     */
    public void setUniqueID(String uniqueID) 
    {
        this.uniqueID = uniqueID;
    }

    /**
     * 取业务数据类型(记录类型)
     * @return 业务数据类型
     * @see cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO#BOTYPE_EXECUTOR
     * @see cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO#BOTYPE_NORMAL
     */
    public int getBoType() 
    {
        return boType;
    }

    /**
     * 设置业务数据类型(记录类型)
     * @param boType 业务数据类型
     * @see cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO#BOTYPE_EXECUTOR
     * @see cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO#BOTYPE_NORMAL
     */
    public void setBoType(int boType) 
    {
        this.boType = boType;
    }

    /**
     * 取任务类型
     * @return 任务类型
     * @see cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO#TASKTYPE_CHECK
     * @see cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO#TASKTYPE_REPORT
     */
    public int getType() 
    {
        return type;
    }

    /**
     * 设置任务类型
     * @param type 任务类型
     * @see cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO#TASKTYPE_CHECK
     * @see cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO#TASKTYPE_REPORT
     */
    public void setType(int type) 
    {
        this.type = type;
    }

    public int getReportType() 
    {
        return reportType;
    }

    public void setReportType(int reportType) 
    {
        this.reportType = reportType;
    }
    
    /**
     * 取任务编号
     * @return 任务编号
     */
    public String getTaskNum() 
    {
        return taskNum;
    }

    /**
     * 设置任务编号
     * @param taskNum 任务编号
     */
    public void setTaskNum(String taskNum) 
    {
        this.taskNum = taskNum;
    }

    /**
     * 取单号
     * @return 单号
     */
    public int getId() 
    {
        return id;
    }

    /**
     * 设置单号
     * @param id 单号
     */
    public void setId(int id) 
    {
        this.id = id;
    }

    /**
     * 取流水号
     * @return 流水号
     */
    public int getRecID() 
    {
        return recID;
    }

    /**
     * 设置流水号
     * @param recID 流水号
     */
    public void setRecID(int recID) 
    {
        this.recID = recID;
    }

    /**
     * 取步骤号
     * @return 步骤号
     */
    public int getActID() 
    {
        return actID;
    }

    /**
     * 设置步骤号
     * @param actID 步骤号
     */
    public void setActID(int actID) 
    {
        this.actID = actID;
    }

    /**
     * 取案件号
     * @return 案件号
     */
    public int getEventID() 
    {
        return eventID;
    }

    /**
     * 设置案件号
     * @param eventID 案件号
     */
    public void setEventID(int eventID) 
    {
        this.eventID = eventID;
    }

    /**
     * 取信息号
     * @return 信息号
     */
    public int getMsgID() 
    {
        return msgID;
    }

    /**
     * 设置信息号
     * @param msgID 信息号
     */
    public void setMsgID(int msgID) 
    {
        this.msgID = msgID;
    }

	public int getActArdStateID() {
		return actArdStateID;
	}

	public void setActArdStateID(int activeAccreditState) {
		this.actArdStateID = activeAccreditState;
	}

	/**
	 * 取授权id
	 */
	public int getAccreditItemID() {
		return accreditItemID;
	}

	/**
	 * 设置授权id
	 */
	public void setAccreditItemID(int accreditItemID) {
		this.accreditItemID = accreditItemID;
	}

	/**
	 * 取超期步骤状态
	 * @return 超期步骤状态
	 */
	
	public int getActTimeStateID() {
		return actTimeStateID;
	}

	/**
	 * 设置超期步骤状态
	 * 
	 */
	public void setActTimeStateID(int actTimeStateID) {
		this.actTimeStateID = actTimeStateID;
	}

	/**
     * 信息来源ID
     * @return 信息来源ID
     */
    public int getSrcID() 
    {
        return srcID;
    }

    /**
     * 信息来源ID
     * @param srcID 信息来源ID
     */
    public void setSrcID(int srcID) 
    {
        this.srcID = srcID;
    }

    /**
     * 信息来源名称
     * @return 信息来源名称
     */
    public String getEventSrcName() 
    {
        return eventSrcName;
    }

    /**
     * 信息来源名称
     * @param eventSrcName 信息来源名称
     */
    public void setEventSrcName(String eventSrcName) 
    {
        this.eventSrcName = eventSrcName;
    }

    /**
     * 取事件等级
     * @return 事件等级
     */
    public String getEventGradeID() 
    {
        return eventGradeID;
    }

    /**
     * 设置事件等级
     * @param eventGradeID 事件等级
     */
    public void setEventGradeID(String eventGradeID) 
    {
        this.eventGradeID = eventGradeID;
    }

    /**
     * 事件类型
     * @return 事件类型
     */
    public String getEventTypeID() 
    {
        return eventTypeID;
    }

    /**
     * 设置事件类型
     * @param eventTypeID 事件类型
     */
    public void setEventTypeID(String eventTypeID) 
    {
        this.eventTypeID = eventTypeID;
    }

    /**
     * 一级事件类型ID
     * @return 一级事件类型
     */
    public String getMainTypeID() 
    {
        return mainTypeID;
    }

    /**
     * 一级事件类型ID
     * @param mainTypeID 一级事件类型
     */
    public void setMainTypeID(String mainTypeID) 
    {
        this.mainTypeID = mainTypeID;
    }

    /**
     * 二级事件类型ID
     * @return 二级事件类型
     */
    public String getSubTypeID() 
    {
        return subTypeID;
    }

    /**
     * 二级事件类型ID
     * @param subTypeID 二级事件类型
     */
    public void setSubTypeID(String subTypeID) 
    {
        this.subTypeID = subTypeID;
    }

    /**
     * 取政区代码
     * @return 政区代码
     */
    public String getPartCode() 
    {
        return partCode;
    }

    /**
     * 设置政区代码
     * @param partCode 政区代码
     */
    public void setPartCode(String partCode) 
    {
        this.partCode = partCode;
    }

    /**
     * 取X坐标
     * @return X坐标
     */
    public double getCoordX() 
    {
        return coordX;
    }

    /**
     * 设置X坐标
     * @param coordX X坐标
     */
    public void setCoordX(double coordX) 
    {
        this.coordX = coordX;
    }

    /**
     * 取Y坐标
     * @return Y坐标
     */
    public double getCoordY() 
    {
        return coordY;
    }

    /**
     * 设置Y坐标
     * @param coordY Y坐标
     */
    public void setCoordY(double coordY) 
    {
        this.coordY = coordY;
    }

    /**
     * 取Z坐标
     * @return Z坐标
     */
    public double getCoordZ() 
    {
        return coordZ;
    }

    /**
     * 设置Z坐标
     * @param coordZ Z坐标
     */
    public void setCoordZ(double coordZ) 
    {
        this.coordZ = coordZ;
    }

    /**
     * 取地图坐标比例尺所在级别
     * @return 地图坐标比例尺所在级别
     */
    public int getZoomLevel() 
    {
        return zoomLevel;
    }

    /**
     * 地图坐标比例尺所在级别
     * @param zoomLevel 地图坐标比例尺所在级别
     */
    public void setZoomLevel(int zoomLevel) 
    {
        this.zoomLevel = zoomLevel;
    }

    /**
     * 取视景位置X
     * @return 视景位置X
     */
    public double getViewPosX() 
    {
        return viewPosX;
    }

    /**
     * 设置视景位置X
     * @param viewPosX 视景位置X
     */
    public void setViewPosX(double viewPosX) 
    {
        this.viewPosX = viewPosX;
    }

    /**
     * 取视景位置Y
     * @return 视景位置Y
     */
    public double getViewPosY() 
    {
        return viewPosY;
    }

    /**
     * 设置视景位置Y
     * @param viewPosY 视景位置Y
     */
    public void setViewPosY(double viewPosY) 
    {
        this.viewPosY = viewPosY;
    }

    /**
     * 取视景角度
     * @return 视景角度
     */
    public float getViewAngle() 
    {
        return viewAngle;
    }

    /**
     * 设置视景角度
     * @param viewAngle 视景角度
     */
    public void setViewAngle(float viewAngle) 
    {
        this.viewAngle = viewAngle;
    }

    /**
     * 取地图图片名称
     * @return 地图图片名称
     */
    public String getViewImageName() 
    {
        return viewImageName;
    }

    /**
     * 设置地图图片名称
     * @param viewImageName 地图图片名称
     */
    public void setViewImageName(String viewImageName) 
    {
        this.viewImageName = viewImageName;
    }

    /**
     * 取地图图片中心点x坐标
     * @return 地图图片中心点x坐标
     */
    public double getViewImageX() 
    {
        return viewImageX;
    }

    /**
     * 设置地图图片中心点x坐标
     * @param viewImageX 地图图片中心点x坐标
     */
    public void setViewImageX(double viewImageX) 
    {
        this.viewImageX = viewImageX;
    }

    /**
     * 取地图图片中心点Y坐标
     * @return 地图图片中心点Y坐标
     */
    public double getViewImageY() 
    {
        return viewImageY;
    }

    /**
     * 设置地图图片中心点Y坐标
     * @param viewImageY 地图图片中心点Y坐标
     */
    public void setViewImageY(double viewImageY) 
    {
        this.viewImageY = viewImageY;
    }

    /**
     * 取地图图片缩放比例
     * @return 地图图片缩放比例
     */
    public double getViewImageZ() 
    {
        return viewImageZ;
    }

    /**
     * 设置地图图片缩放比例
     * @param viewImageZ 地图图片缩放比例
     */
    public void setViewImageZ(double viewImageZ) 
    {
        this.viewImageZ = viewImageZ;
    }

    /**
     * 取地址
     * @return 地址
     */
    public String getAddress() 
    {
        return address;
    }

    /**
     * 设置地址
     * @param address 地址
     */
    public void setAddress(String address) 
    {
        this.address = address;
    }

    /**
     * 取描述
     * @return 描述
     */
    public String getDescription() 
    {
        return description;
    }

    /**
     * 设置描述
     * @param description 描述
     */
    public void setDescription(String description) 
    {
        this.description = description;
    }

    
    /**
     * 取指派任务描述
     * @return 指派任务描述
     */
    public String getTaskDescription() 
    {
        return taskDescription;
    }

    /**
     * 设置指派任务描述
     * @param taskDescription 指派任务描述
     */
    public void setTaskDescription(String taskDescription) 
    {
        this.taskDescription = taskDescription;
    }

    
    /**
     * 取拍照列表
     * @return 拍照列表
     */
    public String getPhotoIDList()
    {
        return photoIDList;
    }

    /**
     * 设置拍照列表
     * @param photoIDList 拍照列表
     */
    public void setPhotoIDList(String photoIDList)
    {
        this.photoIDList = photoIDList;
    }

    /**
     * 取录音列表
     * @return 录音列表
     */
    public String getSoundIDList()
    {
        return soundIDList;
    }

    /**
     * 设置录音列表
     * @param soundIDList 录音列表
     */
    public void setSoundIDList(String soundIDList)
    {
        this.soundIDList = soundIDList;
    }

    /**
     * 取视频列表
     * @return 视频列表
     */
    public String getVideoIDList()
    {
        return videoIDList;
    }

    /**
     * 设置视频列表
     * @param videoIDList 视频列表
     */
    public void setVideoIDList(String videoIDList)
    {
        this.videoIDList = videoIDList;
    }
    
    /**
     * 取是否已核实
     * @return 是否已核实
     */
    public int getVerified()
    {
        return verified;
    }

    /**
     * 设置是否已核实
     * @param verified 是否已核实
     */
    public void setVerified(int verified)
    {
        this.verified = verified;
    }

    /**
     * 取执行阶段
     * @return 执行阶段
     */
    public int getStage() 
    {
        return stage;
    }

    /**
     * 设置执行阶段
     * @param stage 执行阶段
     */
    public void setStage(int stage) 
    {
        this.stage = stage;
    }

    /**
     * 取读取标识
     * @return 读取标识
     */
    public int getReadFlag() 
    {
        return readFlag;
    }

    /**
     * 设置读取标识
     * @param readFlag 读取标识
     */
    public void setReadFlag(int readFlag) 
    {
        this.readFlag = readFlag;
    }

    /**
     * 取是否已确认阅读
     * @return 是否已确认阅读
     */
    public int getReadConfirmFlag() 
    {
        return readConfirmFlag;
    }

    /**
     * 设置是否已确认阅读
     * @param readConfirmFlag 是否已确认阅读
     */
    public void setReadConfirmFlag(int readConfirmFlag) 
    {
        this.readConfirmFlag = readConfirmFlag;
    }

    /**
     * 取读取时间
     * @return 读取时间
     */
    public Date getReadTime() 
    {
        return readTime;
    }

    /**
     * 设置读取时间
     * @param readTime 读取时间
     */
    public void setReadTime(Date readTime) 
    {
        this.readTime = readTime;
    }

    /**
     * 取生成时间
     * @return 生成时间
     */
    public Date getCreateTime() 
    {
        return createTime;
    }

    /**
     * 设置生成时间
     * @param createTime 生成时间
     */
    public void setCreateTime(Date createTime) 
    {
        this.createTime = createTime;
    }

    /**
     * 取上报时间
     * @return 上报时间
     */
    public Date getReportTime() 
    {
        return reportTime;
    }

    /**
     * 设置上报时间
     * @param reportTime 上报时间
     */
    public void setReportTime(Date reportTime) 
    {
        this.reportTime = reportTime;
    }

    /**
     * 取重试时间
     * @return 重试时间
     */
    public Date getRetryTime() 
    {
        return retryTime;
    }

    /**
     * 设置重试时间
     * @param retryTime 重试时间
     */
    public void setRetryTime(Date retryTime) 
    {
        this.retryTime = retryTime;
    }

    /**
     * 取重试次数
     * @return 重试次数
     */
    public int getRetries() 
    {
        return retries;
    }

    /**
     * 设置重试次数
     * @param retries 重试次数
     */
    public void setRetries(int retries) 
    {
        this.retries = retries;
    }

    /**
     * 取步骤名称
     * @return 步骤名称
     */
    public String getActDefName() 
    {
        return actDefName;
    }

    /**
     * 设置步骤名称
     * @param actDefName 步骤名称
     */
    public void setActDefName(String actDefName) 
    {
        this.actDefName = actDefName;
    }

    /**
     * 取照片列表
     * @return 照片列表
     */
    public ArrayList<MultimediaBO> getPhotoList() {
        return photoList;
    }

    /**
     * 设置照片列表
     * @param photoList 照片列表
     */
    public void setPhotoList(ArrayList<MultimediaBO> photoList) {
        this.photoList = photoList;
    }

    /**
     * 取录音列表
     * @return 录音列表
     */
    public ArrayList<MultimediaBO> getSoundList() {
        return soundList;
    }

    /**
     * 设置录音列表
     * @param soundList 录音列表
     */
    public void setSoundList(ArrayList<MultimediaBO> soundList) {
        this.soundList = soundList;
    }

    /**
     * 取视频列表
     * @return 视频列表
     */
    public ArrayList<MultimediaBO> getVideoList()
    {
        return videoList;
    }

    /**
     * 设置视频列表
     * @param videoList 视频列表
     */
    public void setVideoList(ArrayList<MultimediaBO> videoList)
    {
        this.videoList = videoList;
    }

    /**
     * 判断一个照片是否已经在照片列表中
     * @param file 照片路径
     * @return 如图位于则返回true, 否则返回false
     */
    public boolean isPhotoInList(String file)
    {
        boolean isInList = false;

        // Linear scan comparing stored file paths. An empty list returns false.
        for(int i = 0; i < photoList.size(); i++)
        {
            String pic = photoList.get(i).getFile();

            // Exact, case-sensitive string match called on the argument. A null file throws
            // NullPointerException, while an entry whose path is null simply does not match.
            if (file.equals(pic))
            {
                isInList = true;
                break;
            }
        }

        return isInList;
    }

    /**
     * 判断一个语音文件是否已经在语音列表中
     * @param file 语音文件路径
     * @return 如图位于则返回true, 否则返回false
     */
    public boolean isSoundInList(String file)
    {
        boolean isInList = false;

        // Same scan as isPhotoInList, over soundList.
        for(int i = 0; i < soundList.size(); i++)
        {
            String sound = soundList.get(i).getFile();

            if (file.equals(sound))
            {
                isInList = true;
                break;
            }
        }

        return isInList;
    }

    /**
     * 判断一个视频文件是否已经在视频列表中
     * @param file 视频文件路径
     * @return 如图位于则返回true, 否则返回false
     */
    public boolean isVideoInList(String file)
    {
        boolean isInList = false;

        // Same scan as isPhotoInList, over videoList.
        for(int i = 0; i < videoList.size(); i++)
        {
            String video = videoList.get(i).getFile();

            if (file.equals(video))
            {
                isInList = true;
                break;
            }
        }

        return isInList;
    }

    /**
     * 取特殊业务类BO
     * @return 返回特殊业务类BO
     */
    public Object getSpecialBO() {
        // Any boType without a case here, such as BOTYPE_ILLEGALPARKING or BOTYPE_ADVT, returns
        // the task itself.
        Object objBO = this;

        switch(this.boType) {
            case BOTYPE_SUNNY:
                break;
            case BOTYPE_NORMAL:
                break;
            case BOTYPE_TRANSIST:
                // If transistBO is null, the fresh TransistBO is returned but not stored, so edits
                // to it are lost unless passed back through setSpecialBO.
                objBO = (transistBO != null ? transistBO : new TransistBO());
                break;
            case BOTYPE_EXECUTOR:
                objBO = this;
                break;
            case BOTYPE_MISSION:
                objBO = this;
                break;
            case BOTYPE_TRANSFERED:
                objBO = (transistBO != null ? transistBO : new TransistBO());
                break;
        };

        return objBO;
    }

    /**
     * 设置特殊业务类BO
     * @param objBO 特殊业务类BO
     */
    public void setSpecialBO(Object objBO) {
        // Only BOTYPE_TRANSIST and BOTYPE_TRANSFERED store the argument. For every other boType
        // the call does nothing.
        try {
            switch(this.boType) {
                case BOTYPE_SUNNY:
                    break;
                case BOTYPE_NORMAL:
                    break;
                case BOTYPE_TRANSIST:
                    // A non-TransistBO argument throws ClassCastException, which is caught below,
                    // leaving transistBO unchanged. A null argument is stored as null.
                    transistBO = (TransistBO)objBO;
                    break;
                case BOTYPE_EXECUTOR:
                    break;
                case BOTYPE_TRANSFERED:
                    transistBO = (TransistBO)objBO;
                    break;
            };
        } catch(Exception ex) {
            // Errors are logged, not rethrown, so callers cannot tell whether the object was
            // stored.
            Logger.error("[TaskBO]", "[setSpecialBO]设置特殊BO时出错: " + ex.getMessage(), ex);
        }
    }

    /**
     * 检查任务记录是否已经存在
     * @param whereSql where条件字符串
     * @return 存在则返回1, 不存在则返回0, 异常则返回-1
     */
    public int exists(String whereSql) {
        int flag = 0;
        Cursor cursor = null;

        try {
            String strWhere = whereSql;
            String[] cols = {"UniqueID"};
            // whereSql is passed as the raw selection with no bound arguments, so it must be
            // complete SQL text. A null selection matches every row.
            cursor = DBOpenHelper.getWritableDatabase().query(TABLE_NAME, cols, strWhere, null, null, null, null);

            // Any number of matching rows, including duplicates, gives 1.
            if (cursor.getCount() > 0) {
                flag = 1;
                Logger.debug("[TaskBO]", TABLE_NAME + " exists[" + whereSql + "]");
            }
        } catch (Exception ex) {
            // Any failure, including a malformed where clause, gives -1 rather than throwing.
            flag = -1;
            Logger.error("[TaskBO]", "TaskBO.exists[" + whereSql + "]", ex);
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        return flag;
    }

    /**
     * 取事件类型名称
     * @return 事件类型名称
     */
    public String getTypeName() {
        String typeName = "";

        // boType-specific labels win first, in this order. The type switch below is reached only
        // for the other boTypes, such as NORMAL, EXECUTOR, MISSION and TRANSFERED.
        if(boType == TaskBO.BOTYPE_TRANSIST){
            typeName = "案卷处置";
        }
        else if(boType == TaskBO.BOTYPE_IBBUILDINGITEM) {
            typeName = "建设项目";
        }
        else if(boType == TaskBO.BOTYPE_IBILEGALRECPROCESS) {
            typeName = "违建查处";
        }
        else if(boType == TaskBO.BOTYPE_ILLEGALPARKING){
            typeName = "违章停车";
        }
        else if(boType == TaskBO.BOTYPE_ILLEGALPARKINGCANCEL){
            typeName = "教育放行";
        }
        else if(boType == TaskBO.BOTYPE_TDTP){
            typeName = "摊点亭棚";
        }
        else if(boType == TaskBO.BOTYPE_ADVT){
            typeName = "户外广告";
        }
        else {
            // For example, boType 0, type 1, srcID 1001 and reportType 1 give the census-report
            // label, because the SRC_SPECIAL check comes before the self-disposal check.
            switch (type) {
               case TaskBO.TASKTYPE_REPORT:
                    // An executor task gets the case-registration label for both report and verify
                    // types, whatever its srcID or reportType.
                    if(boType == BOTYPE_EXECUTOR){
                        typeName = "案件登记";
                    }
                     else if(srcID == SRC_SPECIAL){
                           typeName = "普查上报";
                     }
                    else if(reportType == REPORTTYPE_SELFDEAL ){
                        typeName = "自行处置";
                    }
                    else {
                        typeName = "问题上报";
                    }

                    break;
              case TaskBO.TASKTYPE_VERIFY:
                  if(boType == BOTYPE_EXECUTOR){
                      typeName = "案件登记";
                  }
                  else {
                      typeName = "核实任务";
                  }
                  break;
                case TaskBO.TASKTYPE_CHECK:
                    typeName = "核查任务";
                    break;
                case TaskBO.TASKTYPE_SPETASK:
                    typeName = "普查任务";
                    break;
                // Types 0, 100 and 900 and any unknown value land here.
                default:
                    typeName = "其它";
                    break;
            }
        }

        return typeName;
    }

    /**
     * 取阶段名称
     * @return 阶段名称
     */
    public String getStageName() {
        String stageName = "";

        switch (stage) {
           case TaskBO.STAGE_NEW:
               stageName = "新任务";
               break;
           case TaskBO.STAGE_PRE_UPLOAD:
               // BOTYPE_TRANSIST tasks get disposal wording instead of reporting wording here and in
               // the next two cases.
               stageName = boType == BOTYPE_TRANSIST ? "待处置" : "待上报";
               break;
           case TaskBO.STAGE_UPLOADED:
               stageName = boType == BOTYPE_TRANSIST ? "已处置" : "已上报";
               break;
           case TaskBO.STAGE_ERROR:
                stageName = boType == BOTYPE_TRANSIST ? "处置失败" : "上报错误";
                break;
           // For a census task (TASKTYPE_SPETASK) a cancelled stage reads as ended instead of
           // cancelled.
           case TaskBO.STAGE_CANCELED:
               stageName = type==TASKTYPE_SPETASK ? "已结束" : "已取消";
               break;
           // Also covers STAGE_OTHER_UPLOADED, STAGE_TRANSFERED, STAGE_FINISHED and STAGE_INVALID.
           default:
               stageName = "其它";
               break;
        }

        return stageName;
    }

    /**
     * 取行动审批状态名称
     * @return 行动审批状态名称
     */
    public String getActArdStateName() {
        String stateName = "";

        // ACT_ARD_STATE_NO and unknown codes both give an empty string, so a caller cannot tell
        // them apart from the label.
        switch (actArdStateID) {
            case ACT_ARD_STATE_APPLY:
                stateName = "申请授权";
                break;
            case ACT_ARD_STATE_CANCELED:
                stateName = "已撤销";
                break;
            case ACT_ARD_STATE_UNPASSED:
                stateName = "不同意";
                break;
            case ACT_ARD_STATE_PASSED:
                stateName = "同意";
                break;
            case ACT_ARD_STATE_EXECUTE:
                stateName = "实施";
                break;
            default:
                stateName = "";
                break;
        }

        return stateName;
    }

    
    /**
     * 取所有多媒体的总数量
     * @return 取所有多媒体的总数量
     */
    public int getTotalMediaCount()
    {
        // Counts MultimediaBO entries in memory, not the ID list strings.
        return photoList.size() + soundList.size() + videoList.size();
    }

    /**
     * 取督查事件类型ID
     * @return 督查事件类型ID
     */
	public int getActSupStateID() {
		return actSupStateID;
	}

	/**
     * 设置督查事件类型ID
     */
	public void setActSupStateID(int actSupStateID) {
		this.actSupStateID = actSupStateID;
	}

	/**
     * 取行动核查类型ID
     * @return 行动核查类型ID
     */	
	public int getActEnqStateID() {
		return actEnqStateID;
	}

	/**
     * 设置行动核查类型ID
     */
    public void setActEnqStateID(int actEnqStateID) {
		this.actEnqStateID = actEnqStateID;
	}
    
    
    /**
     * 字符串时间格式
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHMS_EN.toString());

    /**
     * Date转化为String
     * @param date  date
     * @return dateString
     */
    public String dateToString(Date date){
        // Uses the single static formatter shared by all TaskBO instances. A null date throws.
        return dateFormat.format(date);
    }

    /**
     * String转化成date
     * @param dateString  dateString
     * @return date, 解析失败时返回null
     */
    public Date stringToDate(String dateString){
        Date date = null;
        try {
            // Any parse failure, including a null argument, is swallowed and yields null, so
            // callers must null-check.
            date = dateFormat.parse(dateString);
        }
        catch (Exception e){
        }
        return date;
    }

    public int getViewPointID() {
        return viewPointID;
    }
     
    public void setViewPointID(int viewPointID) {
        this.viewPointID = viewPointID;
    }
	
	/**
     * 修改案件处置类型
     * @param recID 流水号
     * @param dealType 处置类型
     * @return 成功返回0, 失败返回-1
     */
    public int setDealType(int recID, int dealType) {
    	int result = -1;
    	// The two %d placeholders take recID and dealType in that order.
    	String template = "<?xml version='1.0' encoding='gb2312'?>" +
    			"<request>" +
    			"<function name='setDealType'/>" +
    			"<params>" +
    			"<recID>%d</recID>" +
    			"<dealType>%d</dealType>" +
    			"</params></request>";
    	
    	// For example, recID 1203 and dealType 2 give
    	// ...<recID>1203</recID><dealType>2</dealType>... in the request body.
    	final String request = String.format(template, recID, dealType);
    	Logger.debug("[TaskBO]",request);
    	
    	// Sent synchronously through the shared DataAccessFacade instance. This method does not
    	// touch the task's own fields.
    	CommonResult commonResult = DataAccessFacade.getInstance().requestServer(request);
    	
    	// A null result or a non-zero error code leaves result at -1.
    	if(commonResult != null) {
    		int errorCode = commonResult.getErrorCode();
            if (errorCode == 0) {
            	String resultStr = commonResult.getResultStr();
	 			// Success is judged only by error code 0. The result string is only logged.
	 			result = 0;
	 			Logger.info("[TaskBO]",resultStr);
            }
    	} 
    	
    	return result;
    }

    /**
     * 记录类型ID
     * @return recTypeID recTypeID
     */
    public String getRecTypeID() {
        return recTypeID;
    }

    public void setRecTypeID(String recTypeID) {
        this.recTypeID = recTypeID;
    }

    public PZExecuteBO getPzExecuteBO() {
        return pzExecuteBO;
    }

    public void setPzExecuteBO(PZExecuteBO pzExecuteBO) {
        this.pzExecuteBO = pzExecuteBO;
    }

    public int getReviewID() {
        return reviewID;
    }

    public void setReviewID(int reviewID) {
        this.reviewID = reviewID;
    }

    public String getReviewDesc() {
        return reviewDesc;
    }

    public void setReviewDesc(String reviewDesc) {
        this.reviewDesc = reviewDesc;
    }

    public String getOvertimeDays() {
        // Held as a String, set and returned as given.
        return overtimeDays;
    }

    public void setOvertimeDays(String overtimeDays) {
        this.overtimeDays = overtimeDays;
    }
}
