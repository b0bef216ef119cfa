/*
 * Holds the fixed outcome of one server request and turns its result string into lists. One way
 * hands the string to a parser chosen by business-object name. The other parses the rows itself
 * into tag-to-text maps, and a processor supplied by the caller converts each map. Both read only
 * resultStr, so either can be called any number of times.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.PublicReportMapConverter;
import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.report.RecordProcessDataSAXHandler;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 一次服务器请求的结果：错误码（0 成功，-999 网络错误）、错误描述和结果串。
 * 结果串是单个值，或 &lt;rows&gt;&lt;row&gt;&lt;字段名&gt;值&lt;/字段名&gt;…&lt;/row&gt;…&lt;/rows&gt;。
 */
public class CommonResult {
	private static final String TAG = "[CommonResult]";
	private final int errorCode;
	private final String errorDesc;
	private final String resultStr;

	public CommonResult(int errorCode, String errorDesc, String resultStr) {
		this.errorCode = errorCode;
		this.errorDesc = errorDesc;
		this.resultStr = resultStr;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public String getResultStr() {
		return resultStr;
	}

	/** 用 boName 对应的解析器解析结果串；没有对应解析器或解析失败时返回 null。 */
	public List getBoList(String boName) {
		IBoListAssemler assembler = null;
		// 业务对象名 → 解析器，每个名字一行
		if ("PublicProcessBO".equals(boName))
			assembler = new RecordProcessDataSAXHandler();
		// The checks are independent and not linked by else. Since the names differ, at most one
		// of them matches, and two of the names share the same record-process handler.
		if ("CaseProcessList".equals(boName))
			assembler = new RecordProcessDataSAXHandler();
		if ("PublicReportBO".equals(boName))
			assembler = new PublicReportMapConverter();
		if (assembler == null) {
			Logger.error(TAG, "[getBoList]没有解析器: " + boName);
			return null;
		}
		return assembler.getBoList(resultStr);
	}

	/** 每个 row 的子元素转成 Map（标签名 → 文本）后交给 processor；结果串无法解析时返回 null。 */
	public <T> List<T> getDataList(IMapProcessor<T> processor) {
		ArrayList<T> list = new ArrayList<T>();
		// A null or blank result means there are no rows, so this returns an empty list and not
		// null. Callers can then tell "no data" from "unparseable".
		if (resultStr == null || resultStr.trim().length() == 0)
			return list;
		try {
			// getElementsByTagName finds row elements at any depth, in document order, so the name
			// of the wrapping element is never checked.
			NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(resultStr))).getElementsByTagName("row");
			for (int i = 0; i < rows.getLength(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				// Only direct element children become entries, and text nodes such as whitespace
				// between tags are skipped. A repeated tag keeps its last value, so
				// <a>1</a><a>2</a> gives a=2.
				for (Node n = rows.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE)
						map.put(n.getNodeName(), n.getTextContent());
				}
				list.add(processor.convert(map));
			}
		} catch (Exception e) {
			// A failure in parsing or in the processor throws away the rows collected so far.
			Logger.error(TAG, "[getDataList]resultStr=" + resultStr, e);
			return null;
		}
		return list;
	}

	@Override
	public String toString() {
		return "CommonResult[errorCode=" + errorCode + ", errorDesc=" + errorDesc + ", resultStr=" + resultStr + "]";
	}
}
