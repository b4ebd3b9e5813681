/*
 * Builds a paged picker: the constructor inflates a layout holding a ViewPager and gives it a
 * SmileyPagerAdapter with three pages. For each page the pager adapter inflates a grid and gives
 * it an EmojiGridAdapter whose emotion type equals the page position, so pages 0, 1 and 2 get
 * types 0, 1 and 2. The grid adapter fills its keys in its constructor, and each cell it binds
 * gets a SmileyClickListener built from that adapter and the cell's position.
 */
package com.prirarix.whistle.common.utils.smileypicker;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmileyPicker extends LinearLayout {

    EditText editText;
    private LayoutInflater inflater;
    private final LayoutTransition layoutTransition = new LayoutTransition();
    private ViewPager viewPager;
    private Activity activity;

    public SmileyPicker(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        final View contentView;
        // Inflated with no parent, so the root's XML layout attributes are not applied; addView
        // below gives it this LinearLayout's default params instead.
        contentView = inflater.inflate(R.layout.lib_smileypicker, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        viewPager.setAdapter(new SmileyPagerAdapter());
        addView(contentView);
    }

    final class EmojiGridAdapter extends BaseAdapter {
        final SmileyPicker picker = SmileyPicker.this;
        private LayoutInflater inflater;
        List<String> emotionKeys;
        private Map<String, Bitmap> bitmapCache;
        private int count;
        private int emotionType;

        public EmojiGridAdapter(Context context, int emotionType) {
            this.emotionType = emotionType;
            inflater = LayoutInflater.from(context);
            emotionKeys = new ArrayList<>();
            // Types 0 and 1 start with an empty map and key list, so count is 0 and their grids
            // have no cells; type 2 copies every key of the EmotionMap emotions and shows each as
            // text.
            switch (emotionType) {
                case 0:
                    // smiley
                    bitmapCache = new HashMap<>();
                    count = bitmapCache.size();
                    break;
                case 1:
                    bitmapCache = new HashMap<>();
                    count = bitmapCache.size();
                    break;
                case 2:
                    // Emoji
                    bitmapCache = null;
                    Set<String> keys = EmotionMap.getInstance().emotions.keySet();
                    emotionKeys.addAll(keys);
                    count = emotionKeys.size();
                    break;
                default:
                    // The pager's count of 3 keeps its positions within 0 to 2, so only a caller
                    // passing another value reaches this throw.
                    throw new IllegalArgumentException("emotion position is invalid");
            }
        }

        @Override
        public final int getCount() {
            return count;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lib_smileypicker_item, null);
            }
            ImageView iv_item = (ImageView) convertView.findViewById(R.id.smiley_item);
            TextView tv_item = (TextView) convertView.findViewById(R.id.smiley_text_item);
            // A recycled cell may have shown either kind, so both views' visibility is set on
            // every bind; INVISIBLE keeps the hidden view's space in the cell.
            if (emotionType != 2) {
                iv_item.setVisibility(View.VISIBLE);
                tv_item.setVisibility(View.INVISIBLE);
                // A key with no cached bitmap gives null, which leaves the image empty.
                iv_item.setImageBitmap(bitmapCache.get(emotionKeys.get(position)));
            } else {
                iv_item.setVisibility(View.INVISIBLE);
                tv_item.setVisibility(View.VISIBLE);
                tv_item.setText(emotionKeys.get(position));
            }
            // A new listener is set on each bind so a recycled cell reports its current position,
            // not the one it was first built for.
            convertView.setOnClickListener(new SmileyClickListener(this, position));
            return convertView;
        }
    }

    private final class SmileyPagerAdapter extends PagerAdapter {


        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Inflated against the container with attachToRoot false, then added by hand at index
            // 0 with match-parent size (-1, -1).
            View emojiPageView = inflater.inflate(R.layout.smileypicker_gridview, container, false);
            GridView gridview = (GridView) emojiPageView.findViewById(R.id.smiley_grid);
            EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), position);
            gridview.setAdapter(adapter);
            android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(-1, -1);
            container.addView(emojiPageView, 0, params);
            // The page view itself is the key object, which isViewFromObject matches by equality
            // and destroyItem removes.
            return emojiPageView;
        }


        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }


        @Override
        public final int getCount() {
            return 3;
        }


        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }


        private SmileyPagerAdapter() {
        }

    }
}
