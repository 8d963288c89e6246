/*
 * Receives one page of appointments for the tab recorded in the owning LoadPageTask. It updates
 * that tab's page counter, total and cell list, then posts AppointmentRefreshTask to the UI
 * thread. A null response and any API error both go to RequestResultRunnable on the UI thread.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.AppointmentParserResponse;

class AppointmentResultCallback implements ApiRequest.ResultCallback<AppointmentParserResponse>
{
    AppointmentResultCallback(AppointmentActivity.LoadPageTask owner)
    {
        this.owner = owner;
    }

    /**
     * AppointmentRefreshTask reads the loading task's tab index and activity through this field.
     */
    final AppointmentActivity.LoadPageTask owner;

    @Override
    public void onSuccess(final AppointmentParserResponse result)
    {
        if (result != null)
        {
            // If tabIndex is beyond either array, no UI refresh is posted and the method still
            // returns without reporting an error.
            if (owner.activity.pageBeans.length > owner.tabIndex)
            {
                // A load-more advances the page number by one, for example from 2 to 3. A fresh
                // load resets it to 1 and, further down, clears the list before appending.
                if (owner.loadMore)
                {
                    owner.activity.pageBeans[owner.tabIndex]
                            .setCurrentPage(owner.activity.pageBeans[owner.tabIndex].getCurrentPage() + 1);
                }
                else
                {
                    owner.activity.pageBeans[owner.tabIndex].setCurrentPage(1);
                }
                owner.activity.pageBeans[owner.tabIndex].setTotalCount(result.getTotal());

                if (owner.activity.cellLists.length > owner.tabIndex)
                {
                    if (!owner.loadMore)
                    {
                        owner.activity.cellLists[owner.tabIndex].clear();
                    }
                    if (result.getData() != null)
                    {
                        owner.activity.cellLists[owner.tabIndex].addAll(result
                                .getData());
                    }
                    owner.activity.runOnUiThread(new AppointmentRefreshTask(this));
                }
            }
            return;
        }
        // A null response is reported as error code 0 with no extra.
        onError(0, null);
    }

    @Override
    public void onError(final int code, final Object extra)
    {
        owner.activity.runOnUiThread(new RequestResultRunnable(this, code, extra));
    }
}
