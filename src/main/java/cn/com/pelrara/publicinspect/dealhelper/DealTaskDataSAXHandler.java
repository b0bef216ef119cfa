/*
 * Turns an XML response of task rows into a list of TaskBO objects with a streaming SAX parse.
 * getBoList feeds the XML to a parser with this object as the handler. startElement opens a new
 * TaskBO at each row element and resets the text buffer for every element, characters collects
 * text, and endElement copies the finished element's text into the matching TaskBO field or, at a
 * row's end, appends the task. Several fields have a primary tag and a fallback tag, and the list
 * type given to the constructor is passed to each TaskBO and decides whether a TransistBO with
 * activity times is attached.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.text.TextUtils;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.bo.TransistBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class DealTaskDataSAXHandler extends DefaultHandler implements IBoListAssemler{

	private String logTag = "[DealTaskDataSAXHandler]";
	/**
	 * Task being filled between a row's start and end tags; replaced at each new row.
	 */
	private TaskBO currentTask;
	/**
	 * Accumulates across every parse run by this instance, since nothing clears it.
	 */
	private ArrayList<TaskBO> taskList = new ArrayList<TaskBO>();
	/**
	 * Null until the first startElement, so characters arriving before any element are dropped.
	 */
	private StringBuilder textBuffer;
	/**
	 * List ID passed to each new TaskBO; 0 when the no-argument constructor is used.
	 */
	private int listType = 0;
	/**
	 * Raw activity deadline and creation time text of the current row, kept so the TransistBO can
	 * be built once the whole row is read; cleared at each row start.
	 */
	private String actDeadlineText, actCreateTimeText;
	
	SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());
	
	public DealTaskDataSAXHandler(){
		super();
		listType = 0;
	}
	
	public DealTaskDataSAXHandler(int listType){
		super();
		this.listType = listType;
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		if (textBuffer != null)
			textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (qName.equalsIgnoreCase("row")){
			
			// Rows whose record ID is still 0 at the row's end are not added to the list.
			if (currentTask.getRecID() != 0) {			
				// Only rows from these two lists carry a TransistBO, parsed from the text saved
				// when ACTCREATETIME and ACTDEADLINE closed; an empty or missing time leaves that
				// TransistBO field unset.
				if (listType == Const.TASK_LIST_ID_MY_TASK || listType == Const.TASK_LIST_ID_SUPERVISECHECK){
					TransistBO transistBO = new TransistBO();
					if(!TextUtils.isEmpty(actCreateTimeText)){
						transistBO.setActCreateTime(TypeConvert.parseDate(actCreateTimeText, null));
					}
					if(!TextUtils.isEmpty(actDeadlineText)){
						transistBO.setActDeadline(TypeConvert.parseDate(actDeadlineText, null));
					}				
					currentTask.setSpecialBO(transistBO);			
				}
				
				taskList.add(currentTask);
			}
			
			return;
		}
		
		// The buffer was reset at this element's start, so for a leaf element it holds just that
		// element's text, with entities turned back into characters.
		String currentElementValue = XmlHelper.ParseEnityToChar(textBuffer.toString());
		
		//去除掉最后的换行符
		if(currentElementValue.length()>0 && currentElementValue.charAt(currentElementValue.length()-1)=='\n')
		{
			currentElementValue = currentElementValue.substring(0, currentElementValue.length()-1);
		}
				
		// PATROLTASKID and ID both set the task ID with different defaults, so whichever tag comes
		// later in the row wins.
		if (qName.equalsIgnoreCase("PATROLTASKID")){
			currentTask.setId(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("ID")){
			currentTask.setId(TypeConvert.parseInt(currentElementValue, -1));
		} else if (qName.equalsIgnoreCase("EVENTID")){
			currentTask.setEventID(TypeConvert.parseInt(currentElementValue, -1));
		} else if (qName.equalsIgnoreCase("RECID")){
			currentTask.setRecID(TypeConvert.parseInt(currentElementValue, -1));
		} else if (qName.equalsIgnoreCase("ACTID")){
			currentTask.setActID(TypeConvert.parseInt(currentElementValue, -1));
		} else if (qName.equalsIgnoreCase("LAST_ACTID")){
			if(currentTask.getActID()==-1){
				currentTask.setActID(TypeConvert.parseInt(currentElementValue, -1));
			}
		} else if (qName.equalsIgnoreCase("EVENTSRCNAME")){
			currentTask.setEventSrcName(currentElementValue);
		
		} else if (qName.equalsIgnoreCase("TASKNUM")){
			currentTask.setTaskNum(currentElementValue);
		} else if (qName.equalsIgnoreCase("TASKTYPE")){
			currentTask.setType(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("EVENTGRADEID")){
			currentTask.setEventGradeID(currentElementValue);
		} else if (qName.equalsIgnoreCase("EVENTTYPENAME")){
			currentTask.setEventTypeID(currentElementValue);
		} else if (qName.equalsIgnoreCase("MAINTYPENAME")){
			currentTask.setMainTypeID(currentElementValue);
		} else if (qName.equalsIgnoreCase("SUBTYPENAME")){
			currentTask.setSubTypeID(currentElementValue);
		} else if (qName.equalsIgnoreCase("accredititemid")){
			currentTask.setAccreditItemID(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("ACTARDSTATEID")){
			currentTask.setActArdStateID(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("ACTTIMESTATEID")){
			currentTask.setActTimeStateID(TypeConvert.parseInt(currentElementValue, -1));
		} else if (qName.equalsIgnoreCase("PARTCODE")){
			currentTask.setPartCode(currentElementValue);
		} else if (qName.equalsIgnoreCase("COORDINATEX")){
			currentTask.setCoordX(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("COORDINATEY")){
			currentTask.setCoordY(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("COORDX")){
			
			if(currentTask.getCoordX() == 0)
				currentTask.setCoordX(TypeConvert.parseDouble(currentElementValue, -1));
		} else if (qName.equalsIgnoreCase("COORDY")){
			if(currentTask.getCoordY() == 0)
				currentTask.setCoordY(TypeConvert.parseDouble(currentElementValue, -1));
		} else if (qName.equalsIgnoreCase("VIEWANGLE")){
			currentTask.setViewAngle(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("VIEWIMAGENAME")){
			currentTask.setViewImageName(currentElementValue);
		} else if (qName.equalsIgnoreCase("VIEWIMAGEX")){
			currentTask.setViewImageX(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("VIEWIMAGEY")){
			currentTask.setViewImageY(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("VIEWPOSX")){
			currentTask.setViewPosX(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("VIEWPOSY")){
			currentTask.setViewPosY(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("ADDRESS")){
			currentTask.setAddress(currentElementValue);
		} else if (qName.equalsIgnoreCase("EVENTDESC")){
			currentTask.setDescription(currentElementValue);
		} else if (qName.equalsIgnoreCase("PICIDLIST")){
			currentTask.setPhotoIDList(currentElementValue);
		} else if (qName.equalsIgnoreCase("WAVIDLIST")){
			currentTask.setSoundIDList(currentElementValue);
		} else if (qName.equalsIgnoreCase("ACTDEFNAME")){
			currentTask.setActDefName(currentElementValue);
		} else if (qName.equalsIgnoreCase("ACTSUPSTATEID")){
			currentTask.setActSupStateID(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("ACTENQSTATEID")){
			currentTask.setActEnqStateID(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("CREATETIME")){
			currentTask.setCreateTime(TypeConvert.parseDate(currentElementValue, null));
		} else if (qName.equalsIgnoreCase("RECCREATETIME")){
			if(currentTask.getCreateTime() == null)
				currentTask.setCreateTime(TypeConvert.parseDate(currentElementValue, null));
		} else if (qName.equalsIgnoreCase("ENDTIME")){
			currentTask.setRetryTime(TypeConvert.parseDate(currentElementValue, null));
		} else if (qName.equalsIgnoreCase("ACTDEADLINE")){
			actDeadlineText = currentElementValue;			
			if(currentTask.getRetryTime() == null)
				currentTask.setRetryTime(TypeConvert.parseDate(currentElementValue, null));
		} else if (qName.equalsIgnoreCase("ACTCREATETIME")){
			actCreateTimeText = currentElementValue;
			currentTask.setReportTime(TypeConvert.parseDate(currentElementValue, null));
		} else if (qName.equalsIgnoreCase("CREATEDATE")){
			if(currentTask.getReportTime() == null)
				currentTask.setReportTime(TypeConvert.parseDate(currentElementValue, null));
		} else if (qName.equalsIgnoreCase("READFLAG")){
			currentTask.setReadFlag(TypeConvert.parseInt(currentElementValue, 0));
		} else if (qName.equalsIgnoreCase("REVIEWID")){
			currentTask.setReviewID(TypeConvert.parseInt(currentElementValue, -1));
		} else if (qName.equalsIgnoreCase("REVIEWDESC")){
			currentTask.setReviewDesc(currentElementValue);
		} else if (qName.equalsIgnoreCase("ACTSUPSTATEID2")){
			if(currentTask.getActSupStateID()==0)
				currentTask.setActSupStateID(TypeConvert.parseInt(currentElementValue, 0));
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("row")){
			currentTask = new TaskBO(listType);
			actDeadlineText = null; //用于保存活动截止时间的中间变量
			actCreateTimeText = null; //用于保存活动创建时间的中间变量
		}		
		
		// A fresh buffer per element means a parent's text is lost once a child starts; only leaf
		// text is read.
		textBuffer = new StringBuilder();
	}
	
	public ArrayList<TaskBO> getResult(){
		return taskList;
	}

	
	
	/**
	 * Empty or null XML returns the current list without parsing. The string is encoded with the
	 * platform default charset; a parse failure is logged with the XML and returns null, though
	 * rows read before it stay in the list.
	 */
	@Override
	public ArrayList<TaskBO> getBoList(String xml){
		
		if(TextUtils.isEmpty(xml)){
			return taskList;
		}else{
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser;
				parser = factory.newSAXParser();
				parser.parse(new ByteArrayInputStream(xml.getBytes()), this);
				return taskList;
				
			} catch (Exception e) {
				Logger.error(logTag , "[NewsBasicData]xml=" + xml, e);
				return null;
			}
			
		}		
	}
}
