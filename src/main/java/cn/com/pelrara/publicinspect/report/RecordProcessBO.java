/*
 * Plain holder for one step of a case's processing history. RecordProcessDataSAXHandler fills it
 * from XML tags, or the converter from getMapProcessor fills it, and ProcessesListAdapter displays
 * it. String fields start as empty strings, so a tag missing from a row reads back as "" until a
 * setter stores another value.
 */
package cn.com.pelrara.publicinspect.report;

import cn.com.pelrara.publicinspect.RecordProcessMapConverter;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;

/**
 * 
 * @ClassName: RecordProcessBO
 * @Description: 上报问题事件业务实体
 * 
 */
public class RecordProcessBO
{

	/**
	 * No XML tag maps to recID in RecordProcessDataSAXHandler, so records parsed there keep 0.
	 */
	private int recID; // 记录标识

	private String actionName = ""; // 操作名称

	private String actionDefName = ""; // 操作定义名称

	private String humanName = ""; // 处理人

	private String humanUnit = ""; // 处理人所在单位

	private String actionTime = ""; // 操作时间

	private String detail = ""; // 操作信息描述

	private String title = "";

	private String nextRolePartName = ""; // 下一个处理部门名称

	private String nextActDefName = ""; // 下一步的操作

	public int getRecID()
	{

		return recID;
	}

	public void setRecID(int recID)
	{

		this.recID = recID;
	}

	public String getHumanName()
	{

		return humanName;
	}

	public void setHumanName(String humanName)
	{

		this.humanName = humanName;
	}

	public String getHumanUnit()
	{

		return humanUnit;
	}

	public void setHumanUnit(String humanUnit)
	{

		this.humanUnit = humanUnit;
	}

	public String getActionName()
	{

		return actionName;
	}

	public void setActionName(String actionName)
	{

		this.actionName = actionName;
	}

	public String getActionDefName()
	{

		return actionDefName;
	}

	public void setActionDefName(String actionDefName)
	{

		this.actionDefName = actionDefName;
	}

	public String getActionTime()
	{

		return actionTime;
	}

	public void setActionTime(String actionTime)
	{

		this.actionTime = actionTime;
	}

	public String getDetail()
	{

		return detail;
	}

	public void setDetail(String detail)
	{

		this.detail = detail;
	}

	public String getTitle()
	{

		return title;
	}

	public void setTitle(String title)
	{

		this.title = title;
	}

	public String getNextRolePartName()
	{

		return nextRolePartName;
	}

	public void setNextRolePartName(String nextRolePartName)
	{

		this.nextRolePartName = nextRolePartName;
	}

	public String getNextActDefName()
	{

		return nextActDefName;
	}

	public void setNextActDefName(String nextActDefName)
	{

		this.nextActDefName = nextActDefName;
	}

	/**
	 * Returns a new converter on each call; RecordProcessesDAO uses it when SysConfig.isZY() is
	 * true.
	 */
	public static IMapProcessor<RecordProcessBO> getMapProcessor()
	{
		return new RecordProcessMapConverter();
	}
}
