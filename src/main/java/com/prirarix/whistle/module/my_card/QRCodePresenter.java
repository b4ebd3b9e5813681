/*
 * Contract for requesting a fresh QR code and cancelling scheduled refreshes.
 */
package com.prirarix.whistle.module.my_card;

public interface QRCodePresenter {

    void refresh();

    void stopRefresh();

}
