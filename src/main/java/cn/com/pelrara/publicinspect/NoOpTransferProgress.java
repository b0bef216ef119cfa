/*
 * Progress callback for breakpoint HTTP transfers; doWhenOperating ignores the max and progress
 * values it receives.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

public final class NoOpTransferProgress implements HttpTransByBreakPoint.OnOperating
{
    final XGridViewAdapter owner;

    public NoOpTransferProgress(XGridViewAdapter adapter)
    {
        owner = adapter;
    }

    @Override
    public final void doWhenOperating(long max, long progress) {}
}
