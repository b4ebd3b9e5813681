/*
 * Adapts a list of maps to rows that may each use one of several layouts. getItemViewType reads
 * the row's type as an index into layoutIds. getView inflates that layout and stores the layout's
 * target views in a View array kept as the row's tag. bindView then pairs those views with the
 * layout's keys by position and applies each value by kind: listeners are attached, Booleans check
 * or show views, and other values become text or images. Image URIs not already in ImageLoader's
 * memory cache are held back while scrollBusy is set. onScrollBusy and onScrollIdle toggle that
 * flag.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirarix.whistle.R;

import java.util.List;
import java.util.Map;

/**
 * 多布局的Map列表Adapter（类似SimpleAdapter）：每行的Map里"itemType"选布局（layoutIds的下标，缺省0），
 * 布局对应的keys与viewIds一一绑定；{@link #viewBinder}先处理，未处理的按值的类型绑定到视图。
 */
public class AppListAdapter extends BaseAdapter {

    /** 绑定一个视图：data是该视图对应key的值，item是整行的Map；返回true表示已处理 */
    public interface GroupedItemBinder {
        boolean setViewValue(View view, Object data, Object item);
    }

    public static final String KEY_ITEM_TYPE = "itemType";
    /**
     * This row key is read when a divider is shown, and its Integer value becomes the divider's
     * left padding in pixels.
     */
    public static final String KEY_DIVIDER_PADDING = "divider_padding";

    public GroupedItemBinder viewBinder;
    /** 显示行分割线；useDividerPadding时按行的"divider_padding"缩进分割线 */
    public boolean showDivider;
    public boolean useDividerPadding;

    protected final Context context;
    private final LayoutInflater inflater;
    private final List<? extends Map<String, ?>> data;
    private final int[] layoutIds;
    /**
     * dataKeys and viewIds are both keyed by layout resource id, not by the view-type index.
     */
    private final Map<Integer, String[]> dataKeys;
    private final Map<Integer, int[]> viewIds;
    private DisplayImageOptions imageOptions;
    private int imageWidth;
    private int imageHeight;
    /**
     * Set while the list scrolls. It stops bindImage from requesting URIs missing from the memory
     * cache.
     */
    private boolean scrollBusy;

    public AppListAdapter(Context context, List<? extends Map<String, ?>> data, int[] layoutIds,
            Map<Integer, String[]> dataKeys, Map<Integer, int[]> viewIds, DisplayImageOptions imageOptions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.layoutIds = layoutIds;
        this.dataKeys = dataKeys;
        this.viewIds = viewIds;
        this.imageOptions = imageOptions;
    }

    /** imageWidth/imageHeight：图片视图的最大尺寸，0为不限 */
    public AppListAdapter(Context context, List<? extends Map<String, ?>> data, int[] layoutIds,
            Map<Integer, String[]> dataKeys, Map<Integer, int[]> viewIds, int imageWidth, int imageHeight) {
        // Passes null display options and then stores the maximum image size that bindImage
        // applies.
        this(context, data, layoutIds, dataKeys, viewIds, null);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public static void logAdapterError(String msg) {
        Log.w("AppListAdapter", msg);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least one type is reported, because ListView rejects a view type count below 1.
        return Math.max(1, layoutIds.length);
    }

    @Override
    public int getItemViewType(int position) {
        Object type = data.get(position).get(KEY_ITEM_TYPE);
        // Any value that is not an Integer, including a missing key, selects type 0. An Integer
        // must lie in 0..layoutIds.length-1 because getView indexes layoutIds with it.
        return type instanceof Integer ? (Integer) type : 0;
    }

    /** 滚动停止：恢复加载图片 */
    public void onScrollIdle() {
        scrollBusy = false;
    }

    /** 滚动中：暂不加载新图片 */
    public void onScrollBusy() {
        scrollBusy = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type index picks the layout resource, and that resource id is the key into viewIds
        // and dataKeys.
        int layout = layoutIds[getItemViewType(position)];
        int[] ids = viewIds.get(layout);
        View view = convertView;
        // A recycled row is reused only if its tag is the View array built here. ListView recycles
        // rows per view type, so the array belongs to this layout.
        if (view == null || !(view.getTag() instanceof View[])) {
            view = inflater.inflate(layout, parent, false);
            // Each target view is looked up once per inflated row. An id that is not found leaves
            // a null slot, which bindView skips.
            View[] holder = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                holder[i] = view.findViewById(ids[i]);
            }
            view.setTag(holder);
        }
        // Binding runs for new and recycled rows alike.
        bindView(data.get(position), dataKeys.get(layout), (View[]) view.getTag());
        // Divider handling only applies to layouts that contain a view with id item_divider.
        View divider = view.findViewById(R.id.item_divider);
        if (divider != null && (showDivider || useDividerPadding)) {
            divider.setVisibility(View.VISIBLE);
            Object padding = data.get(position).get(KEY_DIVIDER_PADDING);
            // With useDividerPadding, a missing or non-Integer value sets the indent to 0, so a
            // recycled row does not keep an earlier row's indent. Without it, only rows that carry
            // an Integer change the indent.
            if (useDividerPadding || padding instanceof Integer) {
                divider.setPadding(padding instanceof Integer ? (Integer) padding : 0, 0, 0, 0);
            }
        }
        return view;
    }

    private void bindView(Map<String, ?> item, String[] keys, View[] holder) {
        // Keys and views are paired by index up to the shorter array. For example, three keys and
        // two views bind only the first two keys.
        for (int i = 0; i < holder.length && i < keys.length; i++) {
            View v = holder[i];
            if (v == null) {
                continue;
            }
            Object value = item.get(keys[i]);
            // The custom binder sees every non-null view, even when the value is null. Returning
            // true skips the default handling.
            if (viewBinder != null && viewBinder.setViewValue(v, value, item)) {
                continue;
            }
            if (value == null) {
                continue;
            }
            // The order of checks decides the result. A listener value is attached whatever the
            // view type. A Boolean checks a Checkable view. Any other non-Boolean value becomes
            // text or an image.
            if (value instanceof View.OnClickListener) {
                v.setOnClickListener((View.OnClickListener) value);
            } else if (value instanceof View.OnLongClickListener) {
                v.setOnLongClickListener((View.OnLongClickListener) value);
            } else if (value instanceof View.OnTouchListener) {
                v.setOnTouchListener((View.OnTouchListener) value);
            } else if (v instanceof Checkable && value instanceof Boolean) {
                ((Checkable) v).setChecked((Boolean) value);
            } else if (v instanceof TextView && !(value instanceof Boolean)) {
                ((TextView) v).setText(value instanceof CharSequence ? (CharSequence) value : value.toString());
            } else if (v instanceof ImageView && !(value instanceof Boolean)) {
                bindImage((ImageView) v, value);
            } else if (value instanceof Boolean) {
                // A Boolean for a view that is not Checkable, text and image views included, sets
                // VISIBLE for true and GONE for false.
                v.setVisibility((Boolean) value ? View.VISIBLE : View.GONE);
            } else {
                // Unmatched pairs, such as an Integer for a plain View, are only logged.
                logAdapterError(v.getClass().getName() + " can't be bound to " + value.getClass().getName());
            }
        }
    }

    private void bindImage(ImageView v, Object value) {
        // The maximum size applies only when both dimensions are positive. adjustViewBounds keeps
        // the image's aspect ratio within those bounds.
        if (imageWidth > 0 && imageHeight > 0) {
            v.setAdjustViewBounds(true);
            v.setMaxWidth(imageWidth);
            v.setMaxHeight(imageHeight);
        }
        // An Integer is a drawable resource id and a Bitmap is set directly. Anything else is
        // passed to ImageLoader as a URI string through toString.
        if (value instanceof Integer) {
            v.setImageResource((Integer) value);
        } else if (value instanceof Bitmap) {
            v.setImageBitmap((Bitmap) value);
        } else if (!scrollBusy || ImageLoader.getInstance().getMemoryCache().get(value.toString()) != null) {
            ImageLoader.getInstance().displayImage(value.toString(), v, imageOptions);
        }
    }
}
