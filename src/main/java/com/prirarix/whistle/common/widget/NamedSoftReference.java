package com.prirarix.whistle.common.widget;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * Soft reference that also carries a string key, which stays readable after the referent has been
 * cleared and the reference is queued.
 */
public final class NamedSoftReference extends SoftReference {
    public final String key;

    public NamedSoftReference(Object referent, ReferenceQueue q, String key) {
        super(referent, q);
        this.key = key;
    }
}
