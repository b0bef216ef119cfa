/*
 * Callback for an asynchronous result, passing a result code and data.
 */
package cn.com.pelrara.publicinspect.itf;

/** 异步结果回调：code 为结果码，data 为结果数据。 */
public interface ICallBack {
	void onResult(int code, Object data);
}
