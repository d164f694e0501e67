package nc.renaelcrepus.app.util;

import java.io.Closeable;

// An HTTP response: status code and message, and the body to read and then close.
public final class Response implements Closeable {
    public final RouteRequest request;
    public final int code;
    public final String message;
    public final ResponseBody body;

    public Response(RouteRequest request, int code, String message, ResponseBody body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public ResponseBody body() {
        return body;
    }

    @Override
    public void close() {
        if (body != null) body.close();
    }
}
