/*
 * Avatar-style head view that shows either a loaded image or a colored background drawable with a
 * short piece of a name drawn over it. The constructor inflates the child layout, keeps its image,
 * name and badge views, and sizes the image from exact layout_width and layout_height values minus
 * padding. Callers then pick the setter for the entity type: setUser may load a remote or local
 * image, while the org, group and plain-name setters go through setNameAndIcon. onLayout rescales
 * the name text to the current width on each layout pass, and cacheKeyFor builds a memory-cache
 * key from the head image's target size.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

import java.util.regex.Pattern;

public class CustomHeadView extends RelativeLayout {
    /**
     * Matches a number with an optional fractional part followed by a unit, allowing surrounding
     * spaces: for " 48 dp " group 1 is "48" and group 3 is "dp".
     */
    private static final Pattern SIZE_PATTERN = Pattern.compile("^\\s*(\\d+(\\.\\d+)*)\\s*([a-zA-Z]+)\\s*$");
    private static final String TAG=CustomHeadView.class.getSimpleName();

    private final int defaultMode = 0;
    private final int defaultState = 1;

    /**
     * Order matters: the constructor reads layout_width at index 0 and layout_height at index 1 of
     * the TypedArray.
     */
    private int[] styleableAttrs = new int[]{
            android.R.attr.layout_width,
            android.R.attr.layout_height};
    public CustomHeadView(Context context){
        this(context, null);
    }

    public CustomHeadView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CustomHeadView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        View view = LayoutInflater.from(context).inflate(R.layout.custom_head_view_layout, null);
        headImage = (ImageView) view.findViewById(R.id.ch_head);
        nameText = (TextView) view.findViewById(R.id.ch_show_name);
        verifiedIcon = (ImageView) view.findViewById(R.id.ch_iv_v);
        this.addView(view);

        if(attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs, styleableAttrs);
            // getLayoutDimension gives -1 for match_parent, -2 for wrap_content, and the -1
            // default when the attribute is absent, so only exact sizes pass the checks below. For
            // example, layout_width 48px with 4px padding on each side gives a 40px image.
            float w = array.getLayoutDimension(0, -1);
            float h = array.getLayoutDimension(1, -1);
            array.recycle();
            if(w != -1 && w != -2)
                headImage.getLayoutParams().width = (int)(w - this.getPaddingLeft() - this.getPaddingRight());
            if(h != -1 && h != -2)
                headImage.getLayoutParams().height = (int)(h - this.getPaddingTop() - this.getPaddingBottom());
        }

    }

    public void setIconResource(int id){
        verifiedIcon.setVisibility(View.GONE);
        nameText.setText("");
        ImageLoaderUtils.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(id+""), headImage,
                ImageLoaderUtils.appDefNoDiskCacheOptions, null);
    }

    public void setUser(UserBean user) {
        // Identity check: the shared default user instance leaves the view showing whatever it
        // showed before.
        if(user==UserBean.getDefaultUser()){
            return;
        }
        // The badge is hidden first so a reused view does not keep a previous user's badge. It
        // reappears only when the course name contains the marker text.
        verifiedIcon.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(user.getCourse_name())&&user.getCourse_name().contains("班主任")){
            verifiedIcon.setVisibility(View.VISIBLE);
            verifiedIcon.setImageResource(R.drawable.icon_class_teacher);
        }
        String name = "";
        // For parents the part after the last space is dropped, so "Wang Lei Mum" becomes "Wang
        // Lei". Names with no space are kept whole.
        if(user.isParent() && !TextUtils.isEmpty(user.getName())){
            int index = user.getName().lastIndexOf(" ");
            if(index == -1){
                name = user.getName();
            }else{
                name = user.getName().substring(0, index);
            }
        }else{
            if (user.getName() != null){
                name = user.getName();
            }
        }
        String url = user.getHead();
        name = name.trim();
        // A head value of "null" in any letter case counts as missing. Values without "://" are
        // treated as local paths and wrapped as file URIs.
        if (!TextUtils.isEmpty(url) && !url.toUpperCase().equals("NULL")) {
            if (!TextUtils.isEmpty(url)) {
                if (!url.contains("://")) {
                    url = ImageDownloader.Scheme.FILE.wrap(url);
                }
            }
            ImageLoaderUtils.displayImage(url, headImage, displayOptions, null);
            nameText.setText("");
        } else {
            nameText.setTextColor(getResources().getColor(R.color.WhiteColor));
            ImageLoaderUtils.displayImage(
                    ImageDownloader.Scheme.DRAWABLE.wrap(WhistleUtils.getUserHeadBg(user)+""), headImage,
                    ImageLoaderUtils.appDefNoDiskCacheOptions, null);
            String destNameStr = name;
            // Shows the last two characters, so "Wang Lei" gives "ei". Shorter names are shown
            // whole, and an empty name leaves the text blank.
            if (name.length() >= 2) {
                destNameStr = name.substring(name.length() - 2);
            }
            nameText.setText(destNameStr);
        }
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Text size tracks the view width: a 90px-wide view gets 30px text.
        int tSize = (r - l) / 3;
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
    }
    /**
     * Options for the images loaded by setUser. The field is public, so a caller may swap them
     * before calling it.
     */
    public DisplayImageOptions displayOptions = ImageLoaderUtils.appDefHeadOptions;

    /**
     * Assigned in the constructor; because these fields have no initializers, declaring them after
     * it does not overwrite those values.
     */
    public ImageView headImage;

    public TextView nameText;

    public ImageView verifiedIcon;

    public void setOrgInfo(OrgInfoBean info) {
        verifiedIcon.setVisibility(View.GONE);
        String sName = info == null ? "" : info.getName();
        setName(sName);
    }
    public void setGroup(EMGroup group) {
        // The badge is made visible without an image being set here, so it shows whatever drawable
        // it last held.
        verifiedIcon.setVisibility(View.VISIBLE);
        String sName = group == null ? "" : group.getGroupName();
        setNameAndIcon(sName, WhistleUtils.getGroupHeadBg());
    }
    public void setName(String name){
        setNameAndIcon(name, WhistleUtils.getOrgHeadBg());
    }

    public void setGroupInfo(CustomOrgListBean.GroupInfo groupInfo) {
        verifiedIcon.setVisibility(View.GONE);
        // Fallback name used when no group info is given.
        String groupName = "神秘人";
        if (groupInfo != null){
            groupName = groupInfo.getGroup_name();
        }
        setNameAndIcon(groupName, WhistleUtils.getOrgHeadBg());
    }
    public void setNameAndIcon(String name, int iconId){
        name = name == null ? "" : name;
        nameText.setTextColor(getResources().getColor(R.color.WhiteColor));
        ImageLoaderUtils.displayImage(
                ImageDownloader.Scheme.DRAWABLE.wrap(iconId + ""), headImage,
                ImageLoaderUtils.appDefNoDiskCacheOptions, null);
        String destNameStr = name;
        if (name.length() >= 2) {
            // Unlike setUser, this keeps the first two characters, so "Science Club" gives "Sc". A
            // null name is treated as empty.
            destNameStr = name.substring(0, 2);
        }
        nameText.setText(destNameStr);
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new HeadLayoutListener(this);

    public final String cacheKeyFor(AppBean bean){
        // Screen size is the upper bound, and defineTargetSizeForView narrows it to the head
        // image's own size where that is known.
        int[] size = DensityUtils.getScreenSize();

        String uri = bean.getIcon();
        ImageSize targetSize = new ImageSize(size[0], size[1]);
        targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(headImage), targetSize);
        String cacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
        // The suffix keeps these keys apart from the plain keys generateKey gives for the same URI
        // and size.
        cacheKey += "_" + TAG;
        return cacheKey;
    }
}
