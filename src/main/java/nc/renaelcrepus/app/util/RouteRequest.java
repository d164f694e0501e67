package nc.renaelcrepus.app.util;

// An HTTP request: URL, method, optional body, and whether caches may answer it.
public final class RouteRequest {
    public final HttpUrl url;
    public final String method;
    public final byte[] body;
    public final boolean noCache;

    RouteRequest(Builder builder) {
        if (builder.url == null) throw new IllegalStateException("url == null");
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.noCache = builder.noCache;
    }

    public static class Builder {
        HttpUrl url;
        String method = "GET";
        byte[] body;
        boolean noCache;

        public Builder url(String url) {
            this.url = HttpUrl.get(url);
            return this;
        }

        // Requests the root of this host.
        public Builder setHost(String host) {
            return url("http://" + host + "/");
        }

        public Builder method(String method, byte[] body) {
            this.method = method;
            this.body = body;
            return this;
        }

        // Asks for a fresh response from the server, never a cached one.
        public Builder disableCache() {
            this.noCache = true;
            return this;
        }

        public RouteRequest build() {
            return new RouteRequest(this);
        }
    }

    public static final class RequestBuilder extends Builder {
    }
}
