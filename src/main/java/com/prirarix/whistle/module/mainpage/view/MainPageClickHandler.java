package com.prirarix.whistle.module.mainpage.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.module.preview.view.MyHeadPreviewActivity;

final class MainPageClickHandler extends ThrottledClickListener {
    final MineFragment mainView;

    MainPageClickHandler(MineFragment mineFragment) {
        super(500);
        this.mainView = mineFragment;
    }

    @Override // com.prirarix.whistle.common.listener.ThrottledClickListener
    public final void onThrottledClick(View view) {
        int id = view.getId();
        if (id == R.id.head) {
            Intent intent = new Intent(this.mainView.activity, MyHeadPreviewActivity.class);
            intent.putExtra("click_location", UiUtils.getViewCenter(view));
            intent.putExtra("view_width", view.getMeasuredWidth());
            this.mainView.activity.startActivity(intent);
            return;
        }
        if (id == R.id.tv_energy) {
            this.mainView.startActivity(new Intent().setClassName(this.mainView.activity, "com.prirarix.whistle.module.growth.view.EnergyActivity"));
            return;
        }
        if (id == R.id.tv_medal) {
            this.mainView.startActivity(new Intent().setClassName(this.mainView.activity, "com.prirarix.whistle.module.growth.view.MedalActivity"));
        } else if (id == R.id.tv_coin) {
            this.mainView.startActivity(new Intent().setClassName(this.mainView.activity, "com.prirarix.whistle.module.growth.view.CoinActivity"));
        } else if (id == R.id.tv_sign) {
            MineFragment.loadSignData(this.mainView);
        }
    }
}
