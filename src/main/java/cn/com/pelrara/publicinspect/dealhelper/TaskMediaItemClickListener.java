/*
 * Handles a tap on the attachment grid, whose positions run through the task's photos, then its
 * sounds, then its videos. It records the tapped position as the selection and redraws the grid.
 * It then subtracts the earlier list sizes to find the entry and either views or plays it; for a
 * video of type 100 it opens the media picker instead. A null file or entry is only logged.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;

class TaskMediaItemClickListener implements AdapterView.OnItemClickListener {

final TaskDetailActivity activity;

TaskMediaItemClickListener(final TaskDetailActivity activity){
    
    super();
    this.activity=activity;
}

@Override
public void onItemClick( AdapterView<?> parent, View view, int position, long id )
{
    // Sizes are read once per tap; with 2 photos, 1 sound and 3 videos, position 2 is sound 0 and
    // positions 3 to 5 are videos 0 to 2.
    int photoListSize = TaskDetailActivity.getTask(activity).getPhotoList().size();
    int soundListSize = TaskDetailActivity.getTask(activity).getSoundList().size();
    int videoListSize = TaskDetailActivity.getTask(activity).getVideoList().size();
    // The selection is updated before the range checks, so a position past all three lists is
    // still highlighted but opens nothing.
    activity.selectedPosition = position;
    TaskDetailActivity.getMediaAdapter(activity).setSelectedPosition( activity.selectedPosition );
    TaskDetailActivity.getMediaAdapter(activity).notifyDataSetChanged();
    // 查看图片
    if( position < photoListSize )
    {
        try
        {
            String path = TaskDetailActivity.getTask(activity).getPhotoList().get( position ).getFile();
            FileUtil.viewPhoto( activity, path );
        }
        catch( NullPointerException e )
        {
            // Only null pointers are caught here; an out-of-range index still propagates.
            Logger.error( "[TaskDetailActivity]", "click photo item", e );
        }
    } // 播放音频
    else if( position < photoListSize + soundListSize )
    {
        position = position - photoListSize;
        try
        {
            String path = TaskDetailActivity.getTask(activity).getSoundList().get( position ).getFile();
            FileUtil.playSound( activity, path );
        }
        catch( NullPointerException e )
        {
            Logger.error( "[TaskDetailActivity]", "click sound item", e );
        }
    } // 播放视频
    else if( position < photoListSize + soundListSize + videoListSize )
    {
        position = position - photoListSize - soundListSize;
        try
        {
            // A video entry of type 100 opens the media picker instead of a file.
            if( TaskDetailActivity.getTask(activity).getVideoList().get( position ).getType() == 100 )
            {
                TaskDetailActivity.showMediaPicker( activity );// 显示摄像提供的功能
            }
            else
            {
                String path = TaskDetailActivity.getTask(activity).getVideoList().get( position ).getFile();
                FileUtil.playVideo( activity, path );
            }
        }
        catch( NullPointerException e )
        {
            Logger.error( "[TaskDetailActivity]", "click video item", e );
        }
    }
}
}
