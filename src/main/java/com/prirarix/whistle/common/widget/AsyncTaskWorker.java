package com.prirarix.whistle.common.widget;

import android.os.Process;

final class AsyncTaskWorker extends AsyncTask.d {
    final AsyncTask owner;

    AsyncTaskWorker(AsyncTask owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.l.set(true);
        Process.setThreadPriority(10);

        return this.owner.a(this.owner.a());
    }
}
