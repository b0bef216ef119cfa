/*
 * Holds one function name, used through its constant name as a key.
 */
package cn.com.pelrara.publicinspect.util.constance;

/** 功能配置中的功能名（FuncConfig 的第一个键），toString() 即名称。 */
public enum Functions {
	MULTIMEDIATOOL
}
