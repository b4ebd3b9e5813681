/*
 * Lets the user pick one of five blood types from a column of check icons. The value passed in
 * KEY_BLOOD_TYPE selects the matching icon on start. Clicks on the container views go through
 * changeBloodType, which updates the package-visible bloodType field and redraws the icons. The
 * finish button's BloodTypeConfirmListener receives this activity so it can read that field.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC： 血型选择
 * 
 */
public class BloodTypeSelectActivity extends SwipeBackActivity {

    private ImageView aView; // A 血型
    private ImageView bView; // B 血型
    private ImageView oView; // O 血型
    private ImageView abView; // AB 血型
    private ImageView otherView; // 其他血型

    /**
     * Holds every icon so selectBloodView can mark exactly one checked and the rest unchecked.
     */
    private List<ImageView> bloodViews = new ArrayList<ImageView>(); // 将5中血型的ImageView添加进列表
    String bloodType = ""; // 记录血型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_select_layout);
        setIphoneTitle(R.string.friend_info_bloodtype);
        aView = (ImageView) findViewById(R.id.blood_a);
        bView = (ImageView) findViewById(R.id.blood_b);
        oView = (ImageView) findViewById(R.id.blood_o);
        abView = (ImageView) findViewById(R.id.blood_ab);
        otherView = (ImageView) findViewById(R.id.blood_other);

        // 将所有的血型ImageView添加进列表
        bloodViews.add(aView);
        bloodViews.add(bView);
        bloodViews.add(oView);
        bloodViews.add(abView);
        bloodViews.add(otherView);

        // The extra may be absent, leaving bloodType null. TextUtils.isEmpty below treats null as
        // empty.
        bloodType = getIntent().getStringExtra("KEY_BLOOD_TYPE");
        // 初始化:选中已经有血型标识
        if (!TextUtils.isEmpty(bloodType)) {
            if (bloodType.equals("A")) {
                selectBloodView(aView);
            } else if (bloodType.equals("B")) {
                selectBloodView(bView);
            } else if (bloodType.equals("O")) {
                selectBloodView(oView);
            } else if (bloodType.equals("AB")) {
                selectBloodView(abView);
            } else if (bloodType.equals("其他")) {
                selectBloodView(otherView);
            }
        }
    }

    /**
     * 血型改变
     */
    public void changeBloodType(View view) {
        // Only the five container ids change the selection; any other view leaves bloodType and
        // the icons unchanged.
        switch (view.getId()) {
            case R.id.blood_a_container:
                bloodType = "A";
                selectBloodView(aView);
                break;
            case R.id.blood_b_container:
                bloodType = "B";
                selectBloodView(bView);
                break;
            case R.id.blood_o_container:
                bloodType = "O";
                selectBloodView(oView);
                break;
            case R.id.blood_ab_container:
                bloodType = "AB";
                selectBloodView(abView);
                break;
            case R.id.blood_other_container:
                bloodType = "其他";
                selectBloodView(otherView);
                break;
        }
    }

    /**
     * 显示血型的选中效果
     */
    private void selectBloodView(ImageView view) {
        // Matches by reference. Passing a view not in the list unchecks all five icons.
        for (ImageView imageView : bloodViews) {
            if(view == imageView)
            {
                imageView.setImageResource(R.drawable.vote_single_checked);
            }else {
                imageView.setImageResource(R.drawable.vote_unchecked);
            }
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        // Sets a cancelled result as a side effect each time the base class asks whether swipe
        // back is allowed, then returns the base class's answer.
        setResult(RESULT_CANCELED);// 返回结果取消
        return super.isSwipeBackEnabled();
    }

    @Override
    protected View createRightView() {
        TextView view = (TextView) generateTextRightView(getString(R.string.finish));
        // The listener gets the activity so it can read the current bloodType when finish is
        // tapped.
        view.setOnClickListener(new BloodTypeConfirmListener(this));
        return view;
    }
}
