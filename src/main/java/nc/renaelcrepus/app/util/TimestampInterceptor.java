package nc.renaelcrepus.app.util;

import java.util.HashMap;

/**
 * An HTTP interceptor that wraps response bodies and records, per request URL,
 * the value reported by the body's listener.
 */
public final class TimestampInterceptor
    implements RouteProvider {
    public final HashMap<HttpUrl, Long> timestamps;
    /**
     * Constructs a new timestamp interceptor.
     * @param timestamps The map the recorded values are stored in.
     */
    public TimestampInterceptor(HashMap<HttpUrl, Long> timestamps) {
        this.timestamps = timestamps;
    }
    /**
     * Proceeds with the HTTP request and, when the response has a body, returns a copy
     * of the response whose body reports into {@link #timestamps}.
     * @param chain The interceptor chain.
     * @return The HTTP response.
     */
    @Override
    public final Response intercept(RouteProvider.RouteConfig chain) {
        Response response = chain.proceed(chain.request());
        if (response.body != null) {
            final HashMap<HttpUrl, Long> map = this.timestamps;
            final Response original = response;
            ProgressListener listener = new ProgressListener() {
                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {
                    map.put(original.request.url, bytesRead);
                }
            };
            ResponseBody body = response.body;
            ListenerResponseBody wrappedBody = new ListenerResponseBody(body, listener);
            Request request = response.request;
            Protocol protocol = response.protocol;
            int code = response.code;
            String message = response.message;
            Handshake handshake = response.handshake;
            Headers.Builder headersBuilder = response.headers.newBuilder();
            Response networkResponse = response.networkResponse;
            Response cacheResponse = response.cacheResponse;
            Response priorResponse = response.priorResponse;
            long sentRequestAtMillis = response.sentRequestAtMillis;
            long receivedResponseAtMillis = response.receivedResponseAtMillis;
            Exchange exchange = response.exchange;
            if (code < 0) {
                throw new IllegalStateException(StringHelper.concat("code < 0: ", code).toString());
            }
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            Headers headers = headersBuilder.build();
            response = new Response(request, protocol, message, code, handshake, headers, wrappedBody,
                    networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
        }

        return response;
    }
}
