/*
 * Chooses a screen after the grid adapter's pending action completes, based on the person type
 * stored on the adapter. Types 2 and 3 open HomeActivity2 with that number in the "type" extra.
 * Any other type opens the personal info screen, and every launch uses the adapter's context.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.home.HomeActivity2;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.home.XGridViewAdapter$1;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

public final class RouteHomeCallback implements IDone
{
    final XGridViewAdapter$1 owner;

    public RouteHomeCallback(XGridViewAdapter$1 listener)
    {
        owner = listener;
    }

    @Override
    public final void doCallBack()
    {
        // Person types 2 and 3 get their own home page; everyone else goes to the personal info page
        if(XGridViewAdapter.getPersonInfo(owner.adapter).getPersonType() == 2)
        {
            Intent intent = new Intent(XGridViewAdapter.getContext(owner.adapter), HomeActivity2.class);
            intent.putExtra("type", 2);
            XGridViewAdapter.getContext(owner.adapter).startActivity(intent);
        } else
        if(XGridViewAdapter.getPersonInfo(owner.adapter).getPersonType() == 3)
        {
            // For example, personType 3 fails the first test, passes this one, and starts
            // HomeActivity2 with type 3.
            Intent intent = new Intent(XGridViewAdapter.getContext(owner.adapter), HomeActivity2.class);
            intent.putExtra("type", 3);
            XGridViewAdapter.getContext(owner.adapter).startActivity(intent);
        } else
        {
            // Reached for 0, 1 or any value other than 2 and 3.
            Intent intent = new Intent(XGridViewAdapter.getContext(owner.adapter), InfoPersonActivity.class);
            XGridViewAdapter.getContext(owner.adapter).startActivity(intent);
        }
    }
}
