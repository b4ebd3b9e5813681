/*
 * Shows a full-screen, swipeable preview of images in one of two modes chosen by the previewType
 * intent extra: images currently picked in the shared selection manager, or image paths parsed out
 * of a JSON notice message. onCreate fills the matching list, wraps it in a PreviewPagerAdapter
 * and hands that to the ViewPager. PreviewPageChangeListener then updates the position label,
 * select icon and fragment visibility on each swipe. The mode, imageCount, localImages,
 * imagePaths, adapter and pager are package fields shared with the listener classes in this
 * package.
 */
package com.prirarix.whistle.module.album.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.PhotoPreviewFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumPreviewActivity extends IphoneTitleBarActivity
{
    static final String TAG = AlbumPreviewActivity.class.getSimpleName();
    
    /**
     * Maps the string passed in the previewType extra to one of the two display modes.
     */
    public enum PreviewType
    {
        LOCALALBUM("local"), NOTICEIMAGE("noticeimage");
        private String value;
        
        private PreviewType(String value)
        {
            this.value = value;
        }
        
        public String getValue()
        {
            return this.value;
        }
        
        /**
         * Compares each constant's string with the argument; null or any unknown string falls back
         * to LOCALALBUM, so "noticeimage" gives NOTICEIMAGE while "other" gives LOCALALBUM.
         */
        public static PreviewType createByValue(String value)
        {
            for (PreviewType type : PreviewType.values())
            {
                if (type.getValue().equals(value))
                {
                    return type;
                }
                
            }
            return LOCALALBUM;
            
        }
    }
    
    /** 位置布局管理 */
    TextView positionText;
    
    /** 当前图片的选中状态图标 */
    ImageView selectIcon;
    
    /** Viewpager */
    ViewPager viewPager;
    
    /** viewpager的adapter */
    PreviewPagerAdapter adapter;
    
    /** 显示类型，赋值从IntentExtra中获取 */
    PreviewType previewType;
    
    /** 图片数量 */
    int imageCount;
    /**公告图片集合*/
    ArrayList<String> imagePaths;
    /**用于获取传递过来的noticebean转为json的字符串*/
    private String message;
    /**保存到本地的按钮*/
    private TextView saveButton;
    /**传递过来的点击item的position*/
    private int position;
    /**
     * 本地图片
     */
    ArrayList<LocalImageInfo> localImages = new ArrayList<LocalImageInfo>();
    
    /**
     * Read from the canSave extra; only when it is true is the save button made visible.
     */
    private boolean canSave = false;
    
    /**
     * 创建对象
     * 
     * @param savedInstanceState
     * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // previewType must be set before the adapter is built, because getItem, getCount and
        // finish all branch on it.
        previewType = PreviewType.createByValue(getIntent().getStringExtra("previewType"));
        canSave = getIntent().getBooleanExtra("canSave", false);
        setContentView(R.layout.activity_album_preview);
        
        setIphoneTitle(R.string.image_preview);
        
        viewPager = (ViewPager)findViewById(R.id.album_preview_pager);
        saveButton = (TextView)findViewById(R.id.img_save_btn);
        saveButton.setOnClickListener(new PreviewSaveClickListener(this));
        if (canSave)
        {
            saveButton.setVisibility(View.VISIBLE);
        }
        
        positionText = (TextView)findViewById(R.id.album_preview_text_position);
        // The title bar, which holds the select icon, is hidden by default and shown again only in
        // local mode.
        getIphoneTitleView().setVisibility(View.GONE);
        // Starting page index; notice mode overwrites it with the "item" extra.
        position = getIntent().getIntExtra("position", 0);
        /**根据类型分别获取位置，以及当前显示位置*/
        switch (previewType)
        {
            case LOCALALBUM:
            {
                // Copies the shared selection into localImages, so unchecking an image here
                // removes it from the shared list while the pager keeps showing it.
                localImages.addAll(application.activityListener.selectedImages);
                adapter = new PreviewPagerAdapter(getSupportFragmentManager(), localImages);
                getIphoneTitleView().setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                imageCount = localImages.size();
                positionText.setVisibility(View.VISIBLE);
                if (imageCount == 1)
                {
                    positionText.setVisibility(View.GONE);
                }
                // The label is one-based: with 5 images and position 2 it shows "3/5", while a
                // single image gets an empty, hidden label.
                positionText.setText(imageCount == 1 ? "" : (position + 1) + "/" + imageCount);
                break;
            }
                
            case NOTICEIMAGE:
            {
                // The message extra is a JSON notice whose msg_content field is itself JSON, so it
                // is parsed twice: first into NoticeBean, then that content into
                // NoticeContentBean, which holds the image paths.
                message = getIntent().getStringExtra("message");
                /**通过gson获取公告所有图片地址的集合*/
                NoticeBean noticeBean = WhistleUtils.gson.fromJson(message, NoticeBean.class);
                NoticeContentBean contentBean =
                        WhistleUtils.gson.fromJson(noticeBean.getMsg_content(), NoticeContentBean.class);
                imagePaths = (ArrayList<String>)contentBean.getImg_path();
                adapter = new PreviewPagerAdapter(getSupportFragmentManager(), imagePaths, (byte)0);
                adapter.notifyDataSetChanged();
                imageCount = imagePaths.size();
                positionText.setVisibility(View.VISIBLE);
                if (imageCount == 1)
                {
                    positionText.setVisibility(View.GONE);
                }
                // Notice mode takes its start page from the "item" extra instead of "position".
                position = getIntent().getIntExtra("item", 0);
                positionText.setText(imageCount == 1 ? "" : (position + 1) + "/" + imageCount);
                break;
            }
        }
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        // Keeps one page alive on each side, so the adapter's fragment cache normally holds the
        // current page and its neighbours, which is exactly what the page listener looks up.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
    }
    
    /*
     * (non-Javadoc)
     * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#setStatusBar()
     */
    @Override
    protected void setStatusBar()
    {
        
    }
    
    /*
     * (non-Javadoc)
     * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#showEnterAnimation()
     */
    @Override
    protected void showEnterAnimation()
    {
        //只有不是本地相册才有动画效果
        if (PreviewType.createByValue(getIntent().getStringExtra("previewType")) != PreviewType.LOCALALBUM)
        {
            // Notice previews open with a scale-in entry transition; local previews set no
            // transition here.
            overridePendingTransition(R.anim.scale_in, R.anim.alpha);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#showExitAnimation()
     */
    @Override
    protected void showExitAnimation()
    {
        //只有不是本地相册才有动画效果
        if (PreviewType.createByValue(getIntent().getStringExtra("previewType")) != PreviewType.LOCALALBUM)
        {
            // Passing 0, 0 turns off the exit transition for notice previews.
            overridePendingTransition(0, 0);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#isFullScreenEnable()
     */
    @Override
    protected boolean isFullScreenEnable()
    {
        return true;
    }
    
    /**
     * 设置强制结束事件的返回值
     * 
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish()
    {
        // Local previews always report RESULT_OK whenever finish runs, which makes
        // SelectPhotoActivity call refreshImages and show any toggles made here.
        if (previewType == PreviewType.LOCALALBUM)
        {
            setResult(RESULT_OK);
        }
        
        super.finish();
    }
    
    /**
     * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        
        super.onDestroy();
    }
    
    /*
     * (non-Javadoc)
     * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#createLeftView()
     */
    @Override
    protected View createLeftView()
    {
        return generateDefaultLeftView();
    }
    
    /*
     * (non-Javadoc)
     * @see com.prirarix.whistle.common.base.IphoneTitleBarActivity#createRightView()
     */
    @Override
    protected View createRightView()
    {
        // The icon starts checked, and PreviewPageChangeListener resets it from the current
        // image's isSelected flag whenever a page is selected.
        selectIcon = new ImageView(this);
        selectIcon.setScaleType(ImageView.ScaleType.CENTER);
        selectIcon.setPadding(0, 0, UiUtils.dpToPx(16f, this), 0);
        selectIcon.setImageResource(R.drawable.icon_select_checked);
        selectIcon.setOnClickListener(new PreviewSelectClickListener(this));
        return selectIcon;
    }
    
    /**
     * PhotoView适配器
     */
    final class PreviewPagerAdapter extends FragmentStatePagerAdapter
    {
        /** 本地图片 */
        private ArrayList<LocalImageInfo> localImageList;
        
        /** 公告图片地址 */
        private ArrayList<String> imagePathList;
        
        /**
         * Local-mode constructor; the list it receives is the activity's localImages itself, not a
         * copy.
         */
        public PreviewPagerAdapter(FragmentManager fm, ArrayList<LocalImageInfo> data)
        {
            super(fm);
            localImageList = data;
        }
        
        /**公告的构造方法，byte参数仅用于与本地图片的构造方法区分*/
        public PreviewPagerAdapter(FragmentManager fm, ArrayList data, byte noticeMarker)
        {
            super(fm);
            imagePathList = data;
        }
        
        @Override
        public final Fragment getItem(int arg0)
        {
            // Each page gets a new PhotoPreviewFragment whose arguments carry the image path and
            // two flags; key_single_tap_finish is true only for notice pages.
            PhotoPreviewFragment fragment = new PhotoPreviewFragment();
            Bundle bundle = new Bundle();
            
            if (previewType == PreviewType.LOCALALBUM)
            {
                bundle.putString("key_url", localImageList.get(arg0).imagePath);
                bundle.putBoolean("key_single_tap_finish", false);
                bundle.putBoolean("key_long_click", false);
            }
            if (previewType == PreviewType.NOTICEIMAGE)
            {
                bundle.putString("key_url", imagePathList.get(arg0));
                bundle.putBoolean("key_single_tap_finish", true);
                bundle.putBoolean("key_long_click", false);
            }
            
            fragment.setArguments(bundle);
            
            // Each created fragment is cached by position so that the page listener can reach it;
            // destroyItem drops the entry when the pager discards the page.
            fragmentMap.put(arg0, fragment);
            
            return fragment;
        }
        
        /** 保存fragmentMap */
        private HashMap<Integer, PhotoPreviewFragment> fragmentMap = new HashMap<Integer, PhotoPreviewFragment>();
        
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            fragmentMap.remove(position);
        }
        
        /**
         * 获取缓存中指定位置的fragment
         * 
         * @param position
         * @return PhotoPreviewFragment
         */
        public final PhotoPreviewFragment getFragmentAt(int position)
        {
            // Returns null for any position not in the cache, including -1 and past-the-end
            // indexes, which is why the page listener checks each result.
            return fragmentMap.get(position);
        }
        
        @Override
        public final int getCount()
        {
            // The count follows the mode set in onCreate, so the pager's page count matches the
            // list that getItem reads from.
            if (previewType == PreviewType.LOCALALBUM)
            {
                return localImageList.size();
            }
            else if (previewType == PreviewType.NOTICEIMAGE)
            {
                return imagePaths.size();
            }
            else
            {
                return 0;
            }
        }
    }
}
