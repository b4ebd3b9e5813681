/*
 * Parcelable creator that rebuilds a SocialStreamEmotionParser from a Parcel through that class's
 * Parcel constructor, and allocates typed arrays of the requested size for Android's unparceling.
 */
package com.prirarix.whistle.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class EmotionParserCreator implements Parcelable.Creator<SocialStreamEmotionParser> {
    EmotionParserCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final SocialStreamEmotionParser createFromParcel(Parcel source) {
        return new SocialStreamEmotionParser(source);
    }

    @Override // android.os.Parcelable.Creator
    public final SocialStreamEmotionParser[] newArray(int size) {
        return new SocialStreamEmotionParser[size];
    }
}
