/*
 * Collects the ids produced by mapping each chosen image, in order. On completion it sends
 * ChooseImageCommand's success reply with them under localIds and compressedIds. It shares both
 * lists with ChooseImageCommand.needCompress and adds uncompressIds only when the command's
 * sizeType is TYPE_ALL. A stream error becomes one failed result.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

final class CompressSubscriber extends Subscriber {

    final ChooseImageCommand chooseCommand;

    final List resultList;

    final List compressedList;

    CompressSubscriber(ChooseImageCommand chooseCommand, List resultList, List compressedList) {
        this.chooseCommand = chooseCommand;
        this.resultList = resultList;
        this.compressedList = compressedList;
    }

    @Override
    public final void onNext(final Object result) {
        // Each emitted value must be a String; any other type throws ClassCastException here.
        String id = (String) result;
        resultList.add(id);
    }

    @Override
    public final void onCompleted() {
        JSONObject object = new JSONObject();
        // 101: TYPE_ALL
        if (chooseCommand.sizeType == 101) {
            JsonUtils.putObject(object, "uncompressIds", new JSONArray(compressedList));
        }

        JSONArray compressedIds = new JSONArray(resultList);
        //TODO 目前没有做压缩，直接把localID 返回
        JsonUtils.putObject(object, "localIds", compressedIds);

        JsonUtils.putObject(object, "compressedIds", compressedIds);
        chooseCommand.sendSucceedResult(object);
    }

    @Override
    public final void onError(final Throwable e) {
        // Ids collected before the error are not sent; the page gets only the failure message.
        chooseCommand.sendFailedResult("compress failed");
    }
}
