/*
 * Fills a card with a single LinearLayout row of image, title and subtitle items. onDataSet
 * inflates a padded content view and builds one item view per entry of the inherited items list.
 * Each item's sizes and margins are scaled by sizeScale, and a click listener is added when the
 * item has a URL. The row stops once it holds columnCount views, and the content view is then
 * added to this card.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.HorScrollCardItemBean;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

public class HorScrollCardView extends BaseCardContentView<HorScrollCardItemBean> {

    /**
     * Used for inflation and resources. It is assigned by initContext in both constructors.
     */
    private Context context;

    public HorScrollCardView(@NonNull Context context) {
        super(context);
        initContext(context);
    }

    public HorScrollCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    private void initContext(@NonNull Context context) {
        this.context = context;
        // Caps the row at 10 item views; the loop in onDataSet breaks once the container reaches
        // this count.
        this.columnCount = 10;
    }

    @Override
    public final void onDataSet() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.card_hor_scroll_content, null);
        // The dimension is scaled by sizeScale and rounded by adding 0.5 before the int cast. For
        // example, 10 px at scale 1.25 gives 12.5 + 0.5 = 13.0, which becomes 13. The same value
        // pads both the left and right sides.
        int paddingLeft = (int) (context.getResources().getDimension(R.dimen.card_common_content_padding_left) * sizeScale + 0.5);
        contentView.setPadding(paddingLeft, 0, paddingLeft, 0);
        LinearLayout container = (LinearLayout) contentView.findViewById(R.id.ll_card_scroll_content);

        for (int i = 0; i < items.size(); ++i) {

            HorScrollCardItemBean item = items.get(i);

            View itemView = LayoutInflater.from(context).inflate(R.layout.item_card_hor_scroll, null);
            ImageView img = (ImageView)itemView.findViewById(R.id.iv_card_scroll_img);
            TextView tittle = (TextView)itemView.findViewById(R.id.tv_card_scroll_tittle);
            TextView des = (TextView)itemView.findViewById(R.id.tv_card_scroll_des);

            //set itemView margin
            if(i != 0) {
                // Only items after the first get a left margin, so the spacing goes between items
                // and never before the first one.
                int marginLeft = (int) (context.getResources().getDimension(R.dimen.card_hor_scroll_item_margin) * sizeScale + 0.5);
                LinearLayout.LayoutParams paramsitem = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsitem.setMargins(marginLeft, 0, 0, 0);
                itemView.setLayoutParams(paramsitem);
            }
            //set img tittle des size
            if(sizeScale != 1) {
                // Width, height and top margin from the inflated layout are multiplied by
                // sizeScale with +0.5 rounding. At scale 1 the whole block is skipped, so the
                // inflated sizes stay as they are.
                LinearLayout.LayoutParams params_img = (LinearLayout.LayoutParams) img.getLayoutParams();
                params_img.width = (int) (params_img.width * sizeScale + 0.5);
                params_img.height = (int) (params_img.height * sizeScale + 0.5);
                params_img.topMargin = (int) (params_img.topMargin * sizeScale + 0.5);

                // The params object was changed in place, so requestLayout is needed for the new
                // values to apply on the next layout pass.
                img.requestLayout();


                LinearLayout.LayoutParams params_tittle = (LinearLayout.LayoutParams) tittle.getLayoutParams();
                params_tittle.width = (int) (params_tittle.width * sizeScale + 0.5);
                params_tittle.height = (int) (params_tittle.height * sizeScale + 0.5);
                params_tittle.topMargin = (int) (params_tittle.topMargin * sizeScale + 0.5);

                // getTextSize returns pixels, so the scaled size is written back in
                // COMPLEX_UNIT_PX to avoid applying the screen density twice. For example, 14 px
                // at scale 1.5 becomes 21 px.
                tittle.requestLayout();
                //textview 单位px
                tittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(sizeScale * tittle.getTextSize()));


                // For the subtitle, only the width and the top and bottom margins are scaled; its
                // height stays as inflated.
                LinearLayout.LayoutParams params_des = (LinearLayout.LayoutParams) des.getLayoutParams();
                params_des.width = (int) (params_des.width * sizeScale + 0.5);
                params_des.topMargin = (int) (params_des.topMargin * sizeScale + 0.5);
                params_des.bottomMargin = (int) (params_des.bottomMargin * sizeScale + 0.5);

                des.requestLayout();
                des.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(sizeScale * des.getTextSize()));
            }

            tittle.setText(item.getTitle());
            des.setText(item.getSubtitle());

            ImageLoaderUtils.displayImage(img, item.getImage(), ImageLoaderUtils.cardImageOptions);

            // Items with a null or empty URL get no listener, so tapping them does nothing.
            if (!TextUtils.isEmpty(item.getUrl())) {
                itemView.setOnClickListener(new CardLinkClickListener(getContext(), item.getUrl()));
            }
            container.addView(itemView);
            // The count is checked after each add. With columnCount 10 and 15 items, exactly 10
            // views are added, and fewer items simply end the loop.
            if (container.getChildCount() >= columnCount) {
                break;
            }
        }

        // Attached only after every item view is in the container.
        addView(contentView);
    }
}
