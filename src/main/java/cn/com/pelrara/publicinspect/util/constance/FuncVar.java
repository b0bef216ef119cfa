/*
 * Holds one variable name, used through its constant name as a key.
 */
package cn.com.pelrara.publicinspect.util.constance;

/** 功能配置中的变量名（FuncConfig 的第二个键），toString() 即名称。 */
public enum FuncVar {
	COMPRESSQUALITY4WATERMARK
}
