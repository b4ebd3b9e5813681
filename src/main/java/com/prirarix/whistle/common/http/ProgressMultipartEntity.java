/*
 * Multipart entity that reports upload progress: writeTo wraps the target stream in
 * ProgressOutputStream, which counts bytes as they pass and gives the listener the running total.
 */
package com.prirarix.whistle.common.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public final class ProgressMultipartEntity extends MultipartEntity {
    private final ProgressListener listener;

    public ProgressMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A new counting stream is made on each call, so if the entity is written again the total
        // restarts at 0.
        super.writeTo(new ProgressOutputStream(outstream, this.listener));
    }

    public static final class ProgressOutputStream extends FilterOutputStream {
        private final ProgressListener listener;
        private long bytesWritten;

        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.bytesWritten = 0L;
        }

        /**
         * Also covers write(byte[]), which FilterOutputStream routes here; writing straight to out
         * avoids its byte-by-byte loop. Example: writes of 4096 then 100 bytes report 4096 then
         * 4196.
         */
        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            bytesWritten += length;
            listener.onProgress(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten++;
            listener.onProgress(bytesWritten);
        }

    }

    public interface ProgressListener {
        /**
         * Called on the writing thread after each write, with the cumulative count.
         */
        void onProgress(long bytesWritten);
    }
}
