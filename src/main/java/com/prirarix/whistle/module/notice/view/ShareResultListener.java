package com.prirarix.whistle.module.notice.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.prirarix.whistle.common.utils.LogUtils;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {
    final NoticeSendSucceededActivity activity;

    ShareResultListener(NoticeSendSucceededActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        LogUtils.debug("zzzz", "zzzzzzzzone key share complete");
    }

    @Override
    public final void onError(Platform arg0, int arg1, Throwable arg2) {
        LogUtils.debug("zzzz", "zzzzzzzzone key share error + platform" + arg0 + "  throwable--" + arg2);
        arg2.printStackTrace();
    }

    @Override
    public final void onCancel(Platform arg0, int arg1) {
        LogUtils.debug("zzzz", "zzzzzzzzone key share cancel");
    }
}
