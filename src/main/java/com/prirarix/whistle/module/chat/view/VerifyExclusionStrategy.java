/*
 * Gson exclusion strategy that leaves out every field named "verify".
 */
package com.prirarix.whistle.module.chat.view;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

final class VerifyExclusionStrategy implements ExclusionStrategy {
    final ChatFragment.ChatFragmentHelper helper;
    final ChatFragment fragment;

    VerifyExclusionStrategy(ChatFragment.ChatFragmentHelper pOwner, ChatFragment pFragment) {
        this.helper = pOwner;
        this.fragment = pFragment;
    }

    @Override
    public final boolean shouldSkipField(FieldAttributes fieldName) {
        return fieldName.getName().equals("verify");
    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        // No class is excluded, so filtering is by field name alone and applies in every class.
        return false;
    }
}
