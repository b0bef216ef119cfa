/*
 * Turns a server result string into a list of business objects of one kind.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import java.util.List;

/**
 * 把服务器返回的 &lt;row&gt; XML 解析成业务对象列表。
 */
public interface IBoListAssemler {
	List<?> getBoList(String xml);
}
