/*
 * Gson exclusion strategy with one rule: a field is skipped only if its @Expose annotation has
 * serialize false, and no class is ever skipped.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

public final class ExposeSerializeExclusion implements ExclusionStrategy {
    public ExposeSerializeExclusion(OrgCacheManager orgCacheManager) {
        this.owner = orgCacheManager;
    }

    final OrgCacheManager owner;

    // 序列化策略（主要用于序列化的时候过滤掉字段）
    @Override
    public final boolean shouldSkipField(FieldAttributes fieldAttributes) {
        final Expose expose = fieldAttributes.getAnnotation(Expose.class);
        // getAnnotation gives null for a field without @Expose, so such fields are always kept.
        return expose != null && !expose.serialize();
    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
