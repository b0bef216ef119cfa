/*
 * Immutable holder of one news comment. It is built either from a server row map through
 * getMapProcessor, or straight from local database columns by NewsCommDAO. The time is stored as
 * already formatted text, not as a Date.
 */
package cn.com.pelrara.publicinspect.home;

import cn.com.pelrara.publicinspect.itf.IMapProcessor;
import cn.com.pelrara.publicinspect.util.DateUtil;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.Date;
import java.util.Map;

/**
 * 新闻的一条评论：评论人、内容与时间.
 */
public class NewsCommBO {
	private String humanName;
	private String content;
	private String createTime;

	public NewsCommBO(String humanName, String content, String createTime) {
		this.humanName = humanName;
		this.content = content;
		this.createTime = createTime;
	}

	/** 服务器返回的一行评论（HN 评论人，C 内容，CT 时间的毫秒数）转成NewsCommBO. */
	static IMapProcessor<NewsCommBO> getMapProcessor() {
		return new IMapProcessor<NewsCommBO>() {
			@Override
			public NewsCommBO convert(Object srcMap) {
				// The unchecked cast assumes the processor is only handed String-to-String maps;
				// any other object fails with a ClassCastException.
				Map<String, String> map = (Map<String, String>) srcMap;
				// CT arrives as a string of milliseconds and is parsed with -1 as the default. Any
				// value not above zero gives a null time instead of a 1970 date, while a value
				// such as "1500000000000" becomes a Date formatted with FORMAT_YMDHMS.
				double time = TypeConvert.parseDouble(map.get("CT"), -1);
				return new NewsCommBO(map.get("HN"), map.get("C"),
						time > 0 ? DateUtil.format(new Date((long) time), DateUtil.FORMAT_YMDHMS) : null);
			}
		};
	}

	public String getHumanName() {
		return humanName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
