/*
 * Runnable that copies the activity's current address string into its address text view; it runs
 * on whatever thread owns the Handler it is posted to.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

/*
 * 在画面中显示选定的地址
 */
final class ChooseLocTextUpdater implements Runnable {
    ChooseLocTextUpdater(final ChooseLocGeoCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Reads the address at run time, so any point-of-interest suffix appended before posting
        // is shown.
        ChooseLocActivity.getTextLocAddr(owner.activity).setText(ChooseLocActivity.getStrAddr(owner.activity));
    }

    final ChooseLocGeoCallback owner;
}
