/*
 * Applies a QR response only while this listener is still the presenter's current one. On success
 * it stores the bean, renders its URL as a square bitmap and schedules the next refresh; otherwise
 * it calls showError.
 */
package com.prirarix.whistle.module.my_card;

import android.graphics.Bitmap;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BitmapUtils;

final class QRCodeResponseListener extends LoadingResponseCallback {

    final QRCodePresenterImpl presenter;
    
    QRCodeResponseListener(QRCodePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleResponse(HttpRequestTask msg) {
        if (presenter.listener != this) { // 已停止刷新
            return;
        }
        DataObject obj = (DataObject) msg.data;
        if (obj.isOk()) {
            presenter.qrCodeBean = (QRCodeBean) obj.getData();
            // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 180.6 becomes 181.
            int dimen = (int) (presenter.app.getResources().getDimension(R.dimen.my_card_qrcode_size) + 0.5);
            Bitmap bitmap = BitmapUtils.createQrCode(presenter.qrCodeBean.getUrl(), dimen, dimen);
            presenter.view.onQRCodeReady(bitmap);
            // 5 * 60 * 1000 is 300000 ms, five minutes.
            presenter.handler.postDelayed(presenter.refreshTask, 5 * 60 * 1000);
        } else {
            presenter.showError();
        }
    }

}
