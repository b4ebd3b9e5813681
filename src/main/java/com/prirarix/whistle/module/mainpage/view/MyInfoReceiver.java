/*
 * Refreshes the mine fragment's profile area from broadcasts. A profile change rewrites the name,
 * sex icon and organisation title from the current user, then sets the avatar either from the user
 * record or from a newly saved local file. A theme change reapplies the theme, and a level-up
 * redraws the growth data from the cloud manager's copy.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

final class MyInfoReceiver extends BroadcastReceiver {
    final MineFragment mainView;

    MyInfoReceiver(MineFragment mineFragment) {
        this.mainView = mineFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.my_info_changed")) {
            String stringExtra = intent.getStringExtra("head_local_path");
            UserBean currentUser = this.mainView.app2.getCurrentUser();
            // The default user is compared by identity, so only that exact shared instance skips
            // the update.
            if (currentUser == UserBean.getDefaultUser()) {
                return;
            }
            this.mainView.nameText.setText(currentUser.getName());
            this.mainView.sexIcon.setImageResource(currentUser.isBoy() ? R.drawable.icon_sex_boy : R.drawable.icon_sex_girl);
            this.mainView.parentOrgText.setText(MineFragment.buildOrgTitle(currentUser));
            // Without a head_local_path extra, the header takes the avatar from the user. With
            // one, the local path is wrapped as a file URI and loaded, and AvatarLoadListener
            // reacts when loading completes.
            if (TextUtils.isEmpty(stringExtra)) {
                this.mainView.headView.setUser(currentUser);
                return;
            } else {
                ImageLoaderUtils.displayImage(this.mainView.headView.headImage, ImageDownloader.Scheme.FILE.wrap(stringExtra), ImageLoaderUtils.appDefHeadExifOptions, new AvatarLoadListener(this));
                return;
            }
        }
        if (intent.getAction().equals("com.prirarix.whistle.action_growth_theme_changed")) {
            this.mainView.applyTheme();
        } else if (intent.getAction().equals("com.prirarix.whistle.action_energy_level_up")) {
            MineFragment.onGrowthDataLoaded(this.mainView, this.mainView.app2.cloudManager.getGrowthData());
        }
    }
}
