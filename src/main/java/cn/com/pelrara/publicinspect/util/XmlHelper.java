/*
 * Reads text out of DOM elements and undoes entity escaping; getNodeInt builds on getNodeValue and
 * TypeConvert.
 */
package cn.com.pelrara.publicinspect.util;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML 辅助方法
 */
public final class XmlHelper {
	private XmlHelper() {
	}

	/** 把文本中残留的实体（&amp;lt; &amp;gt; &amp;quot; &amp;apos; &amp;amp;）还原成字符；&amp;amp; 最后处理。 */
	public static String ParseEnityToChar(String s) {
		if (s == null)
			return "";
		// Handling &amp; last keeps double escapes intact: "&amp;lt;" becomes "&lt;", not "<".
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}

	/** 第一个名为 childTag 的子孙元素的文本；没有时返回 ""。 */
	public static String getNodeValue(Element e, String childTag) {
		// The search covers all descendants in document order, not only direct children.
		NodeList list = e.getElementsByTagName(childTag);
		if (list.getLength() == 0)
			return "";
		String text = list.item(0).getTextContent();
		return text == null ? "" : text;
	}

	public static int getNodeInt(Element e, String childTag, int def) {
		return TypeConvert.parseInt(getNodeValue(e, childTag), def);
	}
}
