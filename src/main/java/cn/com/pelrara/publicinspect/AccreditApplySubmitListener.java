/*
 * Collects the accredit-apply form and submits it when the dialog's confirm button is clicked. It
 * reads the selected part, the time field, the selected next step and the description from the
 * activity, then starts an AccreditApplyAsyncTask with these values. Missing or unparsable inputs
 * fall back to 0 or "" and the submit still goes ahead.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.dealhelper.accredit.AccreditApplyActivity;
import cn.com.pelrara.publicinspect.dealhelper.accredit.AccreditApplyAsyncTask;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.Map;

public final class AccreditApplySubmitListener implements DialogInterface.OnClickListener
{

	/**
	 * 外部类
	 */
	final AccreditApplyActivity	activity;


	public AccreditApplySubmitListener(AccreditApplyActivity activity)
	{
		this.activity = activity;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// 部件信息
		Map<String, Object> part = (Map<String, Object>) AccreditApplyActivity.getPartSpinner(activity).getSelectedItem();
		// A missing PartID gives 0 and a missing PartName gives "", so the task never receives
		// null for either.
		int partId = part.get("PartID") == null ? 0 : (Integer) part.get("PartID");
		String partName = part.get("PartName") == null ? "" : (String) part.get("PartName");

		// 时间
		int time = 0;
		try
		{
			String timeStr = AccreditApplyActivity.getTimeEdit(activity).getText().toString();
			// Any parse failure, such as empty or non-numeric text, leaves time at 0, and the
			// submit still continues.
			time = Integer.valueOf(timeStr);
		} catch (Exception ex)
		{
			// 无操作
		}

		// 流向对象
		String nextActDefID = "";
		String nextPartID = "";
		try
		{
			Map<String, Object> nextActDef = (Map<String, Object>) AccreditApplyActivity.getNextPartSpinner(activity).getSelectedItem();

			// The next step is read only when the activity's menu has ID 627. For any other menu,
			// both IDs are sent as "".
			if (nextActDef != null && AccreditApplyActivity.getMenu(activity).getId() == 627)
			{

				// 获取流向ID和流向名称的字符串
				String strNextAct = "";
				if (nextActDef.get("TansInfo") == null)
				{
					strNextAct = "";
				} else
				{
					strNextAct = (String) nextActDef.get("TansInfo");
				}

				// 分割字符串获取流向ID和流向名称
				if (!strNextAct.equals(""))
				{
					// Expects "actDefID,partID[,rolePartID]". For example, "12,34,0" gives the step ID
					// "12" and the part ID "34". With fewer than two fields both stay "", and fields
					// after the second are ignored.
					String[] strArray = strNextAct.split(",");
					if (strArray.length >= 2)
					{
						nextActDefID = strArray[0];
						nextPartID = strArray[1];
					}
				}
			}
		} catch (Exception ex)
		{
			// Any exception here is logged. The submit then continues with whatever IDs were set
			// before the failure, or "" if none were.
			Logger.error("AccreditApplyActivity", "\u83b7\u53d6\u56de\u9000\u5bf9\u8c61\u4fe1\u606f\u65f6\u53d1\u751f\u5f02\u5e38", ex);
		}

		// 描述
		String desc = "";
		desc = AccreditApplyActivity.getDescEdit(activity).getText().toString();

		// The arguments are positional: description, time, part ID, part name, next step ID, next
		// part ID, then the menu. Reordering them changes what the task receives.
		new AccreditApplyAsyncTask(activity).execute(desc, Integer.valueOf(time), Integer.valueOf(partId), partName, nextActDefID, nextPartID, AccreditApplyActivity.getMenu(activity));
	}
}
