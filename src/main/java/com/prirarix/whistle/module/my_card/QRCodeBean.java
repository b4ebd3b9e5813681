/*
 * Serializable holder for the QR code response, filled from the parsed server data. Its url is the
 * text that QRCodeResponseListener encodes into the QR bitmap.
 */
package com.prirarix.whistle.module.my_card;

import java.io.Serializable;

/**
 * DESC：二维码Bean
 */
public class QRCodeBean implements Serializable {

    private String eStr;
    private String url;

    public String geteStr() {
        return eStr;
    }

    public void seteStr(String eStr) {
        this.eStr = eStr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
