/*
 * Parses an XML reply into a list of flow-target rows, each a HashMap of strings, with SAX and
 * this object as the handler. startElement opens a new row map at each row element and resets the
 * text buffer, and characters fills the buffer. endElement stores known child values in the
 * current row and, at the end of a row, adds it to the result with derived keys. Rows accumulate
 * in the same list across parses.
 */
package cn.com.pelrara.publicinspect.dealhelper.transist;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TransInfoSAXHandler extends DefaultHandler implements IBoListAssemler
{
	public TransInfoSAXHandler()
	{
		result = new ArrayList<HashMap<String, String>>();
	}

	/**
	 * A null list is replaced with a new one; otherwise rows are appended to the caller's list.
	 */
	public TransInfoSAXHandler(ArrayList<HashMap<String, String>> result)
	{
		if (result == null)
		{
			this.result = new ArrayList<HashMap<String, String>>();
		}
		else
		{
			this.result = result;
		}
	}

	private String logTag = "[TransInfoSAXHandler]";

	// 用于保存一条记录的缓冲区
	private HashMap<String, String> currentRow;
	// 用于保存结果的容器
	private ArrayList<HashMap<String, String>> result;

	// 元素值缓冲区
	private StringBuilder textBuffer;

	/**
	 * Process data between tags.
	 * */
	@Override
	public void characters(char ch[], int start, int length)
	{
		// SAX may split one text node over several calls, so text is appended rather than
		// replaced.
		if (textBuffer != null)
		{
			textBuffer.append(ch, start, length);
		}
	}

	/**
	 * Process data inside tags.
	 * */
	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// 如果碰到</row>,且有流向节点和部门，则添加一行到result结果容器中
		if (qName.equalsIgnoreCase("row"))
		{
			// Rows lacking nextActDefID or nextPartID are dropped. For a kept row with ID 12, part
			// 5 and no role part, TansInfo becomes 12,5,0 and NextActDefName becomes the step
			// name, two underscores, then the part name.
			if (currentRow.get("nextActDefID") != null
					&& currentRow.get("nextPartID") != null)
			{
				if (currentRow.get("nextRolePartId") == null)
				{
					currentRow.put("nextRolePartId", "0");
				}
				currentRow.put(
						"NextActDefName",
						currentRow.get("nextActDefName") + "__"
								+ currentRow.get("nextPartName"));
				currentRow.put("TansInfo", currentRow.get("nextActDefID") + ","
						+ currentRow.get("nextPartID") + ","
						+ currentRow.get("nextRolePartId"));
				result.add(currentRow);
			}
		}
		else
		{
			// 遇到</缓冲区结束标记>,则添加一个((String,String))的Map元素到当前的缓冲区中
			// Add new tag entry data map
			String elementValue = textBuffer.toString();

			// 转义处理特殊字符
			elementValue = XmlHelper.ParseEnityToChar(elementValue);

			// At most one trailing newline is trimmed; only the last character is checked.
			if (elementValue.length() > 0
					&& elementValue.charAt(elementValue.length() - 1) == '\n')
			{
				elementValue = elementValue.substring(0,
						elementValue.length() - 1);
			}

			if (qName.equalsIgnoreCase("nextActDefID"))
			{
				currentRow.put("nextActDefID", elementValue);
			}
			else if (qName.equalsIgnoreCase("nextActDefName"))
			{
				currentRow.put("nextActDefName", elementValue);
			}
			else if (qName.equalsIgnoreCase("nextPartID"))
			{
				currentRow.put("nextPartID", elementValue);
			}
			else if (qName.equalsIgnoreCase("nextPartName"))
			{
				currentRow.put("nextPartName", elementValue);
			}
			else if (qName.equalsIgnoreCase("nextRolePartId"))
			{
				currentRow.put("nextRolePartId", elementValue);
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes)
	{
		// 如果开始标记的名字为"row",则新建一行缓冲区
		if (qName.equalsIgnoreCase("row"))
		{
			// Creating a new map object for the branch to hold children
			currentRow = new HashMap<String, String>();
		}
		// The buffer is reset at every element start, so it holds only the text after the most
		// recent opening tag, which fits leaf elements.
		textBuffer = new StringBuilder();
	}

	public ArrayList<HashMap<String, String>> getResult()
	{
		return this.result;
	}

	@Override
	public List<?> getBoList(String strData)
	{
		try
		{
			// 获取一个SAXParserFactory的实例
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// 通过实例的方法获得SAXParser的对象
			SAXParser parser = factory.newSAXParser();

			// 通过SAXParser的方法，传递一个需要解析的XML文本，SAX解析器自动完成解析
			ByteArrayInputStream in = new ByteArrayInputStream(
					strData.getBytes());
			// strData.getBytes() encodes the text with the platform default charset.
			parser.parse(in, this);

			return this.getResult();
		}
		catch (Exception e)
		{
			// Any setup or parse failure is logged with the raw XML and yields null; rows added
			// before the failure stay in the result list.
			Logger.error(logTag, "[NewsBasicData]xml=" + strData, e);
		}
		return null;
	}

}
