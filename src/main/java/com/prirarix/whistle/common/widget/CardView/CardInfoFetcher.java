/*
 * Downloads a card's JSON and hands it to CardInfoParser. It builds request headers from the
 * CardView and makes sure the card URL has a scheme. It then performs a GET and stores the
 * response text in result. Afterwards it posts a CardInfoParser to the main Looper, which reads
 * result from this shared object.
 */
package com.prirarix.whistle.common.widget.CardView;

import android.os.Handler;
import android.os.Looper;

import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;

import java.util.Map;

final class CardInfoFetcher implements Runnable {
    final CardView cardView;

    /**
     * Starts empty, so result stays "" if the request throws before assignment.
     */
    String result;

    CardInfoFetcher(CardView cardView) {
        this.cardView = cardView;
        this.result = "";
    }

    @Override
    public final void run() {
        try {
            Map<String, String> headers = CardView.getRequestParams(cardView);
            String getListCardUrl = cardView.appBean.getCard_url();
            if (!getListCardUrl.startsWith("http://") && !getListCardUrl.startsWith("https://")) {
                getListCardUrl = "http://" + getListCardUrl;
            }
            HttpRequestTask requestTask = new HttpRequestTask();
            // True only for https URLs; how the flag is used is decided inside HttpRequest.
            requestTask.showProgress = getListCardUrl.startsWith("https:");
            result = HttpRequest.get(headers, getListCardUrl, requestTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This post sits outside the try, so the parser and renderCard still run after a failed
        // request.
        new Handler(Looper.getMainLooper()).post(new CardInfoParser(this));
    }
}
