/*
 * Turns a supervise task XML reply into a list of TaskBO objects with SAX. getBoList runs the
 * parser with this object as handler. Each row start tag creates a new supervise-type TaskBO, each
 * field's text fills it when that field's end tag is reached, and the row end tag appends it to
 * the list. The record count element is read into count separately. Results accumulate in the same
 * list across calls unless setList replaces it.
 */
package cn.com.pelrara.publicinspect.dealhelper.supervise;

import android.text.TextUtils;

import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class ManagerBOHandler  extends DefaultHandler implements IBoListAssemler{
	private ArrayList<TaskBO> list; // 经过解析后的TaskBO数据

	/**
	 * Holds only the text since the most recent start tag, because startElement replaces it on
	 * every element.
	 */
	private StringBuilder buffer;
	private TaskBO task;
	private int count;
	private double coordX, coordY;
	private int kind = 0;

	public ManagerBOHandler() {
		kind = 0;
		list = new ArrayList<TaskBO>();
	}
	public ManagerBOHandler(int kindFlag) {
		kind = kindFlag;
		list = new ArrayList<TaskBO>();
	}

	public void characters(char[] ch, int start, int length) {
		if (buffer != null) {
			buffer.append(ch, start, length);
		}
	}

	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("row")) {
			list.add(task);
		} else {
			// Entity-decoded text of the element that just closed. row, RECCOUNT, EVENTID and
			// ActDefName match ignoring case, while every other name must match exactly.
			String result = buffer.toString();
			result = XmlHelper.ParseEnityToChar(result);
			if (qName.equalsIgnoreCase("RECCOUNT")) {
				// The chain below has no RECCOUNT branch, so count is the only thing this element
				// sets.
				count = TypeConvert.parseInt(result, 0);
			}
			if (qName.equals("OUTTIMEDAYS")) {
				task.setOvertimeDays(result);
			} else if (qName.equals("TASKNUM")) {
				task.setTaskNum(result);
			} else if (qName.equals("X"))
			{
				// Coordinates pass 0 as TypeConvert's fallback, ids below pass -1, and TIME passes
				// null.
				coordX = TypeConvert.parseDouble(result, 0);
				task.setCoordX(coordX);
			} else if (qName.equals("Y")) {
				coordY = TypeConvert.parseDouble(result, 0);
				task.setCoordY(coordY);
			} else if (qName.equals("TIME")) {
				task.setReportTime(TypeConvert.parseDate(result, null));
			} else if (qName.equals("D")) {
				task.setAddress(result);
			} else if (qName.equals("EVENTTYPE")) {
				task.setEventTypeID(result);
			} else if (qName.equals("MAINTYPE")) {
				task.setMainTypeID(result);
			} else if (qName.equals("SUBTYPE")) {
				task.setSubTypeID(result);
			} else if (qName.equals("SI")) {
				task.setSoundIDList(result);
			} else if (qName.equals("RECID")) {
				task.setRecID(TypeConvert.parseInt(result, -1));
			} else if (qName.equals("ACTID")) {
				task.setActID(TypeConvert.parseInt(result, -1));
			} else if(qName.equalsIgnoreCase("EVENTID")){
				task.setEventID(TypeConvert.parseInt(result, -1));
			}else if(qName.equalsIgnoreCase("ActDefName")){
				task.setActDefName(result);
			}
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (qName.equalsIgnoreCase("row")) {
			task = new TaskBO(TaskBO.BOTYPE_SUPERVISE);
		}
		buffer = new StringBuilder();
	}

	// 不加载外部实体
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	public ArrayList<TaskBO> getList() {
		return list;
	}

	public void setList(ArrayList<TaskBO> list) {
		this.list = list;
	}

	public int getCount() {
		return count;
	}

	@Override
	public List<TaskBO> getBoList(String xmlString) {
		// Null or empty input skips parsing and returns the list as it stands.
		if (TextUtils.isEmpty(xmlString)) {
			return list;
		}
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(new ByteArrayInputStream(xmlString.getBytes()), this);
			return list;
		} catch (Exception e) {
			Logger.error("[ManagerBOHandler]", "[ManagerBOHandler]xml="+xmlString, e);
			// A parse error is logged with the full XML and returns null, though rows completed
			// before the error stay in the list.
			return null;
		}
	}
}
