/*
 * Loads stored chat packets for the activity's sender and current chat off the UI thread, then
 * replaces the activity's message list with them. The progress bar is shown before the query only
 * when the constructor asked for it, and it is hidden after every load. Unlike the paged loader,
 * this query asks for a fixed count of 10.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.List;

public final class LoadChatHistoryTask extends AsyncTask
{
    private boolean showProgress;

    final IMChatActivity activity;

    @Override
    protected final Object doInBackground(Object params[])
    {
        // Runs on a background thread, and 10 is the count passed to the query.
        return PacketDBHelper.getMsgPacketList(activity.sender.getID(), IMChatActivity.getChatId(activity), 10);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
    	List list = (List)result;
        int count;
        // A null result counts as zero packets.
        if (list == null)
        	count = 0;
        else
        	count = list.size();
        Logger.debug("[IMChatActivity]", "\u83b7\u53d6\u6d88\u606f\u5217\u8868\u6210\u529f");
        IMChatActivity.getChatHolder(activity).progressBar.setVisibility(View.GONE);
        if(count >= 0)
        {
            // The activity's list is emptied first, and showMessages gets true, where the paged
            // loader passes false.
            activity.msgpacketList.clear();
            IMChatActivity.showMessages(activity, list, true);
        }
    }

    public LoadChatHistoryTask(IMChatActivity activity, boolean showProgress)
    {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    protected final void onPreExecute()
    {
        // onPreExecute runs on the UI thread before doInBackground, so the bar appears before the
        // query starts.
        if(showProgress)
            IMChatActivity.getChatHolder(activity).progressBar.setVisibility(View.VISIBLE);
    }
}
