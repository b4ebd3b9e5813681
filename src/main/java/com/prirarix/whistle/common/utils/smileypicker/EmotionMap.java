/*
 * Holds one eagerly created, shared table of emotion strings for the smiley picker, keyed by the
 * Unicode sequences written below and each mapped to a single space. The map is filled once in the
 * private constructor and is package-visible, so same-package classes read it directly; insertion
 * order is kept, which fixes the order the keys are listed in.
 */
package com.prirarix.whistle.common.utils.smileypicker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EmotionMap {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static EmotionMap instance = new EmotionMap();
    /**
     * LinkedHashMap keeps put order; putting an existing key again would change only its value,
     * not its position.
     */
    Map<String, String> emotions = new LinkedHashMap<String, String>();

    public static EmotionMap getInstance() {
        return instance;
    }

    private EmotionMap() {
        emotions.put("\uD83D\uDE04", " ");
        emotions.put("\uD83D\uDE0A", " ");
        emotions.put("\uD83D\uDE03", " ");
        emotions.put("\uD83D\uDE09", " ");
        emotions.put("\uD83D\uDE0D", " ");
        emotions.put("\uD83D\uDE18", " ");
        emotions.put("\uD83D\uDE1A", " ");
        emotions.put("\uD83D\uDE33", " ");
        emotions.put("\uD83D\uDE0C", " ");
        emotions.put("\uD83D\uDE01", " ");
        emotions.put("\uD83D\uDE1C", " ");
        emotions.put("\uD83D\uDE1D", " ");
        emotions.put("\uD83D\uDE12", " ");
        emotions.put("\uD83D\uDE0F", " ");
        emotions.put("\uD83D\uDE13", " ");
        emotions.put("\uD83D\uDE14", " ");
        emotions.put("\uD83D\uDE1E", " ");
        emotions.put("\uD83D\uDE16", " ");
        emotions.put("\uD83D\uDE25", " ");
        emotions.put("\uD83D\uDE30", " ");
        emotions.put("\uD83D\uDE28", " ");
        emotions.put("\uD83D\uDE23", " ");
        emotions.put("\uD83D\uDE22", " ");
        emotions.put("\uD83D\uDE2D", " ");
        emotions.put("\uD83D\uDE02", " ");
        emotions.put("\uD83D\uDE32", " ");
        emotions.put("\uD83D\uDE31", " ");
        emotions.put("\uD83D\uDE20", " ");
        emotions.put("\uD83D\uDE21", " ");
        emotions.put("\uD83D\uDE2A", " ");
        emotions.put("\uD83D\uDE37", " ");
        emotions.put("\uD83D\uDC7F", " ");
        emotions.put("\uD83D\uDC7D", " ");
        emotions.put("\uD83D\uDC94", " ");
        emotions.put("\uD83D\uDC93", " ");
        emotions.put("\uD83D\uDC4D", " ");
        emotions.put("\uD83D\uDC4E", " ");
        // Keys from here on are one char long, while the escape pairs above are two chars, which
        // matters where callers use a key's length.
        emotions.put("\u2648", " ");
        emotions.put("\u2649", " ");
        emotions.put("\u264A", " ");
        emotions.put("\u264B", " ");
        emotions.put("\u264C", " ");
        emotions.put("\u264D", " ");
        emotions.put("\u264E", " ");
        emotions.put("\u264F", " ");
        emotions.put("\u2650", " ");
        emotions.put("\u2651", " ");
        emotions.put("\u2652", " ");
        emotions.put("\u2653", " ");
    }
}
