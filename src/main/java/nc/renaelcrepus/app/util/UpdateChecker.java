/*
 * Checks a remote endpoint for a newer build of the running app, downloads that build's APK into
 * the cache directory, and verifies it before reporting back. checkUpdate runs on TaskExecutor's
 * executor, parses the response into UpdateInfo, compares version codes, and posts the outcome to
 * the main thread through mainHandler. downloadApk starts performDownload on the executor, which
 * streams the body to a file, stores its length in prefs, and posts progress and a final result
 * through the two static callbacks. isApkValid later reuses that stored length, plus the archive's
 * version and signature checks, to accept a file downloaded earlier.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oh.app.modules.updatealert.UpdateInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class UpdateChecker {
    public static final String logTag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    public static final String lastCheckKey;
    public static final String downloadTag;
    /**
     * Preferences key under which performDownload stores the expected download size and isApkValid
     * reads it back.
     */
    public static final String lengthKey;
    /**
     * Format applied to a version code and then a version name to build an APK file name inside
     * the cache directory.
     */
    public static final String apkNameFormat;
    public static final UpdateChecker INSTANCE;
    /**
     * Read by performDownload to report the final outcome; only notifySuccess passes true. The
     * finally block after a 200 response sets it to null, so it must be set again before each such
     * download.
     */
    public static Function2<? super Boolean, ? super String, Unit> resultCallback;
    /**
     * Receives the bytes read so far and the total length, once per chunk read.
     */
    public static Function2<? super Long, ? super Long, Unit> progressCallback;
    public static final MmkvStore prefs;
    public static final HttpClient httpClient;
    public static final Handler mainHandler;
    /**
     * Volatile because performDownload writes it on an executor thread while downloadApk reads it
     * on the caller's thread.
     */
    public static volatile Call currentCall;

    /**
     * The callback is later invoked on the main thread, never on this caller's thread.
     */
    public final void checkUpdateAsync(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> result) {
        TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
        TaskExecutor.executor.execute(() -> checkUpdate(result));
    }

    /**
     * Fetches the update JSON synchronously. Only a 200 response with a body whose version code is
     * greater than the installed one posts dispatchUpdateInfo. All other outcomes, including
     * swallowed exceptions, post reportNoUpdate. For example, installed 41 and remote 42 reports
     * an update; remote 41 or 40 does not.
     */
    public static final void checkUpdate(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> result) {
        try {
            Response response = null;
            try {
                String updateUrl = ConfigValues.getString("",
                        StringDecoder.decrypt(new byte[]{}, new byte[]{}),
                        StringDecoder.decrypt(new byte[]{}, new byte[]{}),
                        StringDecoder.decrypt(new byte[]{}, new byte[]{}),
                        StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                RouteRequest.RequestBuilder builder = new RouteRequest.RequestBuilder();
                builder.url(updateUrl);
                builder.method("GET", null);
                Call call = httpClient.newCall(builder.build());
                Context context = BaseApplication.appContext;
                // Flag 1 is PackageManager.GET_ACTIVITIES; only versionCode and versionName are
                // read from the result.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                File cacheDir = BaseApplication.appContext.getCacheDir();
                Object[] formatArgs = new Object[]{packageInfo.versionCode, packageInfo.versionName};
                String apkName = String.format(apkNameFormat, Arrays.copyOf(formatArgs, formatArgs.length));
                File file = new File(cacheDir, apkName);
                // Any cached file named after the installed version is removed before the request
                // runs.
                if (file.exists()) {
                    file.delete();
                }

                // Blocks the executor thread; the finally block closes the response on every path,
                // the early return included.
                response = call.execute();
                if (response.code == 200 && response.body != null) {
                    Gson gson = new Gson();
                    ResponseBody body = response.body;
                    UpdateInfo info = gson.fromJson(body.string(), UpdateInfo.class);
                    StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    info.getVersionCode();
                    StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    info.getVersionName();
                    // Strictly greater, so an equal remote version counts as no update.
                    if (info.getVersionCode() > packageInfo.versionCode) {
                        mainHandler.post(() -> dispatchUpdateInfo(result, info, context));
                        return;
                    }
                }
            } catch (Exception e) {
                // The exception is not rethrown, so control continues to reportNoUpdate below.
                Preconditions.stringPlus(StringDecoder.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
            } finally {
                if (response != null) {
                    response.close();
                }
            }

            mainHandler.post(() -> reportNoUpdate(result));
        } catch (Throwable thrown) {
            // Anything that is not an Exception, such as an Error, propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Names the target file from the remote version, not the installed one, so each offered
     * version maps to its own cache file.
     */
    public static final void dispatchUpdateInfo(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> result, UpdateInfo info, Context context) {
        Boolean updateAvailable = Boolean.TRUE;
        String apkDownloadUrl = info.getApkDownloadUrl();
        File cacheDir = context.getCacheDir();
        Object[] formatArgs = new Object[]{info.getVersionCode(), info.getVersionName()};
        String apkName = String.format(apkNameFormat, Arrays.copyOf(formatArgs, formatArgs.length));
        result.invoke(updateAvailable, apkDownloadUrl, new File(cacheDir, apkName), info.getVersionCode(), info.getVersionName());
    }

    public static final void reportNoUpdate(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> result) {
        StringDecoder.decrypt(new byte[]{}, new byte[]{});
        // No update is signalled by false, empty strings, a null file and version code 0.
        result.invoke(Boolean.FALSE, "", null, 0, "");
    }

    public final void downloadApk(String apkDownloadUrl, File apkFile, int versionCode, String versionName) {
        Preconditions.stringPlus(StringDecoder.decrypt(new byte[]{}, new byte[]{}), apkFile.getAbsolutePath());
        // Refuses to start a second download while a call exists that has already executed.
        if (currentCall != null) {
            Call call = currentCall;
            if (call.isExecuted()) {
                return;
            }
        }

        TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
        TaskExecutor.executor.execute(() -> performDownload(apkDownloadUrl, apkFile, versionCode, versionName));
    }

    /**
     * Streams the APK to apkFile, then reports exactly one of: success, verification mismatch,
     * short download, exception, or a non-200 status. A failure to execute the request sets
     * response to null and skips all of these.
     */
    public static final void performDownload(String apkDownloadUrl, File apkFile, int versionCode, String versionName) {
        try {
            Response response;
            try {
                RouteRequest.RequestBuilder builder = new RouteRequest.RequestBuilder();
                builder.url(apkDownloadUrl);
                builder.disableCache();
                // Stored before execute so a concurrent downloadApk sees an executed call and
                // returns.
                currentCall = httpClient.newCall(builder.build());
                Call call = currentCall;
                response = call.execute();
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                response = null;
                currentCall = null;
            }

            if (response != null) {
                if (response.code() == 200 && response.body() != null) {
                    ResponseBody body = response.body();
                    Source source = body.source();
                    BufferedSink sink = Okio.buffer(Okio.sink(apkFile));

                    try {
                        // Saved before reading so isApkValid can later compare the file's length
                        // against it.
                        long totalBytes = response.body().contentLength();
                        ProgressCounter counter = new ProgressCounter();
                        prefs.putLong(lengthKey, totalBytes);

                        while (true) {
                            // Each pass moves up to 4096 bytes into the sink's in-memory buffer;
                            // -1 marks the end of the source.
                            long read = source.read(sink.buffer(), 4096L);
                            if (read == -1L) {
                                break;
                            }

                            // A shared counter lets each posted progress task read the running
                            // total when it runs, which may be newer than at posting. For 10000
                            // bytes in full chunks the totals go 4096, 8192, 10000.
                            counter.bytesRead += read;
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            Function2<Long, Long, Unit> cb = INSTANCE.getProgressCallback();
                            if (cb != null) {
                                mainHandler.post(() -> reportProgress(cb, counter, totalBytes));
                            }
                        }

                        // Bytes stay in the sink's buffer until flush writes them to apkFile.
                        sink.buffer().writeAll(source);
                        sink.flush();
                        StringDecoder.decrypt(new byte[]{}, new byte[]{});
                        StringDecoder.decrypt(new byte[]{}, new byte[]{});
                        // For example, 10000 of 10000 bytes goes on to verification, while 9000 of
                        // 10000 is reported through notifyDownloadError.
                        if (counter.bytesRead == totalBytes) {
                            PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 1 | PackageManager.GET_SIGNATURES);
                            Preconditions.stringPlus(StringDecoder.decrypt(new byte[]{}, new byte[]{}), packageInfo.versionCode);
                            Preconditions.stringPlus(StringDecoder.decrypt(new byte[]{}, new byte[]{}), packageInfo.versionName);
                            Preconditions.stringPlus(StringDecoder.decrypt(new byte[]{}, new byte[]{}), versionCode);
                            Preconditions.stringPlus(StringDecoder.decrypt(new byte[]{}, new byte[]{}), versionName);
                            // Version code, version name and signatures must all match; otherwise
                            // the file is deleted and notifyInstallMismatch is posted.
                            if (packageInfo.versionCode == versionCode && Preconditions.areEqual(packageInfo.versionName, versionName) && hasInstalledAppSignature(packageInfo)) {
                                Function2<Boolean, String, Unit> cb = INSTANCE.getResultCallback();
                                if (cb != null) {
                                    mainHandler.post(() -> notifySuccess(cb));
                                }
                            } else {
                                apkFile.delete();
                                Function2<Boolean, String, Unit> cb = INSTANCE.getResultCallback();
                                if (cb != null) {
                                    mainHandler.post(() -> notifyInstallMismatch(cb));
                                }
                            }
                        } else {
                            Function2<Boolean, String, Unit> cb = INSTANCE.getResultCallback();
                            if (cb != null) {
                                mainHandler.post(() -> notifyDownloadError(cb));
                            }
                        }
                    } catch (Exception e) {
                        // An exception from writing, flushing or verifying is reported through
                        // notifyFailed.
                        Preconditions.stringPlus(StringDecoder.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                        Function2<Boolean, String, Unit> cb = INSTANCE.getResultCallback();
                        if (cb != null) {
                            mainHandler.post(() -> notifyFailed(cb));
                        }
                    } finally {
                        // Always runs after a 200 response. Clearing currentCall lets downloadApk
                        // start again, and both callbacks are dropped whatever the outcome.
                        sink.close();
                        source.close();
                        response.close();
                        INSTANCE.clearProgressCallback(null);
                        INSTANCE.clearResultCallback(null);
                        currentCall = null;
                    }
                } else {
                    StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    // Cleared here too, so a failed status does not block later downloads.
                    currentCall = null;
                    Function2<Boolean, String, Unit> cb = INSTANCE.getResultCallback();
                    if (cb != null) {
                        mainHandler.post(() -> notifyStreamError(cb));
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the counter when the task runs, not when it was posted.
     */
    public static final void reportProgress(Function2<? super Long, ? super Long, Unit> cb, ProgressCounter counter, long totalBytes) {
        cb.invoke(counter.bytesRead, totalBytes);
    }

    /**
     * Each notify method passes its own fixed message; this one alone passes true.
     */
    public static final void notifySuccess(Function2<? super Boolean, ? super String, Unit> cb) {
        cb.invoke(Boolean.TRUE, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Used when an exception occurs after a 200 response.
     */
    public static final void notifyFailed(Function2<? super Boolean, ? super String, Unit> cb) {
        cb.invoke(Boolean.FALSE, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Used for a non-200 status or a missing body.
     */
    public static final void notifyStreamError(Function2<? super Boolean, ? super String, Unit> cb) {
        cb.invoke(Boolean.FALSE, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Used when the finished file fails version or signature checks.
     */
    public static final void notifyInstallMismatch(Function2<? super Boolean, ? super String, Unit> cb) {
        cb.invoke(Boolean.FALSE, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Used when the byte count differs from the content length.
     */
    public static final void notifyDownloadError(Function2<? super Boolean, ? super String, Unit> cb) {
        cb.invoke(Boolean.FALSE, StringDecoder.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Checks, in order, that the file exists, that its length equals the stored one (the default
     * -1 never matches a real file), and that the archive matches the version and signature. Only
     * a failed archive match deletes the file; an exception returns false and keeps it.
     */
    public final boolean isApkValid(File apkFile, int versionCode, String versionName) {
        if (!apkFile.exists()) {
            return false;
        } else if (apkFile.length() != prefs.getLong(lengthKey, -1L)) {
            return false;
        } else {
            try {
                PackageInfo info = BaseApplication.instance.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 1 | PackageManager.GET_SIGNATURES);
                if (info.versionCode == versionCode && Preconditions.areEqual(info.versionName, versionName) && hasInstalledAppSignature(info)) {
                    return true;
                }

                apkFile.delete();
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
            }

            return false;
        }
    }

    /**
     * The argument is ignored; the field is always set to null.
     */
    public final void clearResultCallback(Function2<? super Boolean, ? super String, Unit> cb) {
        resultCallback = null;
    }

    /**
     * The argument is ignored; the field is always set to null.
     */
    public final void clearProgressCallback(Function2<? super Long, ? super Long, Unit> cb) {
        progressCallback = null;
    }

    public final Function2<Boolean, String, Unit> getResultCallback() {
        // Unchecked cast from the wildcard type.
        return (Function2<Boolean, String, Unit>) resultCallback;
    }

    public final Function2<Long, Long, Unit> getProgressCallback() {
        return (Function2<Long, Long, Unit>) progressCallback;
    }

    /**
     * Returns true only when the archive's package name equals this app's and its signature set
     * equals the installed app's. Sets ignore order and duplicates. A null or empty array on
     * either side gives false.
     */
    private static boolean hasInstalledAppSignature(PackageInfo archiveInfo) throws PackageManager.NameNotFoundException {
        Context context = BaseApplication.appContext;
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (installed.signatures == null || installed.signatures.length == 0) {
            return false;
        }
        return new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        lastCheckKey = StringDecoder.decrypt(new byte[]{}, new byte[]{});
        downloadTag = StringDecoder.decrypt(new byte[]{}, new byte[]{});
        lengthKey = StringDecoder.decrypt(new byte[]{}, new byte[]{});
        apkNameFormat = StringDecoder.decrypt(new byte[]{}, new byte[]{});
        // The handler on the main looper makes every callback run on the UI thread. One HttpClient
        // serves both checking and downloading.
        INSTANCE = new UpdateChecker();
        prefs = MmkvStore.FACTORY.create(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        httpClient = new HttpClient(new HttpClient.Builder());
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
    }
}
