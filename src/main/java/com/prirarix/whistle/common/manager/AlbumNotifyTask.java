/*
 * Runnable that passes one loaded album list to each listener on the parent task's owner, in list
 * order.
 */
package com.prirarix.whistle.common.manager;

import java.util.List;

final class AlbumNotifyTask implements Runnable {
    AlbumNotifyTask(AlbumChangeTask albumChangeTask, List list) {
        parent = albumChangeTask;
        albums = list;
    }

    final AlbumChangeTask parent;

    final List albums;


    @Override
    public final void run() {
        int i = 0;
        // size() is read again on every pass, so a listener added during delivery also gets the
        // list.
        while (i < parent.owner.albumListeners.size()) {
            parent.owner.albumListeners.get(i).onAlbumsLoaded(albums);
            i++;
        }
    }
}
