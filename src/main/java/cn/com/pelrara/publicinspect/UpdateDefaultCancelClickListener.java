/*
 * Behaves exactly like UpdateCancelClickListener and only adds a separate type.
 */
package cn.com.pelrara.publicinspect;

/**
 * 未说明是否强制的更新提示的“取消”：与普通更新相同.
 */
final class UpdateDefaultCancelClickListener extends UpdateCancelClickListener {
	UpdateDefaultCancelClickListener(LoginBroadcastReceiver receiver) {
		super(receiver);
	}
}
