/*
 * Generic row converter given to CommonResult.getDataList; MessageDAO and LawLocalDAO cast its
 * argument to a Map.
 */
package cn.com.pelrara.publicinspect.itf;

/** 把一行数据（Map&lt;String,String&gt;）转换成业务对象。 */
public interface IMapProcessor<T> {
	T convert(Object srcMap);
}
