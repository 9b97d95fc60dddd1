/*
 * Receives the outcome of an HTTP request as Handler messages on the given looper and routes them
 * by message.what: 0 carries status, headers and body, 1 carries a failure, 3 is a further notice,
 * and other values are ignored. It keeps the original request parameters so that a failure can
 * resend the request once through owner.retry.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.passbqt.http.HttpErrorException;

import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpResponseHandler extends Handler {

    public final ApiResult owner;
    public final HeytapOpenIdProvider listener;
    public final String url;
    public final Request2 request;
    public final HashMap headers;
    public final List interceptors;
    public final String tag;
    /**
     * Passed unchanged to owner.retry; this handler does not count it down.
     */
    public final int retries;
    public final boolean retryable;

    public HttpResponseHandler(ApiResult owner, Looper looper, boolean retryable, HeytapOpenIdProvider listener, String url, Request2 request, HashMap headers, List interceptors, String tag, int retries) {
        super(looper);
        this.owner = owner;
        this.listener = listener;
        this.url = url;
        this.request = request;
        this.headers = headers;
        this.interceptors = interceptors;
        this.tag = tag;
        this.retries = retries;
        this.retryable = retryable;
    }

    @Override
    public final void handleMessage(Message message) {
        this.dispatch(message);
    }

    public final void handleError(Throwable error) {
        // The retry decision uses the owner's flag, not this handler's own retryable field.
        ApiResult owner = this.owner;
        // a 304 response is never retried
        if (error instanceof HttpErrorException && ((HttpErrorException) error).a == 304) {
            owner.retryable = false;
        }

        if (owner.retryable) {
            // The flag is cleared before calling retry, so a later failure on the same owner is
            // not resent again.
            owner.retryable = false;
            owner.retry(this.url, this.request, this.headers, this.interceptors, this.tag, this.retries, this.listener);
        } else {
            if (error != null) {
                SSLPeerUnverifiedException.class.getSimpleName().equals(error.getClass().getSimpleName());
            }

            this.listener.getClass();
        }

    }

    public final void dispatch(Message message) {
        HeytapOpenIdProvider listener = this.listener;
        switch (message.what) {
            case 0:
                // message.obj must be an Object[] holding an Integer status, a header HashMap and
                // a byte[] body; any other shape throws ClassCastException.
                Object[] result = (Object[]) message.obj;
                ((Integer) result[0]).intValue();
                HashMap responseHeaders = (HashMap) result[1];
                byte[] body = (byte[]) result[2];
                if (body != null) {
                    new String(body);
                }

                listener.getClass();
                return;
            case 1:
                // The failure payload is a Throwable at index 0 and a String at index 1.
                Object[] failure = (Object[]) message.obj;
                Throwable error = (Throwable) failure[0];
                String errorText = (String) failure[1];
                this.handleError(error);
                return;
            case 2:
            default:
                return;
            case 3:
                listener.getClass();
        }
    }
}
