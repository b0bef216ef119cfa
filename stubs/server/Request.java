// Stand-in for the app's own server: one request as DataAccessFacade posts it,
// <request>[<product name='..'/>]<function name='..'/><params><name>value</name>...</params></request>.
package server;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class Request {
	final String function;
	final String product;
	private final Element params;

	private Request(Element root) {
		function = attr(root, "function");
		product = attr(root, "product");
		NodeList list = root.getElementsByTagName("params");
		params = list.getLength() > 0 ? (Element) list.item(0) : null;
	}

	/** The body is read as characters, so its declared encoding (gb2312) plays no part. */
	static Request parse(String xml) throws Exception {
		return new Request(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement());
	}

	/** Text of the element params/name, or null when it is absent. */
	String param(String name) {
		NodeList list = params == null ? null : params.getElementsByTagName(name);
		return list == null || list.getLength() == 0 ? null : list.item(0).getTextContent();
	}

	int intParam(String name, int def) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static String attr(Element root, String tag) {
		NodeList list = root.getElementsByTagName(tag);
		return list.getLength() == 0 ? null : ((Element) list.item(0)).getAttribute("name");
	}
}
