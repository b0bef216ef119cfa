/*
 * Dispatches clicks on the menu-driven action buttons of the task detail screen by the button's
 * view id, which addActionButton sets to the menu id. Every click builds an intent carrying the
 * screen's live task. Depending on the id, it then shows a blocking-state toast, opens
 * TransistActivity with a transfer direction, hands off to TaskDetailActivity.assignTask, or runs
 * TransAsyncTask. Screens opened here report back through the activity's onActivityResult under
 * TASK_LIST_REQUEST_CODE_REFRESH_LIST, where an OK result closes the detail screen with RESULT_OK.
 */
package cn.com.pelrara.publicinspect.dealhelper;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.dealhelper.bo.ExecuteBO;
import cn.com.pelrara.publicinspect.dealhelper.bo.TaskBO;
import cn.com.pelrara.publicinspect.dealhelper.bo.TransistBO;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransAsyncTask;
import cn.com.pelrara.publicinspect.dealhelper.transist.TransistActivity;
import cn.com.pelrara.publicinspect.util.Logger;

class TaskActionClickListener implements View.OnClickListener {

final TaskDetailActivity activity;

/**
 * Created by TaskDetailActivity's field initializer, so the activity passed in is still being
 * constructed; it is only read later, from onClick, after onCreate has set the task.
 */
TaskActionClickListener(final TaskDetailActivity activity){
    
    super();
    this.activity=activity;
}

@Override
public void onClick( View v )
{
    Intent intent = new Intent();
    intent.putExtra( "task", TaskDetailActivity.getTask(this.activity) );
    try
    {
        Integer.parseInt( v.getTag().toString() );
    }
    catch (Exception nullError)
    {
        // A missing tag throws on toString and a non-numeric one on parseInt; either case is only
        // logged, and the switch below still dispatches by view id.
        Logger.info( "[TaskDetailActivity]", "onClick-----error" );
    }
    switch( v.getId() )
    {
        case 4:
            intent.putExtra( "ISFROMMYTASK", true );
            break;
        case 5:
            intent.putExtra( "ISFROMMYTASK", true );
            ( (ExecuteBO)TaskDetailActivity.getTask(this.activity).getSpecialBO() ).setFlowTypeID( ExecuteBO.BOOKTYPE_GENERAL );
            break;
        case 6:
            intent.putExtra( "ISFROMMYTASK", true );
            break;
        case 7:
            intent.putExtra( "ISFROMMYTASK", true );
            ( (ExecuteBO)TaskDetailActivity.getTask(this.activity).getSpecialBO() ).setFlowTypeID( ExecuteBO.FLOW_EDUCATION );
            break;
        // Transfer (610) checks the authorization-request state before the unanswered-supervision
        // state, so when both hold only the authorization toast appears; 615 checks the same two
        // states in the reverse order.
        case 610:
            
            if( TaskDetailActivity.getTask(this.activity).getActArdStateID() == TaskBO.ACT_ARD_STATE_APPLY )
            {
                Toast.makeText( this.activity,
                                "该案件已申请授权，请先撤销申请再进行本操作。",
                                Toast.LENGTH_LONG ).show();
            }
            else
            {
                if( TaskDetailActivity.getTask(this.activity).getActSupStateID() == TaskBO.SUP_STATE_NO_REPLY )
                {
                    Toast.makeText( this.activity,
                                    "该案件存在督办未答复，请先答复督办再进行本操作。",
                                    Toast.LENGTH_LONG ).show();
                }
                else
                {
                    intent.putExtra( "direction", TransistBO.DIRECTION_TRANSIST );
                    intent.setClass( this.activity, TransistActivity.class );// 到转办界面
                    // TASK_LIST_REQUEST_CODE_REFRESH_LIST makes an OK result close the detail
                    // screen and pass RESULT_OK on to the task list.
                    this.activity.startActivityForResult( intent,
                                                      Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST );
                }
            }
            break;
        case 615:
            if( TaskDetailActivity.getTask(this.activity).getActSupStateID() == TaskBO.SUP_STATE_NO_REPLY )
            {
                Toast.makeText( this.activity,
                                "该案件存在督办未答复，请先答复督办再进行本操作。",
                                Toast.LENGTH_LONG ).show();
            }
            else
            {
                if(TaskDetailActivity.getTask(this.activity).getActArdStateID() == TaskBO.ACT_ARD_STATE_APPLY)
                {
                    Toast.makeText( this.activity,
                                    "该案件已申请授权，请先撤销申请再进行本操作。",
                                    Toast.LENGTH_LONG ).show();
                }
                else
                {
                    // Same screen and same checks as 610, told apart only by the direction extra,
                    // so TransistActivity receives the same task with the in-phase direction.
                    intent.putExtra( "direction", TransistBO.DIRECTION_TRANSIT_PHASE );
                    intent.setClass( this.activity, TransistActivity.class );// 到阶段内批转界面
                    this.activity.startActivityForResult( intent,
                                                      Const.TASK_LIST_REQUEST_CODE_REFRESH_LIST );
                }
            }
            break;
        case 626:
            if(TaskDetailActivity.getTask(this.activity).getActArdStateID() == TaskBO.ACT_ARD_STATE_APPLY)
            {
                Toast.makeText( this.activity,
                                "该案件已申请授权，请先撤销申请再进行本操作。",
                                Toast.LENGTH_LONG ).show();
            }
            break;
        case 722:
            // assignTask repeats the authorization-request check itself before starting the
            // unassign task, so no state check is made here.
            TaskDetailActivity.assignTask( this.activity );
            break;
        case 607:
        case 810:
        case 811:
        case 814:
            // 撤销申请、缓办、解除缓办、作废: TransAsyncTask sends the menu id as the direction (撤销申请
            // withdraws the pending request instead) and closes this screen with RESULT_OK once the
            // result is acknowledged.
            new TransAsyncTask( this.activity, v.getId() ).execute( TaskDetailActivity.getTask(this.activity) );
            break;
        default:
            break;
    }
}
}
