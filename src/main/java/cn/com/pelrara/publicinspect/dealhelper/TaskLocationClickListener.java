/*
 * Opens ChooseLocActivity in view-location mode at the task's position. Each coordinate above 200
 * is divided by 1000000, and the two are swapped if needed so the smaller comes first.
 * GpsCoordUtil.wgs2bd then converts them, and any result below 200 is multiplied by 1000000 before
 * being sent as strings together with the task's address.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.TaskDetailLoadTask;
import cn.com.pelrara.publicinspect.dealhelper.gps.GpsCoordUtil;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

public class TaskLocationClickListener implements View.OnClickListener{
    /**
     * Reached through for its activity, which supplies both the task and the context for starting
     * the map.
     */
    final TaskDetailLoadTask taskLoader;
    
    public TaskLocationClickListener( TaskDetailLoadTask taskLoader )
    {
        super();
        this.taskLoader = taskLoader;
    }
    
    @Override
    public void onClick( View v )
    {
        Intent intent = new Intent( this.taskLoader.activity, ChooseLocActivity.class );
        double wgsX,wgsY,bdX,bdY;
        // For coordX 26000000 and coordY 119000000, wgsY becomes 26 and wgsX becomes 119; the swap
        // below then gives wgsX 26 and wgsY 119.
        if( TaskDetailActivity.getTask(taskLoader.activity).getCoordX()>200)
            wgsY= TaskDetailActivity.getTask(taskLoader.activity).getCoordX()/1000000;
        else
            wgsY= TaskDetailActivity.getTask(taskLoader.activity).getCoordX();
        if( TaskDetailActivity.getTask(taskLoader.activity).getCoordY()>200)
            wgsX= TaskDetailActivity.getTask(taskLoader.activity).getCoordY()/1000000;
        else
            wgsX= TaskDetailActivity.getTask(taskLoader.activity).getCoordY();
        // 较小的值在前
        if(wgsX > wgsY){
            double temp =  wgsX;
            wgsX = wgsY;
            wgsY = temp;
        }
        double[] bd=GpsCoordUtil.wgs2bd( wgsX, wgsY );
        // Scaling here goes by value alone: a converted result already at 200 or more is sent
        // unchanged.
        if(bd[0]<200)
           bdX = bd[0]*1000000;
        else
            bdX = bd[0];
        if(bd[1]<200)
            bdY = bd[1]*1000000;
        else
            bdY = bd[1];
        // The extra is a three-string array: the first converted coordinate, the second converted
        // coordinate, then the address.
        intent.putExtra(
                         "location",
                         new String[] {
                                         String.valueOf( bdX ),
                                         String.valueOf( bdY ),
                                         TaskDetailActivity.getTask(taskLoader.activity).getAddress()
                         } );
        intent.putExtra( "mapModel", ChooseLocActivity.MAP_MODEL_VIEWLOC );
        this.taskLoader.activity.startActivity( intent );// 跳转到地图查看位置
    }
}
