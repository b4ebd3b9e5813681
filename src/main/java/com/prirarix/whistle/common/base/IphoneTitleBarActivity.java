/*
 * Screen base that wraps every page in an inflated title-bar layout. onCreate inflates the layout
 * without a parent and runs the before and after hooks around createTitlePanel. createTitlePanel
 * wires the title, center, left and right containers and inserts views from overridable factories;
 * onCreate then looks up the error panel and loading view. All setContentView overloads funnel
 * into one that places the page in the main panel below the error panel and hands the whole layout
 * to BaseActivity, so status bar styling still follows. Other members are thin helpers over the
 * title views, a reused loading dialog, the loading view, toasts and a theme index refreshed on
 * resume.
 */
package com.prirarix.whistle.common.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * 包含标题栏的activity
 * 
 * 
 */
public class IphoneTitleBarActivity<V extends SwipeBackContract, T extends BaseFragment2<V>> extends BaseActivity<V, T> implements
        SwipeBackContract {

    /** 主题面板 */
    public RelativeLayout mainPanel;
    protected ImageView ivTitleRedDot;
    /** 添加在在这个布局中 */
    public ViewGroup titleContainer;
    /**
     * 标题栏居中文本 （默认）ivTitleName or Module name
     */
    public TextView titleView;

    /**
     * 标题栏两边按钮菜单容器
     */
    private ViewGroup titleLeftContainer;
    private ViewGroup titleRightContainer;

    /**
     * 自定义View
     */
    protected RelativeLayout rlTitleCenter;

    /** 错误提示面板，默认是隐藏的 */
    protected RelativeLayout errorTipPanel;
    // 加载动画
    private AnanLoadingView mAnanLoadingView = null;

    private float density = 0.0F;

    /** 新的、标准的标题栏模式，标题栏中间有的是内容、左右都是能响应用户操作的view */
    public final static int TITLE_MODE_TITLE = 0;
    /** 左右两边的程序是两个按钮，用户可以切换 */
    public final static int TITLE_MODE_SWITCH = 1;
    // children can use TITLE_MODE_X
    public final static int TITLE_MODE_GAME = 7001;

    public final static int SWITCH_LEFT = -1;
    public final static int SWITCH_MIDDLE = 0;
    public final static int SWITCH_RIGHT = 1;

    public final static String ACTION_NETWORK_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";

    public View rightView;
    public View leftView;
    /**
     * Root of the inflated title layout; it is null until onCreate, so setContentView and every
     * lookup through it must come after super.onCreate.
     */
    private View contentView;

    public static String KEY_HASLEFTBUTTON = "hasLeftButton";
    public static String KEY_LEFTTEXT = "leftViewTexrt";
    /**
     * 替代progressdialog
     */
    private Dialog loadingDialog = null;

    /** 当前主题 */
    protected int currThemeIndex = -1;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        application = (WhistleApplication) getApplicationContext();
        super.onCreate(savedInstanceState);

        this.density = getResources().getDisplayMetrics().density;
        application = (WhistleApplication) getApplicationContext();

        // 主容器
        contentView = LayoutInflater.from(this).inflate(fetchTitleLayout(), null);
        WhistleUtils.setRepeatBackground(contentView.findViewById(R.id.main_panel));

        // Hook order is beforeCreateTitlePanel, createTitlePanel, afterCreateTitlePanel;
        // errorTipPanel and mAnanLoadingView are assigned only after all three, so the hooks can't
        // use them yet.
        beforeCreateTitlePanel();

        createTitlePanel(getIntent());

        afterCreateTitlePanel();

        errorTipPanel = (RelativeLayout) contentView.findViewById(R.id.error_tip_panel);
        mAnanLoadingView = (AnanLoadingView) contentView.findViewById(R.id.loading_view);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a still-showing dialog keeps its window from outliving the destroyed
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 返回
     * 
     * @return
     */
    public View generateDefaultLeftView() {
        // Built on the shared text-view factory, so it also carries that factory's click listener;
        // padding, color and layout params are then replaced.
        TextView back = (TextView) generateTextLeftView(R.string.back_to);
        back.setPadding(DensityUtils.dip2px(this, 16.0F), 0, DensityUtils.dip2px(this, 16.0F), 0);
        back.setTextColor(getResources().getColorStateList(R.color.title_bar_left_text_color_sel));
        back.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        Drawable left = getResources().getDrawable(R.drawable.front_back_sel);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        back.setCompoundDrawables(left, null, null, null);
        return back;
    }

    public void beforeCreateTitlePanel() {

    }

    public void afterCreateTitlePanel() {

    }

    protected int fetchTitleLayout() {
    	return R.layout.title_layout;
    }
    
    /**
     * 将传入的view填充到标题栏之下
     */

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's params; the single-View overload
        // then supplies match_parent ones.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 将传入的view填充到标题栏之下
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mainPanel = (RelativeLayout) contentView.findViewById(R.id.main_panel);
        // The caller's params are copied into RelativeLayout params so a BELOW rule can keep the
        // page under the error panel; calling this again adds another child to mainPanel rather
        // than replacing the first.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(params);
        rlp.addRule(RelativeLayout.BELOW, R.id.error_tip_panel);
        mainPanel.addView(view, rlp);
        // Goes to BaseActivity's single-View overload, which then styles the status bar.
        super.setContentView(contentView);
    }

    /** 网络错误提示界面 */
    protected void hideErrorTipPanel() {
        errorTipPanel.setVisibility(View.GONE);
    }

    /** 网络错误提示界面 */
    protected boolean isErrorTipPanelShowing() {
        // errorTipPanel is assigned at the end of onCreate, so these helpers need onCreate to have
        // finished.
        return errorTipPanel.getVisibility() == View.VISIBLE;
    }

    protected boolean shouldRunAfterRosterFected() {
        return true;
    }

    /** 设置标题中间的view */
    public void setTitleCenterView(View centerView) {
        // Swaps the plain title for custom content after removing any earlier center views;
        // setIphoneTitle swaps back.
        titleView.setVisibility(View.GONE);
        rlTitleCenter.setVisibility(View.VISIBLE);
        rlTitleCenter.removeAllViews();
        RelativeLayout.LayoutParams rlTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlTitleCenter.addView(centerView, rlTitleParams);
    }

    protected int getTitleMode() {
        return TITLE_MODE_TITLE;
    }

    protected void createTitlePanel(Intent intent) {
        ivTitleRedDot = (ImageView) contentView.findViewById(R.id.iv_right_reddot);
        // The red dot starts hidden; showTitleRedDot and hideTitleRedDot toggle it.
        ivTitleRedDot.setVisibility(View.GONE);
        titleContainer = (ViewGroup) contentView.findViewById(R.id.rlCommenTitle);
        titleLeftContainer = (ViewGroup) contentView.findViewById(R.id.title_left_panel);
        titleRightContainer = (ViewGroup) contentView.findViewById(R.id.title_right_panel);
        // 初始不包含Title栏
        titleContainer.setPadding(0, 0, 0, 0);
        // （状态栏透明版）去掉content内的上边距
        ViewGroup group = (ViewGroup) titleContainer.getParent(); // 父容器
        // Climbs two levels from the title container and clears the padding of that ancestor's
        // first child; the layout must nest titleContainer that deep inside ViewGroups, or the
        // casts fail.
        group = (ViewGroup) group.getParent();// 顶层父容器
        ((ViewGroup) group.getChildAt(0)).setPadding(0, 0, 0, 0);// 父容器的第一个容器是显示区域（也可以在创建顶层布局时直接设置属性）

        titleView = (TextView) contentView.findViewById(R.id.ivTitleName);
        rlTitleCenter = (RelativeLayout) contentView.findViewById(R.id.title_center_view);
        // The left view is optional: the default createLeftView returns null and nothing is added.
        leftView = createLeftView();
        if (null != leftView) {
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleLeftContainer.addView(leftView, rlParams);
        }
        // A right view is always inserted unless createRightView is overridden to return null; by
        // default it is an invisible TextView that still takes its space.
        insertRightView(createRightView());
        insertTitleContent(intent);
    }

    protected void showTitleRedDot() {
        // 在标题上显示一个小红点
        ivTitleRedDot.setVisibility(View.VISIBLE);

    }

    protected void hideTitleRedDot() {
        ivTitleRedDot.setVisibility(View.GONE);
    }

    /**
     * 插入右边的控件
     */
    protected void insertRightView(View rightView) {
        if (null != rightView) {
            this.rightView = rightView;
            // 增加位置与其他页面一致
            if (this.rightView instanceof TextView) {
                // Only the left padding changes: 30 dp for text views, 16 dp for image views,
                // while other view types keep theirs.
                this.rightView.setPadding(UiUtils.dpToPx(30.0F, this), this.rightView.getPaddingTop(), this.rightView.getPaddingRight(),
                        this.rightView.getPaddingBottom());
            } else if (this.rightView instanceof ImageView) {
                this.rightView.setPadding(UiUtils.dpToPx(16.0F, this), this.rightView.getPaddingTop(), this.rightView.getPaddingRight(),
                        this.rightView.getPaddingBottom());
            }

            // 根据新增得控件size自动适配--》
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
            // Existing params are cast to RelativeLayout.LayoutParams, so a view must carry that
            // type or none; missing params become wrap width and full height.
            if (null == rlParams) {
                rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // Each call adds another child, and rightView refers only to the most recent one.
            titleRightContainer.addView(this.rightView, rlParams);
        }
    }

    private void insertTitleContent(Intent intent) {
    }

    /**
     * 创建左边的控件
     * 
     * @return
     */
    protected View createLeftView() {
        return null;
    }

    /**
     * 创建右边的控件
     * 
     * @return
     */
    protected View createRightView() {
         float density = getResources().getDisplayMetrics().density;
        TextView right = new TextView(this);
        right.setGravity(Gravity.CENTER);
        // Caps the width at 100 dp, for example 200 px at density 2.0.
        right.setMaxWidth((int) (100 * density));
        right.setShadowLayer(1, 0, 1, 0x4c000000);
        right.setSingleLine(true);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        right.setVisibility(View.INVISIBLE);
        return right;
    }
    
    /*
     * 生成通用格式的右边的文本标头
     */
    public View generateTextRightView(String text) {
        TextView right = new TextView(this);
        // A null text leaves the view empty instead of setting it.
        if (null != text) {
            right.setText(text);
        }
        right.setTextColor(getResources().getColorStateList(R.color.title_bar_right_text_color_sel));
        
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        right.setGravity(Gravity.CENTER);

        right.setPadding(DensityUtils.dip2px(this, 16.0F), 0, DensityUtils.dip2px(this, 16.0F), 0);
        
        // Every view from this factory gets this FinishOnClickListener, including left-side ones
        // built through generateTextLeftView.
        right.setOnClickListener(new FinishOnClickListener(this));
        return right;
    }
    
    public View generateTextRightView(int textId) {
        return generateTextRightView(getString(textId));
    }
    
    /*
     * 生成通用格式的右边的文本标头
     */
    protected View generateTextRightView() {
        return generateTextRightView("");
    }
    
    /*
     * 生成通用格式的左边的文本标头
     */
    public View generateTextLeftView(String text) {
        // Reuses the right-view factory, so padding, size, gravity and click listener match; only
        // the color list differs.
        TextView left = (TextView)generateTextRightView(text);

        left.setTextColor(getResources().getColorStateList(R.color.title_bar_left_text_color_sel));
        return left;
    }
    
    public View generateTextLeftView(int textId) {
        return generateTextLeftView(getString(textId));
    }
    
    /*
     * 生成通用格式的左边的文本标头
     */
    protected View generateTextLeftView() {
        return generateTextLeftView("");
    }
    
    /**
     * 返回标题栏
     * 
     * @return
     */
    public View getIphoneTitleView() {
        return this.titleContainer;
    }

    public void hideIphoneTitleBar() {
        titleContainer.setVisibility(View.GONE);
    }
    
    /**
     * boolean pram为false 显示此标题栏，为true不显示此iphone栏，效果和hideIphoneTitleBar() 一样
     * @param pram
     */
    public void hideIphoneTitleBar(boolean pram) {
        // true hides the bar with GONE; false shows it.
        titleContainer.setVisibility(pram ? View.GONE : View.VISIBLE);
    }

    /**
     * 控制右边菜单的显示、隐藏
     * 
     * @param visibility
     */
    protected void setRightViewVisibility(int visibility) {
        if (rightView != null)
            rightView.setVisibility(visibility);
    }

    /**
     * 控制右边菜单的显示不可用等
     * @param enable
     */
    public void setRightViewEnable(boolean enable) {
        if (rightView != null)
            rightView.setEnabled(enable);
    }

    protected void setTitleViewClickListener(View.OnClickListener l) {
        if (titleView != null)
            titleView.setOnClickListener(l);
    }

    public void setTitleNameColor(int resId) {
        titleView.setTextColor(getResources().getColor(resId));
    }

    /**
     * 设置标题内容,并设置中央建立布局隐藏,titleView显示
     * @param titleText
     */
    public void setIphoneTitle(String titleText) {
        titleView.setVisibility(View.VISIBLE);
        rlTitleCenter.setVisibility(View.GONE);
        if (titleView != null)
            titleView.setText(titleText);
    }

    /**
     * 设置标题内容,并设置中央建立布局隐藏,titleView显示
     * @param titleText
     */
    public void setIphoneTitle(int titleText) {
        titleView.setVisibility(View.VISIBLE);
        rlTitleCenter.setVisibility(View.GONE);
        if (titleView != null)
            titleView.setText(titleText);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void fullScreenContent() {
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // mainPanel is assigned in setContentView, so this must run after content is set.
        mainPanel.setLayoutParams(rp);
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        // The dialog is created once and reused: later calls reshow it and update the loading_tv
        // text, and the cancelable flag takes effect only on first creation.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            TextView message = (TextView) loadingDialog.findViewById(R.id.loading_tv);
            message.setText(msg);
        } else {
            loadingDialog = WhistleUtils.showLoadingDialog(this, msg, cancelable);
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoadingDialogShowing() {
        return (loadingDialog != null && loadingDialog.isShowing());
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * ***** 加载动画 api *********
     */

    public AnanLoadingView getAnanLoadingView() {
        return this.mAnanLoadingView;
    }

    public void showLoadingView(int state, int msgId) {
        String msg = null;
        // An unknown resource id is caught, and the view then gets a null message.
        try {
            msg = getString(msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAnanLoadingView.setStateWithMessage(state, msg);
    }

    public void setLoadingViewListener(AnanLoadingView.LoadingListener mListener) {
        mAnanLoadingView.listener = mListener;
    }

    public void setLoadingViewState(int state) {
        mAnanLoadingView.setState(state);
    }

    public void setLoadingViewState(int state, String message) {
        mAnanLoadingView.setStateWithMessage(state, message);
    }

    public void setLoadingViewState(int state, int resTitle, int resInfo) {
        mAnanLoadingView.setStateWithText(state, mAnanLoadingView.getResources().getString(resTitle), mAnanLoadingView.getResources().getString(resInfo));
    }

    /**
     * Loading View
     * 
     * @param state
     *            view state
     */
    public void setLoadingViewState(int state, boolean cancel, int titleRid, int infoRdi, int btnRid) {
        mAnanLoadingView.setStateWithRes(state, titleRid, infoRdi, btnRid);
    }

    public void setLoadingViewState(int state, boolean cancel, int infoRid, int btnRid) {
        mAnanLoadingView.setStateWithEmptyRes(state, infoRid, btnRid);
    }

    public void setLoadingViewState(int state, int btnRid) {
        // The string for btnRid fills the same slot resTitle fills in the three-argument overload,
        // and the second text is null.
        mAnanLoadingView.setStateWithText(state, mAnanLoadingView.getResources().getString(btnRid), null);
    }

    /**
     * dismiss loading view
     */
    public void dismissLoadingView() {
        mAnanLoadingView.hideLoading();
    }

    /**
     * 全局主题变换
     *
     */
    @Override
    protected void onResume() {
        super.onResume();
        // currThemeIndex starts at -1, so the first resume adopts the application's index unless
        // that is also -1; later resumes take any change.
        int newTheme = application.imSettingManager.themeIndex;
        if (newTheme != currThemeIndex) {
            currThemeIndex = newTheme;
        }
    }
    
    public int getTitleHeight() {
        // Returns 0 until the bar has been laid out.
        return titleContainer.getHeight();
    }

    public void setIMThemeIndex(int imidx) {
        this.currThemeIndex = imidx;
    }

    ////////////// toast 功能 ///////////////
    public void showToast(int rid) {

        showToast(getString(rid));

    }

    public void showToast(String msg) {
        CustomToast.createWithText(msg, Toast.LENGTH_SHORT).show();
    }
    
    public View getTitleBarDivider(){
    	return contentView.findViewById(R.id.titie_divider);
    }
    
    public View getContentView(){
    	return contentView;
    }
    
    public void hideTitleDivider(){
    	getTitleBarDivider().setVisibility(View.GONE);
    }
    
    public void setTitleBgColor(int colorId){
    	// The argument goes straight to setBackgroundColor, so it must be a packed color value,
    	// unlike setTitleNameColor, which takes a resource id.
    	titleContainer.setBackgroundColor(colorId);
    }
}
