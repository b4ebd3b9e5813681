/*
 * Reacts to page changes in AlbumPreviewActivity's ViewPager by refreshing the one-based position
 * label, the select icon in local mode, and the visibility flag of the cached fragments around the
 * new page.
 */
package com.prirarix.whistle.module.album.view;

import android.support.v4.view.ViewPager;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.LogUtils;

/**
 * 滑动切换
 * 
 */
final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener
{
    final AlbumPreviewActivity activity;
    
    PreviewPageChangeListener(AlbumPreviewActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onPageScrollStateChanged(int state)
    {
        
    }
    
    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2)
    {
        
    }
    
    @Override
    public final void onPageSelected(int position)
    {
        LogUtils.d(AlbumPreviewActivity.TAG, "onPageSelected " + position);
        // For example, selecting index 0 of 4 images shows "1/4"; with exactly one image the label
        // stays empty.
        activity.positionText.setText(activity.imageCount == 1 ? "" : (position + 1) + "/"
                + activity.imageCount);
        if (activity.previewType == AlbumPreviewActivity.PreviewType.LOCALALBUM)
        {
            // Only local mode has per-image selection state, so the icon reflects the isSelected
            // flag of the image now shown.
            activity.selectIcon
                    .setImageResource(activity.localImages.get(position).isSelected ? R.drawable.icon_select_checked
                            : R.drawable.icon_select_unchecked);
        }
        // Marks the new page visible and its two neighbours hidden; getFragmentAt gives null for
        // positions that are not cached or out of range, such as -1 on the first page, so each
        // lookup is checked first.
        if (activity.adapter.getFragmentAt(position) != null)
        {
            activity.adapter.getFragmentAt(position).setVisible(true);
            
        }
        if (activity.adapter.getFragmentAt(position - 1) != null)
        {
            activity.adapter.getFragmentAt(position - 1).setVisible(false);
            
        }
        if (activity.adapter.getFragmentAt(position + 1) != null)
        {
            activity.adapter.getFragmentAt(position + 1).setVisible(false);
        }
    }
}
