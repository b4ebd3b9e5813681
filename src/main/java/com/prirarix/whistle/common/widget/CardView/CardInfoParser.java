/*
 * Runs on the main thread after CardInfoFetcher. It turns the fetched text into the card view's
 * CardInfoBean, or sets null and logs the raw text if parsing throws. It then asks the card view
 * to render.
 */
package com.prirarix.whistle.common.widget.CardView;

import com.prirarix.whistle.common.entity.CardInfoBean;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class CardInfoParser implements Runnable {
    final CardInfoFetcher fetcher;

    CardInfoParser(CardInfoFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        try {
            fetcher.cardView.cardInfo = WhistleUtils.gson.fromJson(fetcher.result, CardInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            fetcher.cardView.cardInfo = null;
            LogUtils.error(CardView.TAG, "loadCardInfo: json parse error --> " + fetcher.result);
        }

        // Reached on both paths, so renderCard can see a null cardInfo.
        fetcher.cardView.renderCard();
    }
}
