/*
 * Copies the notice image on the current pager page into a whistle_Images folder under the app
 * data path, then shows a toast and sends a media broadcast so the copy can be found. It reads
 * AlbumPreviewActivity's imagePaths and pager, so it depends on notice mode, the only mode that
 * fills imagePaths.
 */
package com.prirarix.whistle.module.album.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 预览点击保存图片
 * 
 */
final class PreviewSaveClickListener implements View.OnClickListener
{
    final AlbumPreviewActivity activity;
    
    PreviewSaveClickListener(AlbumPreviewActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        String localPath = activity.imagePaths.get(activity.viewPager.getCurrentItem());
        File file = new File(WhistleUtils.getImageFilePath(localPath));
        // The copy keeps the base name and appends the suffix from FileUtils.getFileSuffix; a name
        // with no dot uses the whole name as the base, so "abc" becomes "abc" followed by that
        // suffix.
        String name = null;
        if (file.getName().lastIndexOf(".") != -1)
        {
            name =
                    file.getName().substring(0, file.getName().lastIndexOf(".")) + FileUtils.getFileSuffix(file);
        }
        else
        {
            name = file.getName() + FileUtils.getFileSuffix(file);
        }
        
        File folder = new File(WhistleUtils.getAppDataPath() + "/whistle_Images");
        // The result of mkdirs is not checked; if the folder cannot be created, opening the output
        // stream throws and the failure toast is shown.
        folder.mkdirs();
        File newFile = new File(folder, name);
        InputStream reader = null;
        OutputStream writer = null;
        try
        {
            reader = new FileInputStream(file);
            writer = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((bytesRead = reader.read(buffer)) > 0)
            {
                writer.write(buffer, 0, bytesRead);
            }
            reader.close();
            writer.close();
            activity.getApplicationContext();
            CustomToast.createWithText(
                    activity.getString(R.string.image_copy, folder),
                    Toast.LENGTH_SHORT).show();
            try
            {
                // If broadcasting ACTION_MEDIA_MOUNTED for the folder throws, the code falls back
                // to a scan request for just the copied file.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                        .fromFile(folder)));
            }
            catch (Exception e1)
            {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(newFile)));
            }
            
        }
        catch (IOException e)
        {
            // Any read or write error shows the failure toast instead of the success toast.
            CustomToast.createWithResource(activity.getApplicationContext(),
                    R.string.image_copy_failure, Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
