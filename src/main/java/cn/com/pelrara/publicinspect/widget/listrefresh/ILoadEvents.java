/*
 * Pair of callbacks for paged loading: fetch a window of data by start index and count, then apply
 * the result.
 */
package cn.com.pelrara.publicinspect.widget.listrefresh;

/**
 * 分步载入事件：LoadAction在后台线程取一步数据，DealLoadResult在UI线程处理，返回true时列表刷新。
 */
public interface ILoadEvents
{
	Object LoadAction(int startIndex, int stepCount);

	boolean DealLoadResult(Object result);
}
