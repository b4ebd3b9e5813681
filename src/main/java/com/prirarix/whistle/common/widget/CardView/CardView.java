/*
 * Shows one app's card: a title row with an icon and a name, a content area, and an open link.
 * bind looks up cached card data by the app's card URL. It either renders that data at once or
 * shows a state text, posting a CardInfoFetcher to the application's worker handler when a fetch
 * is possible. renderCard caches the data, picks a content view class and item type from the
 * template number, and fills the content area. A state text stands in for content while loading
 * and on error or empty data. When the layout gives a fixed width, every size is scaled by that
 * width against the screen.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CardInfoBean;
import com.prirarix.whistle.common.entity.DataCardItemBean;
import com.prirarix.whistle.common.entity.HorScrollCardItemBean;
import com.prirarix.whistle.common.entity.ImgTextCardItemBean;
import com.prirarix.whistle.common.entity.TableCardRowBean;
import com.prirarix.whistle.common.entity.TextCardItemBean;
import com.prirarix.whistle.common.manager.CardDataManager;
import com.prirarix.whistle.common.utils.CardPopupHelper;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardView extends FrameLayout implements View.OnClickListener {
    static final String TAG = CardView.class.getSimpleName();

    protected Context context;
	private TextView loadingView;
    public AppBean appBean;
    /**
     * The card data that renderCard draws; renderCard shows the error state when it is null.
     */
    protected CardInfoBean cardInfo;
    private CardDataManager cardManager;
    WhistleApplication app;

    private ImageView icon;
    private TextView nameView;
    private FrameLayout contentContainer;
    private TextView openView;

    public boolean interceptTouch = true;

    // 请求卡片数据时使用的公共参数
    static Map getRequestParams(CardView cardView) {
        Map params = new HashMap<>();
        params.put("v", "1");
        params.put("verify", cardView.app.getVerifyCode());
        params.put("eb", cardView.app.getEbAddress());
        params.put("domain", cardView.app.getServerDomain());
        return params;
    }

    final void renderCard() {
		// The state text is dropped before anything is drawn; showState adds it back if a state is
		// shown instead.
		contentContainer.removeView(loadingView);
		if (cardInfo == null) {
			showState(2);
		} else {
			// Stores the data under the app's card URL and persists the cache, so the next bind
			// with the same URL renders without a request.
			cardManager.cardMap.put(appBean.getCard_url(), cardInfo);
			cardManager.saveCardData();
			if (cardInfo == null || cardInfo.getMeta() == null) {
				showState(2);
			} else {
				int template = cardInfo.getMeta().getTemplate();
				// Only templates 1 to 5 have a content view; any other value shows the error
				// state.
				if (template > 0 && template <= 5) {
					BaseCardContentView cardContent = new BaseCardContentView(context);
					List items = new ArrayList();
					switch (template) {
					case 1:
						cardContent = new TextCardView(context);
						items = cardInfo.getData(TextCardItemBean.class);
						break;
					case 2:
						cardContent = new ImgTextCardView(context);
						items = cardInfo.getData(ImgTextCardItemBean.class);
						break;
					case 3:
						cardContent = new HorScrollCardView(context);
						items = cardInfo.getData(HorScrollCardItemBean.class);
						break;
					case 4:
						cardContent = new TableCardView(context);
						items = cardInfo.getData(TableCardRowBean.class);
						break;
					case 5:
						cardContent = new DataCardView(context);
						items = cardInfo.getData(DataCardItemBean.class);
						break;
					default:
						break;
					}
					// A null result from getData counts as an error, and an empty list counts as
					// no data.
					if (items == null) {
						showState(2);
					} else if (items.size() == 0) {
						showState(3);
					} else {
						// The scale is set first because the content is built inside setItems.
						cardContent.setScale(scale);
						cardContent.setItems(items);
						// The listener and the saved expand state are applied only after setItems,
						// because setExpanded relies on the toggle view created while the items
						// are set.
						if (expandListener != null && cardContent instanceof ExpandableCardContentView) {
							((ExpandableCardContentView) cardContent).expandListener = expandListener;
							((ExpandableCardContentView) cardContent).setExpanded(appBean.isExpand());
						}
						// Removes the state text or a previous content view before the new content
						// goes in.
						contentContainer.removeAllViews();
						contentContainer.addView(cardContent);
					}
				} else {
					showState(2);
				}
			}
		}
	}

    public CardView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads layout_width, which is index 0 of attrib. If the XML gives none, it counts as
        // MATCH_PARENT and no scaling happens.
        TypedArray attributes = context.obtainStyledAttributes(attrs, attrib);
        layoutWidth = attributes.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    /**
     * Attributes requested from the XML. As a field initializer it already holds these values when
     * the constructor reads it.
     */
    private int[] attrib = new int[]{
            android.R.attr.layout_width,
            android.R.attr.layout_height
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When interceptTouch is false, this returns true for every event, so children never get
        // touches and the card itself takes them. When it is true, the default FrameLayout rule
        // applies.
        return !interceptTouch || super.onInterceptTouchEvent(ev);
    }

    /**
     * Passed to expandable content in renderCard. Without it, toggle clicks notify nobody.
     */
    public ExpandableCardContentView.OnExpandListener expandListener;

	private LinearLayout titleLayout;
	
    /**
     * Must run after layoutWidth is read, because the scaling below depends on it.
     */
    private void initView() {
        app = WhistleApplication.getInstance();
        cardManager = app.databaseManager;
        LayoutInflater.from(context).inflate(R.layout.card_base, this);
        titleLayout = (LinearLayout) findViewById(R.id.ll_card_tittle);
        icon = (ImageView) findViewById(R.id.iv_card_icon);
        nameView = (TextView) findViewById(R.id.tv_card_name);
        contentContainer = (FrameLayout) findViewById(R.id.fl_card_content);
        findViewById(R.id.iv_card_menu).setOnClickListener(this);
        openView = (TextView) findViewById(R.id.tv_card_open);
        if (layoutWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
            // For example, a layout width of 540 and a first getScreenSize entry of 1080 give a
            // scale of 0.5. layoutWidth is a float, so the division keeps the fraction.
            scale = layoutWidth / DensityUtils.getScreenSize()[0];
            Resources resources = context.getResources();
            float padding = resources.getDimension(R.dimen.card_padding_both_side);
            // Multiplies by scale the title height and side margins, the icon size, the name
            // margin and text size, the content margins, and the open text's margin and size. The
            // card then looks like a shrunk copy of the full-width one.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            params.height = toPixel(params.height);
            params.leftMargin = toPixel(padding);
            params.rightMargin = toPixel(padding);
            titleLayout.requestLayout();
            params = (LinearLayout.LayoutParams) icon.getLayoutParams();
            params.width = toPixel(params.width);
            params.height = toPixel(params.height);
            icon.requestLayout();
            params = (LinearLayout.LayoutParams) nameView.getLayoutParams();
            params.leftMargin = toPixel(params.leftMargin);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixel(nameView.getTextSize()));
            params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            params.leftMargin = toPixel(padding);
            params.rightMargin = toPixel(padding);
            contentContainer.requestLayout();
            // Only scaled cards get this background.
            contentContainer.setBackgroundResource(R.drawable.bg_card_content_pre);
            params = (LinearLayout.LayoutParams) openView.getLayoutParams();
            params.bottomMargin = toPixel(params.bottomMargin);
            openView.requestLayout();
            openView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixel(openView.getTextSize()));
        }
    }

    /**
     * Scales a size and rounds it to the nearest pixel: 45 at scale 0.5 gives (int)(22.5 + 0.5) =
     * 23.
     */
    private int toPixel(float raw) {
        return (int) (raw * scale + 0.5);
    }

    /**
     * Starts at -1, the value of MATCH_PARENT, so a card built with the one-argument constructor
     * is never scaled.
     */
    private float layoutWidth = -1;
    private float scale = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_card_menu:
                // Opens the card menu anchored on the menu icon, for this card.
                CardPopupHelper.showCardMenu(context, view, this, 0);
                break;
        }
    }
    
    // state: 1 加载中，2 加载失败，3 无数据
    private void showState(int state) {
        contentContainer.removeAllViews();
        // The state text is created once and reused; its height and 12dp text size follow scale.
        if (loadingView == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDimension(R.dimen.card_loading_view_height) * scale + 0.5));
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText("Loading ... ...");
            loadingView = textView;
        }
        // Any state other than 1, 2 or 3 keeps the text the view already had.
        switch (state) {
            case 1:
                loadingView.setText(R.string.card_wording_loading);
                break;
            case 2:
                loadingView.setText(R.string.card_wording_error);
                break;
            case 3:
                loadingView.setText(R.string.card_wording_empty);
                break;
        }
        // The removeAllViews call above detaches the reused text, so it can be added again without
        // already having a parent.
        contentContainer.addView(loadingView);
    }

    public final void bind(@NonNull AppBean appBean) {
        this.appBean = appBean;
        nameView.setText(this.appBean.getApp_name());
        ImageLoaderUtils.displayImage(this.appBean.getIcon(), icon, ImageLoaderUtils.appDefaultHeadOptions, null);
        // Cached data skips the network entirely.
        CardInfoBean card = cardManager.getCard(this.appBean.getCard_url());
        if (card == null) {
            // Without cached data, a connection and a card URL lead to the loading state and a
            // fetch posted to the worker handler. A connection without a URL shows the error
            // state, and no connection shows the empty state.
            if (WhistleUtils.isNetworkConnected(context)) {
                if (!TextUtils.isEmpty(this.appBean.getCard_url())) {
                    showState(1);
                    app.workerHandler.post(new CardInfoFetcher(this));
                } else {
                    showState(2);
                }
            } else {
                showState(3);
            }
        } else {
            cardInfo = card;
            renderCard();
        }
        // The cast requires this view's context to be a BaseActivity.
        openView.setOnClickListener(new AppCardClickListener(this, (BaseActivity) getContext(), appBean, appBean));
    }
}
