/*
 * Action with no arguments or result, run when something finishes.
 */
package cn.com.pelrara.publicinspect.itf;

/** 完成后要执行的动作。 */
public interface IDone {
	void doCallBack();
}
