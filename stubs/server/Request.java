// Stand-in for the app's own server: one request as DataAccessFacade posts it,
// <request>[<product name='..'/>]<function name='..'/><params><name>value</name>...</params></request>,
// or a file transfer (MultimediaDAO): <path>?reqType=FUNCTION&name=value..., the file as the body.
package server;

import java.io.StringReader;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class Request {
	final String function;
	final String product;
	private final Element params;
	/** The query parameters and body of a reqType request, else null. */
	private final Map<String, String> query;
	final byte[] body;

	private Request(Element root) {
		function = attr(root, "function");
		product = attr(root, "product");
		NodeList list = root.getElementsByTagName("params");
		params = list.getLength() > 0 ? (Element) list.item(0) : null;
		query = null;
		body = null;
	}

	private Request(Map<String, String> query, byte[] body) {
		function = query.get("reqType");
		product = null;
		params = null;
		this.query = query;
		this.body = body;
	}

	/** A request named by reqType in the URL query (a=1&b=2), with the body as it came. */
	static Request query(String rawQuery, byte[] body) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return new Request(map, body);
	}

	/** The body is read as characters, so its declared encoding (gb2312) plays no part. */
	static Request parse(String xml) throws Exception {
		return new Request(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement());
	}

	/** Text of the element params/name, or null when it is absent. */
	String param(String name) {
		if (query != null)
			return query.get(name);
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
