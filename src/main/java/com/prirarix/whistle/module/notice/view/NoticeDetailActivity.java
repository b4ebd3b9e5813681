/*
 * Shows the detail screen for one notice. `loadNotice` reads the notice JSON from the launching
 * intent and prefers the stored copy from `noticeManager` when one exists. It binds the screen
 * straight away when the content is complete; otherwise it fetches the notice from the server, and
 * the callback comes back to `bindNoticeView`. `bindNoticeView` fills the sender head, title, date
 * and location, plain or rich body, attachments, images and the receipt or mark section, then
 * marks the notice read both locally and on the server. The screen also handles relaying through
 * `SelectUserActivity` (request 1001), a more-options popup, hiding the top panel on scroll, and a
 * JavaScript bridge that opens rich-text images. `notice`, `content`, `noticeJson` and
 * `imagePaths` are the shared state, and `content` is only set once `bindNoticeView` has run.
 */
package com.prirarix.whistle.module.notice.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.entity.ReceiptOptBean;
import com.prirarix.whistle.common.entity.ReceiverBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.IntegerResponseType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.utils.BitmapBlur;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.utils.InputChecker;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.StatisticsUtils;
import com.prirarix.whistle.common.utils.TextFormatter;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.SharePopupWindow;
import com.prirarix.whistle.common.widget.CopyEditText;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.CustomScrollView;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.PopupDismissClickListener;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;
import com.prirarix.whistleui.StatusBarUtils;
import com.prirarix.whistle.module.contact.view.SelectUserActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 通知详情页面
 */
public class NoticeDetailActivity extends SwipeBackActivity implements View.OnClickListener, CustomScrollView.OnScrollChangedListener {
    /**
     * Sender of a non-authoritative notice, taken from the notice's user info during binding; it
     * stays unchanged when that info is null.
     */
    UserBean senderUser;
    Context context;

    /**
     * 头像
     */
    CustomHeadView headView;
    /**
     * 内容
     */
    TextView contentView;
    /**
     * 富文本内容
     */
    WebView richWebView;
    /**
     * 读取次数
     */
    TextView readTimesView;
    /**
     * 接收按钮
     */
    TextView receiptButton;
    /**
     * 接收选项单选组合
     */
    RadioGroup receiptRadioGroup;
    /**
     * 提交按钮
     */
    TextView confirmButton;
    /**
     * 通知内容
     */
    NoticeBean notice;
    /**
     * Popup that both file-option listeners dismiss after acting, so it must already be showing
     * when one of them is clicked.
     */
    PopupWindow morePopup;
    View contentPanel;
    View titlePanel;
    View dateReceiptPanel;
    /**
     * Raw notice JSON from the intent extra "message". `setImagePaths` rewrites it so that its
     * content carries the image list gathered from the rich WebView, and `openImage` hands it to
     * the album preview.
     */
    String noticeJson;
    /**
     * load dialog
     */
    Dialog loadingDialog;
    /**
     * Its line count decides which of the two title layouts `adjustTitleLayout` applies.
     */
    TextView titleView;
    /**
     * Reports scroll changes to `onScrolled` through its `listener` field, which is set in
     * `onCreate`.
     */
    CustomScrollView scrollView;
    /**
     * 签收选项
     */
    List<String> receiptOptions = new ArrayList<>();
    /**
     * 接收选项标题栏
     */
    private TextView receiptTitleView;
    /**
     * Header panel that slides between translation 0 (shown) and -36dp (hidden) as the content
     * scrolls.
     */
    private View topPanel;
    private View receiptPanel;
    private View receiptGuide;
    private TextView timeView;
    /**
     * Link list copied from the content's `et_link` when present; otherwise it keeps its previous
     * value.
     */
    private List<String> linkList;
    private List<NoticeFileInfo> files;
    private NoticeContentBean content;
    private ViewGroup imageContainer;
    /**
     * Attachment image URLs from the content; `loadImages` builds one `ImageView` per entry.
     */
    private List<String> imagePaths;
    /**
     * Set from the intent extra "isMine". When true, the collect option is hidden and the receipt
     * controls become read-only, because the sender does not receipt their own notice.
     */
    private boolean isMine = false;
    /**
     * 是否允许转发此消息
     */
    boolean isRelayEnabled = false;
    /**
     * Read from the intent extra "from_collect_list" at the end of binding.
     */
    private boolean fromCollectList = false;
    /**
     * The next four fields hold the `SelectUserActivity` result (selected users JSON, filter JSON
     * and receiver bean) that is forwarded when relaying.
     */
    private String selectUserJson;
    private String filterJson;
    private String receiverBeanJson;
    private ReceiverBean receiver;
    /**
     * Formats the event time as, for example, "2020-03-05 14:30". `SimpleDateFormat` is not
     * thread-safe, so it should only be used on the UI thread, as it is here.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * True when either the event time or the location is present, which makes the date/location
     * panel visible.
     */
    boolean hasDateLocation = false;
    View dateLocationPanel;
    private TextView dateView;
    private TextView locationView;
    String extraText = "";
    String receiptOptValue = "0";
    private TextView senderView;
    /**
     * Height value for the receipt area: 76 while the "go to receipt" guide is visible, 48
     * otherwise. `bindNoticeView` resets it on each path.
     */
    int receiptPanelHeight = 48;

    /**
     * 监听通知取消和权限变更
     */
    private BroadcastReceiver noticeReceiver = new NoticeDetailReceiver(this);
    int pendingScrollX = 0;
    int pendingScrollY = 0;
    boolean isScrollLocked = false;
    /**
     * Global-layout listener attached to the scroll view in `onCreate`; `onNewIntent` detaches it
     * once a new notice has been loaded.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ContentLayoutListener(this);
    /**
     * -1 means no scroll position has been recorded yet; the first `onScrolled` call seeds it so
     * that the first difference is 0.
     */
    private int lastScrollY = -1;

    /**
     * Builds and shows a full-screen share window over the activity. The window is sized to the
     * display metrics, and its padding is the visible frame's top inset (the status bar height).
     * Its close button is placed below the QQ entry, centred, with 200px margins. The background
     * is a blurred thumbnail of the current screen; it is reused from `previewBitmap` when the
     * window already has one, otherwise it is captured once and stored there.
     */
    static void showMoreWindow(NoticeDetailActivity activity) {
        NoticeBean notice = activity.notice;
        SharePopupWindow moreWindow = new SharePopupWindow(activity, notice);
        Rect rect = new Rect();
        moreWindow.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        moreWindow.padding = rect.top;
        DisplayMetrics metrics = new DisplayMetrics();
        moreWindow.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        moreWindow.width = metrics.widthPixels;
        moreWindow.height = metrics.heightPixels;
        moreWindow.setWidth(moreWindow.width);
        moreWindow.setHeight(moreWindow.height);
        RelativeLayout mainPanel = activity.mainPanel;
        moreWindow.contentLayout = (RelativeLayout) LayoutInflater.from(moreWindow.activity)
                .inflate(R.layout.center_music_more_window, null);
        moreWindow.setContentView(moreWindow.contentLayout);
        View closeView = moreWindow.contentLayout.findViewById(R.id.center_music_window_close);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 200;
        params.addRule(RelativeLayout.BELOW, R.id.tv_qq);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = 200;
        closeView.setLayoutParams(params);
        closeView.setOnClickListener(new PopupDismissClickListener(moreWindow));
        // The window itself is the click listener for the dismiss area, so tapping outside the
        // content closes it.
        moreWindow.contentLayout.findViewById(R.id.rl_dismiss).setOnClickListener(moreWindow);
        moreWindow.animateChildrenIn(moreWindow.contentLayout);
        Resources resources = moreWindow.activity.getResources();
        Bitmap background;
        if (moreWindow.previewBitmap != null) {
            background = moreWindow.previewBitmap;
        } else {
            // 截取当前界面，缩小后模糊作为弹窗背景
            long startTime = System.currentTimeMillis();
            View decorView = moreWindow.activity.getWindow().getDecorView();
            // Enabling the drawing cache and building it lets `getDrawingCache` return a bitmap of
            // the whole window as currently drawn.
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            moreWindow.thumbnailBitmap = decorView.getDrawingCache();
            // The capture is downscaled to one eighth in each dimension; for example, a 1080x1920
            // screen becomes 135x240. This keeps the blur cheap, and the blurred result is
            // stretched back up as the background.
            moreWindow.previewBitmap = Bitmap.createBitmap((int) (moreWindow.thumbnailBitmap.getWidth() / 8.0F),
                    (int) (moreWindow.thumbnailBitmap.getHeight() / 8.0F), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(moreWindow.previewBitmap);
            canvas.scale(0.125F, 0.125F);
            Paint paint = new Paint();
            // Bitmap filtering smooths the 0.125 downscale so that the blur input has less
            // aliasing.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(moreWindow.thumbnailBitmap, 0.0F, 0.0F, paint);
            moreWindow.previewBitmap = BitmapBlur.blurBitmap(moreWindow.previewBitmap);
            LogUtils.i(moreWindow.tag, "blur time is:" + (System.currentTimeMillis() - startTime));
            background = moreWindow.previewBitmap;
        }
        moreWindow.setBackgroundDrawable(new BitmapDrawable(resources, background));
        moreWindow.setOutsideTouchable(true);
        // A focusable, outside-touchable popup takes the key and touch input, so Back and outside
        // taps can dismiss it.
        moreWindow.setFocusable(true);
        moreWindow.showAtLocation(mainPanel, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the recipient picker for relaying this notice. Request code 1001 must match the check
     * in `onActivityResult`, which performs the relay.
     */
    static void startSelectUser(NoticeDetailActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectUserActivity.class);
        intent.putExtra("JUMP_TO_SELECT_USER", 1);
        intent.putExtra("msg_id", activity.notice.getMsg_id());
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Opens `DownloadFileActivity` for an attachment that is not on disk yet, passing the file
     * info as JSON with the message id. `jumpType` is 1 from the share path and 0 from the open
     * path.
     */
    static void startDownloadFile(NoticeDetailActivity activity, NoticeFileInfo fileInfo, int jumpType) {
        Intent intent = new Intent(activity, DownloadFileActivity.class);
        intent.putExtra("file", WhistleUtils.gson.toJson(fileInfo));
        intent.putExtra("MSG_ID", activity.notice.getMsg_id());
        intent.putExtra("JUMP_TO_DOWNLOAD_FILE", jumpType);
        activity.startActivity(intent);
    }

    /**
     * Reloads with the toast enabled, so a retry without network tells the user why nothing
     * happened.
     */
    static void reloadNotice(NoticeDetailActivity activity) {
        activity.loadNotice(true);
    }

    /**
     * Switches the header between two layouts according to the title's line count, which is only
     * meaningful once the `TextView` has been laid out. Titles longer than two lines get
     * top-aligned head margins (18dp), a wrap-content title and 16dp/20dp vertical padding.
     * Shorter titles get a vertically centred head and a fixed 84dp title height. A
     * `PaddingLayoutListener` is then attached so that it runs after the new layout pass.
     */
    static void adjustTitleLayout(NoticeDetailActivity activity) {
        LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) activity.headView.getLayoutParams();
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) activity.titleView.getLayoutParams();
        if (activity.titleView.getLineCount() > 2) {
            headParams.setMargins(DensityUtils.dip2px(activity.context, 16),
                    DensityUtils.dip2px(activity.context, 18),
                    DensityUtils.dip2px(activity.context, 16), 0);
            titleParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            activity.titleView.setPadding(0, DensityUtils.dip2px(activity.context, 16), 0,
                    DensityUtils.dip2px(activity.context, 20));
        } else {
            headParams.setMargins(DensityUtils.dip2px(activity.context, 16), 0,
                    DensityUtils.dip2px(activity.context, 16), 0);
            headParams.gravity = Gravity.CENTER_VERTICAL;
            titleParams.height = DensityUtils.dip2px(activity.context, 84);
            activity.titleView.setGravity(Gravity.CENTER_VERTICAL);
        }
        activity.titleView.setLayoutParams(titleParams);
        activity.headView.setLayoutParams(headParams);
        activity.titlePanel.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingLayoutListener(activity));
    }

    /**
     * 给富文本中的图片添加点击事件，并收集所有图片地址
     */
    static void injectImageClickScript(NoticeDetailActivity activity) {
        // Injecting script through a `javascript:` URL only runs when JavaScript is enabled;
        // `bindNoticeView` loads the page with it disabled.
        activity.richWebView.getSettings().setJavaScriptEnabled(true);
        // The script collects every `img` `src` joined by '#' (for example "a.png#b.png#") and
        // passes the string to `setImagePaths`. It also sets each image's `onclick` to call
        // `openImage` with that image's own `src`. Both calls go through the "imageListener"
        // interface registered on the WebView.
        activity.richWebView.loadUrl("javascript:(function insertClick(){var objs = document.getElementsByTagName('img');var imageUrls = '';for(var i = 0; i < objs.length; i++){imageUrls = imageUrls + objs[i].src + '#';objs[i].onclick=function(){window.imageListener.openImage(this.src);}}window.imageListener.setImagePaths(imageUrls);})()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail);
        // The default title bar is hidden; it is shown again only when the notice cannot be loaded
        // offline.
        setIphoneTitle("");
        getIphoneTitleView().setVisibility(View.GONE);
        // Relay permission is read once at creation; the more-options menu uses it to show or hide
        // the relay entry.
        isRelayEnabled = application.canSendNotice;
        try {
            context = this;
            headView = (CustomHeadView) findViewById(R.id.head);
            dateLocationPanel = findViewById(R.id.item_date_location);
            dateView = (TextView) findViewById(R.id.tv_notice_detail_date);
            locationView = (TextView) findViewById(R.id.tv_notice_detail_location);
            titleView = (TextView) findViewById(R.id.tv_notice_title);
            timeView = (TextView) findViewById(R.id.notice_time);
            contentView = (TextView) findViewById(R.id.notice_content);
            richWebView = (WebView) findViewById(R.id.notice_rich_content);
            senderView = (TextView) findViewById(R.id.notice_sender);
            receiptButton = (TextView) findViewById(R.id.btn_receipt);
            receiptTitleView = (TextView) findViewById(R.id.receipt_title);
            confirmButton = (TextView) findViewById(R.id.btn_receipt_confirm);
            readTimesView = (TextView) findViewById(R.id.notice_read_times);
            imageContainer = (ViewGroup) findViewById(R.id.show_img_container);
            findViewById(R.id.tv_notice_detail_back).setOnClickListener(this);
            findViewById(R.id.btn_notice_detail_add_calendar).setOnClickListener(this);
            topPanel = findViewById(R.id.top_panel);
            receiptRadioGroup = (RadioGroup) findViewById(R.id.rg_receipt_panel);
            receiptPanel = findViewById(R.id.receipt_panel);
            receiptGuide = findViewById(R.id.receipt_guide);
            contentPanel = findViewById(R.id.content_panel);
            contentPanel.setOnClickListener(this);
            titlePanel = findViewById(R.id.my_title_panel);
            dateReceiptPanel = findViewById(R.id.btn_date_receipt_panel);
            scrollView = (CustomScrollView) findViewById(R.id.scroll_view);
            // The scroll view calls back into `onScrolled`, which drives hiding and showing the
            // top panel.
            scrollView.listener = this;
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // Touches on the scroll view go through `KeyboardHideTouchListener`.
            scrollView.setOnTouchListener(new KeyboardHideTouchListener(this));
            findViewById(R.id.title_right_panel).setOnClickListener(this);
            receiptGuide.setOnClickListener(this);
            // The listener attached to the loading view is a `LoadingViewListener2`.
            setLoadingViewListener(new LoadingViewListener2(this));
            // Loads the notice without a toast on the first attempt; the head click is bound after
            // the notice is available.
            loadNotice(false);
            bindHeadClick();
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.createWithResource(this, R.string.notice_detail_format_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Counts a view of the notice detail screen under the event key "010" with the common
        // parameters.
        StatisticsUtils.onCountEventWithMap(this, "010", StatisticsUtils.buildCommonParams());

        // 监听取消通知
        BroadcastUtils.registerReceiver2(noticeReceiver, "com.prirarix.whistle.action_notice_is_canceled",
                "com.prirarix.whistle.action_notice_authority_changed");
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the green theme colour; the third argument is passed to
        // `StatusBarUtils` as it stands.
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(R.color.statusbar_green), 51);
    }

    @Override
    protected void beforeSetContentView() {
        // Runs before the layout is inflated, as the hook's name requires.
        smoothSwitchScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(noticeReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is what makes `loadNotice` read the new notice's extras
        // instead of the old ones.
        setIntent(intent);
        try {
            // `loadImages` appends views, so the previous notice's images must be removed first or
            // they would stay in the container.
            imageContainer.removeAllViews();
            loadNotice(false);
            bindHeadClick();
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.createWithResource(this, R.string.notice_detail_format_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        StatisticsUtils.onCountEventWithMap(this, "010", StatisticsUtils.buildCommonParams());
        // `removeOnGlobalLayoutListener` exists from API 16; older releases only have the
        // `removeGlobalOnLayoutListener` spelling.
        if (Build.VERSION.SDK_INT >= 16)
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        else scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    public void setLoadingViewListener(AnanLoadingView.LoadingListener loadingListener) {
        super.setLoadingViewListener(loadingListener);
    }

    /**
     * Resolves which notice to show and whether it can be bound without a network call. The intent
     * JSON gives the msg id, and the stored copy replaces it when the local store has one. The
     * screen is bound locally only when the content exists, the notice is either not a receipt
     * notice or has `is_receipted_flag` 2, and `is_receipt` is not -1. Otherwise the server is
     * asked through `getMsgInfo`. Offline, the title bar becomes visible, a toast appears only
     * when `showToast` is true, and the loading view is set to state 4.
     */
    private void loadNotice(boolean showToast) {
        noticeJson = getIntent().getStringExtra("message");
        notice = WhistleUtils.gson.fromJson(noticeJson, NoticeBean.class);
        /**
         * 点击本步详情的时候，同时消除通知栏
         */
        Intent intent = new Intent();
        intent.putExtra("msg_id", notice.getMsg_id());
        intent.setAction("com.prirarix.whistle.cancel_notification");
        sendBroadcast(intent);
        isMine = getIntent().getBooleanExtra("isMine", false);
        // Prefers the stored copy, since it holds the receipt and read state recorded on this
        // device.
        if (application.noticeManager.queryNotice(notice.getMsg_id()) != null)
            notice = application.noticeManager.queryNotice(notice.getMsg_id());
        if (notice.getMsg_content() != null && (!notice.isReceipt() || notice.getIs_receipted_flag() == 2) && notice.getIs_receipt() != -1)
            bindNoticeView();
        else {
            if (WhistleUtils.isNetworkConnected(this)) {
                WhistleApi.getInstance().getMsgInfo(application.getCurrentUserId(), notice.getMsg_id(), new NoticeDetailCallback(this));
            } else {
                getIphoneTitleView().setVisibility(View.VISIBLE);
                if (showToast)
                    showToast(R.string.network_Unavailable);
                setLoadingViewState(4);
            }
        }
    }

    /**
     * Binds every part of the screen from `notice` and may be called again after a server fetch. A
     * mark-type notice shows the sign button only when marking is enabled, the viewer is not the
     * sender and is not a student. A receipt-type notice builds the option list, then makes it
     * either read-only (already receipted or sent by this user) or interactive. After that it
     * parses the content JSON into `content`, sets `is_read` in the local store if needed, and
     * binds the sender, date and location, body, signature, files, images and read count. Last, it
     * reports the read to the server.
     */
    final void bindNoticeView() {
        if (notice.isMark()) {
            if (application.serviceFactory.isMarkEnabled() && !isMine) {
                UserBean userBean = WhistleApplication.getInstance().getCurrentUser();
                if (userBean.isStudent() || !notice.isMark()) {
                    receiptButton.setVisibility(View.GONE);
                } else {
                    receiptButton.setVisibility(View.VISIBLE);
                    // An already signed notice shows the signed text and a disabled button instead
                    // of the sign handler.
                    if (notice.isMarked()) {
                        receiptButton.setText("已签阅");
                        receiptButton.setEnabled(false);
                    } else {
                        receiptButton.setOnClickListener(new MarkReadClickListener(this, userBean));
                    }
                }
            } else {
                receiptButton.setVisibility(View.GONE);
            }
        } else {
            if (notice.isReceipt()) {
                UserBean userBean = WhistleApplication.getInstance().getCurrentUser();
                // Students skip the whole receipt section when the service hides student receipts;
                // non-students always get it.
                if (!application.serviceFactory.isStudentReceiptHidden() || !userBean.isStudent()) {

                    if (!notice.isReceipt()) {
                        receiptPanel.setVisibility(View.GONE);
                    } else {
                        String optJson = notice.getReceipt_opt_json();
                        ReceiptOptBean optBean = WhistleUtils.gson.fromJson(optJson, ReceiptOptBean.class);
                        // No option list means there is nothing to answer, so the panel and the
                        // guide are hidden.
                        if (optBean == null || CollectionUtils.isEmpty(optBean.getReceipt_opt_ary())) {
                            receiptGuide.setVisibility(View.GONE);
                            receiptPanelHeight = 48;
                            receiptPanel.setVisibility(View.GONE);
                        } else {
                            // Only a recipient sees the guide that scrolls down to the receipt
                            // options.
                            if (notice.isReceipt() && !isMine) {
                                receiptGuide.setVisibility(View.VISIBLE);
                                receiptPanelHeight = 76;
                            } else {
                                receiptGuide.setVisibility(View.GONE);
                                receiptPanelHeight = 48;
                            }

                            receiptPanel.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(optBean.getReceipt_title())) {
                                receiptTitleView.setVisibility(View.VISIBLE);
                                receiptTitleView.setText(optBean.getReceipt_title());
                            } else
                                receiptTitleView.setVisibility(View.GONE);
                            receiptOptions = optBean.getReceipt_opt_ary();
                            if (!CollectionUtils.isEmpty(receiptOptions)) {
                                // With the info flag on, each option radio button is followed by a
                                // hidden note field; `checkReceiptOption` depends on that even/odd
                                // order.
                                bindReceiptOptions(receiptOptions, optBean.wInfoOpened());

                            }
                            if (notice.isReceipted()) {
                                if (isMine) {
                                    confirmButton.setVisibility(View.GONE);
                                } else {
                                    confirmButton.setText("已提交");
                                    confirmButton.setEnabled(false);
                                }
                                // The stored answer is the option index as a string. A non-numeric
                                // value falls back to index 0 after logging.
                                String receiptOption = notice.getReceipt_opt();
                                String receiptInfo = notice.getReceipt_opt_info();
                                int optIndex = 0;
                                try {
                                    optIndex = Integer.parseInt(receiptOption);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                checkReceiptOption(optIndex, receiptInfo, optBean.wInfoOpened());
                            } else if (isMine) {
                                confirmButton.setVisibility(View.GONE);
                                receiptGuide.setVisibility(View.GONE);
                                receiptPanelHeight = 48;
                                for (int i = 0; i < receiptRadioGroup.getChildCount(); i++) {
                                    receiptRadioGroup.getChildAt(i).setEnabled(false);
                                }
                            } else {
                                // A recipient who has not answered yet gets live option selection
                                // and the submit handler, both bound to this option set.
                                receiptRadioGroup.setOnCheckedChangeListener(new ReceiptOptionCheckedListener(this, optBean));
                                confirmButton.setOnClickListener(new SubmitReceiptClickListener(this, userBean, optBean));
                            }
                        }
                    }
                }
            }
        }

        getIphoneTitleView().setVisibility(View.GONE);
        // Must run before anything below reads `content`; the image bridge, `openImage` and the
        // relay summary all use it.
        content = WhistleUtils.gson.fromJson(notice.getMsg_content(), NoticeContentBean.class);
        NoticeManager manager = application.noticeManager;
        String msgId = notice.getMsg_id();
        LogUtils.d(NoticeManager.TAG, "markReadNotice  " + " msgId:" + msgId);
        Cursor cursor = null;
        try {
            cursor = manager.noticeDatabase.queryNoticeByMsgId(msgId);
            // If the msg id has no stored row, reading the column fails on the empty cursor, and
            // the catch logs it without stopping the binding.
            cursor.moveToNext();
            boolean isRead = (1 == cursor.getInt(cursor.getColumnIndex("is_read"))) ? true : false;
            if (isRead) {
                LogUtils.d(NoticeManager.TAG, "markReadMessage  this message is alread readed, so no need to go next");
            } else {
                // The first view updates `is_read` locally, broadcasts the msg id and refreshes
                // the unread count. A notice already marked read skips all three, so the counts
                // change only once.
                ContentValues values = new ContentValues();
                values.put("is_read", 1);
                manager.noticeDatabase.updateNotice(msgId, values);
                BroadcastUtils.sendBroadcastWithData(
                        "com.prirarix.whistle.notice_mark_read", msgId);
                manager.notifyUnreadCountChanged();
            }
        } catch (Exception e) {
            LogUtils.d(NoticeManager.TAG, "markReadMessage   catch Exception : " + e.getMessage());
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including when the lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (content.getImg_path() != null) {
            imagePaths = content.getImg_path();
        }
        if (content.getEt_link() != null) {
            linkList = content.getEt_link();
        }


        // An authoritative notice uses the configured app icon, or `R.drawable.app_def` when none
        // is configured, with the verified badge. The head is disabled so it cannot be tapped
        // through to a user.
        if (notice.isAuthoritative()) {
            headView.setEnabled(false);
            String iconPath = application.cloudConfig.getIcon_url();
            if (!TextUtils.isEmpty(iconPath)) {
                headView.verifiedIcon.setVisibility(View.GONE);
                headView.nameText.setText("");
                // Local icon paths with no "://" scheme are wrapped as file URIs so the image
                // loader can read them; URLs pass through unchanged.
                ImageLoaderUtils.displayImage(!TextUtils.isEmpty(iconPath) && !iconPath.contains("://")
                        ? ImageDownloader.Scheme.FILE.wrap(iconPath) : iconPath, headView.headImage, headView.displayOptions, null);
            } else {
                headView.setIconResource(R.drawable.app_def);
            }
            headView.verifiedIcon.setVisibility(View.VISIBLE);
            headView.verifiedIcon.setImageResource(R.drawable.icon_school_v);
        } else {
            headView.setEnabled(true);
            if (notice.getUser_info() != null) {
                senderUser = notice.getUser_info();
                headView.setUser(senderUser);
            }

        }

        long time = content.getTime();
        String location = content.getLocation();

        // A time of 0 means no event time. Otherwise it is read as epoch milliseconds; for
        // example, 1583389800000 formats to its local "yyyy-MM-dd HH:mm" value.
        if (time == 0) {
            dateView.setVisibility(View.GONE);
        } else {
            String date = dateFormat.format(new Date(time));
            dateView.setText(date);
        }

        if (TextUtils.isEmpty(location)) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setText(content.getLocation());
        }

        // The combined panel is hidden only when both the time and the location are missing;
        // either one alone keeps it visible.
        if (time == 0 && TextUtils.isEmpty(location)) {
            dateLocationPanel.setVisibility(View.GONE);
            hasDateLocation = false;
        } else {
            dateLocationPanel.setVisibility(View.VISIBLE);
            hasDateLocation = true;
        }

        String title = notice.getTitle();
        // An empty title falls back to "通知".
        titleView.setText(TextUtils.isEmpty(title) ? "通知" : title);
        // The title layout is adjusted after the next layout pass, once the title's line count can
        // be measured.
        titlePanel.getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));

        NoticeContentBean noticeContent = content;
        if (noticeContent.isRichMessage()) {
            contentView.setVisibility(View.GONE);

            richWebView.setVisibility(View.VISIBLE);

            // Only the first element of the rich message list is shown, with the style markup
            // placed in front of it in a single document.
            String message = (String) noticeContent.getRich_message().get(0);
            String style = noticeContent.getRich_style();

            richWebView.setHorizontalScrollBarEnabled(false);
            richWebView.setVerticalScrollBarEnabled(false);
            richWebView.getSettings().setSupportZoom(false);
            richWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            richWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            richWebView.getSettings().setLoadWithOverviewMode(false);
            // JavaScript stays off for the initial load; `injectImageClickScript` turns it on
            // later to install the image click hooks.
            richWebView.getSettings().setJavaScriptEnabled(false);

            // 添加对方法的支持
            richWebView.addJavascriptInterface(this, "imageListener");

            // 自定义WebViewClient
            richWebView.setWebViewClient(new NoticeWebViewClient(this));
            // The page is loaded with a fixed HTTP base URL, so relative resources in the markup
            // resolve against that host.
            richWebView.setWebChromeClient(new NoticeWebChromeClient(this));
            richWebView.loadDataWithBaseURL("http://www.campus-notice.example", style + message, null, "UTF-8", null);
        } else {
            contentView.setVisibility(View.VISIBLE);
            richWebView.setVisibility(View.GONE);

            String message = (String) noticeContent.getMessage().get(0);
            // Bodies over 1000 characters are formatted and set after a 300ms delay on the main
            // handler, so the first frame shows without waiting for them.
            if (message.length() > 1000) {
                application.mainHandler.postDelayed(new SetTextTask(this, message), 300);
            } else {
                contentView.setText(TextFormatter.format(message));
            }
            contentView.setOnTouchListener(new NoticeDetailTextTouchListener(this));
        }
        if (content.getSignatureTime() == null || content.getSignatureTime().isEmpty()) {
            timeView.setVisibility(View.GONE);
        } else
            timeView.setText(content.getSignatureTime());
        if (content.getSignature() == null || content.getSignature().isEmpty()) {
            senderView.setVisibility(View.GONE);
        } else {
            senderView.setText(content.getSignature());
        }
        files = content.getFile();
        // The files section is shown only when there are attachments.
        if (files.size() > 0) {
            findViewById(R.id.notice_file).setVisibility(View.VISIBLE);
            bindFileViews();
        } else {
            findViewById(R.id.notice_file).setVisibility(View.GONE);
        }
        if (imagePaths.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
            loadImages();
        } else {
            imageContainer.setVisibility(View.GONE);
        }
        // Shows the local read count for this msg id in the `read_count` string format.
        readTimesView.setText(application.getString(R.string.read_count, application.noticeManager.getReadCount(notice.getMsg_id())));
        fromCollectList = getIntent().getBooleanExtra("from_collect_list", false);
        // Reports the read to the server on every bind, even when the local `is_read` flag was
        // already set.
        markAsRead(notice.getMsg_id());
    }

    /**
     * Maps files in list order onto fixed attachment slots in the layout: the first file goes to
     * `notice_detail_file1`, the second to `file2`, and so on up to the fifth slot. Each slot
     * shows a type icon, the name and the formatted size, and a click opens the per-file options.
     */
    private void bindFileViews() {
        for (int i = 0; i < files.size(); i++) {
            View fileView = null;
            switch (i) {
                case 0:
                    fileView = findViewById(R.id.notice_detail_file1);
                    break;
                case 1:
                    fileView = findViewById(R.id.notice_detail_file2);
                    break;
                case 2:
                    fileView = findViewById(R.id.notice_detail_file3);
                    break;
                case 3:
                    fileView = findViewById(R.id.notice_detail_file4);
                    break;
                case 4:
                    fileView = findViewById(R.id.notice_detail_file5);
                    break;
            }
            ImageView imageView = (ImageView) fileView.findViewById(R.id.file_image);
            NoticeFileInfo file = files.get(i);
            imageView.setImageResource(FileUtils.getFileIconRes(file.getType()));
            ((TextView) fileView.findViewById(R.id.file_name)).setText(file.getName());
            ((TextView) fileView.findViewById(R.id.file_size)).setText(FileUtils.formatFileSize(file.getSize()));

            fileView.setOnClickListener(new NoticeFileOptionsClickListener(this, file));
        }
    }

    /**
     * Tapping the sender head is handled by `NoticeShareClickListener`.
     */
    private void bindHeadClick() {
        headView.setOnClickListener(new NoticeShareClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by `startSelectUser`.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                selectUserJson = data.getExtras().getString("JSON");
                filterJson = data.getExtras().getString("filterJson");
                receiverBeanJson = data.getExtras().getString("RECEIVER_BEAN");
                // The relay is attempted only when at least one of the custom, organisation or
                // user receiver groups is present.
                receiver = WhistleUtils.gson.fromJson(receiverBeanJson, ReceiverBean.class);
                loadingDialog = WhistleUtils.showLoadingDialog(this, getString(R.string.msg_is_relaying), false);
                if (receiver.getCustom() != null || receiver.getOrg() != null || receiver.getUser() != null) {
                    try {
                        String userId = WhistleApplication.getInstance().getCurrentUser().getUser_id();
                        String content = notice.getMsg_content();
                        String title = notice.getTitle();
                        String summary = title;

                        // When the title is just the generic notice label, the summary uses the
                        // trimmed first line of the body so that recipients can tell notices
                        // apart.
                        if (title.equals(context.getString(R.string.notice))) {
                            summary = String.valueOf(this.content.getMessage().get(0)).trim();
                        }
                        StringBuilder builder = new StringBuilder();
                        builder.append(context.getString(R.string.notice_specific) + summary);
                        // The summary text is capped at 90 characters plus "...". For example, a
                        // prefix and summary of 120 characters becomes the first 90 followed by
                        // "...", 93 characters in total.
                        if (builder.length() > 90) {
                            builder.setLength(90);
                            builder.append("...");
                        }
                        String detailUrl = builder.toString();
                        // The send time is in whole seconds, not milliseconds.
                        long time = System.currentTimeMillis() / 1000;
                        String receiptOptJsonStr = notice.getReceipt_opt_json();
                        // Content, title and receipt options are URL-encoded with the platform
                        // default charset before being sent. `NoticeRelayCallback` receives the
                        // result.
                        WhistleApi.getInstance(getApplication()).sendAuthMsg(userId, detailUrl, URLEncoder.encode(content), URLEncoder.encode(title), Long.toString(time), "1", selectUserJson, receiverBeanJson, "0", notice.getIs_receipt() + "", URLEncoder.encode(receiptOptJsonStr), filterJson, new NoticeRelayCallback(this));
                        // On a successful send the loading dialog is left open for the relay
                        // callback to handle.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when no receiver group is set or building the request threw, so the
                // dialog opened above is closed here.
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hands the whole notice as JSON to the agenda screen so it can prefill the event.
            case R.id.btn_notice_detail_add_calendar:// 添加日程
                Intent intent = new Intent(this, AddAgendaActivity.class);
                intent.putExtra("INTENT_MSG_CONTENT", WhistleUtils.gson.toJson(notice));
                intent.putExtra("msg_id", notice.getMsg_id());
                startActivity(intent);
                break;
            case R.id.tv_notice_detail_back:
                finish();
                break;
            case R.id.title_right_panel:
                View titlePanel = findViewById(R.id.title_panel);
                View view = LayoutInflater.from(context).inflate(R.layout.popup_notice_detail_more, null, false);
                // A full-screen focusable popup acts as a scrim: taps anywhere outside the menu
                // reach `ppanel2`'s dismiss handler.
                PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                TextView textView = (TextView) view.findViewById(R.id.relay);
                View ppanel2 = view.findViewById(R.id.ppanel2);
                View collectPanel = view.findViewById(R.id.collect_panel);
                View sharePanel = view.findViewById(R.id.share_panel);
                View relayPanel = view.findViewById(R.id.relay_panel);
                View copyUrlPanel = view.findViewById(R.id.copy_url_panel);
                CheckBox collectCb = (CheckBox) view.findViewById(R.id.collect);
                // Collecting is offered only to recipients. The checkbox starts in the notice's
                // current collected state and its label follows it.
                if (isMine) {
                    // 如果是自己发送的
                    collectCb.setVisibility(View.GONE);
                    collectPanel.setVisibility(View.GONE);
                } else {
                    // 如果不是自己发送的
                    collectCb.setVisibility(View.VISIBLE);
                    collectPanel.setVisibility(View.VISIBLE);
                    collectCb.setChecked(notice.isCollected());
                    collectCb.setText(notice.isCollected() ? R.string.cancel_collect_notice : R.string.collect_notice);
                    collectPanel.setOnClickListener(new CollectToggleListener(this, collectCb, popupWindow));
                }
                sharePanel.setOnClickListener(new ActionThenDismissListener(this, popupWindow));
                // The relay entry appears only when the app allowed sending notices at creation.
                // Its handler checks the network before acting.
                if (isRelayEnabled) {
                    textView.setVisibility(View.VISIBLE);
                    relayPanel.setVisibility(View.VISIBLE);
                    relayPanel.setOnClickListener(new NetworkCheckedActionListener(this, popupWindow));
                } else {
                    textView.setVisibility(View.GONE);
                    relayPanel.setVisibility(View.GONE);
                }

                copyUrlPanel.setOnClickListener(new CopyMsgIdListener(this, popupWindow));
                // Animation style 0 turns off the window's own animation; the menu is animated by
                // the `ValueAnimator` below instead.
                popupWindow.setAnimationStyle(0);
                ppanel2.measure(0, 0);
                final int ppanel2Height = ppanel2.getMeasuredHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ppanel2.getLayoutParams();
                // A negative top margin equal to `ppanel2`'s measured height shifts it up by its
                // full height.
                layoutParams.topMargin = -ppanel2Height;
                final View ppanel3 = view.findViewById(R.id.ppanel3);
                final int ppanel3Height = ppanel3.getMeasuredHeight();

                // Drives a 0-to-1 fraction over 200ms with deceleration;
                // `TranslationUpdateListener` converts it into movement of `ppanel3` using the
                // measured height.
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(200);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new TranslationUpdateListener(this, ppanel3, ppanel3Height));
                animator.start();
                ppanel2.setOnClickListener(new DismissPopupListener(this, popupWindow));
                view.measure(0, 0);
                // Above API 23 the popup is placed at an absolute y of the status bar height plus
                // 54dp. Older releases anchor it below the title panel with an offset of the panel
                // height minus the status bar height minus 14dp.
                if (Build.VERSION.SDK_INT > 23) {
                    popupWindow.showAtLocation(titlePanel, Gravity.NO_GRAVITY, 0, UiUtils.getStatusBarHeight(this) + DensityUtils.dip2px(context, 54));
                } else {
                    popupWindow.showAsDropDown(titlePanel, 0, titlePanel.getHeight() - UiUtils.getStatusBarHeight(this) - DensityUtils.dip2px(context, 14));
                }
                break;
            case R.id.receipt_guide:
                // Posting the scroll to the main handler runs it after the current click handling
                // finishes.
                application.mainHandler.post(new ScrollToBottomTask(this));
                break;
        }
    }

    @Override
    public final void onScrolled(int deltaY) {
        if (lastScrollY == -1) lastScrollY = deltaY;
        int dif = lastScrollY - deltaY;
        if (scrollView.getScrollY() == 0) {
            // top panel may be scrolled out of screen
            if (isPanelInTransition()) {
                // While an animation is running at the top, a positive difference brings the panel
                // back.
                if (dif > 0 && dif >= DensityUtils.dip2px(this, -36))
                    showPanel();
            } else if (topPanel.getTranslationY() <= DensityUtils.dip2px(this, -36))
                showPanel();
        }
        // scroll large enough, otherwise ignore, it is a moderate drift
        if (Math.abs(dif) > DensityUtils.dip2px(this, 36)) {
            lastScrollY = deltaY;
            // The baseline is updated before the transition check, so a move made during an
            // animation is consumed rather than replayed afterwards.
            if (isPanelInTransition()) return;
            if (dif > 0) {
                if (!isPanelHidden()) return;
                showPanel();
            } else {
                if (isPanelHidden()) return;
                ObjectAnimator animator = createPanelAnimator(true);
                animator.start();
            }
        }
        LogUtils.d("NoticeDetailActivity", "dif  : " + dif);
    }

    /**
     * Any negative translation counts as hidden, including part-way through a slide.
     */
    private boolean isPanelHidden() {
        return topPanel.getTranslationY() < 0;
    }

    /**
     * In transition means any translation other than the two resting values, 0 and -36dp.
     */
    private boolean isPanelInTransition() {
        return topPanel.getTranslationY() != 0 && topPanel.getTranslationY() != DensityUtils.dip2px(this, -36);
    }

    private void showPanel() {
        ObjectAnimator animator = createPanelAnimator(false);
        animator.start();
    }

    /**
     * Builds a 300ms `translationY` animation between 0 and -36dp: 0 to -36dp when hiding, -36dp
     * to 0 when showing.
     */
    private ObjectAnimator createPanelAnimator(boolean hide) {
        int moveOffset = DensityUtils.dip2px(this, -36);
        int startOffset = hide ? 0 : moveOffset;
        int endOffset = hide ? moveOffset : 0;
        return ObjectAnimator.ofFloat(topPanel, "translationY", startOffset, endOffset).setDuration(300);
    }

    /**
     * Adds one full-width `ImageView` per image path, with a 12px top margin, in list order. An
     * image already on disk is sized from its bounds before decoding and then shown through the
     * image loader. One that is missing is downloaded to its target path, and the callback fills
     * the view. Each view opens the preview at its own index.
     */
    private void loadImages() {
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageView view = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 12;
            view.setLayoutParams(params);

            String fullDownloadPath = WhistleUtils.getImageFilePath(imagePaths.get(i));
            File file = new File(fullDownloadPath);
            if (file.exists()) {
                view.setImageResource(R.drawable.notice_img_default);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the image bounds (`outWidth`/`outHeight`) without allocating
                // pixels, so the view can be sized before the real load.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fullDownloadPath, options);
                // The view is screen width minus 32dp wide, with the height scaled to keep the
                // aspect ratio. For example, on a 1080px screen at density 3, the width is 984. A
                // 1968x1000 image then gives a ratio of 0.5 and a height of 500.
                int imageWidth = UiUtils.getScreenSize(this).x - DensityUtils.dip2px(this, 32);
                float scaleRatio = (float) imageWidth / (float) options.outWidth;
                int imageHeight = (int) (options.outHeight * scaleRatio);

                view.getLayoutParams().width = imageWidth;
                view.getLayoutParams().height = imageHeight;
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                String fileData = fullDownloadPath;
                if (!fileData.startsWith("file://"))
                    fileData = ImageDownloader.Scheme.FILE.wrap(fullDownloadPath);
                ImageLoader.getInstance().displayImage(fileData, view, ImageLoaderUtils.noticeImageOptions);
            } else {
                FileDownloader.startDownload(imagePaths.get(i), fullDownloadPath, new NoticeImageLoadCallback(this, view), true);
            }
            view.setOnClickListener(new NoticeImageClickListener(this, i));
            imageContainer.addView(view);
        }
    }

    /**
     * Rebuilds the radio group with one 38dp radio button per option text, in order. When
     * `withInput` is true, each button is followed by a hidden 34dp note field with the id
     * `et_receipt_winfo`. So options A and B give the children [A, note, B, note], and both the
     * selection listener and `checkReceiptOption` rely on this order.
     */
    final void bindReceiptOptions(List<String> options, boolean withInput) {
        receiptRadioGroup.removeAllViews();
        for (String opt : options) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, 38));
            RadioButton radioButton = new RadioButton(context);
            radioButton.setLayoutParams(layoutParams);
            Drawable checkDrawable = context.getResources().getDrawable(
                    R.drawable.selector_notice_receipt_rb_check_icon);
            checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
            radioButton.setCompoundDrawables(checkDrawable, null, null, null);
            radioButton.setTextColor(context.getResources().getColorStateList(R.color.text_color_50));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            radioButton.setPadding(2, 0, 0, 0);
            // A null-bitmap drawable removes the platform radio circle; the selector set on the
            // left as a compound drawable shows the checked state instead.
            radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
            radioButton.setCompoundDrawablePadding(DensityUtils.dip2px(context, 8));
            radioButton.setIncludeFontPadding(false);
            radioButton.setText(opt);
            receiptRadioGroup.addView(radioButton);
            if (withInput) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(context, 34));
                CopyEditText editText = new CopyEditText(context);
                editText.setLayoutParams(layoutParams1);
                editText.setBackgroundResource(R.drawable.bg_edit_text_with_one_line);
                editText.setHint("请输入备注");
                editText.setId(R.id.et_receipt_winfo);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                editText.setTextColor(context.getResources().getColorStateList(R.color.text_color_66));
                editText.setHintTextColor(context.getResources().getColorStateList(R.color.text_color_b2));
                // Notes are limited to 16 characters and also go through the shared input filter
                // from `InputChecker`.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), InputChecker.createInputFilter()});
                editText.setText("");
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.addTextChangedListener(new InputTextWatcher(this));
                editText.setVisibility(View.GONE);
                receiptRadioGroup.addView(editText);
            }
        }
    }

    /**
     * Shows a saved answer read-only. Detaching the listener first stops the programmatic check
     * from firing the selection handler. With note fields, only even children are buttons and
     * option n sits at child 2n; for example, option 1 is child 2 and its note is child 3. The
     * note field is shown and filled only when saved note text exists. Without note fields, option
     * n is child n. Finally the group and every child are disabled.
     */
    final void checkReceiptOption(int optionIndex, String receipitInfo, boolean withInfo) {
        receiptRadioGroup.setOnCheckedChangeListener(null);
        int childCount = receiptRadioGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            if (withInfo) {
                if (index % 2 == 0) {
                    RadioButton radioButton = (RadioButton) receiptRadioGroup.getChildAt(index);
                    if (optionIndex == index / 2) {
                        radioButton.setChecked(true);
                        if (!TextUtils.isEmpty(receipitInfo)) {
                            EditText editText = (EditText) receiptRadioGroup.getChildAt(index + 1);
                            editText.setVisibility(View.VISIBLE);
                            editText.setText(receipitInfo);
                        }
                    }
                }
            } else {
                RadioButton radioButton = (RadioButton) receiptRadioGroup.getChildAt(index);
                if (optionIndex == index)
                    radioButton.setChecked(true);
            }
        }
        receiptRadioGroup.setEnabled(false);
        for (int i = 0; i < receiptRadioGroup.getChildCount(); i++) {
            receiptRadioGroup.getChildAt(i).setEnabled(false);
        }

    }


    /**
     * 向服务器标记已读
     *
     * @param msgId
     */
    private void markAsRead(String msgId) {
        // Sends a GET request with the msg id to the read-state endpoint under request id 100016.
        // The integer response is unwrapped by the common `ReadCountCallback`, which hands it to
        // this screen's `ReadCountCallback`.
        WhistleApi api = WhistleApi.getInstance(this);
        ReadCountCallback callback = new ReadCountCallback(this);
        com.prirarix.whistle.common.http.ReadCountCallback requestCallback =
                new com.prirarix.whistle.common.http.ReadCountCallback(api, msgId, callback);
        HashMap<String, String> params = new HashMap<>();
        params.put("msg_id", msgId);
        Type type = new IntegerResponseType(api).getType();
        HttpExecutor.execute(new HttpRequestTask(100016, "m=orginfo&a=setMsgReadState", params, requestCallback, type, HttpRequest.HttpMethod.GET));
    }

    /**
     * Called from page script through the "imageListener" interface, so it runs on a WebView
     * thread rather than the UI thread. It splits the '#'-joined URLs, where trailing empty parts
     * are dropped by `split` ("a#b#" gives [a, b]). The list becomes `content`'s image list and is
     * also written back into `noticeJson`, so the preview receives the same list.
     */
    @JavascriptInterface
    public void setImagePaths(String json) {
        if (!TextUtils.isEmpty(json)) {
            String pathJsons = json;
            String[] paths = pathJsons.split("#");
            List<String> pathList = Arrays.asList(paths);
            // Parses a fresh copy from the current JSON and replaces only its content, so the
            // other notice fields in `noticeJson` stay as they were.
            NoticeBean noticeBean = WhistleUtils.gson.fromJson(noticeJson, NoticeBean.class);
            this.content.setImg_path(pathList);
            noticeBean.setMsg_content(WhistleUtils.gson.toJson(content));
            noticeJson = WhistleUtils.gson.toJson(noticeBean);
        }
    }

    @JavascriptInterface
    public void openImage(String position) {
        LogUtils.d("NoticeDetailActivity", "open image is called and position is " + position);
        Intent intent = new Intent();
        intent.setClass(this, AlbumPreviewActivity.class);
        intent.putExtra("previewType",
                AlbumPreviewActivity.PreviewType.NOTICEIMAGE.getValue());
        intent.putExtra("message", noticeJson);
        intent.putExtra("canSave", true);
        intent.putExtra("item", content.getImg_path().indexOf(position));
        startActivity(intent);
    }

    /**
     * File option that opens a downloaded attachment through `openWith`, or starts the download
     * with jump type 1 when the file is not yet on disk. The local name is the attachment name
     * with the msg id inserted before the extension, so identically named files from different
     * notices do not collide.
     */
    final class FileShareClickListener implements View.OnClickListener {

        private NoticeFileInfo fileInfo;

        public FileShareClickListener(NoticeFileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        public final void onClick(View v) {
            File file = new File(WhistleUtils.getDownloadPath() + File.separator + WhistleUtils.insertSuffixBeforeExt(fileInfo.getName(), notice.getMsg_id()));
            if (file.exists()) {
                FileUtils.openWith(NoticeDetailActivity.this, file);
            } else {
                NoticeDetailActivity.startDownloadFile(NoticeDetailActivity.this, fileInfo, 1);
            }
            // Runs after both branches, so the options popup closes whether the file was opened or
            // the download started.
            morePopup.dismiss();
        }
    }

    /**
     * Same lookup as the share option, but an existing file is opened directly with `openFile`,
     * and a missing one is downloaded with jump type 0.
     */
    final class OpenFileClickListener implements View.OnClickListener {

        private NoticeFileInfo fileInfo;

        public OpenFileClickListener(NoticeFileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        public final void onClick(View v) {
            File file = new File(WhistleUtils.getDownloadPath() + File.separator + WhistleUtils.insertSuffixBeforeExt(fileInfo.getName(), notice.getMsg_id()));
            if (file.exists()) {
                FileUtils.openFile(NoticeDetailActivity.this, file);
            } else {
                NoticeDetailActivity.startDownloadFile(NoticeDetailActivity.this, fileInfo, 0);
            }
            morePopup.dismiss();
        }
    }
}
