/*
 * Gson exclusion strategy that skips a field only when it carries @Expose with serialize set to
 * false. Fields without @Expose and all classes are kept. Whether it acts on writing or on reading
 * depends on how a GsonBuilder registers it.
 */
package com.prirarix.whistle.common.manager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

final class ExposeDeserializeExclusion implements ExclusionStrategy {
    ExposeDeserializeExclusion(OrgCacheManager accessor) {
        this.owner = accessor;
    }

    final OrgCacheManager owner;

    // 序列化时跳过标注 @Expose(serialize = false) 的字段
    @Override
    public final boolean shouldSkipField(FieldAttributes fieldAttributes) {
        final Expose expose = fieldAttributes.getAnnotation(Expose.class);
        return expose != null && !expose.serialize();
    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
