/*
 * Gson type token that carries the generic type List<AtInfo>, so a JSON array can be read back as
 * typed mention records.
 */
package com.prirarix.whistle.module.chat.view;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.AtInfo;

import java.util.List;

final class AtInfoListToken extends TypeToken<List<AtInfo>> {
    final ChatActivity activity;

    AtInfoListToken(ChatActivity pOwner) {
        this.activity = pOwner;
    }
}
