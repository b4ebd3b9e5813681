/*
 * Builds regular-expression patterns that match emotion texts, and carries its settings across a
 * Parcel. The text list is cut at splitIndex[0] into a head part and a tail part, and the mode
 * decides which of the two alternation patterns the private constructor compiles. writeToParcel
 * stores split indices, map, texts and mode in a fixed order that readFromParcel reads back.
 * Reading builds a shared static instance only on the first call, and each parser made from a
 * Parcel then copies that instance's fields.
 */
package com.prirarix.whistle.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirarix.whistle.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 表情文本解析器，根据表情文本列表构建匹配用的Pattern
 * 表情文本按分割位置分为前后两部分，分别构建Pattern
 */
public final class SocialStreamEmotionParser implements Parcelable {

    public  static final Parcelable.Creator<SocialStreamEmotionParser> CREATOR = new EmotionParserCreator();

    /**
     * Set once, by the first readFromParcel call; every parser made from a Parcel takes its fields
     * from this instance, so data read later is consumed but not kept.
     */
    private static SocialStreamEmotionParser sInstance = null;

    private Pattern unusedPattern = null; // 未使用的Pattern

    private int mode = 0;

    private HashMap<String, ?> emotionMap = null;

    private ArrayList<String> emotionTexts = null;

    private ArrayList<String> tailTexts = null;

    private ArrayList<String> headTexts = null;

    private Pattern tailPattern = null;

    private Pattern headPattern = null;

    private int[] splitIndex;

    public SocialStreamEmotionParser(Parcel parcel) {
        readFromParcel(parcel);
        // readFromParcel leaves its result only in sInstance, so the fields are taken from there
        // as shared references.
        splitIndex = sInstance.splitIndex;
        mode = sInstance.mode;
        emotionMap = sInstance.emotionMap;
        emotionTexts = sInstance.emotionTexts;
        headTexts = sInstance.headTexts;
        tailTexts = sInstance.tailTexts;
        headPattern = sInstance.headPattern;
        tailPattern = sInstance.tailPattern;
    }

    /**
     * Constructs a EmotionParser.
     * @param splitIndex the split position
     * @param mode the mode
     * @param emotionTexts the emotionTexts
     * @param emotionMap the emotionMap
     */
    private SocialStreamEmotionParser(int[] splitIndex, int mode, ArrayList<String> emotionTexts, HashMap<String, ?> emotionMap) {
        this.splitIndex = splitIndex;
        this.mode = mode;
        this.emotionTexts = emotionTexts;
        this.emotionMap = emotionMap;
        // Head holds indices 0 to splitIndex[0]-1 and tail holds the rest; for example, five texts
        // with splitIndex[0] = 2 give two head texts and three tail texts. splitIndex[0] must lie
        // between 0 and the list size, or subList throws.
        headTexts = new ArrayList<String>(this.emotionTexts.subList(0, splitIndex[0]));
        tailTexts = new ArrayList<String>(this.emotionTexts.subList(splitIndex[0], this.emotionTexts.size()));
        // Mode 0 or below builds both patterns, 1 builds only head and 2 builds only tail; any
        // other value leaves both null.
        if (mode <= 0) {
            buildTailPattern();
            buildHeadPattern();
        } else if (mode == 1) {
            buildHeadPattern();
        } else if (mode == 2) {
            buildTailPattern();
        }
    }

    /**
     * build emotion pattern in tail.
     * @return if build success return true, otherwise return false
     */
    private boolean buildTailPattern() {
        boolean res = false;
        // Reports true whenever the list exists, even when buildPattern returns null for an empty
        // list.
        if (tailTexts != null) {
            tailPattern = buildPattern(tailTexts);
            res = true;
        }

        return res;
    }

    /**
     * build emotion pattern in head.
     * @return if build success return true, otherwise return false
     */
    private boolean buildHeadPattern() {
        boolean res = false;
        if (headTexts != null) {
            headPattern = buildPattern(headTexts);
            res = true;
        }

        return res;
    }

    /**
     * Build emotion pattern from text list.
     * @param internalEmotionTexts the emotion text list
     * @return the regular expression pattern.
     */
    private static Pattern buildPattern(ArrayList<String> internalEmotionTexts) {
        // 当图标标志串为空的时候，不需要匹配
        if (internalEmotionTexts == null || internalEmotionTexts.isEmpty()) {
            LogUtils.info("SNSEmotionParser", "buildPattern smileyText  == null");
            return null;
        }
        StringBuilder patternString = new StringBuilder();
        patternString.append('(');

        for (String s : internalEmotionTexts) {
            // Each text is quoted so that regex characters match literally; for ["a", "b"] the
            // result is (\Qa\E|\Qb\E).
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Swaps the trailing '|' for the closing parenthesis; the list is non-empty here, so the
        // last character is always a '|'.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    /**
     * Describe the status of emotion.
     * @return Zero.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * write data to parcel.
     * @param out the parcel.
     * @param flags the flags.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        if (out != null) {
            // The write order here (split indices, map, count, texts, mode) must match the read
            // order in readFromParcel.
            out.writeIntArray(splitIndex);
            out.writeMap(emotionMap);

            int sz = emotionTexts.size();
            out.writeInt(sz);
            for (int i = 0; i < sz; i++) {
                out.writeString(emotionTexts.get(i));
            }
            out.writeInt(mode);
        }
    }

    /**
     * read data from parcel.
     * @param in the parcel.
     */
    private static void readFromParcel(Parcel in) {

        int[] splitIndex = new int[2];
        // readIntArray expects the stored array to hold exactly two values, the length of this
        // destination.
        in.readIntArray(splitIndex);
        HashMap emotionMaps = new HashMap();
        in.readMap(emotionMaps, SocialStreamEmotionParser.class.getClassLoader());

        int sz = in.readInt();
        ArrayList<String> mEmotionTexts = new ArrayList<String>();
        for (int i = 0; i < sz; i++) {
            String tStr = new String();
            tStr = in.readString();
            mEmotionTexts.add(tStr);
        }

        int m = in.readInt();
        if (sInstance == null) {
            LogUtils.info("com.mediatek.widget", "SNSEmotionParser:create entry");
            sInstance = new SocialStreamEmotionParser(splitIndex, m, mEmotionTexts, emotionMaps);
            LogUtils.info("com.mediatek.widget", "SNSEmotionParser:create leave");
        }
    }
}
