/*
 * Feeds a pinned-header list from a list of string-keyed maps, copying the value under each key in
 * fromKeys into the view with the matching id in toViewIds. Each row's layout also holds a header
 * block that is shown only on the first row of its section. Section lookup runs over
 * sectionPositions, the starting row of each section, which both getView and the pinned-header
 * callbacks use to map rows to sections. As the scroll listener, it asks a PinnedHeaderListView to
 * refresh its header, and that list then calls getPinnedHeaderState and configurePinnedHeader.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.LogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class SectionedListAdapter
        extends BaseAdapter
        implements AbsListView.OnScrollListener,
        SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter {
    private LayoutInflater inflater;
    private List<Map<String, Object>> data;
    private int itemLayoutRes;

    /**
     * Parallel to toViewIds: the key at index i supplies the value for the view at index i.
     */
    private String[] fromKeys;
    private int[] toViewIds;

    /**
     * Section titles and their starting rows share indices; sectionPositions must be in ascending
     * order for the binary search in getSectionForPosition.
     */
    private List<String> sections;
    private List<Integer> sectionPositions;

    private int lastSection = -1;
    
    /**
     * Optional hook tried before the built-in binding; returning true means the view was handled.
     */
    public ItemBinder binder = null;

    public SectionedListAdapter(Context context,
                                List<Map<String, Object>> data,
                                List<String> sections,
                                List<Integer> sectionPositions,
                                int itemLayoutRes,
                                String[] fromKeys,
                                int[] toViewIds) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.sections = sections;
        this.sectionPositions = sectionPositions;
        this.itemLayoutRes = itemLayoutRes;
        this.fromKeys = fromKeys;
        this.toViewIds = toViewIds;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final int section = getSectionForPosition(position);
        if (position >= data.size()) {
            LogUtils.e("error", "SocialStreamAdapter createViewFromResource " +
                    "position >= mData.size().  position is " + (position) +
                    ", and mData size is " + data.size());
            convertView = null;
        } else {
            if (convertView == null) {
                View view = null;
                if (inflater != null) {
                    view = inflater.inflate(itemLayoutRes, parent, false);
                }

                if (view == null) {
                    throwError("view inflated from XML file is null");
                    convertView = null;
                } else {
                    view.setTag(itemLayoutRes);
                    if (toViewIds == null) {
                        throwError("the to parameter is null");
                        convertView = null;
                    } else {
                        // Caching the looked-up child views in the row's tag lets recycled rows
                        // skip findViewById; bindView reads this array back from the tag.
                        final View[] holder = new View[toViewIds.length];
                        for (int i = 0; i < holder.length; i++) {
                            holder[i] = view.findViewById(toViewIds[i]);
                        }
                        view.setTag(holder);
                        bindView(position, view);
                        convertView = view;
                    }
                }
            } else {
                // A recycled view is expected to carry the holder array set when it was first
                // inflated.
                bindView(position, convertView);
            }
        }

        // Every item layout must contain these header views, because section headers are drawn
        // inside the rows themselves.
        LinearLayout headerParent = (LinearLayout) convertView.findViewById(R.id.friends_item_header_parent);
        TextView headerText = (TextView) convertView.findViewById(R.id.friends_item_header_text);

        // The header shows only when this row is the start of its section; with starts 0, 3 and 7,
        // rows 0, 3 and 7 show it and the rest hide it.
        if (getPositionForSection(section) == position) {
            headerText.setText(sections.get(section));
            headerParent.setVisibility(View.VISIBLE);
        } else {
            headerParent.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Wraps the message in an unchecked exception so the adapter callbacks need no throws clause.
     */
    private static void throwError(String msg) {
        throw new RuntimeException(msg);
    }

    private void bindView(int position, View view) {
        if (position >= data.size()) {
            LogUtils.e("error", "SocialStreamAdapter bindView " +
                    "position >= mData.size().  position is " + (position) +
                    ", and mData size is " + data.size());
        } else {
            Map<?, ?> dataSet = data.get(position);
            if (null == dataSet || view == null) {
                throwError("dataSet is " + dataSet + ", and view is "
                        + view);
            } else {
                ItemBinder viewBinder = binder;
                // Holds the views found for toViewIds, in the same order as fromKeys.
                final View[] holder = (View[]) view.getTag();
                if (null == holder) { // 按照逻辑，不应该出现这种情况，列在此处
                    return;
                }
                if (fromKeys == null || toViewIds == null) {
                    throwError("from is " + fromKeys + ", and to is "
                            + toViewIds);
                } else {
                    if (holder.length != toViewIds.length) {
                        LogUtils.e("PinnedHeaderListAdapter", "#################################################################");
                        LogUtils.e("PinnedHeaderListAdapter",
                                "here is wrong, holder.length(" + holder.length
                                        + ")!= to.length(" + toViewIds.length
                                        + "), and the position is "
                                        + position + ", and view type is "
                                        + getItemViewType(position));
                        LogUtils.e("PinnedHeaderListAdapter", "#################################################################");
                    }

                    // The loop length follows the holder, and the mismatch above is only logged,
                    // not corrected.
                    final int count = holder.length;
                    for (int i = 0; i < count; i++) {
                        final View v = holder[i];
                        // Ids missing from the layout give null entries and are skipped.
                        if(null == v){
                            continue;
                        }
                        final Object data = dataSet.get(fromKeys[i]);
                        boolean bound = false;
                        if (viewBinder != null) {
                            bound = viewBinder.bind(v, data);
                        }
                        // Null values and values the binder already handled leave the view
                        // untouched.
                        if (data == null || bound) {
                        } else if (data instanceof View.OnTouchListener){
                            v.setOnTouchListener((View.OnTouchListener) data);
                        } else if (data instanceof View.OnClickListener) {
                            v.setOnClickListener((View.OnClickListener) data);
                        } else if (data instanceof View.OnLongClickListener) {
                            v.setOnLongClickListener((View.OnLongClickListener) data);
                        } else if (v instanceof Checkable) {
                            if (data instanceof Boolean) {
                                ((Checkable) v).setChecked(((Boolean) data).booleanValue());
                            } else {
                                throw new IllegalStateException(v
                                        .getClass().getName()
                                        + " should be bound to a Boolean, not a "
                                        + data.getClass());
                            }
                        } else if (v instanceof Button) {

                        } else if ((v instanceof Button)
                                || v instanceof TextView) {
                            ((TextView) v).setText(data.toString());
                        } else if (v instanceof ImageView) {
                            // An Integer is taken as a drawable resource id.
                            if (data instanceof Integer) {
                                int resourceId = ((Integer) data).intValue();
                                ((ImageView) v).setImageResource(resourceId);
                            } else if (data instanceof Bitmap) {
                                Bitmap image = (Bitmap) data;
                                ((ImageView) v).setImageBitmap(image);
                            } else if (data instanceof String) {
                                // A String is taken as a local file path, not a URI string.
                                Uri uri = Uri
                                        .fromFile(new File((String) data));
                                ((ImageView) v).setImageURI(uri);
                            } else if (data instanceof Uri) {
                                ((ImageView) v).setImageURI((Uri) data);
                            } else {
                                // Unsupported image values are only logged, so the view keeps
                                // whatever it showed before.
                                LogUtils
                                        .w("com.mediatek.widget",
                                                " the type of ImageView is not supported! We only support sourceId, bitmap object and Uri. this is "
                                                        + data.getClass()
                                                        .getName()
                                                        + " : "
                                                        + data.toString());
                            }
                        } else {
                            // Any other view accepts only a Boolean, which toggles it between
                            // visible and gone.
                            if (data instanceof Boolean) {
                                if (((Boolean) data).booleanValue()) {
                                    v.setVisibility(View.VISIBLE);
                                } else {
                                    v.setVisibility(View.GONE);
                                }
                            } else {
                                throw new IllegalStateException(v
                                        .getClass().getName()
                                        + " is not a  view that can be bounds by this MTKAdapter");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view,
                               int firstVisibleItem,
                               int visibleItemCount,
                               int totalItemCount) {
        // Other list types get no pinned-header update.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    // 返回值 0: 隐藏, 1: 显示, 2: 被下一个分组顶起
    @Override
    public final int getPinnedHeaderState(int position) {

        // Returns 0 for hidden, 1 for shown and 2 when the next section's header is pushing this
        // one up.
        if (position < 0) {
            return 0;
        }

        int realPosition = position;

        if (lastSection != -1 && lastSection == realPosition) {
            return 0;
        }

        lastSection = -1;
        int section = getSectionForPosition(realPosition);
        // With starts 0, 3 and 7, row 2 is in section 0 and the next section starts at 3, so 2
        // equals 3 - 1 and the state is 2; in the last section the lookup gives -1 and the state
        // stays 1.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && realPosition == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void configurePinnedHeader(View header, int position) {
        // Rows before the first section start give -1, and the header text is then left as it was.
        int section = getSectionForPosition(position);
        if (section >= 0) {
            String title = (String) getSections()[section];
            ((TextView) header.findViewById(R.id.friends_list_header_text)).setText(title);
        }
    }

    @Override
    public final Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public final int getPositionForSection(int section) {
        // Out-of-range sections give -1, which getPinnedHeaderState reads as there being no next
        // section.
        int len = sections.size();
        if (section < 0 || section >= len) {
            return -1;
        }
        return sectionPositions.get(section);
    }

    @Override
    public final int getSectionForPosition(int position) {
        int section = -1;
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // A miss gives -(insertion point) - 1, and -index - 2 turns that into the section that
        // starts before the position: with starts 0, 3 and 7, row 5 gives -3 and then section 1,
        // while row 3 hits index 1 directly.
        int index = Arrays.binarySearch(sectionPositions.toArray(), position);
        section = index >= 0 ? index : -index - 2;
        return section;
    }

    /**
     * Lets callers take over binding for particular views or value types before the adapter's
     * type-based rules run.
     */
    public interface ItemBinder {

        boolean bind(View view, Object data);
    }
}
