// Stand-in for the Alibaba feedback SDK's IUnreadCountCallback (no registry here serves it).
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String message);
}
