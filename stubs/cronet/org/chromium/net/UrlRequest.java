// Stand-in for Cronet's UrlRequest: runs the request on the engine's OkHttp client and reports through the callback
// on the given executor (response started, body read chunk by chunk, succeeded / failed / canceled).
package org.chromium.net;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UrlRequest {
    public abstract static class Callback {
        public abstract void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) throws Exception;

        public abstract void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception;

        public abstract void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) throws Exception;

        public abstract void onSucceeded(UrlRequest request, UrlResponseInfo info);

        public abstract void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error);

        public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        }
    }

    public static class Builder {
        private final CronetEngine engine;
        private final String url;
        private final Callback callback;
        private final Executor executor;
        private String method = "GET";
        private final List<String[]> headers = new ArrayList<>();
        private UploadDataProvider uploadDataProvider;

        Builder(CronetEngine engine, String url, Callback callback, Executor executor) {
            this.engine = engine;
            this.url = url;
            this.callback = callback;
            this.executor = executor;
        }

        public Builder setHttpMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public Builder setUploadDataProvider(UploadDataProvider provider, Executor executor) {
            this.uploadDataProvider = provider;
            return this;
        }

        public UrlRequest build() {
            return new UrlRequest(this);
        }
    }

    private final Builder builder;
    private volatile Call call;
    private volatile UrlResponseInfo info;
    private volatile InputStream body;
    private volatile boolean done;

    UrlRequest(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        try {
            Request.Builder request = new Request.Builder().url(builder.url);
            for (String[] header : builder.headers) {
                request.addHeader(header[0], header[1]);
            }
            if (builder.engine.userAgent != null) {
                request.header("User-Agent", builder.engine.userAgent);
            }
            RequestBody requestBody = null;
            if (builder.uploadDataProvider != null) {
                requestBody = RequestBody.create(readUpload(builder.uploadDataProvider), (MediaType) null);
            }
            request.method(builder.method, requestBody);
            call = builder.engine.client.newCall(request.build());
        } catch (Exception e) {
            fail(new CronetException(e.getMessage(), e));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) {
                    return;
                }
                fail(new CronetException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                info = new UrlResponseInfo(builder.url, response.code(), response.protocol().toString(),
                        response.headers().toMultimap());
                body = response.body() != null ? response.body().byteStream() : null;
                builder.executor.execute(() -> {
                    try {
                        builder.callback.onResponseStarted(UrlRequest.this, info);
                    } catch (Exception e) {
                        fail(new CronetException(e.getMessage(), e));
                    }
                });
            }
        });
    }

    private static byte[] readUpload(UploadDataProvider provider) throws IOException {
        final boolean[] finished = {false};
        UploadDataSink sink = new UploadDataSink() {
            @Override
            public void onReadSucceeded(boolean finalChunk) {
                finished[0] = finalChunk;
            }

            @Override
            public void onReadError(Exception exception) {
                finished[0] = true;
            }

            @Override
            public void onRewindSucceeded() {
            }
        };
        long length = provider.getLength();
        ByteBuffer buffer = ByteBuffer.allocate((int) Math.max(0, length));
        while (buffer.hasRemaining() && !finished[0]) {
            provider.read(sink, buffer);
        }
        return buffer.array();
    }

    public void read(ByteBuffer buffer) {
        builder.executor.execute(() -> {
            if (done) {
                return;
            }
            try {
                byte[] chunk = new byte[buffer.remaining()];
                int n = body == null ? -1 : body.read(chunk);
                if (n < 0) {
                    done = true;
                    if (body != null) {
                        body.close();
                    }
                    builder.callback.onSucceeded(this, info);
                    return;
                }
                buffer.put(chunk, 0, n);
                builder.callback.onReadCompleted(this, info, buffer);
            } catch (Exception e) {
                fail(new CronetException(e.getMessage(), e));
            }
        });
    }

    public void followRedirect() {
    }

    public void cancel() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        if (done) {
            return;
        }
        done = true;
        builder.executor.execute(() -> builder.callback.onCanceled(this, info));
    }

    private void fail(CronetException error) {
        if (done) {
            return;
        }
        done = true;
        builder.executor.execute(() -> builder.callback.onFailed(this, info, error));
    }
}
