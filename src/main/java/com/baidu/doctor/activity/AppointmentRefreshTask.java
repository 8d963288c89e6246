/*
 * Runs on the UI thread after a page of appointments has been stored, and refreshes the list, the
 * two tab captions and the list's pull mode from state reached through owner.owner.activity. It
 * reads the pageBeans and cellLists that AppointmentResultCallback.onSuccess has just updated, so
 * it must be posted only after that update. It then gives the active tab's cells to the adapter
 * and always ends with a broadcast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctordatasdk.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AppointmentRefreshTask implements Runnable
{
    AppointmentRefreshTask(AppointmentResultCallback owner)
    {
        this.owner = owner;
    }

    private final AppointmentResultCallback owner;

    @Override
    public void run()
    {
        // The refresh indicator is stopped first, so the spinner ends whichever branch follows.
        owner.owner.activity.appointmentList.onRefreshComplete();
        // A negative total is clamped to 0. The caption is the tab label minus its last character,
        // followed by the count: a four-character label with a total of 7 becomes its first three
        // characters plus "7".
        int totalOne = Math.max(owner.owner.activity.pageBeans[0].getTotalCount(), 0);
        owner.owner.activity.undealTab.setText(AppointmentActivity.tabLabels[0].substring(0,
                AppointmentActivity.tabLabels[0].length() - 1)
                + totalOne);
        int totalTwo = Math.max(owner.owner.activity.pageBeans[1].getTotalCount(), 0);
        owner.owner.activity.waitTab.setText(AppointmentActivity.tabLabels[1].substring(0,
                AppointmentActivity.tabLabels[1].length() - 1)
                + totalTwo);
        // Only the active tab's list goes to the adapter, in slot 0 for the first tab and slot 1
        // for the second. If neither tab is active, the adapter is left unchanged.
        if (owner.owner.isUndealActive())
        {
            owner.owner.activity.adapter.setData(0,
                    owner.owner.activity.cellLists[owner.owner.tabIndex]);
            // BOTH lets a pull from the end load the next page. PULL_FROM_START, set when hasMore
            // is false, stops further load-more pulls.
            if (owner.owner.activity.pageBeans[owner.owner.tabIndex].hasMore())
            {
                if (owner.owner.isUndealActive())
                {
                    owner.owner.activity.appointmentList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            else
            {
                if (owner.owner.isUndealActive())
                {
                    owner.owner.activity.appointmentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    Logger.debug(AppointmentActivity.logTag,
                            "\u5168\u90e8\u9884\u7ea6\u52a0\u8f7d\u5b8c\u6bd5");
                }
            }
        }
        else if (owner.owner.isWaitActive())
        {
            owner.owner.activity.adapter.setData(1,
                    owner.owner.activity.cellLists[owner.owner.tabIndex]);
            if (owner.owner.activity.pageBeans[owner.owner.tabIndex].hasMore())
            {
                if (owner.owner.isWaitActive())
                {
                    owner.owner.activity.appointmentList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            else
            {
                if (owner.owner.isWaitActive())
                {
                    owner.owner.activity.appointmentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    Logger.debug(AppointmentActivity.logTag,
                            "\u5168\u90e8\u9884\u7ea6\u52a0\u8f7d\u5b8c\u6bd5");
                }
            }
        }
        // Sent on every run, whichever tab is active.
        AppConstants.sendNewInfoBroadcast(11, 0);
    }
}
