/*
 * Handles a throttled click on a class member: when the activity's startFor is 2 the member is
 * returned by broadcast and the activity closes, otherwise the member's personal card opens.
 */
package com.prirarix.whistle.module.contact.view;

import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class SelectUserClickListener extends ThrottledClickListener {
    SelectUserClickListener(ClassListActivity classlistactivity, UserBean userbean) {
    	super(1000);
    	activity = classlistactivity;
    	user = userbean;
    }

    @Override
    public final void onThrottledClick(View view)
    {
        if(activity.startFor == 2)
        {
            String val = null;
            Bundle bundle;
            try
            {
                // The user is serialized with the shared Gson instance; if that throws, the error
                // is logged and val stays null, so the broadcast carries a null string.
                val = WhistleUtils.gson.toJson(user);
            }
            catch(Exception exception)
            {
                LogUtils.e(ClassListActivity.logTag, "gson parser error ...");
            }
            bundle = new Bundle();
            bundle.putString("key_gift_detail_receiver", val);
            // The broadcast goes out under key_gift_detail_receiver before finish is called.
            BroadcastUtils.sendBroadcastWithExtras("com.prirarix.whistle.select_user_from_class", bundle);
            activity.finish();
        } else
        {
            WhistleUtils.showPersonalCard(activity, user);
        }
    }

    final ClassListActivity activity;
    final UserBean user;
}
