/*
 * Parses an XML response into RecordProcessBO objects as a SAX handler. A row start tag creates a
 * record, the end tags of field elements copy the buffered text into that record, and a row end
 * tag appends it to recordList. getBoList runs the parse with this handler and returns that list.
 * recordList is never cleared, so parsing twice with one handler appends to the earlier rows, and
 * a list given to the constructor is filled in place.
 */
package cn.com.pelrara.publicinspect.report;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RecordProcessDataSAXHandler extends DefaultHandler implements IBoListAssemler {

	/**
	 * Text read since the most recent start tag; it is replaced at every start tag, so at an end
	 * tag it holds the text of the innermost element.
	 */
	private StringBuilder textBuffer;
	private ArrayList<RecordProcessBO> recordList;
	private RecordProcessBO currentRecord;

	/**
	 * Formatter built from Format.DATA_FORMAT_YMDHM_EN; parsed times are stored as raw strings.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());

	private String logTag = "[NewsCommentDataSAXHandler]";

	public RecordProcessDataSAXHandler() {
		recordList = new ArrayList<RecordProcessBO>();
	}

	public RecordProcessDataSAXHandler(ArrayList<RecordProcessBO> recordList) {
		// A null list falls back to a new empty one, so recordList is never null.
		if (recordList == null) {
			this.recordList = new ArrayList<RecordProcessBO>();
		} else {
			this.recordList = recordList;
		}
	}

	/**
	 * 
	 * @param ch
	 *            : 获取的字符数组
	 * @param start
	 *            : 数组的起始点
	 * @param length
	 *            : 字符的长度
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		// Characters that arrive before the first start tag are dropped because the buffer is
		// still null.
		if (textBuffer != null) {
			textBuffer.append(ch, start, length);

		}
	}

	/**
	 * 起始元素
	 * 
	 * @param uri
	 *            :URI
	 * @param localName
	 *            :标签的名称
	 * @param rawName
	 *            :为存在命名空间的标签名称
	 * @param attributes
	 *            :属性
	 * 
	 */
	@Override
	public void startElement(String uri, String localName, String rawName, Attributes attributes) {
		// The row tag is matched case-insensitively, as are the field tags in endElement.
		if (rawName.equalsIgnoreCase("row")) {
			currentRecord = new RecordProcessBO();
		}
		textBuffer = new StringBuilder();
	}

	/**
	 * 结束元素。
	 * 
	 * @param uri
	 *            :URI
	 * @param localName
	 *            :标签的名称
	 * @param qName
	 *            :为存在命名空间的标签名称
	 * 
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {

		if (qName.equalsIgnoreCase("row")) {
			recordList.add(currentRecord);
		} else {
			// Entities are decoded by XmlHelper, and then one trailing newline is removed:
			// "abc\n\n" becomes "abc\n".
			String strData = XmlHelper.ParseEnityToChar(textBuffer.toString());
			if (strData.length() > 0 && strData.charAt(strData.length() - 1) == '\n')
				strData = strData.substring(0, strData.length() - 1);
			// Several tag names map to one field: ACTIONNAME or PACTN to the action name, COMM or
			// PTIME to the time, and DETAIL or POPINION to the detail. Any other tag, such as the
			// root, changes nothing.
			if (qName.equalsIgnoreCase("ACTIONNAME") || qName.equalsIgnoreCase("PACTN")) {
				currentRecord.setActionName(strData);
			} else if (qName.equalsIgnoreCase("HUMANNAME")) {
				currentRecord.setHumanName(strData);
			} else if (qName.equalsIgnoreCase("HUMANUNIT")) {
				currentRecord.setHumanUnit(strData);
			} else if (qName.equalsIgnoreCase("ACTDEFNAME")) {
				currentRecord.setActionDefName(strData);
			} else if (qName.equalsIgnoreCase("COMM") || qName.equalsIgnoreCase("PTIME")) {
				currentRecord.setActionTime(strData);
			} else if (qName.equalsIgnoreCase("DETAIL") || qName.equalsIgnoreCase("POPINION")) {
				currentRecord.setDetail(strData);
			} else if (qName.equalsIgnoreCase("NEXTACTDEFNAME")) {
				currentRecord.setNextActDefName(strData);
			} else if (qName.equalsIgnoreCase("TITLE")) {
				currentRecord.setTitle(strData);
			}
		}
	}

	/**
	 * Returns the same list that parsing fills, without parsing anything.
	 */
	public ArrayList<RecordProcessBO> getResult() {
		return recordList;
	}

	@Override
	public List<?> getBoList(String xml) {
		ArrayList<RecordProcessBO> result = null;
		try {
			SAXParserFactory saxpf = SAXParserFactory.newInstance();
			try {
				// External general and parameter entities are turned off when the factory supports
				// these features; if setFeature throws, parsing goes on with the factory defaults.
				saxpf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxpf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// 解析器不支持时沿用默认设置
			}
			SAXParser saxParser = saxpf.newSAXParser();
			// The string is converted to bytes with the platform default charset before the parser
			// reads it.
			ByteArrayInputStream inStream = new ByteArrayInputStream(xml.getBytes());
			saxParser.parse(inStream, this);

			result = recordList;
		} catch (Exception e) {
			// On any failure, the error is logged together with the full XML and null is returned,
			// even if recordList already holds some rows.
			Logger.error(logTag, "[NewsBasicData]xml=" + xml, e);
		}

		return result;
	}

}
