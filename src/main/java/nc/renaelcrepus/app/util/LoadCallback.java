/*
 * Receives fetch results for an engine job, then either hands validated data to the job or reports
 * completion or failure to its listener.
 */
package nc.renaelcrepus.app.util;

public class LoadCallback implements Fetcher.FetchCallback<Object> {

    public final RequestLoader.FetchRequest request;
    public final EngineJob engine;

    public LoadCallback(EngineJob engine, RequestLoader.FetchRequest request) {
        this.engine = engine;
        this.request = request;
    }

    @Override
    public void onSuccess(Object data) {
        RequestLoader.FetchRequest current = engine.currentRequest;
        // This identity check drops callbacks from a request the engine has since replaced or
        // cleared, so stale results never reach the listener.
        if (current == null || current != request) return;
        Validator validator = engine.decodeHelper.validator;
        boolean validate = data != null && validator.validate(request.fetcher.getDataClass());
        if (validate) {
            // Keep the data and let the listener pick it up.
            engine.resource = data;
            engine.listener.onEngineJobReady();
        } else {
            // Null data, or data whose class the validator rejects, is reported as complete with
            // the request's cache key instead of being stored on the engine.
            engine.listener.onJobComplete(request.cacheKey, data,
                    request.fetcher, request.fetcher.getDataClass(), engine.job);
        }
    }

    @Override
    public void onError(Exception ex) {
        RequestLoader.FetchRequest current = engine.currentRequest;
        if (current == null || current != request) return;
        engine.listener.onJobException(engine.job, ex,
                request.fetcher, request.fetcher.getDataClass());
    }
}
