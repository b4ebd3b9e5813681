/*
 * Keeps one shared image-picking session: it starts the photo-picker screen in single or multi
 * mode and collects chosen images into shared lists. When the flow is confirmed or cancelled, it
 * passes the images to the stored callback and finishes the registered screens. It also scans the
 * system image store into albums keyed by bucket id, launches the system camera with a prepared
 * output file, tests whether a file holds an image, and maps a time-and-size key to a file path.
 * The selection fields live on the one instance and are read by every screen using it. A start
 * call must therefore set maxCount and the mode before addSelectedImage, and confirmSelection or
 * cancelSelection ends the flow. Album loading runs on a LoadImagesThread, while scanMediaStore
 * and loadAlbumList lock on the instance.
 */
package com.prirarix.whistle.common.manager;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ActionSheetDialog;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.module.album.view.SelectPhotoActivity;
import com.prirarix.whistleui.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSelectManager {

    static final String TAG = ImageSelectManager.class.getSimpleName();
    /**
     * Created by the first getInstance call and returned by every later one, so all callers share
     * one selection state.
     */
    private static ImageSelectManager sInstance;
    public Context              context;            // 应用程序上下文

    private ContentResolver contentResolver;    // 系统内容解析器

    /**
     * Bucket id to album; wrapped in a synchronized map by the constructor, and emptied and
     * refilled by loadAlbumList before each scan.
     */
    private Map<String, AlbumInfo>            albumMap            = new HashMap<String, AlbumInfo>();           // 所有专辑相册列表
    /**
     * Filled by cacheImagePath; when two paths produce the same key, the first path stored stays.
     */
    private Map<String, String>               pathCache           = new HashMap<String, String>();              // 图片路径缓存表

    public  List<AlbumListListener>           albumListeners      = new ArrayList<AlbumListListener>();         // 所有专辑介绍监听器列表

    /**
     * Built with the application's main handler and registered on the external images URI in the
     * constructor.
     */
    private ContentObserver                   mediaObserver       = new ContentChangeObserver(this,
                                                                          WhistleApplication.getInstance().mainHandler);
                                                                                                                // 多媒体变化监听器

    Runnable                                  refreshRunnable     = new AlbumChangeTask(this); // 相册改变后的监听任务

    /**
     * Kept in the order images were added; scanMediaStore swaps entries for freshly scanned equal
     * objects at the same index, so the order survives a rescan.
     */
    public ArrayList<LocalImageInfo>          selectedImages      = new ArrayList<LocalImageInfo>();            // 已选择的图片列表

    /**
     * Grows alongside selectedImages in addSelectedImage and is emptied by applySelection and
     * clearSelectionState.
     */
    public ArrayList<LocalImageInfo>          pendingImages       = new ArrayList<LocalImageInfo>();            // 待处理的图片列表

    /**
     * Zero after a reset, so addSelectedImage rejects every image until a start call or
     * showSourceDialog sets a limit.
     */
    public int                                maxCount;                                                         // 最多可以选择的图片个数

    public TakePhotoListener                  takePhotoListener;                                                // 拍照完成监听器

    public SelectFinishListener               selectFinishListener;                                             // 图片选择完成监听器

    boolean                                   needsReload         = true;                                      // 专辑与相册列表是否需要重新加载

    /**
     * 111 is set by startSingleSelect, 222 by startSelectWithOptions, and 0 by a reset;
     * confirmSelection only tests for 111 and treats any other value as the multi-select path.
     */
    private int                               selectMode;                                                       // 图片选择模式

    /**
     * Holds strong references to the screens until unregisterActivity removes them.
     */
    private List<Activity>                    activities          = new ArrayList<Activity>();                  // 图片选择Activity列表

    /**
     * While true, cancelSelection does nothing, and confirmSelection passes it to applySelection,
     * which then keeps selectedImages and the listeners.
     */
    public boolean isForZone       = false;                                                                    // 是否为发布空间状态

    /**
     * Set only after a scan gets a non-null cursor; loadAlbumList rescans when this is false or a
     * reload is forced.
     */
    boolean                                   albumsLoaded        = false; // 是否专辑与相册列表已经加载过
    
    private ImageSelectManager(Context context) {
        // A new instance has no context yet, so this block runs on every construction.
        if (this.context == null) {
            this.context = context;
            contentResolver = this.context.getContentResolver();
            // Passing true for descendants also reports changes to individual image URIs under the
            // external images URI.
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
            // Later reads and writes of albumMap, including those from the loader thread, go
            // through the map's lock.
            this.albumMap = Collections.synchronizedMap(this.albumMap);
        }
    }

    public static ImageSelectManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored so that the singleton does not keep the calling
            // Activity alive.
            sInstance = new ImageSelectManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 监听专辑与相册信息
     * 
     * @param listener 专辑与相册信息处理回调
     */
    public final void addAlbumListener(AlbumListListener listener) {
        albumListeners.add(listener);
    }

    /**
     * 显示选择图片类型对话框
     * 
     * @param activity 父Activity
     * @param maxCount 最大可选择的图片数量
     * @param listener 图片选择回调
     */
    public final void showSourceDialog(BaseActivity activity, int maxCount, ImagePathListener listener) {
        // Setting isForZone here means a later cancelSelection leaves the selection and screens
        // alone until the state is cleared.
        needsReload = true;
        isForZone = true;
        ImageSelectManager.this.maxCount = maxCount;

        // 创建Sheet对话框，并处理其事件监听器以完成相应的功能
        ArrayList<String> sheetBtnTitle = new ArrayList<String>();
        sheetBtnTitle.add(activity.getString(R.string.mobileAlbumSelect));
        sheetBtnTitle.add(activity.getString(R.string.cameraSelect));
        ArrayList<android.view.View.OnClickListener> onClickListeners = new ArrayList<View.OnClickListener>();
        // Listeners must be added in the same order as the titles: the first button opens the
        // album picker and the second the camera.
        onClickListeners.add(new AlbumActionClickListener(this, maxCount, listener, activity));
        onClickListeners.add(new CameraClickListener(this, listener, activity));
        ActionSheetDialog dialog = new ActionSheetDialog(activity, sheetBtnTitle, onClickListeners);
        PickerDismissListener dismissListener = new PickerDismissListener(this, listener);
        // Dismissing the sheet by any means reaches PickerDismissListener with the same
        // ImagePathListener.
        dialog.dialog.setOnDismissListener(dismissListener);
    }

    /**
     * 注册图片选择相关的Activity
     * 
     * @param activity 等待关闭的Activity
     */
    public final void registerActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 注销图片选择相关的Activity
     * 
     * @param activity 取消关闭等待的Activity
     */
    public final void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有图片选择相关的Activity
     */
    public final void finishActivities() {
        // Null entries are skipped, and the list is not emptied here; entries stay until
        // unregisterActivity removes them.
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
    }

    /**
     * 开始单选图片
     */
    public final void startSingleSelect(Activity activity, TakePhotoListener callback) {
        // Only the camera callback is stored; maxCount and isForZone keep whatever values earlier
        // calls left.
        takePhotoListener = callback; // 保存拍摄完毕回调
        selectMode = 111;

        Intent intent = new Intent();
        intent.setClass(context, SelectPhotoActivity.class);
        // Single select opens the picker at position 0 with re-choosing turned off.
        intent.putExtra("position", 0);
        intent.putExtra("select_mode", 111); // 设置图片选择模式为单选模式
        intent.putExtra("can_rechoose", false);
        activity.startActivity(intent);
    }

    /**
     * 开始多选图片
     */
    public final void startMultiSelect(Activity activity, int maxCount, SelectFinishListener callback) {
        // Same as startSelectWithOptions with isForZone false and no custom finish-button text
        // ids.
        startSelectWithOptions(activity, maxCount, false, null, callback);
    }

    /**
     * 启动选择图片操作
     * 
     * @param activity 用户调用选择图片操作的Activity
     * @param maxCount 最多选择图片张数
     * @param isForZone 是否为发布空间时的选择图片，true：表示发布空间；false：表示非发布空间
     * @param finishResult 完成按钮文字资源ID数组，可为null
     * @param callback 选择图片后的回调接口
     */
    public final void startSelectWithOptions(Activity activity, int maxCount, boolean isForZone,
        int[] finishResult, ImageSelectManager.SelectFinishListener callback) {
        // Earlier selectedImages are not cleared here, so images chosen in a previous session stay
        // selected unless clearSelectionState ran.
        this.isForZone = isForZone;
        this.maxCount = maxCount;
        this.selectFinishListener = callback;
        selectMode = 222;

        Intent intent = new Intent();
        intent.putExtra("select_mode", 222);
        intent.putExtra("is_for_zone", isForZone);
        // The array may be null and is passed to the picker unchanged.
        intent.putExtra("completeBtnTextId", finishResult);
        intent.setClass(context, SelectPhotoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 添加选中图片，并检查已选图片数量是否超过最大数量，若超过，不会添加图片并给予用户提示
     * 
     * @param image 选中的图片
     * @return true表示图片成功被选中，false表示图片未被选中
     */
    public final boolean addSelectedImage(LocalImageInfo image) {
        // Checks run in order: count limit, then image content, then size; for example, with
        // maxCount 9 and nine already chosen, a tenth image is refused with the limit toast.
        if (selectedImages.size() >= maxCount) {
            CustomToast
                .createWithText(context.getString(R.string.notice_pic_limit_count, maxCount), Toast.LENGTH_SHORT)
                .show();
        } else if (!(isImageFile(image.imagePath))) {
            CustomToast.createWithResource(context, R.string.image_illegal, Toast.LENGTH_SHORT).show();
        } else if (new File(image.imagePath).length() > 20 * 1024 * 1024) {
            CustomToast
                .createWithText(context.getString(R.string.notice_img_size_limit_20m, maxCount), Toast.LENGTH_SHORT)
                .show();
        } else if (selectedImages.size() < maxCount) {
            selectedImages.add(image);
            // The same object goes into both lists, so a later change to either list's entries is
            // seen through both.
            pendingImages.add(image);
            return true;
        } else {
            CustomToast
                .createWithText(context.getString(R.string.notice_pic_limit_count, maxCount), Toast.LENGTH_SHORT)
                .show();
        }
        return false;
    }

    /**
     * 确认图片选择操作
     */
    public final void confirmSelection() {
        // 首先关闭选择图片的Activity
        finishActivities();

        // The listeners are read before applySelection, because outside zone mode that call nulls
        // both fields.
        TakePhotoListener takeListener = takePhotoListener;
        SelectFinishListener selectListener = selectFinishListener;
        // the pictures ticked, before applying resets the selection (it does outside the zone)
        ArrayList<LocalImageInfo> picked = new ArrayList<LocalImageInfo>(selectedImages);

        // 应用选择图片操作
        applySelection(isForZone, true);

        // 图片选择完成，根据选择图片模式，执行相应操作
        if (selectMode == 111) {
            // Single-select completion reports success with a null path; the chosen image stays in
            // selectedImages only in zone mode.
            if (takeListener != null) {
                takeListener.onTakePhoto(true, null);
            }
        } else {
            if (selectListener != null) {
                // The listener gets the copy made before the reset, so it still sees the picks
                // after selectedImages has been cleared.
                selectListener.onSelectFinish(true, picked);
            }
        }
    }

    /**
     * 取消选择图片操作
     */
    public final void cancelSelection() {
        // In zone mode cancel keeps the screens open and the selection intact; otherwise it
        // finishes the screens and then resets everything, isForZone included.
        if (!isForZone) {
            finishActivities();
            clearSelectionState();
        }
    }

    /**
     * 应用图片选择操作
     * 
     * @param success 为false时重置选择状态
     * @param isMultiSelect 是否应用待处理图片的选择变化
     */
    public final void applySelection(boolean success, boolean isMultiSelect) {
        // When success is false the listeners, selection, limit and mode are reset, but isForZone
        // is kept; clearSelectionState also resets isForZone.
        if (!success) { // 重置选择状态
            takePhotoListener = null;
            selectFinishListener = null;
            selectedImages.clear();
            maxCount = 0;
            selectMode = 0;
        }

        // 处理完成后，清空待选择图片列表
        pendingImages.clear();
    }

    /**
     * 清空图片选择相关的状态值
     */
    public final void clearSelectionState() {
        // Full reset, used when a non-zone selection is cancelled; after it, addSelectedImage
        // refuses everything until a new limit is set.
        takePhotoListener = null;
        selectFinishListener = null;
        selectedImages.clear();
        pendingImages.clear();
        maxCount = 0;
        selectMode = 0;
        isForZone = false;
    }

    /**
     * 判断文件是否为图片文件
     * 
     * @return 若为图像文件，返回true；否则，返回false
     */
    public static boolean isImageFile(String path) {
        // Two steps: the first two bytes are matched against a fixed list, and if none matches the
        // whole file is decoded with BitmapFactory.
        FileInputStream is = null;
        int matchResult = -1;
        Bitmap bitmap = null;
        try {
            is = new FileInputStream(path);

            byte[] buf = new byte[2];
            // At most two bytes are read, and the stream is closed before the result is checked,
            // so the early returns below leave nothing open.
            int length = is.read(buf);
            is.close();

            // An empty file returns -1 and counts as not an image; a one-byte file leaves buf[1]
            // at 0.
            if (length == (-1)) {
                return false;
            }

            // 判断文件类型
            String substr = "";
            // Each byte is made unsigned and its decimal digits are appended, so bytes 0x12 and
            // 0x34 give "18" + "52" = "1852", which is then parsed into the int matched by the
            // switch.
            for (int i = 0; i < 2; i++) {
                substr += Integer.toString(buf[i] & 255);
            }
            switch (Integer.valueOf((substr))) {
                case 255216:
                case 7173:
                case 6677:
                case 13780:
                case 8273:
                case 7332:
                case 6976:
                case 105:
                case 102:
                case 103:
                case 197208:
                case 5666:
                    matchResult = 1;
                    break;
                default:
                    break;
            }
            // A header match returns true without decoding the file.
            if (matchResult != -1) {
                return true;
            }
        } catch (FileNotFoundException e) {
            // A missing or unopenable file is rejected at once, while other read errors fall
            // through to the decode attempt.
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 文件头无法识别时，尝试解码图片
        try {
            // decodeFile returns null for data it cannot decode; because the catch takes
            // Throwable, an OutOfMemoryError while decoding a large file also yields false.
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                matchResult = 1;
            }
        } catch (Throwable e) {
            return false;
        }
        // Reached only when the header did not match, so this is true only if the decode produced
        // a bitmap.
        return matchResult != -1;
    }

    /**
     * 调用系统拍摄照片功能
     * 
     * @param listener 拍摄完成图片的回调接口
     */
    public final void takePhoto(final BaseActivity activity, TakePhotoListener listener) {
        // 如果系统版本不低于6.0，请求照相机权限
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the camera permission is requested at runtime, and PermissionCallback
            // receives this manager, the activity and the listener to act on the result.
            activity.requestPermission(new String[] { Manifest.permission.CAMERA }, new PermissionCallback(
                this, activity, listener));
        } else {
            // Below API 23 no runtime request exists, so camera availability is probed through
            // PermissionUtils instead.
            if (PermissionUtils.isCameraAvailable()) {
                launchCamera(activity, listener);
            } else {
                // 权限不存在，提示用户手动设置权限
                WhistleUtils.showSingleBtnDialog(activity, activity.getString(R.string.tips),
                    activity.getString(R.string.permission_not_get_msg, PermissionUtils.getPermissionGroupLabel(activity,
                        Manifest.permission.CAMERA)), activity.getString(R.string.ok_ok), false, null);
                // After the dialog the listener is told success with a null path, the same signal
                // confirmSelection gives in single mode.
                listener.onTakePhoto(true, null);
            }
        }
    }

    /**
     * 启动拍摄功能
     * 
     * @param listener 拍摄完毕回调
     */
    final void launchCamera(final BaseActivity activity, TakePhotoListener listener) {
        // 启动系统拍摄应用
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 生成拍摄图片保存文件
        File file = null;
        // file stays null when the card is missing or the folder cannot be made; no camera is then
        // launched and the listener is not called.
        if (WhistleUtils.isSdCardAvailable()) {
            File folder = new File(WhistleUtils.getSdCardPath() + "/DCIM/Camera");
            // The first mkdirs result is ignored; the exists check decides, and only then are free
            // space and a second mkdirs tried.
            folder.mkdirs();
            boolean folderReady = true;
            if (!folder.exists()) {
                // 是否存储空间已满
                StatFs stat = new StatFs(WhistleUtils.getSdCardPath());
                long blockSize = (long) stat.getBlockSize();
                long numBlocks = (long) stat.getBlockCount();
                // The block size cancels out, leaving available over total blocks; for example, 15
                // free of 1000 blocks gives 0.015, below 0.02, so the storage-full toast is shown.
                float percentFree = (float) (blockSize * ((long) stat.getAvailableBlocks()))
                    / (float) (blockSize * numBlocks);

                // 存储空间已用完，给出用户提示
                if (percentFree < 0.02) { // 剩余空间低于一定比例，认为存储空间已用完
                    CustomToast.createWithText(
                        WhistleApplication.getInstance().getString(R.string.storage_is_full),
                        Toast.LENGTH_SHORT).show();
                    folderReady = false;
                } else if (!folder.mkdirs()) {
                    LogUtils.debug("MediaUtils", "failed to create directory");
                    folderReady = false;
                }
            }

            if (folderReady) {
                // 产生拍摄图片的名字
                SimpleDateFormat simple = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String time = simple.format(new Date());
                file = new File(folder.getPath() + File.separator + "IMG_" + time + ".jpg");
            }
        } else {
            // SD卡不可用给出提示
            CustomToast.createWithText(
                WhistleApplication.getInstance().getString(R.string.sdcard_not_found),
                Toast.LENGTH_SHORT).show();
        }

        // 将拍摄图片保存至指定文件中
        Uri uri = null;
        if (file != null) {
            // A file URI is handed to the camera through EXTRA_OUTPUT so that the photo is written
            // to this path.
            uri = Uri.fromFile(file);
        }

        // 启动拍摄Activity，并进入拍摄页面
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ImageResultListener imageListener = new ImageResultListener(this, listener,
                uri, activity);
            // Request code 101 and the output URI reach ImageResultListener, which receives the
            // camera result for this activity.
            activity.startActivityForResult(intent, 101, imageListener);
            activity.overridePendingTransition(R.anim.act_bottom_in, R.anim.act_no_anim);
        }
    }

    /**
     * Increments counts onto albums already in albumMap, so the caller must clear the map first,
     * as loadAlbumList does, or every image would be counted twice.
     */
    private synchronized void scanMediaStore() {
        System.currentTimeMillis();

        // 定义查询的字段
        String[] projection = new String[] { ImageColumns._ID, Media.BUCKET_ID, Media.PICASA_ID, Media.DATA,
                                             Media.DISPLAY_NAME, Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME,
                                             MediaStore.Images.Media.DATE_MODIFIED };

        // Get all images
        Cursor cur = contentResolver.query(Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // A null cursor leaves albumsLoaded false, so the next loadAlbumList call scans again.
        if (cur != null) {
            // With no rows, no albums are created, but the cursor is still closed and albumsLoaded
            // becomes true.
            if (cur.moveToFirst()) {
                // 获取图片文件属性字段值
                int idColumn = cur.getColumnIndexOrThrow(ImageColumns._ID);
                int bucketIdColumn = cur.getColumnIndexOrThrow(Images.Media.BUCKET_ID);
                int picasaColumn = cur.getColumnIndexOrThrow(Images.Media.PICASA_ID);
                int dataColumn = cur.getColumnIndexOrThrow(Images.Media.DATA);
                int displayNameColumn = cur.getColumnIndexOrThrow(Images.Media.DISPLAY_NAME);
                int titleColumn = cur.getColumnIndexOrThrow(Images.Media.TITLE);
                int sizeColumn = cur.getColumnIndexOrThrow(Images.Media.SIZE);
                int bucketColumn = cur.getColumnIndexOrThrow(Images.Media.BUCKET_DISPLAY_NAME);
                int dateColumn = cur.getColumnIndexOrThrow(Images.Media.DATE_MODIFIED);

                AlbumInfo albumInfo = null;
                do {
                    // 获取当前图片文件列表指向的属性值
                    String id = cur.getString(idColumn);
                    cur.getString(displayNameColumn);
                    String path = cur.getString(dataColumn);
                    cur.getString(titleColumn);
                    cur.getString(sizeColumn);
                    String bucketName = cur.getString(bucketColumn);
                    String bucketId = cur.getString(bucketIdColumn);
                    cur.getString(picasaColumn);
                    String date = cur.getString(dateColumn);

                    // 判断该相册是否已经加入到相册列表
                    albumInfo = albumMap.get(bucketId);
                    if (albumInfo == null) {
                        albumInfo = new AlbumInfo();
                        albumInfo.id = bucketId;
                        albumMap.put(bucketId, albumInfo);
                        albumInfo.albumName = bucketName; // 设置专辑名称
                    }

                    // 相册中图片数量自增1，并加入图片列表中
                    ++albumInfo.count;
                    LocalImageInfo image = new LocalImageInfo(); // 当前遍历到的图片对象
                    image.imageId = id;
                    image.imagePath = path;
                    image.dateModified = date;

                    // 记录图片是否已被选择，并存入相应的专辑中
                    image.isSelected = selectedImages.contains(image);
                    albumInfo.imageList.add(image);
                    if (image.isSelected) {
                        int index = selectedImages.indexOf(image); // 获取重复图片索引
                        selectedImages.remove(index);              // 移除已有相同的图片
                        selectedImages.add(index, image);          // 添加新的相同图片
                    }
                } while (cur.moveToNext());
            }
            cur.close();

            // 需要对每一个Album的图片列表进行翻转
            for (Map.Entry<String, AlbumInfo> entry : albumMap.entrySet()) {
                AlbumInfo info = entry.getValue();
                // The query gives no sort order, so each list is the provider's default order
                // reversed, with the last row returned first.
                Collections.reverse(info.imageList);
            }

            albumsLoaded = true;
        }
    }

    /**
     * @return 所有专辑相册与最近列表
     */
    synchronized List<AlbumInfo> loadAlbumList(boolean force) {
        // Same as force || !albumsLoaded: a scan runs when forced or when no scan has finished
        // yet.
        if (force || (!force && !albumsLoaded)) {
            // 清空已有的专辑与相册列表
            albumMap.clear();
            scanMediaStore();
        }

        // 构建所有相册列表，包括最近列表
        AlbumInfo recentAlbum = new AlbumInfo();
        recentAlbum.albumName = context.getString(R.string.all_photo);
        recentAlbum.id = "recent_list";
        List<AlbumInfo> albumList = new ArrayList<AlbumInfo>();

        // 取得专辑与相册列表中所有相册，并将所有图片添加至最近列表中
        for (Map.Entry<String, AlbumInfo> entry : albumMap.entrySet()) {
            albumList.add(entry.getValue());
            // The same image objects appear in their own album and in the all-photos album, so a
            // selection flag set on one is seen in both.
            recentAlbum.imageList.addAll(entry.getValue().imageList);
        }
        recentAlbum.count = recentAlbum.imageList.size();

        // 对最近列表进行排序
        Collections.sort(recentAlbum.imageList);
        albumList.add(0, recentAlbum); // 将最近列表置于相册列表首个
        return albumList;
    }

    /**
     * 异步加载专辑与相册列表
     * 
     * @param listener 专辑与相册加载完毕监听器
     */
    public final void loadAlbums(boolean force, ImageSelectManager.AlbumLoadListener listener) {
        // Every call starts a new thread, and force decides whether that load rescans the image
        // store.
        new LoadImagesThread(this, force, listener).start();
    }

    /**
     * 对所传路径进行缓存
     * 
     * @param path 需要缓存的路径
     * @return 由修改时间与文件大小组成的缓存键
     */
    public final String cacheImagePath(String path) {
        File file = new File(path);
        // lastModified returns 0 when the file does not exist; for example, a 2048-byte file last
        // changed at 1500 ms gives the key "1500_2048".
        long time = file.lastModified();
        if (time == 0) { // 获取当前系统的时间
            // This is the calling thread's CPU time, so for a missing file the key becomes that
            // time followed by "_0".
            time = SystemClock.currentThreadTimeMillis();
        }

        String key = String.valueOf(time) + "_" + file.length();
        if (!pathCache.containsKey(key)) {
            pathCache.put(key, path);
        }
        return key;
    }

    /**
     * 根据缓存键获取图片路径
     * 
     * @param key 图片的缓存键
     * @return 缓存的图片路径
     */
    public final String getCachedImagePath(String key) {
        // Returns null for a key that cacheImagePath never produced.
        return pathCache.get(key);
    }

    /**
     * 拍照完成监听器
     */
    public interface TakePhotoListener {

        /**
         * 拍摄图片完成回调
         * @param success 拍摄照片是否成功
         * @param filePath 拍摄图片路径
         */
        public void onTakePhoto(boolean success, String filePath);
    }

    /**
     * 图片选择完成监听器
     */
    public interface SelectFinishListener {

        /**
         * @param success 是否选择成功
         * @param pictures 已选择的图片列表
         */
        public void onSelectFinish(boolean success, ArrayList<LocalImageInfo> pictures);
    }

    /**
     * 图片路径监听器
     */
    public interface ImagePathListener {

        /**
         * 图片路径回调
         * @param cachePath 图片路径
         * @param pictures 已选择的图片列表
         */
        public void onImagePath(String cachePath, ArrayList<LocalImageInfo> pictures);
    }

    /**
     * 相册列表监听器
     */
    public interface AlbumListListener {

        /**
         * 完成专辑列表的加载
         */
        public void onAlbumsLoaded(List<AlbumInfo> albumList);
    }

    /**
     * 专辑列表加载监听器
     */
    public interface AlbumLoadListener {

        /**
         * 完成相册的加载
         * 
         * @param albumList 相册列表
         */
        public void onAlbumLoaded(List<AlbumInfo> albumList);
    }
}
