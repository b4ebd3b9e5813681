/*
 * Drives AlbumPreviewActivity end to end after a seed teacher logs in. The first test uses
 * pictures picked in the chat's photo picker, where unticking one in the preview keeps it from
 * being sent. The second uses a notice image fetched from the school server and saved. Screens are
 * followed and results handed back through AppDriver.
 */
package com.prirarix.whistle.module.album.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvolix.school.AppDriver;
import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.chat.view.ChatActivityTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewActivityTest {

    @Test
    public void aPickReviewedFullScreenAndUntickedIsNotSent() throws Exception {
        Activity landed = AppDriver.logIn("t001", "teacher123");
        SelectPhotoActivityTest.phonePhotos("Camera", "3");
        Activity chat = ChatActivityTest.openChat(landed, "1004_demo", "张小红");
        // Counted beforehand, so the last assertion checks exactly one new message.
        int before = EMClient.getInstance().chatManager().getConversation("1004_demo").getAllMessages().size();
        AppDriver.tap(AppDriver.find(AppDriver.layout(chat), "图片"));
        SelectPhotoActivity picker = (SelectPhotoActivity) AppDriver.follow(chat);
        // Four entries: the camera cell and the three Camera pictures.
        AppDriver.await(() -> picker.localImages.size() == 4);
        SelectPhotoActivityTest.tapCell(picker, 1);
        SelectPhotoActivityTest.tapCell(picker, 2);

        AppDriver.tap(picker.previewButton);
        AlbumPreviewActivity preview = (AlbumPreviewActivity) AppDriver.follow(picker);
        // "1/2" means the first of the two picks is shown.
        assertTrue(AppDriver.texts(preview).toString(), AppDriver.texts(preview).contains("1/2"));
        AppDriver.tap(preview.selectIcon);
        // The preview is closed by hand and its result is given to the picker for the intent
        // AppDriver kept, which leaves one pick to send.
        preview.finish();
        shadowOf(picker).receiveResult(AppDriver.started, Activity.RESULT_OK, null);

        SelectPhotoActivityTest.send(picker);
        assertEquals(before + 1, EMClient.getInstance().chatManager().getConversation("1004_demo").getAllMessages().size());
    }

    @Test
    public void aNoticeImageIsViewedFullScreenAndSavedToTheAppsPictureFolder() throws Exception {
        Activity landed = AppDriver.logIn("t001", "teacher123");
        URL api = new URL(AppDriver.server().url());
        // The image URL reuses the scheme, host and port of the server's API URL, with the
        // download path.
        String image = api.getProtocol() + "://" + api.getHost() + ":" + api.getPort() + "/download/banner.png";
        // msg_content is itself a JSON string holding the img_path array, and item 0 picks its
        // first image.
        String notice = new JSONObject().put("msg_id", "1")
                .put("msg_content", new JSONObject().put("img_path", new JSONArray().put(image)).toString()).toString();
        landed.startActivity(new Intent(landed, AlbumPreviewActivity.class)
                .putExtra("previewType", AlbumPreviewActivity.PreviewType.NOTICEIMAGE.getValue())
                .putExtra("message", notice).putExtra("canSave", true).putExtra("item", 0));
        AlbumPreviewActivity preview = (AlbumPreviewActivity) AppDriver.follow(landed);
        // The preview has downloaded the image once the file exists at the path derived from its
        // URL.
        AppDriver.await(() -> new File(WhistleUtils.getImageFilePath(image)).exists());

        AppDriver.tap(preview.findViewById(com.prirarix.whistle.R.id.img_save_btn));
        File folder = new File(WhistleUtils.getAppDataPath(), "whistle_Images");
        assertTrue(ChatActivityTest.toastTexts().contains("图片已保存到" + folder));
        assertEquals(1, folder.list().length);
    }
}
