/*
 * Robolectric tests of the authorization request screen reached from a case detail. They cover a
 * return request, a delay request that must be withdrawn before a transfer, and a cancelled delay
 * request. Each test opens the to-do list and a case through the shared support class, clicks a
 * detail menu to reach AccreditApplyActivity, then fills and submits the form. It checks toasts,
 * dialogs, result codes and rows in the dlsys tables. A submit shows a confirm dialog first and
 * the outcome second, so each submit is followed by two positive presses in that order.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.dealhelper.accredit.AccreditApplyActivity;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransistActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccreditApplyActivityTest extends TaskTestSupport {
	/**
	 * Clicks the detail's menu view, then takes the activity that click started. The button id
	 * decides the request kind: shenqing_huitui gives a return request and shenqing_yanqi a delay
	 * request.
	 */
	private static AccreditApplyActivity apply(TaskDetailActivity detail, int button) {
		detail.findViewById(button).performClick();
		return start(detail, AccreditApplyActivity.class);
	}

	/**
	 * Spinner items are maps, hence the unchecked cast. String.valueOf turns a missing key into
	 * the text "null" instead of throwing.
	 */
	@SuppressWarnings("unchecked")
	private static String selected(Activity activity, int spinner, String key) {
		return String.valueOf(((Map<String, Object>) ((Spinner) activity.findViewById(spinner)).getSelectedItem()).get(key));
	}

	@Test
	public void returnRequestGoesToTheChosenPartWithoutHours() {
		TaskDetailActivity detail = openDetail(openList(2), "AJ9003");
		AccreditApplyActivity apply = apply(detail, R.id.shenqing_huitui);
		assertEquals("申请回退 (AJ9003)", ((TextView) apply.findViewById(R.id.title)).getText().toString());
		// The hours row is hidden for a return request; the delay test expects it visible.
		assertEquals(View.GONE, apply.findViewById(R.id.accredit_apply_trTime).getVisibility());
		assertEquals("指挥中心", selected(apply, R.id.accredit_apply_spnPart, "PartName"));
		assertEquals("处置__鼓楼区执法中队", selected(apply, R.id.accredit_apply_spnNextPart, "NextActDefName"));

		// Submitting without a description is refused with a toast before any dialog opens.
		apply.findViewById(R.id.accredit_apply_btnApply).performClick();
		assertEquals("请填写申请详情", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.accredit_apply_etDesc)).setText("摊主又回来了，需再次处置");
		apply.findViewById(R.id.accredit_apply_btnApply).performClick();
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("授权申请已提交，请等待审批结果。", message(alert()));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
		// A submitted request sets the open step (state 0) to authorization state 1. It also
		// stores the memo, reply part 2 and next step 3 under item type 627.
		assertEquals("1", sql("select actArdStateID as V from dlsys.tbTaskAct where recID = 9003 and state = 0"));
		assertEquals("摊主又回来了，需再次处置|2|3", sql("select applyMemo || '|' || replyPartID || '|' || nextActDefID as V"
				+ " from dlsys.tbAccreditApply where itemTypeID = 627"));
		// Once the request succeeds, the detail finishes as well.
		finishInto(detail, apply);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aPendingDelayRequestIsWithdrawnSoTheCaseCanBeTransferred() {
		TaskListActivity list = openList(2);
		TaskDetailActivity detail = openDetail(list, "AJ9002");
		// The view with id 607 is the withdraw menu. It exists only while a request is pending, as
		// the checks before and after withdrawing show.
		assertEquals(null, detail.findViewById(607));
		AccreditApplyActivity apply = apply(detail, R.id.shenqing_yanqi);
		((EditText) apply.findViewById(R.id.accredit_apply_etDesc)).setText("需协调多个部门");
		((EditText) apply.findViewById(R.id.accredit_apply_etTime)).setText("12");
		apply.findViewById(R.id.accredit_apply_btnApply).performClick();
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		finishInto(detail, apply);
		// Going back to the list and reopening the case makes the detail show the pending request.
		finishInto(list, detail);

		detail = openDetail(list, "AJ9002");
		detail.findViewById(R.id.pizhuan).performClick();
		// While a request is pending, transfer is blocked with this toast.
		assertEquals("该案件已申请授权，请先撤销申请再进行本操作。", ShadowToast.getTextOfLatestToast());
		detail.findViewById(607).performClick();
		assertEquals("撤销申请成功。", message(alert()));
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// Withdrawing deletes the request row and leaves the table empty.
		assertEquals("0", sql("select count(*) as V from dlsys.tbAccreditApply"));
		finishInto(list, detail);

		detail = openDetail(list, "AJ9002");
		assertEquals(null, detail.findViewById(607));
		detail.findViewById(R.id.pizhuan).performClick();
		// With no request left, transfer reaches the transfer screen instead of the toast.
		start(detail, TransistActivity.class);
	}

	@Test
	public void delayRequestAsksForHoursAndCancelKeepsTheDetailOpen() {
		TaskDetailActivity detail = openDetail(openList(2), "AJ9002");
		AccreditApplyActivity apply = apply(detail, R.id.shenqing_yanqi);
		assertEquals(View.VISIBLE, apply.findViewById(R.id.accredit_apply_trTime).getVisibility());
		((EditText) apply.findViewById(R.id.accredit_apply_etDesc)).setText("需协调多个部门");
		apply.findViewById(R.id.accredit_apply_btnApply).performClick();
		// A delay request needs hours as well as a description.
		assertEquals("请输入申请小时数。", ShadowToast.getTextOfLatestToast());

		// The cancel button uses the transfer screen's id.
		apply.findViewById(R.id.transist_btn_cancel).performClick();
		assertTrue(apply.isFinishing());
		finishInto(detail, apply);
		// Unlike a submitted request, cancelling leaves the detail open.
		assertFalse(detail.isFinishing());
	}
}
