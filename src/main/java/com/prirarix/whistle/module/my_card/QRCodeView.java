/*
 * Callbacks the presenter uses to deliver a QR bitmap or to report a failure.
 */
package com.prirarix.whistle.module.my_card;

import android.graphics.Bitmap;

public interface QRCodeView {

    void onQRCodeReady(Bitmap qrCode);
    
    void onQRCodeError();
    
}
