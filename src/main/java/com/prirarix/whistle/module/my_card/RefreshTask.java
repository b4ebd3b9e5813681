/*
 * Runnable posted by the presenter's handler; running it triggers another refresh, which repeats
 * the five-minute cycle.
 */
package com.prirarix.whistle.module.my_card;

final class RefreshTask implements Runnable {

    final QRCodePresenterImpl presenter;
    
    RefreshTask(QRCodePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.refresh();
    }

}
