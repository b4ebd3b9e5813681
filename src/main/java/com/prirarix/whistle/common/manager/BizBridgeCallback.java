/*
 * Groups small shared types: a flag-and-label holder with one shared instance, an enum mapping
 * online friend-search modes to string keys and drawable and string resources, a static completion
 * counter, and a no-argument completion callback. None of them call each other; callers pick a
 * search mode by key through createByTypeValue and then read its resource ids.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.R;

public final class BizBridgeCallback {

    public static final class SharedState {
        /**
         * Created when the class loads; objects from newInstance are separate and start with
         * enabled false and label null.
         */
        static SharedState instance = new SharedState();
        public boolean enabled;
        public String  label;

        static {
            // only the shared instance starts enabled
            instance.enabled = true;
        }

        public static SharedState newInstance() {
            return new SharedState();
        }

        public static SharedState getInstance() {
            return instance;
        }
    }


    public enum FindFriendOnLineType {
        NAME("name", R.drawable.onl_name_indicator_sel, R.drawable.onl_name_sel, R.string.ols_by_name),
        NICK_NAME("nick_name", R.drawable.onl_nickname_indicator_sel, R.drawable.onl_nickname_sel, R.string.ols_by_nick_name),
        /**
         * AID reuses the nickname drawables, so only its text resource differs from NICK_NAME.
         */
        AID("aid", R.drawable.onl_nickname_indicator_sel, R.drawable.onl_nickname_sel, R.string.ols_by_number);

        public int indicatorIvSrcId;
        public int itemIvSrcId;
        public int itemTvSrcId;
        String     typeValue;

        private FindFriendOnLineType(String typeValue, int indicatorIvSrcId, int itemIvSrcId, int itemTvSrcId) {
            this.typeValue = typeValue;
            this.indicatorIvSrcId = indicatorIvSrcId;
            this.itemIvSrcId = itemIvSrcId;
            this.itemTvSrcId = itemTvSrcId;
        }

        public final String getTypeValue() {
            return this.typeValue;
        }

        /**
         * Linear scan over the three constants; an unknown or null key returns null, so callers
         * must check before reading resource ids.
         */
        public static FindFriendOnLineType createByTypeValue(String typeValue) {
            for (FindFriendOnLineType type : FindFriendOnLineType.values()) {
                if (type.typeValue.equals(typeValue)) {
                    return type;
                }
            }
            return null;
        }
    }

    /** 记录回调完成的次数 */
    public static final class CallbackTracker {
        public static int count;

        public static void onCallback() {
            count++;
        }
    }

    public interface CompletionCallback {
        void onComplete();
    }

}
