/*
 * One day's entry in a daily sign-in row: a LinearLayout inflated from a layout, with its title,
 * reward type and coin count read from styled XML attributes. The title view's tag holds the
 * reward amount. That tag must be set before calling setSelected(false), or setState with any
 * value but 0; otherwise both throw IllegalStateException. setState picks one of three looks: 0
 * claimed, 1 claimable now, any other value not yet available. setSelected changes only the title
 * text.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

/**
 * 每日签到天数选择项,包绕一个TextView,分选中和未选中两种状态,可指定item文本和奖励类型和积分.
 * <p>
 * <p>
 * 该类中的tag是作为记录奖励分数存放的,其实类型是Integer类型
 */
public class SignItemView extends LinearLayout {
    public TextView titleView;
    public int rewardType;
    private View shadowView;
    private View strokeView;
    private ImageView iconView;
    private ImageView signedFlag;

    public String itemTitle;
    private int coinCount;
    private int state;

    public SignItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.item_sign_days, this, true);

        shadowView = findViewById(R.id.shadow);
        strokeView = findViewById(R.id.stroke);
        titleView = (TextView) findViewById(R.id.tv_item_title);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        signedFlag = (ImageView) findViewById(R.id.iv_signed_flag);

        // Attributes are resolved against the current theme, and anything not set falls back to
        // the defaults passed below.
        final TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SignItemView, 0, 0);
        itemTitle = array.getString(R.styleable.SignItemView_itemTitle);
        titleView.setText(itemTitle);
        coinCount = array.getInt(R.styleable.SignItemView_coinCount, 0);
        rewardType = array.getInt(R.styleable.SignItemView_rewardType, 0);

        // At construction only type 1 shows the gray medal icon, and every other value shows the
        // gray coin.
        iconView.setImageResource(rewardType == 1 ? R.drawable.icon_sign_medal_gray : R.drawable.icon_sign_coin_gray);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            titleView.setText("已领取");
        } else {
            if (titleView.getTag() == null) {
                throw new IllegalStateException("setCoinCount must be called before setSelected");
            }
            // The tag is cast to Integer here, so any other tag type throws ClassCastException.
            // For example, title "D3" with tag 20 shows "D3+20".
            int coinCount = (Integer) titleView.getTag();
            titleView.setText(itemTitle + "+" + coinCount);
        }
    }

    /**
     * The state is also kept in a field. Each branch sets the text, flag, icon and all three
     * backgrounds, so switching between states leaves nothing from the previous look.
     */
    public final void setState(int state) {
        this.state = state;
        switch (state) {
            case 0://已完成,已领取
                titleView.setText("已领取");
                signedFlag.setVisibility(View.VISIBLE);
                // Here only type 0 maps to the coin icon, and every other type shows the medal.
                iconView.setImageResource(rewardType == 0 ? R.drawable.icon_sign_coin_light : R.drawable.icon_sign_medal_light);
                titleView.setBackgroundResource(R.drawable.bg_sign_item_text_gray);
                // Resource id 0 removes the background entirely.
                shadowView.setBackgroundResource(0);
                strokeView.setBackgroundResource(R.drawable.shape_sign_item_bg);
                break;
            case 1://当前完成,可领取
                if (titleView.getTag() == null) {
                    throw new IllegalStateException("setCoinCount must be called before setSelected");
                }
                // The tag is joined to the title by string concatenation with no cast, so any tag
                // type prints.
                titleView.setText(itemTitle + "+" + titleView.getTag());
                titleView.setBackgroundResource(R.drawable.bg_sign_item_text_green);
                signedFlag.setVisibility(View.GONE);
                iconView.setImageResource(rewardType == 0 ? R.drawable.icon_sign_coin_light : R.drawable.icon_sign_medal_light);
                shadowView.setBackgroundResource(R.drawable.bg_sign_item_shadow);
                strokeView.setBackgroundResource(R.drawable.shape_sign_item_bg_hlignt);
                break;
                // Covers every state value other than 0 and 1.
                default: //未完成,不可领
                    if (titleView.getTag() == null) {
                        throw new IllegalStateException("setCoinCount must be called before setSelected");
                    }
                    titleView.setText(itemTitle + "+" + titleView.getTag());
                    titleView.setBackgroundResource(R.drawable.bg_sign_item_text_gray);
                    signedFlag.setVisibility(View.GONE);
                    iconView.setImageResource(rewardType == 0 ? R.drawable.icon_sign_coin_gray : R.drawable.icon_sign_medal_gray);
                    shadowView.setBackgroundResource(0);
                    strokeView.setBackgroundResource(R.drawable.shape_sign_item_bg);
                    break;
        }

    }


}
