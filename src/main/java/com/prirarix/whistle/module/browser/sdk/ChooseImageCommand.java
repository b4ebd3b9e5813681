/*
 * Handles an image pick request from a web page. It reads the wanted size type, source and count,
 * then opens the camera, the album or a source choice dialog through the shared
 * ImageSelectManager. The pick callbacks come back into selectPicSucceed. For original size it
 * caches the paths and replies at once; otherwise the images go through AlbumImageCopier and
 * CompressSubscriber, and CompressSubscriber sends the reply. The sizeType field is set in execute
 * and read on that later path, including by CompressSubscriber.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseImageCommand extends BrowserCommand {

    private static final String KEY_SIZE_TYPE = "sizeType";

    private static final String KEY_COUNT = "count";

    private static final String KEY_SOURCE_TYPE = "sourceType";

    private static final String SOURCE_TYPE_ALBUM = "album";

    private static final String SOURCE_TYPE_CAMERA = "camera";

    private static final String SIZE_TYPE_ORIGINAL = "original";

    private static final String SIZE_TYPE_COMPRESSED = "compressed";

    /**
     * These codes are stored in sizeType. CompressSubscriber compares against the literal 101, so
     * changing TYPE_ALL needs the same change there.
     */
    private final int TYPE_ALL = 101;

    private final int TYPE_ORIGINAL = 102;

    private final int TYPE_COMPRESSED = 103;

    /**
     * Assigned in execute before any picker opens, and read when the pick returns. It keeps its
     * previous value when a sizeType array whose length is not two names neither known type.
     */
    int sizeType = TYPE_ALL;

    ImageSelectManager albumManager;

    public ChooseImageCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
        albumManager = application.activityListener;
    }

    @Override
    public void execute(JSONObject params) {
        //1.解析出参数
        // sizeType 默认为all
        JSONArray sizeTypes = null;
        if (params.has(KEY_SIZE_TYPE)) {
            sizeTypes = JsonUtils.getJSONArray(params, KEY_SIZE_TYPE);
        }

        // Any array whose length is not two is matched by its text. So ["original"] becomes
        // TYPE_ORIGINAL and ["compressed"] becomes TYPE_COMPRESSED, and original wins if both
        // words appear. A missing key or a two-element array gives TYPE_ALL.
        if (sizeTypes != null && sizeTypes.length() != 2) {
            String type = sizeTypes.toString();
            if (type.contains(SIZE_TYPE_ORIGINAL)) {
                sizeType = TYPE_ORIGINAL;
            } else if (type.contains(SIZE_TYPE_COMPRESSED)) {
                sizeType = TYPE_COMPRESSED;
            }
        } else {
            sizeType = TYPE_ALL;
        }

        //sourceType
        JSONArray sourceTypes = null;
        if (params.has(KEY_SOURCE_TYPE)) {
            sourceTypes = JsonUtils.getJSONArray(params, KEY_SOURCE_TYPE);
        }

        //count  默认为9
        int count = JsonUtils.getInt(params, KEY_COUNT, 9);

        // A missing, empty or multi-source list lets the user choose in a dialog; only a single
        // source goes straight to the camera or the album. For example, ["camera","album"] opens
        // the dialog, with the count defaulting to 9.
        if (sourceTypes == null || sourceTypes.length() <= 0 || sourceTypes.length() >= 2) {
            startSelectDialog(count);
            return;
        }

        String sourceType = null;
        try {
            sourceType = sourceTypes.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A first element that cannot be read as a string leaves sourceType null and ends here,
        // with a toast and a failed result.
        if (TextUtils.isEmpty(sourceType)) {
            Toast.makeText(WhistleApplication.getInstance(), "传入的参数错误，params:" + params, Toast.LENGTH_SHORT).show();
            sendFailedResult("参数错误");
            return;
        }

        if (sourceType.equals(SOURCE_TYPE_CAMERA)) {
            startCamera();
        } else if (sourceType.equals(SOURCE_TYPE_ALBUM)) {
            startAlbum(count);
        } else {
            Toast.makeText(WhistleApplication.getInstance(), "传入的参数错误，params:" + params, Toast.LENGTH_SHORT).show();
            sendFailedResult("参数错误");
        }
    }

    /**
     * Called by the pick callbacks with the chosen file paths. TYPE_ORIGINAL replies at once with
     * ids from cacheImagePath, putting the same array under both localIds and uncompressIds. The
     * other two types go through needCompress, where the reply is sent asynchronously.
     */
    final void selectPicSucceed(List<String> images) {
        switch (sizeType) {
            case TYPE_ALL:
            case TYPE_COMPRESSED:
                needCompress(images);
                break;
            case TYPE_ORIGINAL: {
                List<String> localIds = new ArrayList<>();
                for (String image : images) {
                    String id = albumManager.cacheImagePath(image);
                    localIds.add(id);
                }

                JSONObject object = new JSONObject();
                JSONArray unCompressIds = new JSONArray(localIds);
                JsonUtils.putObject(object, "localIds", unCompressIds);
                JsonUtils.putObject(object, "uncompressIds", unCompressIds);
                sendSucceedResult(object);
            }
        }
    }

    /**
     * ids collects each mapped value in CompressSubscriber.onNext. unCompressIds is handed to both
     * the AlbumImageCopier mapper and the subscriber, and the subscriber adds it to the reply only
     * for TYPE_ALL.
     */
    private void needCompress(List<String> images) {
        ArrayList<String> unCompressIds = new ArrayList<>();
        final ArrayList<String> ids = new ArrayList<>();

        Observable.from(images).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).map(new AlbumImageCopier(this, unCompressIds)).subscribe(new CompressSubscriber(this, ids, unCompressIds));
    }

    private void startCamera() {
        SinglePickCallback callback = new SinglePickCallback(this);
        albumManager.takePhoto(proxy.getBrowser(), callback);
    }

    private void startAlbum(int count) {
        // More than one image uses multi select with the count as its limit; a count of one or
        // less uses single select.
        if (count > 1) {
            MultiPickCallback callback = new MultiPickCallback(this);
            albumManager.startMultiSelect(proxy.getBrowser(), count, callback);
        } else {
            SinglePickDismissCallback pickDismissCallback = new SinglePickDismissCallback(this);
            albumManager.startSingleSelect(proxy.getBrowser(), pickDismissCallback);
        }
    }

    private void startSelectDialog(int count) {
        MultiPickDismissCallback dismissCallback = new MultiPickDismissCallback(this);
        albumManager.showSourceDialog(proxy.getBrowser(), count, dismissCallback);
    }
}
