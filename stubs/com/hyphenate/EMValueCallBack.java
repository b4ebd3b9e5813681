// Stand-in for the Hyphenate chat SDK 3.x EMValueCallBack: an operation of the in-memory chat service that returns a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
