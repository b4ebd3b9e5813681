/*
 * Shows a horizontally paged image carousel with a row of radio-button dots and optional timed
 * paging. setBanners fills the pager and the dots, and startAutoScroll starts a chain of delayed
 * messages on autoScrollHandler. BannerHandler answers each message by moving one page and posting
 * the message again. BannerTouchListener pauses that chain while the pager is touched,
 * BannerPageChangeListener keeps the checked dot in step with the page, and each page's
 * BannerItemClickListener opens its link. Those helpers reach the pager, the dots and the handler
 * through this view's fields.
 */
package com.prirarix.whistle.common.widget.ADBanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CarouselGalleryBean;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图组件
 */
public class ADBannerView extends RelativeLayout {
    private Context context;
    /**
     * Drawable resource shown as this view's background when setBanners gets null or an empty
     * list. Assign it before that call; its default of 0 leaves no background.
     */
    public int placeholderBackground;
    
    private List<CarouselGalleryBean> banners;
    /**
     * Holds one dot per banner in page order, filled only when there are two or more banners.
     * BannerPageChangeListener checks the dot at the page position modulo this list's size.
     */
    List<RadioButton> indicators = new ArrayList<RadioButton>();

    ViewPager viewPager;
    private RadioGroup indicatorGroup;

    /**
     * 在构造函数中初始化 需要的 View
     */
    public ADBannerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    /**
     * XML 中初始化时使用
     */
    public ADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    /**
     * Runs from the constructor body, after every field initializer, so touchListener and
     * pageChangeListener are already built when they are attached here.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.ai_banner_content, this);
        viewPager = (ViewPager) findViewById(R.id.vp_banner);
        viewPager.setOnTouchListener(touchListener);
        viewPager.setOnPageChangeListener(pageChangeListener);
        indicatorGroup = (RadioGroup) findViewById(R.id.rg_banner_indicator_group);
    }
    
    /**
     * 设置轮播图数据
     * @param banners
     */
    public final void setBanners(List<CarouselGalleryBean> banners) {
        if (banners == null || banners.size() == 0) {
        	// 空数据时显示占位图片，不显示指示点
            viewPager.setAdapter(null);
            indicatorGroup.removeAllViews();
            this.setBackgroundResource(placeholderBackground);
            return;
        }
        
        // Clears any placeholder left by an earlier empty call. Old dots are dropped so that
        // repeated calls don't stack them.
        this.setBackgroundResource(0);
        this.banners = banners;
        indicatorGroup.removeAllViews();
        indicators.clear();
        if (this.banners.size() != 1) {
        	// 一张图片时不显示指示点
             for (int i = 0; i < this.banners.size(); i++) {
                 RadioButton radioButton = new RadioButton(context);
                 RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                  		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                 radioButton.setLayoutParams(layoutParams);
                 // 4dp converted to pixels and used as left and right padding, so neighbouring
                 // dots keep a gap.
                 int margin = DensityUtils.dip2px(context, 4.0F);
                 radioButton.setPadding(margin, 0, margin, 0);
                 radioButton.setButtonDrawable(R.drawable.selector_rb_banner_indicator);
                 indicatorGroup.addView(radioButton);
                 indicators.add(radioButton);
             }
             // The first dot matches the start page set below.
             indicators.get(0).setChecked(true);
        }
        viewPager.setAdapter(new ADBannerPagerAdapter(context, this.banners));
        // Starts far from position 0 so the user can swipe backward as well as forward. The start
        // is a multiple of the list size, so it maps to the first banner: three banners start at
        // 30000, and 30000 % 3 = 0.
        viewPager.setCurrentItem(this.banners.size() * 10000, false);
	}
    
    /**
     * 开始自动翻页
     */
    public final void startAutoScroll() {
        // Drops pending messages first so that repeated calls leave only one timed chain. With one
        // banner or none, nothing is scheduled.
        autoScrollHandler.removeCallbacksAndMessages(null);
        if (banners != null && banners.size() > 1) {
            autoScrollHandler.sendEmptyMessageDelayed(1, 3500);
        }
    }

    /**
     * PagerAdapter
     */
    public final class ADBannerPagerAdapter extends PagerAdapter {
        Context context;
        private List<CarouselGalleryBean> items;

        public ADBannerPagerAdapter(Context context, List<CarouselGalleryBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            // Two or more banners report Integer.MAX_VALUE pages so that paging seems endless.
            // instantiateItem maps each position back to a banner by modulo.
            return items.size() <= 1 ? items.size() : Integer.MAX_VALUE;
        }

        @Override
        public final boolean isViewFromObject(View v, Object o) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns as the page
            // object.
            return v == o;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            ImageView portrait = new ImageView(context);
            portrait.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // For example, position 30004 with three banners shows banner 1, because 30004 % 3 =
            // 1.
            CarouselGalleryBean carouselItem = items.get(position % items.size());
            ImageLoaderUtils.displayImage(portrait, carouselItem.getPic_uri(), ImageLoaderUtils.looperOptions);
            // The listener holds the adapter so it can reach the adapter's context.
            portrait.setOnClickListener(new BannerItemClickListener(this, carouselItem));
            container.addView(portrait);
            return portrait;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    
    /**
     *  自动翻页Handler 
     */
    public Handler autoScrollHandler = new BannerHandler(this);
    
    /**
     * 触摸暂停自动翻页 
     */
    private View.OnTouchListener touchListener = new BannerTouchListener(this);

    @Override
    protected void onDetachedFromWindow() {
        autoScrollHandler.removeCallbacks(null);
        super.onDetachedFromWindow();
    }
    
    private ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);
    
}
