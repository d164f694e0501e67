/*
 * Executes one request by threading it through a list made of the client's application
 * interceptors followed by its network ones. Each Chain holds an index into that list. handle
 * gives the request to the interceptor at that index together with a chain one step further on.
 * The chain past the end opens the exchange with the client. A Call may be executed once, and
 * cancel may come from another thread at any time.
 */
package nc.renaelcrepus.app.util;

import java.io.IOException;
import java.util.ArrayList;

// A request run through the client's interceptors (application ones, then network ones) to the server.
public final class Call implements HttpCall {
    public final HttpClient client;
    public final RouteRequest request;
    private boolean executed;
    /**
     * canceled and exchange are written by cancel, possibly on another thread, and read inside the
     * chain, hence volatile.
     */
    private volatile boolean canceled;
    private volatile HttpClient.Exchange exchange;

    Call(HttpClient client, RouteRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public Response execute() throws IOException {
        synchronized (this) {
            // The flag is tested and set under the lock, so of two threads calling execute only
            // one gets through; the other gets IllegalStateException.
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }
        ArrayList<RouteProvider> chain = new ArrayList<>(client.interceptors);
        chain.addAll(client.networkInterceptors);
        // For example, two application interceptors and one network interceptor give a list of
        // three: indexes 0, 1 and 2 run in turn, and index 3 opens the connection.
        return new Chain(chain, 0, request).handle(request);
    }

    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        HttpClient.Exchange current = exchange;
        if (current != null) current.cancel();
    }

    private final class Chain implements RouteProvider.RouteConfig {
        private final ArrayList<RouteProvider> interceptors;
        private final int index;
        private final RouteRequest request;

        Chain(ArrayList<RouteProvider> interceptors, int index, RouteRequest request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Response handle(RouteRequest request) {
            if (index < interceptors.size()) {
                return interceptors.get(index).provide(new Chain(interceptors, index + 1, request));
            }
            try {
                // Checked before opening, so a call cancelled earlier never connects.
                if (canceled) throw new IOException("Canceled");
                exchange = client.open(request);
                // Checked again after opening: a cancel that arrived while open ran found no
                // exchange yet, so it is applied here.
                if (canceled) exchange.cancel();
                return exchange.response();
            } catch (IOException e) {
                // The IOException is rethrown unchecked because handle declares none.
                throw HttpClient.sneakyThrow(e);
            }
        }

        @Override
        public RouteRequest getRequest() {
            return request;
        }

        // The client's connect, read and write timeouts in milliseconds.
        @Override
        public int getPriority() {
            return client.connectTimeoutMillis;
        }

        @Override
        public int getRetryCount() {
            return client.readTimeoutMillis;
        }

        @Override
        public int getFlags() {
            return client.writeTimeoutMillis;
        }
    }
}
