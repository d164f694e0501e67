/*
 * Reads junk-file rules line by line from an app asset, turns each rule into AppJunkInfo entries
 * for files that exist on external storage, and reports them to a ScanCallback. A WorkerPipeline
 * drives the work in three stages. produceInput reads the next line, processItem parses the line
 * and resolves its path, and consumeResult hands each item to the callback and recycles the result
 * list. Columns left empty inherit earlier values through the last* fields, so results depend on
 * lines arriving in file order. Paths carrying PATH_PREFIX contain pattern parts, which
 * collectPaths expands against real directories.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileJunkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public final class PathRuleJunkScanner {
    public static final String ROOT_MARKER = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Marks a rule path, or one part of it, as holding a pattern; see collectPaths.
     */
    public static final String PATH_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * A regex that splits a rule line into columns: 0 is the app name, 1 the package name, 2 the
     * path, 3 the name and 4 the directory flag.
     */
    public static final String LINE_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final Context context;
    /**
     * Shared marker meaning "this line yields nothing". consumeResult compares against it by
     * identity and skips it, so it is never filled or recycled.
     */
    public final List<AppJunkInfo> emptyResult;
    /**
     * Per-thread scratch list that gathers one line's items before they are copied into an output
     * list; it is cleared and reused for each line.
     */
    public final ThreadLocal<List<AppJunkInfo>> listCache;
    /**
     * Per-thread scratch list for the paths that collectPaths expands from a pattern rule.
     */
    public final ThreadLocal<List<String>> pathCache;
    /**
     * Values from the last line that had each column filled; an empty column in a later line takes
     * these instead. lastAppPath holds the package name column and lastPackageName holds the name
     * column.
     */
    public String lastAppName;
    public String lastAppPath;
    public String lastPackageName;
    public final WorkerPipeline<String, List<AppJunkInfo>> lineLoader;
    public final String assetPath;
    public final ScanCallback callback;
    /**
     * Checked before every read; once it is true, the next read yields null and the scan ends.
     */
    public boolean cancelled;

    public PathRuleJunkScanner(String path, ScanCallback cb) {
        // Any exception, including a checked one from opening the asset, is rethrown unchanged
        // through sneakyThrow.
        try {
            Checks.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Checks.checkNotNullParameter(cb, StringDecoder.decode(new byte[]{}, new byte[]{}));
            assetPath = path;
            callback = cb;
            Context appContext = BaseApplication.appContext;
            Checks.checkNotNullExpressionValue(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context = appContext;
            emptyResult = new ArrayList(0);
            listCache = new ThreadLocal();
            pathCache = new ThreadLocal();
            lastAppName = "";
            lastAppPath = "";
            lastPackageName = "";
            lineLoader = new WorkerPipeline(1) {
                // The asset is opened while the pipeline object is built, inside this constructor,
                // and is read through ReaderDecoder. The reader is closed only when consumeResult
                // receives null.
                public final BufferedReader reader = new BufferedReader(new InputStreamReader(ReaderDecoder.decodeStream(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getAssets().open(assetPath))));
                // Emptied output lists handed back by consumeResult for processItem to refill.
                // Both sides touch the queue only inside blocks synchronized on the queue itself.
                public final Queue<List<AppJunkInfo>> recycleQueue = new LinkedList();

                @Override
                public Object produceInput() {
                    try {
                        // Null, whether from cancellation, end of file or a read error, is how the
                        // end of input is signalled downstream.
                        return !cancelled ? reader.readLine() : null;
                    } catch (Throwable e) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        return null;
                    }
                }

                @Override
                public Object processItem(Object o) {
                    String line = (String) o;
                    // res stays null only for a null line, which passes the end signal on to
                    // consumeResult.
                    List<AppJunkInfo> res = null;
                    if (line != null) {
                        Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), line);
                        if (!TextUtils.isEmpty(line)) {
                            String linePattern = LINE_PATTERN;
                            Checks.checkNotNullParameter(linePattern, "pattern");
                            Pattern pattern = Pattern.compile(linePattern);
                            Checks.checkNotNullExpressionValue(pattern, "compile(pattern)");
                            Checks.checkNotNullParameter(pattern, "nativePattern");
                            Checks.checkNotNullParameter(line, "input");
                            StringUtils.requireNonNegativeLimit(0);
                            // Split the line on every match of LINE_PATTERN
                            Matcher matcher = pattern.matcher(line);
                            List<String> parts;
                            // With no match the whole line becomes a single column and fails the
                            // five-column check below. For a pattern matching one comma, "A,B,C"
                            // would give "A", "B", "C", and a trailing separator adds an empty
                            // last piece.
                            if (!matcher.find()) {
                                parts = CollectionUtils.listOf(line.toString());
                            } else {
                                ArrayList<String> pieces = new ArrayList<>(10);
                                int start = 0;
                                do {
                                    pieces.add(line.subSequence(start, matcher.start()).toString());
                                    start = matcher.end();
                                } while (matcher.find());
                                pieces.add(line.subSequence(start, line.length()).toString());
                                parts = pieces;
                            }
                            // A line with fewer than five columns, or with an empty path column,
                            // yields emptyResult.
                            if (parts.size() >= 5) {
                                String path = StringUtils.trim(parts.get(2)).toString();
                                if (!TextUtils.isEmpty(path)) {
                                    boolean isDir;
                                    try {
                                        // Column 4 must parse as an integer, or the whole line is
                                        // discarded; only the value 1 sets selected.
                                        isDir = Integer.parseInt(StringUtils.trim(parts.get(4)).toString()) == 1;
                                    } catch (Exception e) {
                                        return emptyResult;
                                    }

                                    AppJunkInfo info = new AppJunkInfo();
                                    info.setAppName(StringUtils.trim(parts.get(0)).toString());
                                    info.setPackageName(StringUtils.trim(parts.get(1)).toString());
                                    info.setName(StringUtils.trim(parts.get(3)).toString());
                                    info.selected = isDir;

                                    // Empty columns inherit the value of the previous line
                                    if (TextUtils.isEmpty(info.appName)) {
                                        info.setAppName(lastAppName);
                                    } else {
                                        lastAppName = info.appName;
                                    }

                                    if (TextUtils.isEmpty(info.packageName)) {
                                        info.setPackageName(lastAppPath);
                                    } else {
                                        lastAppPath = info.packageName;
                                    }

                                    if (TextUtils.isEmpty(info.name)) {
                                        info.setName(lastPackageName);
                                    } else {
                                        lastPackageName = info.name;
                                    }

                                    // If any of the three is still empty, because no earlier line
                                    // supplied it, the line yields emptyResult.
                                    if (!TextUtils.isEmpty(info.appName) && !TextUtils.isEmpty(info.packageName) && !TextUtils.isEmpty(info.name)) {
                                        List<AppJunkInfo> cache = listCache.get();
                                        if (cache == null) {
                                            cache = new ArrayList();
                                            listCache.set(cache);
                                        } else {
                                            // The previous line's items on this thread were
                                            // already copied out, so clearing the list loses
                                            // nothing.
                                            cache.clear();
                                        }
                                        // A plain path names one file or directory relative to the
                                        // external storage root. A prefixed path is expanded by
                                        // collectPaths into any number of candidates.
                                        if (!StringUtils.startsWith(path, PATH_PREFIX, false, 2)) {
                                            StringDecoder.decode(new byte[]{}, new byte[]{});
                                            File fileInfo = new File(Environment.getExternalStorageDirectory(), path);
                                            if (fileInfo.exists()) {
                                                // A non-empty label, looked up from the app name
                                                // column, replaces the package name.
                                                String label = AppLabelCache.INSTANCE.getAppLabel(info.appName);
                                                if (!TextUtils.isEmpty(label)) {
                                                    info.setPackageName(label);
                                                }
                                                String filePath = fileInfo.getPath();
                                                Checks.checkNotNullExpressionValue(filePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                info.setPath(filePath);
                                                // size comes from FileSizeUtil and checked is true
                                                // for directories. modifiedTime is set to 0, and
                                                // lastAccessTime takes the file's last-modified
                                                // time.
                                                info.size = FileSizeUtil.getSize(fileInfo);
                                                info.checked = fileInfo.isDirectory();
                                                String timePath = fileInfo.getPath();
                                                Checks.checkNotNullExpressionValue(timePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                Checks.checkNotNullParameter(timePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                info.modifiedTime = 0L;
                                                info.lastAccessTime = fileInfo.lastModified();
                                                cache.add(info);
                                            }
                                        } else {
                                            StringDecoder.decode(new byte[]{}, new byte[]{});
                                            List<String> path2 = pathCache.get();
                                            if (path2 == null) {
                                                path2 = new ArrayList();
                                                pathCache.set(path2);
                                            } else {
                                                path2.clear();
                                            }
                                            File rootDir = Environment.getExternalStorageDirectory();
                                            Checks.checkNotNullExpressionValue(rootDir, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            collectPaths(rootDir, path, path2);
                                            if (!path2.isEmpty()) {
                                                String label = AppLabelCache.INSTANCE.getAppLabel(info.appName);
                                                if (!TextUtils.isEmpty(label)) {
                                                    info.setPackageName(label);
                                                }
                                                for (String n : path2) {
                                                    File fileInfo = new File(n);
                                                    // Each expanded path is checked again for existence
                                                    // before an item is built.
                                                    if (fileInfo.exists()) {
                                                        // Each expanded path gets its own new AppJunkInfo
                                                        // built from the shared info, and only that object's
                                                        // path is then set.
                                                        AppJunkInfo j = new AppJunkInfo(info);
                                                        String filePath = fileInfo.getPath();
                                                        Checks.checkNotNullExpressionValue(filePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        j.setPath(filePath);
                                                        j.size = FileSizeUtil.getSize(fileInfo);
                                                        j.checked = fileInfo.isDirectory();
                                                        String timePath = fileInfo.getPath();
                                                        Checks.checkNotNullExpressionValue(timePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        Checks.checkNotNullParameter(timePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        j.modifiedTime = 0L;
                                                        j.lastAccessTime = fileInfo.lastModified();
                                                        cache.add(j);
                                                    }
                                                }
                                            }
                                        }
                                        // Returning emptyResult rather than the empty list lets
                                        // consumeResult skip it by identity.
                                        if (cache.isEmpty()) {
                                            return PathRuleJunkScanner.this.emptyResult;
                                        }
                                        Object r;
                                        // A list handed back by consumeResult is reused when one
                                        // is waiting; otherwise a list sized to this line's items
                                        // is made. The cache itself cannot be returned, because
                                        // the next line on this thread clears it.
                                        synchronized (recycleQueue) {
                                            r = recycleQueue.poll();
                                        }
                                        if (r == null) {
                                            r = new ArrayList(cache.size());
                                        }
                                        ((List) r).addAll(cache);
                                        return (List<AppJunkInfo>)r;
                                    }
                                }
                            }
                        }
                        res = emptyResult;
                    }
                    return res;
                }

                @Override
                public void consumeResult(Object o) {
                    List<AppJunkInfo> items = (List<AppJunkInfo>) o;
                    // Null marks the end of input: the reader is closed and the end is reported
                    // through onScanError with a null error.
                    if (items == null) {
                        try {
                            reader.close();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        callback.onScanError(null);
                    } else if (items != emptyResult) {
                        for (AppJunkInfo appJunkInfo : items) {
                            callback.onJunkFound(appJunkInfo);
                        }
                        // The list is cleared and queued for processItem to refill, so a callback
                        // may keep the items but not the list itself.
                        items.clear();
                        synchronized (this.recycleQueue) {
                            this.recycleQueue.offer(items);
                        }
                    }
                }
            };
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Checks.checkNotNullExpressionValue(context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            // Rethrows the original throwable unchanged, whether it is checked or not.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns what follows the first occurrence of str2 in str, or an empty string when str2 is
     * absent; for example, "ab:cd" with ":" gives "cd".
     */
    public final String substringAfter(String str, String str2) {
        int cut = StringUtils.indexOf(str, str2, 0, false, 6);
        if (cut == -1) {
            return "";
        }
        String substr = str.substring(str2.length() + cut);
        Checks.checkNotNullExpressionValue(substr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return substr;
    }

    // Path parts carrying PATH_PREFIX are patterns matched against directory entries
    public final void collectPaths(File root, String path, List<String> list) {
        // A path without PATH_PREFIX is taken literally, relative to root, and added only if it
        // exists.
        if (!StringUtils.startsWith(path, PATH_PREFIX, false, 2)) {
            File target = new File(root, path);
            if (target.exists()) {
                String targetPath = target.getPath();
                Checks.checkNotNullExpressionValue(targetPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                list.add(targetPath);
            }
            return;
        }
        File currentDir = root;
        List<String> parts = StringUtils.split(path, new char[]{}, false, 0, 6);
        // The parts are walked in order, and each plain part descends one level through
        // currentDir.
        for (String part : parts) {
            Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), part);
            if (!TextUtils.isEmpty(part)) {
                // A part without the prefix, or with nothing after it, is a plain directory name.
                // It extends currentDir without checking that the directory exists.
                String regex = StringUtils.startsWith(part, PATH_PREFIX, false, 2) ? substringAfter(part, PATH_PREFIX) : "";
                Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), regex);
                if (TextUtils.isEmpty(regex)) {
                    currentDir = new File(currentDir, part);
                } else if (!currentDir.exists()) {
                    return;
                } else {
                    // One special pattern value means: take every regular file directly inside
                    // currentDir, then stop.
                    if (Checks.equal(regex, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // listFiles returns null for a non-directory or on an I/O error, and then
                        // nothing is added.
                        File[] files = currentDir.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                if (f.isFile()) {
                                    String fp = f.getPath();
                                    Checks.checkNotNullExpressionValue(fp, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    list.add(fp);
                                }
                            }
                        }
                        return;
                    }
                    try {
                        Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), regex);
                        // Any other pattern is a regex that must match the whole entry name, since
                        // matches() is used rather than find().
                        Pattern pattern = Pattern.compile(regex);
                        // subPath is the rule text after the first PATH_PREFIX and then after the
                        // first occurrence of a second string. When it is empty, matching entries
                        // are results themselves; otherwise each matching entry becomes the root
                        // for a recursive call on subPath.
                        String subPath = substringAfter(substringAfter(path, PATH_PREFIX), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), subPath);
                        String[] children = currentDir.list();
                        if (children != null) {
                            for (String child : children) {
                                if (pattern.matcher(child).matches()) {
                                    Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), child);
                                    if (TextUtils.isEmpty(subPath)) {
                                        list.add(currentDir.getPath() + "/" + child);
                                    } else {
                                        // The recursive call receives, as its path, the value that
                                        // Checks.logDebug returns.
                                        collectPaths(new File(currentDir, child), Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), subPath), list);
                                    }
                                }
                            }
                            // Only the first pattern part is handled in this loop, and the
                            // recursion handles the rest, so the method returns here.
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        // An invalid regex or another failure is printed and abandons this branch;
                        // paths already added stay in the list.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    /**
     * The cast to a type variable is unchecked, so any throwable leaves without the compiler
     * requiring a declaration. The return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives each found item, and receives onScanError with null when the input ends.
     */
    public interface ScanCallback {
        void onJunkFound(AppJunkInfo appJunkInfo);
        void onScanError(CleanError cleanError);
    }
}
