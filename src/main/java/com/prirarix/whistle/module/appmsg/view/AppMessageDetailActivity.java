/*
 * Shows one app message, passed as JSON in the "message" extra. loadMessage runs on create and
 * again for each new intent. It parses the bean, cancels its status-bar notification and marks it
 * read in the notice database, broadcasting and updating unread counts only when it was unread. It
 * then renders either rich HTML in a WebView or formatted plain text, plus the send time and an
 * image strip. The WebView exposes this activity as "imageListener", so injected JavaScript can
 * report image URLs into contentBean and open the album preview at a tapped image.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.manager.NoticeManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.TextFormatter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AppMessageDetailActivity extends SwipeBackActivity {
    static final String TAG = AppMessageDetailActivity.class.getSimpleName();
    /**
     * Parsed from the intent on each load; setImagePaths rewrites its msg_content so the bean
     * later passed to the preview carries the WebView's image list.
     */
    NoticeBean noticeBean;
    private NoticeContentBean contentBean;
    TextView titleView;
    private TextView timeView;
    private TextView contentView;
    WebView richContentView;
    private LinearLayout imageContainer;
    /**
     * Image URLs from the message content; null after a content parse failure, which hides the
     * image container.
     */
    private List<String> imagePaths;
    AppBean appInfo;
    /**
     * Created in the constructor, registered at the end of each successful load and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver receiver;

    public AppMessageDetailActivity() {
        receiver = new AppMessageDeleteReceiver(this);
    }

    // Shows the "more" popup below the given anchor view
    static void showMoreMenu(AppMessageDetailActivity activity, View anchor) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_app_message_detail_more, null);
        // -2 is WRAP_CONTENT for both dimensions; true makes the popup focusable.
        PopupWindow window = new PopupWindow(popupView, -2, -2, true);
        window.setBackgroundDrawable(new BitmapDrawable());
        TextView enterAppView = (TextView) popupView.findViewById(R.id.enter_app);
        TextView historyView = (TextView) popupView.findViewById(R.id.goto_history);
        // The enter_app item is wired to PopupDeleteClickListener and goto_history to
        // PopupListClickListener; both listeners receive the window.
        enterAppView.setOnClickListener(new PopupDeleteClickListener(activity, window));
        historyView.setOnClickListener(new PopupListClickListener(activity, window));
        // The popup is shifted right by the anchor's width and down by its height, relative to the
        // anchor's bottom-left corner.
        window.showAsDropDown(anchor, anchor.getWidth(), anchor.getHeight());
    }

    // Routes image clicks in the rich content to the "imageListener" JavaScript interface
    static void addImageClickListeners(AppMessageDetailActivity activity) {
        // The script appends every img src followed by '#' and makes each image call openImage
        // with its src, then calls setImagePaths once. Two images a and b give "a#b#", and
        // splitting that in Java yields [a, b] because trailing empty strings are dropped. It must
        // run after the document has loaded; before that there are no img elements to find.
        activity.richContentView.loadUrl("javascript:(function insertClick(){var objs = document.getElementsByTagName('img');var imageUrls = '';for(var i = 0; i < objs.length; i++){imageUrls = imageUrls + objs[i].src + '#';objs[i].onclick=function(){window.imageListener.openImage(this.src);}}window.imageListener.setImagePaths(imageUrls);})()");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_message_detail);
        setIphoneTitle("消息详情");
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        richContentView = (WebView) findViewById(R.id.notice_rich_content);
        imageContainer = (LinearLayout) findViewById(R.id.ll_img_container);
        // Runs after the views are looked up because loadMessage writes into them.
        loadMessage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent inside loadMessage reads the new extras; without
        // it the previous message would be shown again.
        setIntent(intent);
        loadMessage();
    }

    private void loadMessage() {
        // Gson returns null for a missing extra, which falls through to the invalid-message branch
        // at the end.
        NoticeBean messageBean = (NoticeBean) WhistleUtils.gson.fromJson(getIntent().getStringExtra("message"),
                NoticeBean.class);
        noticeBean = messageBean;
        if (noticeBean != null) {
            // msg_id must parse as an integer, because it serves as the notification id.
            application.statusBarManager.cancelNotification(Integer
                    .parseInt(noticeBean.getMsg_id()), 2);
        }
        if (noticeBean != null && noticeBean.getApp_info() != null) {
            // Mark the app message as read
            NoticeManager noticeManager = application.noticeManager;
            String msgId = noticeBean.getMsg_id();
            LogUtils.debug(NoticeManager.TAG, "markReadAppMsg  msgId:" + msgId);
            Cursor cursor = null;
            try {
                // If there is no matching row, moveToNext's result is ignored and getInt throws.
                // The catch below logs the exception and rendering still goes ahead.
                cursor = noticeManager.noticeDatabase.queryAppMessageByMsgId(msgId);
                cursor.moveToNext();
                // An already-read message skips the database update and broadcasts, so the unread
                // count is not changed twice.
                if (cursor.getInt(cursor.getColumnIndex("is_read")) == 1) {
                    LogUtils.debug(NoticeManager.TAG,
                            "markReadAppMessage  this message is alread readed, so no need to go next");
                } else {
                    noticeManager.application.statusBarManager.cancelNotification(Integer.parseInt(msgId), 2);
                    ContentValues values = new ContentValues();
                    values.put("is_read", Integer.valueOf(1));
                    noticeManager.noticeDatabase.updateAppMessage(msgId, values);
                    // The mark-read broadcast carries the msg id; the entry-update broadcast
                    // carries the latest notice from queryLatestNotice; the unread-count
                    // notification comes last.
                    BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_mark_read", msgId);
                    BroadcastUtils.sendBroadcastWithData("com.prirarix.whistle.notice_appmsg_entry_update",
                            noticeManager.queryLatestNotice());
                    noticeManager.notifyUnreadCountChanged();
                }
            } catch (Exception e) {
                LogUtils.debug(NoticeManager.TAG, "markReadMessage   catch Exception : " + e.getMessage());
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally, so it is also closed when the lookup throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // appInfo cannot be null here, because the enclosing condition checked getApp_info().
            appInfo = noticeBean.getApp_info();
            setIphoneTitle(appInfo.getApp_name());
            titleView.setText(noticeBean.getTitle());
            try {
                // msg_content is itself JSON. Any failure in this block, including parsing, falls
                // back to showing the raw msg_content as text.
                contentBean = (NoticeContentBean) WhistleUtils.gson.fromJson(noticeBean.getMsg_content(),
                        NoticeContentBean.class);
                imagePaths = contentBean.getImg_path();
                if (contentBean.isRichMessage()) {
                    contentView.setVisibility(View.GONE);
                    richContentView.setVisibility(View.VISIBLE);
                    // Only the first rich_message entry is rendered; an empty list throws and so
                    // takes the plain-text fallback.
                    final String richMsg = (String) contentBean.getRich_message().get(0);
                    final String richStyle = contentBean.getRich_style();
                    richContentView.setHorizontalScrollBarEnabled(false);
                    richContentView.setVerticalScrollBarEnabled(false);
                    richContentView.getSettings().setSupportZoom(false);
                    richContentView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    richContentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    richContentView.getSettings().setLoadWithOverviewMode(false);
                    richContentView.getSettings().setJavaScriptEnabled(true);
                    // Makes the @JavascriptInterface methods setImagePaths and openImage callable
                    // from the page as window.imageListener.
                    richContentView.addJavascriptInterface(this, "imageListener");
                    richContentView.setWebViewClient(new DetailWebViewClient(this));
                    richContentView.setWebChromeClient(new DetailWebChromeClient(this));
                    // The style block is prepended to the message HTML, and relative URLs resolve
                    // against the base URL; a null MIME type makes WebView treat the data as
                    // text/html.
                    richContentView.loadDataWithBaseURL("http://www.campus.example", richStyle + richMsg, null, "UTF-8", null);
                } else {
                    richContentView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    // Only the first message entry is shown.
                    contentView.setText(TextFormatter.format((String) contentBean.getMessage().get(0)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                richContentView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(TextFormatter.format(noticeBean.getMsg_content()));
                imagePaths = null;
            }
            contentView.setOnTouchListener(new LinkTouchListener(this));
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // send_time is taken as milliseconds since the epoch and formatted as year-month-day
            // hour:minute in the device's time zone.
            String s = simpledateformat.format(new Date(noticeBean.getSend_time()));
            timeView.setText(s);
            if (CollectionUtils.isEmpty(imagePaths)) {
                imageContainer.setVisibility(View.GONE);
            } else {
                imageContainer.setVisibility(View.VISIBLE);
                loadImages();
            }
            // Registration happens at the end of every successful load, including loads triggered
            // by onNewIntent.
            BroadcastUtils.registerReceiver2(receiver, "com.prirarix.whistle.app_message_delete");
        } else {
            // Reached when the extra is missing or unparseable, or when the bean has no app info;
            // the activity shows a toast and closes.
            showToast("消息格式不合法");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver2(receiver);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        TextView textview = (TextView) generateTextRightView(R.string.more);
        // When opened from the history list, the "more" button is hidden (8 is View.GONE, 0 is
        // View.VISIBLE).
        boolean flag = getIntent().getBooleanExtra("fromHistory", false);
        int i;
        if (flag) {
            i = 8;
        } else {
            i = 0;
        }
        textview.setVisibility(i);
        textview.setOnClickListener(new TitleDividerClickListener(this));
        return textview;
    }

    private void loadImages() {
        if (!CollectionUtils.isEmpty(imagePaths)) {
            // Old views are cleared so a reload through onNewIntent does not append a second copy
            // of the images.
            imageContainer.removeAllViews();
            for (int i = 0; i < imagePaths.size(); i++) {
                ImageView imageview = new ImageView(this);
                // Each image is full width (-1) with wrapped height (-2) and a 12-pixel top margin
                // in raw pixels.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -2);
                layoutparams.topMargin = 12;
                imageview.setLayoutParams(layoutparams);
                ImageLoaderUtils.displayImage(imageview, (String) imagePaths.get(i),
                        ImageLoaderUtils.talkPicOptions,
                        new ImageSizeLoadingListener(this, imageview));
                // The image's index is passed so the preview can open at that image.
                imageview.setOnClickListener(new ImagePreviewClickListener(this, i));
                imageContainer.addView(imageview);
            }
        }
    }

    @JavascriptInterface
    public void setImagePaths(String s) {
        if (!TextUtils.isEmpty(s)) {
            List list = Arrays.asList(s.split("#"));
            contentBean.setImg_path(list);
            noticeBean.setMsg_content(WhistleUtils.gson.toJson(contentBean));
        }
    }

    @JavascriptInterface
    public void openImage(String s) {
        Intent intent = new Intent();
        intent.setClass(this, AlbumPreviewActivity.class);
        // The preview activity receives the whole serialized message plus the position of the
        // tapped image.
        intent.putExtra("previewType", AlbumPreviewActivity.PreviewType.NOTICEIMAGE.getValue());
        intent.putExtra("message", WhistleUtils.gson.toJson(noticeBean));
        intent.putExtra("canSave", true);
        // The position is the tapped src's index in the list set by setImagePaths, and indexOf
        // yields -1 when the src is not in that list.
        intent.putExtra("item", contentBean.getImg_path().indexOf(s));
        startActivity(intent);
    }
}
