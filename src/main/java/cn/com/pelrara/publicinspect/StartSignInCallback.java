/*
 * When the grid adapter's pending action completes, starts a new sign-in async task with the
 * adapter's context, executing it with an empty Void array.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter$1;
import cn.com.pelrara.publicinspect.infopersonal.V2.SignInAysnTask;
import cn.com.pelrara.publicinspect.itf.IDone;

public final class StartSignInCallback implements IDone
{
    final XGridViewAdapter$1 owner;

    public StartSignInCallback(XGridViewAdapter$1 listener)
    {
        owner = listener;
    }

    @Override
    public final void doCallBack()
    {
        (new SignInAysnTask(XGridViewAdapter.getContext(owner.adapter))).execute(new Void[0]);
    }
}
