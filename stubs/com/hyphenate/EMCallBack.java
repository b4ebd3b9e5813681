// Stand-in for the Hyphenate chat SDK 3.x EMCallBack: the result of an operation of the in-memory chat service.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
