/*
 * Builds the row view for one image-and-text list item. createItemView inflates item_card_img_text
 * and, when sizeScale is not 1, scales the image size, the text margins and the text sizes. It
 * then binds the title, content and image and adds a link listener if the item has a URL. Both
 * constructors set columnCount to 4 after calling super.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.ImgTextCardItemBean;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

public class ImgTextCardView extends ListCardContentView {

    public ImgTextCardView(@NonNull Context context) {
        super(context);
        this.columnCount = 4;
    }

    public ImgTextCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.columnCount = 4;
    }

    @Override
    public final View createItemView(Object object) {
        // The cast assumes each object passed in is an ImgTextCardItemBean; any other type throws
        // ClassCastException.
        ImgTextCardItemBean item = (ImgTextCardItemBean)object;

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_card_img_text, null);
        ImageView img = (ImageView)itemView.findViewById(R.id.iv_card_img_icon);
        TextView tittle = (TextView)itemView.findViewById(R.id.tv_card_img_tittle);
        TextView content = (TextView)itemView.findViewById(R.id.tv_card_img_content);

        // set img tittle content size
        if(sizeScale != 1) {
            // The cast to RelativeLayout.LayoutParams relies on the image's parent in the layout
            // being a RelativeLayout. Width, height and vertical margins are scaled with +0.5
            // rounding, so 48 px at scale 1.5 becomes 72.
            RelativeLayout.LayoutParams params_img = (RelativeLayout.LayoutParams) img.getLayoutParams();
            params_img.width = (int) (params_img.width * sizeScale + 0.5);
            params_img.height = (int) (params_img.height * sizeScale + 0.5);
            params_img.topMargin = (int) (params_img.topMargin * sizeScale + 0.5);
            params_img.bottomMargin = (int) (params_img.bottomMargin * sizeScale + 0.5);

            img.requestLayout();

            // For the title, and likewise the content below, only the left and top margins are
            // scaled; width and height keep their inflated values.
            RelativeLayout.LayoutParams params_tittle = (RelativeLayout.LayoutParams) tittle.getLayoutParams();
            params_tittle.leftMargin = (int)(params_tittle.leftMargin * sizeScale + 0.5);
            params_tittle.topMargin = (int)(params_tittle.topMargin * sizeScale + 0.5);

            tittle.requestLayout();
            // The size is read in px and written back in px, so 16 px at scale 0.75 becomes 12 px.
            tittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (sizeScale * tittle.getTextSize()));

            RelativeLayout.LayoutParams params_content = (RelativeLayout.LayoutParams) content.getLayoutParams();
            params_content.leftMargin = (int)(params_content.leftMargin * sizeScale + 0.5);
            params_content.topMargin = (int)(params_content.topMargin * sizeScale + 0.5);

            content.requestLayout();
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (sizeScale * content.getTextSize()));
        }

        tittle.setText(item.getTitle());
        content.setText(item.getContent());

        ImageLoaderUtils.displayImage(img,item.getImage(), ImageLoaderUtils.cardImageOptions);

        // Items with a null or empty URL stay unclickable.
        if(!TextUtils.isEmpty(item.getUrl())) {
            itemView.setOnClickListener(new CardLinkClickListener(getContext(), item.getUrl()));
        }
        return itemView;
    }
}
