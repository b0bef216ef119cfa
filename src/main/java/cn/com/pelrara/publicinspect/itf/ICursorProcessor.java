/*
 * Converts the current row of a cursor, passed as Object, into an object.
 */
package cn.com.pelrara.publicinspect.itf;

/** 把 Cursor 的当前行转换成对象（DBHelper.query 逐行调用）。 */
public interface ICursorProcessor {
	Object convert(Object cursor);
}
