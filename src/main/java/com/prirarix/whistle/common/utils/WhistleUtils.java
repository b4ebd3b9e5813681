/*
 * Static helpers shared across screens, with no instance state. Connectivity checks also set an
 * `AnanLoadingView` state or show a toast. Every dialog builder ends in `showDialog`, which
 * re-binds its buttons after showing. Storage paths hang off `getAppDataPath` and are created on
 * demand. Intent launchers cover the inner browser, installed apps, app detail and chat. Chat
 * intents carry unread and @-mention extras from the IM conversation. The personal card is filled
 * from a `UserBean` and refreshed by a follow-up user-info request.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.module.appcenter.view.AppDetailActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.MessageFetchCallback;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.ResendMsgInfoResultBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.UrlProvider;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.AppItemClickListener;
import com.prirarix.whistle.common.manager.BizBridgeCallback;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.module.chat.view.ChatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共工具：网络检查、软键盘、对话框、路径、打开应用与聊天、头像位图
 */
public final class WhistleUtils {

    /**
     * A single shared Gson whose `Date` fields use the pattern `yyyy-MM-dd HH:mm:ss`.
     */
    public static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /** 默认头像的身份 */
    public enum Identity {
        /**
         * Each constant carries the drawable used as its default head image.
         */
        MALESTUDENT(R.drawable.head_bg_user_boy), APP_DEFAULT(R.drawable.app_def);

        private final int headSrcId;

        Identity(int headSrcId) {
            this.headSrcId = headSrcId;
        }

        /**
         * Returns the constant's name, e.g. "MALESTUDENT".
         */
        public String getIdentity() {
            return name();
        }

        public int getHeadSrcId() {
            return headSrcId;
        }

        /**
         * Decodes the drawable resource on every call, with no caching.
         */
        public static Bitmap getIdetityDefaltHead(Identity identity, Resources res) {
            return BitmapFactory.decodeResource(res, identity.headSrcId);
        }
    }

    // ---------------- 网络 ----------------

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.getNetworkGeneration() == -101;
    }

    /** 无网络时提示 */
    public static boolean checkNetworkAndToast(Context context) {
        if (isNetworkConnected(context)) {
            return true;
        }
        Toast.makeText(context, R.string.network_Unavailable, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** 无网络时不提示，只把加载视图切到无网络状态 */
    public static boolean checkNetworkQuietly(Context context, View loadingView) {
        if (isNetworkConnected(context)) {
            return true;
        }
        // Views that are not an `AnanLoadingView` are left unchanged, but the result is still
        // false.
        if (loadingView instanceof AnanLoadingView) {
            ((AnanLoadingView) loadingView).setState(4);
        }
        return false;
    }

    /** 有网络时加载视图显示加载中，否则显示无网络 */
    public static boolean checkNetworkWithLoading(Context context, AnanLoadingView loadingView) {
        boolean connected = isNetworkConnected(context);
        if (loadingView != null) {
            // The view receives state 1 when connected and 4 otherwise. A null view is allowed and
            // only the boolean is returned.
            loadingView.setState(connected ? 1 : 4);
        }
        return connected;
    }

    /**
     * 有推送 client id 时向服务器要未收到的通知与应用消息，逐条取回并存储、提醒，然后回调
     */
    public static void checkTokenAndCallback(String token, final BizBridgeCallback.CompletionCallback callback) {
        // An empty or null token completes immediately with no request. `callback` must be
        // non-null in both paths.
        if (TextUtils.isEmpty(token)) {
            callback.onComplete();
            return;
        }
        WhistleApi.getInstance().reSendMsgInfo(token, new LoadingResponseCallback() {
            @Override
            public void handleResponse(HttpRequestTask requestTask) {
                DataObject<?> result = (DataObject<?>) requestTask.data;
                if (result != null && result.isOk() && result.getData() != null) {
                    ResendMsgInfoResultBean missed = (ResendMsgInfoResultBean) result.getData();
                    List<String> msgIds = new ArrayList<String>();
                    // Collects notice message ids first and then app message ids. Either list may
                    // be absent.
                    if (missed.getMsg_id() != null) {
                        msgIds.addAll(missed.getMsg_id());
                    }
                    if (missed.getApp_msg_id() != null) {
                        msgIds.addAll(missed.getApp_msg_id());
                    }
                    WhistleApplication application = WhistleApplication.getInstance();
                    for (String msgId : msgIds) {
                        // Each id starts its own fetch handled by `MessageFetchCallback`. These
                        // requests run independently, and the `onComplete` below does not wait for
                        // them.
                        WhistleApi.getInstance().getMsgInfo(application.getCurrentUserId(), msgId,
                                new MessageFetchCallback(application, null));
                    }
                }
                // Called once per response, whether the request failed, returned no data or
                // succeeded.
                callback.onComplete();
            }
        });
    }

    // ---------------- 软键盘 ----------------

    public static void hideSoftInput(Context context) {
        // Does nothing unless the context is an Activity with a focused view, because hiding needs
        // that view's window token.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void showSoftInput2(Context context, View view) {
        // The view is focused first so that the input method targets it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // ---------------- 对话框 ----------------

    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // The dialog is already shown on return, and the caller is responsible for dismissing it.
        dialog.show();
        return dialog;
    }

    public static Dialog showSingleBtnDialog(Context context, String title, String message, String button,
                                             boolean cancelable, View.OnClickListener listener) {
        // Passing a null right label makes `showDialog` build a single-button dialog.
        return showDialog(context, title, message, button, null, cancelable, listener, null);
    }

    public static Dialog showSingleBtnDialogRes(Context context, int title, int message, int button,
                                                boolean cancelable, View.OnClickListener listener) {
        return showDialog(context, context.getString(title), context.getString(message), context.getString(button),
                null, cancelable, listener, null);
    }

    public static Dialog showCenterDialog(Context context, String title, String message, String tips, String left,
                                          String right, boolean cancelable, View.OnClickListener leftListener,
                                          View.OnClickListener rightListener) {
        // `tips` is appended on a new line only when non-empty.
        return showDialog(context, title, TextUtils.isEmpty(tips) ? message : message + "\n" + tips, left, right,
                cancelable, leftListener, rightListener);
    }

    public static Dialog showCenterDialogRes(Context context, int title, int message, int left, int right,
                                             boolean cancelable, View.OnClickListener leftListener,
                                             View.OnClickListener rightListener) {
        return showDialog(context, context.getString(title), context.getString(message), context.getString(left),
                context.getString(right), cancelable, leftListener, rightListener);
    }

    private static Dialog showDialog(Context context, String title, String message, String left, String right,
                                     boolean cancelable, View.OnClickListener leftListener,
                                     View.OnClickListener rightListener) {
        // The left label maps to the positive button and the right label to the negative one. Null
        // builder listeners are replaced after showing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(left, null);
        if (right != null) {
            builder.setNegativeButton(right, null);
        }
        AlertDialog dialog = builder.show();
        // `getButton` returns real buttons only once the dialog is shown, so binding has to come
        // after `show()`. A click listener set directly on the button also bypasses the builder's
        // automatic dismiss, and `bindButton` handles dismissing instead.
        bindButton(dialog, dialog.getButton(AlertDialog.BUTTON_POSITIVE), leftListener);
        if (right != null) {
            bindButton(dialog, dialog.getButton(AlertDialog.BUTTON_NEGATIVE), rightListener);
        }
        return dialog;
    }

    /** 按钮点击先关闭对话框，再交给调用方的监听 */
    private static void bindButton(final Dialog dialog, Button button, final View.OnClickListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed even when the listener is null, and always before the
                // caller's code runs.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    // ---------------- 设备与版本 ----------------

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getAppVersionName(Context context) {
        try {
            // An unknown package yields an empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 渠道号：manifest 中的 UMENG_CHANNEL */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the channel from application meta-data. If meta-data or the key is missing, it
            // returns "".
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isFlingEnabled() {
        return true;
    }

    // ---------------- 路径 ----------------

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** 应用数据根目录：有 SD 卡时在 SD 卡上，否则在应用私有目录 */
    public static String getAppDataPath() {
        // Each call ensures the root exists. The `mkdirs` result is not checked, so the path is
        // returned even if creation failed.
        File root = isSdCardAvailable() ? new File(getSdCardPath(), "whistle")
                : new File(WhistleApplication.getInstance().getFilesDir(), "whistle");
        root.mkdirs();
        return root.getPath();
    }

    public static String getImagesDir() {
        return makeDir("images");
    }

    public static String getDownloadPath() {
        return makeDir("download");
    }

    public static String getTempPath() {
        return makeDir("temp");
    }

    private static String makeDir(String name) {
        // Subdirectories sit directly under the data root, e.g. `<root>/images`, and are created
        // if absent.
        File dir = new File(getAppDataPath(), name);
        dir.mkdirs();
        return dir.getPath();
    }

    /** 图片的本地文件：本地路径原样返回；已在图片缓存中的用缓存文件，否则为下载到图片目录的路径 */
    public static String getImageFilePath(String url) {
        // `url` must be non-null. Any string without "://" is treated as a local path and returned
        // unchanged.
        if (!url.contains("://")) {
            return url;
        }
        // The disk cache is consulted only when `ImageLoader` has been initialised.
        File cached = ImageLoader.getInstance().isInited() ? ImageLoader.getInstance().getDiskCache().get(url) : null;
        // Without a cached file, this returns an MD5-based file name in the images directory. That
        // file may not exist yet.
        return cached != null ? cached.getPath() : getImagesDir() + File.separator + new Md5FileNameGenerator().generate(url);
    }

    /** 从下载地址取文件名，返回其在下载目录中的路径 */
    public static String getDownloadFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Only the last path segment is kept, so a query string is dropped: ".../files/a.doc?x=1"
        // gives `<download>/a.doc`. A URL with no path segment gives a file named "null" via
        // `String.valueOf`.
        return getDownloadPath() + File.separator + new File(String.valueOf(Uri.parse(url).getLastPathSegment())).getName();
    }

    /** a.doc + 123 → a_123.doc */
    public static String insertSuffixBeforeExt(String name, String suffix) {
        int dot = name.lastIndexOf('.');
        // Splits at the last dot: "a.tar.gz" with "1" gives "a.tar_1.gz", "readme" gives
        // "readme_1", and ".env" gives "_1.env".
        return dot < 0 ? name + "_" + suffix : name.substring(0, dot) + "_" + suffix + name.substring(dot);
    }

    public static String readAssetText(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until `read` returns a non-positive count, then decodes the
            // bytes as UTF-8. Any exception is logged and yields null.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e("WhistleUtils", "read asset " + name + " failed", e);
            return null;
        }
    }

    // ---------------- 打开页面 ----------------

    public static void openUrl(Context context, String url) {
        openInnerBrowser(context, url, null, null);
    }

    public static void openInnerBrowser(Context context, String url, String appId, String appName) {
        // `openUrl` reaches here with null app id and name, so the browser gets those extras as
        // null.
        Intent intent = new Intent(context, com.prirarix.whistle.module.browser.view.InnerBrowser.class);
        intent.putExtra("url", url);
        intent.putExtra("app_id", appId);
        intent.putExtra("app_name", appName);
        context.startActivity(intent);
    }

    /** 启动已安装的原生应用，identifier 为其入口 Activity */
    public static void openApp(Context context, String packageName, String identifier) {
        // With no identifier, the package's launcher intent is used. If that is null, nothing is
        // started. With an identifier, that exact Activity class in the package is targeted.
        Intent intent = TextUtils.isEmpty(identifier)
                ? context.getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent(Intent.ACTION_MAIN).setClassName(packageName, identifier);
        if (intent != null) {
            // `NEW_TASK` lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openAppDetail(Activity activity, AppBean app) {
        Intent intent = new Intent(activity, AppDetailActivity.class);
        intent.putExtra("app_id", app.getApp_id());
        intent.putExtra("app_name", app.getApp_name());
        intent.putExtra("app_is_new", app.isNewApp());
        activity.startActivity(intent);
    }

    public static View.OnClickListener createAppClickListener(Context context, AppBean app) {
        // `context` must be a `BaseActivity`, or the cast throws.
        return new AppItemClickListener((BaseActivity) context, app);
    }

    /** 嵌套在 ActivityGroup 中时返回最外层的 Activity */
    public static BaseActivity getRootActivity(Activity activity) {
        // Walks up the parent chain, and the outermost Activity must be a `BaseActivity`.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        return (BaseActivity) activity;
    }

    /** 通知的分享 / 复制链接 */
    public static String buildApiParamsUrl(String msgId) {
        // `msgId` is appended without URL encoding.
        return UrlProvider.resolveUrl("m=notice&a=share", false) + "&msg_id=" + msgId;
    }

    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }

    // ---------------- 聊天 ----------------

    public static void openChat(Context context, String groupId) {
        // Group chats pass chat type 2 and no name, while `openChatWithName` passes 1 with a name.
        startChat(context, groupId, null, 2);
    }

    public static void openChatWithName(Context context, String jid, String name) {
        startChat(context, jid, name, 1);
    }

    private static void startChat(Context context, String chatId, String name, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("uid", chatId);
        intent.putExtra("name", name);
        intent.putExtra("chatType", chatType);
        // Adds unread and mention extras from the conversation before launching.
        putChatExtras(chatId, intent);
        // Android requires `NEW_TASK` when starting an Activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 会话的未读数、最后一条消息及第一条 @我 的未读消息 */
    public static void putChatExtras(String chatId, Intent intent) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
        // A missing conversation or an empty one adds no extras at all, not even the unread count.
        if (conversation == null || conversation.getLastMessage() == null) {
            return;
        }
        int unread = conversation.getUnreadMsgCount();
        intent.putExtra("newMsgCount", unread);
        intent.putExtra("lastMsgId", conversation.getLastMessage().getMsgId());
        List<EMMessage> messages = conversation.getAllMessages();
        // Scans only the unread tail, oldest first, and stops at the first @-me message. Example:
        // 50 loaded and 3 unread checks indexes 47 to 49. `max` keeps the start at 0 when the
        // unread count exceeds the loaded messages.
        for (int i = Math.max(0, messages.size() - unread); i < messages.size(); i++) {
            if (EaseAtMessageHelper.get().isAtMeMsg(messages.get(i))) {
                intent.putExtra("hasAtMeMsg", true);
                intent.putExtra("firstAtMeMsgId", messages.get(i).getMsgId());
                return;
            }
        }
    }

    // ---------------- 个人名片 ----------------

    /** 弹出个人名片，并从服务器刷新该用户的信息 */
    public static void showPersonalCard(Context context, UserBean user) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_personal_card, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        fillPersonalCard(context, user, dialog, view);
        // Content is set after `show()` because an `AlertDialog` installs its own layout when
        // first shown, which would replace earlier content.
        dialog.show();
        dialog.setContentView(view);
        // Only other users are refreshed from the server, and your own card keeps the passed data.
        if (!user.isSelf()) {
            WhistleApi.getInstance().getUserInfo(user.getUser_id(), new UserInfoRefreshCallback(context, dialog, view));
        }
    }

    public static void fillPersonalCard(Context context, UserBean user, AlertDialog dialog, View view) {
        ImageView head = (ImageView) view.findViewById(R.id.iv_card_head);
        ImageLoaderUtils.displayImage(user.getHead(), head, ImageLoaderUtils.appDefHeadOptions, null);
        // `context` must be an Activity here and below, because it is cast for the click
        // listeners.
        head.setOnClickListener(new HeadPreviewClickListener((Activity) context, user));
        ((TextView) view.findViewById(R.id.tv_card_name)).setText(user.getName());
        ((TextView) view.findViewById(R.id.tv_card_labels)).setText(getUserLabels(user));
        // The organisation line shows the last entry of `orgPath`. If that is empty, it uses the
        // first of `getOrg()`, and otherwise "".
        List<OrgInfoBean> orgPath = user.getOrgPath();
        ((TextView) view.findViewById(R.id.tv_card_org)).setText(
                !CollectionUtils.isEmpty(orgPath) ? orgPath.get(orgPath.size() - 1).getName()
                        : CollectionUtils.isEmpty(user.getOrg()) ? "" : user.getOrg().get(0).getName());
        // The phone line prefers the cellphone over the landline, and the call button shows only
        // for another user who has at least one number.
        boolean hasPhone = !TextUtils.isEmpty(user.getCelphone()) || !TextUtils.isEmpty(user.getLandline());
        ((TextView) view.findViewById(R.id.tv_card_phone)).setText(
                TextUtils.isEmpty(user.getCelphone()) ? user.getLandline() : user.getCelphone());
        boolean self = user.isSelf();
        View message = view.findViewById(R.id.btn_card_message);
        // Own card: the edit button is visible and the message and call buttons are hidden. Other
        // users: the reverse.
        message.setVisibility(self ? View.GONE : View.VISIBLE);
        message.setOnClickListener(new ContactSendCallback(context, user, dialog));
        View call = view.findViewById(R.id.btn_card_call);
        call.setVisibility(self || !hasPhone ? View.GONE : View.VISIBLE);
        call.setOnClickListener(new DismissUserClickListener(user, (Activity) context, dialog));
        View edit = view.findViewById(R.id.btn_card_edit);
        edit.setVisibility(self ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(new EditUserInfoClickListener(context, dialog));
        view.findViewById(R.id.iv_card_close).setOnClickListener(new DismissDialogClickListener(dialog));
    }

    // ---------------- 分享 ----------------

    /** 分享通知链接到微信、朋友圈或 QQ */
    public static void shareToPlatform(Context context, String title, String url, String text, String imagePath,
                                       String content, PlatformActionListener listener, String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setTitleUrl(url);
        params.setUrl(url);
        // A non-empty `content` overrides `text`, and an image is attached only when a path is
        // given.
        params.setText(TextUtils.isEmpty(content) ? text : content);
        if (!TextUtils.isEmpty(imagePath)) {
            params.setImagePath(imagePath);
        }
        // The platform is looked up by name, and the listener receives the share result.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    // ---------------- 缓存 ----------------

    public static void saveUser(UserBean user) {
        // A null user is ignored. Otherwise it is cached under its user id.
        if (user != null) {
            WhistleApplication.getInstance().noticeManager.cacheUser(user.getUser_id(), user);
        }
    }

    public static void saveApp(AppBean app) {
        // Null apps are skipped, and others are saved under their app id.
        if (app != null) {
            WhistleApplication.getInstance().noticeManager.saveAppInfo(app.getApp_id(), app);
        }
    }

    // ---------------- 文本 ----------------

    /** 手机号中间四位打码：138****5678 */
    public static String maskSevenDigits(String phone) {
        // Null or strings shorter than 11 come back unchanged. Otherwise characters 3 to 6 become
        // "****": "13812345678" gives "138****5678", and anything past 11 characters is kept.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 用户的职务与任教学科，逗号分隔；都没有时用 title，也没有 title 时为空串 */
    public static String getUserLabels(UserBean user) {
        List<String> labels = new ArrayList<String>();
        if (user.getL_title() != null) {
            labels.addAll(user.getL_title());
        }
        if (user.getL_subject() != null) {
            labels.addAll(user.getL_subject());
        }
        // Titles come before subjects, e.g. ["Head"] and ["Math"] gives "Head,Math".
        return !labels.isEmpty() ? TextUtils.join(",", labels) : user.getTitle() == null ? "" : user.getTitle();
    }

    /** 面包屑等处过长的名称截断 */
    public static String getDisplayText(String text) {
        if (text == null) {
            return "";
        }
        // More than 10 characters keeps the first 10 plus "...", so a 12-character name becomes 13
        // characters.
        return text.length() > 10 ? text.substring(0, 10) + "..." : text;
    }

    // ---------------- 头像与位图 ----------------

    public static int getUserHeadBg(UserBean user) {
        // The parent check wins over gender.
        if (user.isParent()) {
            return R.drawable.head_bg_user_parent;
        }
        return user.isGirl() ? R.drawable.head_bg_user_girl : R.drawable.head_bg_user_boy;
    }

    public static int getGroupHeadBg() {
        return R.drawable.head_bg_group;
    }

    public static int getOrgHeadBg() {
        return R.drawable.head_bg_org;
    }

    public static Bitmap centerCropBitmap(Bitmap bitmap, int width, int height) {
        // The larger ratio makes the scaled source cover the whole target. Example: 400x200 into
        // 100x100 gives scale max(0.25, 0.5) = 0.5. That takes a 200x200 source window at left
        // 100, top 0, drawn with filtering.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int srcWidth = Math.round(width / scale);
        int srcHeight = Math.round(height / scale);
        int left = (bitmap.getWidth() - srcWidth) / 2;
        int top = (bitmap.getHeight() - srcHeight) / 2;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(bitmap, new Rect(left, top, left + srcWidth, top + srcHeight),
                new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    /** 圆角位图 */
    public static Bitmap makeCircleBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rounded rectangle is drawn first as the shape. `SRC_IN` then keeps the bitmap only
        // inside it, so a square with a radius of half its side comes out as a circle.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /** 居中截取 size×size 后做圆角 */
    public static Bitmap cropRoundedBitmap(Bitmap bitmap, int size, int radius) {
        // Crops to a `size` x `size` square first, so the rounding applies to the square.
        return makeCircleBitmap(centerCropBitmap(bitmap, size, size), radius);
    }

    /** 平铺背景在部分系统上 xml 的 tileMode 会失效，重新设置 */
    public static void setRepeatBackground(View view) {
        if (view != null && view.getBackground() instanceof BitmapDrawable) {
            BitmapDrawable background = (BitmapDrawable) view.getBackground();
            // `mutate` gives this view its own drawable state, so changing the tile mode does not
            // alter other views sharing the resource.
            background.mutate();
            background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    // ---------------- 列表 ----------------

    public static void setEmptyView(AdapterView<?> listView, View emptyView) {
        listView.setEmptyView(emptyView);
    }

    /** 列表底部留白 */
    public static void addListFooterSpace(ListView listView, Context context) {
        View space = new View(context);
        space.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 16)));
        // The footer is 16dp high via `DensityUtils`, carries no data, and cannot be selected.
        listView.addFooterView(space, null, false);
    }
}
