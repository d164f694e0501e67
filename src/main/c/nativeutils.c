/*
 * The file scanner behind com.oh.clean.NativeUtils.
 *
 * A scan is made with one of the nativeCreateScan* calls (a root folder and the deepest folder level
 * to enter below it, 0 or less for no limit), run on the caller's thread by the matching
 * nativeStartScan* call, and freed by nativeCancelScan*: called while the scan runs, it stops the scan
 * (which then frees itself); called afterwards, it frees it. Unknown handles are ignored.
 *
 * Each entry found is handed to INativeCallback.onProgress(path, type, size, count, lastModified):
 *   space scan      every file; type 1 video, 2 image, 3 audio, 4 document, 5 apk,
 *                   6 other file of LARGE_FILE_SIZE or more, 0 any other file
 *   apk scan        every .apk file, type 5
 *   app cache scan  every folder named "cache", type 0, with the size and file count of its content
 *   junk file scan  temporary files (type 1: .tmp, .temp) and logs (type 2: .log)
 * count is 1 for a file; lastModified is in milliseconds.
 */
#include <jni.h>
#include <dirent.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

#define KIND_SPACE 1
#define KIND_APK 2
#define KIND_APP_CACHE 3
#define KIND_JUNK_FILE 4

#define LARGE_FILE_SIZE (10LL * 1024 * 1024)

typedef struct scan {
    jlong id;
    int kind;
    char *root;
    int max_depth;
    volatile int cancelled;
    int running;
    struct scan *next;
} scan_t;

static pthread_mutex_t scans_lock = PTHREAD_MUTEX_INITIALIZER;
static scan_t *scans = NULL;
static jlong last_id = 0;

typedef struct {
    JNIEnv *env;
    jobject callback;
    jmethodID on_progress;
    scan_t *scan;
    int failed; /* a Java exception is pending */
} walk_t;

static scan_t *find_locked(jlong id) {
    scan_t *s;
    for (s = scans; s != NULL; s = s->next) {
        if (s->id == id) {
            return s;
        }
    }
    return NULL;
}

static void remove_locked(scan_t *scan) {
    scan_t **p;
    for (p = &scans; *p != NULL; p = &(*p)->next) {
        if (*p == scan) {
            *p = scan->next;
            free(scan->root);
            free(scan);
            return;
        }
    }
}

static jlong create_scan(JNIEnv *env, jstring path, jint max_depth, int kind) {
    const char *chars;
    scan_t *scan;
    jlong id;
    if (path == NULL) {
        return -1;
    }
    scan = calloc(1, sizeof(scan_t));
    if (scan == NULL) {
        return -1;
    }
    chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (chars == NULL) {
        free(scan);
        return -1;
    }
    scan->root = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    if (scan->root == NULL) {
        free(scan);
        return -1;
    }
    /* a trailing slash would double in the joined paths */
    while (strlen(scan->root) > 1 && scan->root[strlen(scan->root) - 1] == '/') {
        scan->root[strlen(scan->root) - 1] = '\0';
    }
    scan->kind = kind;
    scan->max_depth = max_depth;
    pthread_mutex_lock(&scans_lock);
    id = ++last_id;
    scan->id = id;
    scan->next = scans;
    scans = scan;
    pthread_mutex_unlock(&scans_lock);
    return id;
}

static void cancel_scan(jlong id) {
    scan_t *scan;
    pthread_mutex_lock(&scans_lock);
    scan = find_locked(id);
    if (scan != NULL) {
        if (scan->running) {
            scan->cancelled = 1;
        } else {
            remove_locked(scan);
        }
    }
    pthread_mutex_unlock(&scans_lock);
}

static const char *extension_of(const char *name) {
    const char *dot = strrchr(name, '.');
    return dot != NULL && dot != name ? dot + 1 : "";
}

static int in_list(const char *ext, const char *const *list) {
    for (; *list != NULL; list++) {
        if (strcasecmp(ext, *list) == 0) {
            return 1;
        }
    }
    return 0;
}

static const char *const VIDEO[] = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "webm", "m4v", "mpg", "mpeg", "ts", NULL};
static const char *const IMAGE[] = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", NULL};
static const char *const AUDIO[] = {"mp3", "wav", "aac", "amr", "flac", "ogg", "m4a", "wma", "ape", "opus", "mid", NULL};
static const char *const DOCUMENT[] = {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps", "rtf", "csv", "epub", NULL};
static const char *const TEMP[] = {"tmp", "temp", NULL};
static const char *const LOG[] = {"log", NULL};

static int space_type(const char *name, long long size) {
    const char *ext = extension_of(name);
    if (in_list(ext, VIDEO)) return 1;
    if (in_list(ext, IMAGE)) return 2;
    if (in_list(ext, AUDIO)) return 3;
    if (in_list(ext, DOCUMENT)) return 4;
    if (strcasecmp(ext, "apk") == 0) return 5;
    return size >= LARGE_FILE_SIZE ? 6 : 0;
}

static jlong millis(const struct timespec *t) {
    return (jlong) t->tv_sec * 1000 + t->tv_nsec / 1000000;
}

/* Size and number of the files under path (a file counts itself). */
static void measure(const char *path, long long *size, long long *count) {
    struct stat st;
    DIR *dir;
    struct dirent *entry;
    if (lstat(path, &st) != 0) {
        return;
    }
    if (!S_ISDIR(st.st_mode)) {
        if (S_ISREG(st.st_mode)) {
            *size += st.st_size;
            *count += 1;
        }
        return;
    }
    dir = opendir(path);
    if (dir == NULL) {
        return;
    }
    while ((entry = readdir(dir)) != NULL) {
        size_t len;
        char *child;
        if (strcmp(entry->d_name, ".") == 0 || strcmp(entry->d_name, "..") == 0) {
            continue;
        }
        len = strlen(path) + strlen(entry->d_name) + 2;
        child = malloc(len);
        if (child == NULL) {
            break;
        }
        strcpy(child, path);
        strcat(child, "/");
        strcat(child, entry->d_name);
        measure(child, size, count);
        free(child);
    }
    closedir(dir);
}

static void report(walk_t *walk, const char *path, int type, long long size, long long count, jlong modified) {
    JNIEnv *env = walk->env;
    jstring jpath = (*env)->NewStringUTF(env, path);
    if (jpath == NULL) {
        walk->failed = 1;
        return;
    }
    (*env)->CallVoidMethod(env, walk->callback, walk->on_progress, jpath, (jint) type,
                           (jlong) size, (jlong) count, modified);
    (*env)->DeleteLocalRef(env, jpath);
    if ((*env)->ExceptionCheck(env)) {
        walk->failed = 1;
    }
}

static void visit(walk_t *walk, const char *path, const char *name, int depth) {
    struct stat st;
    int kind = walk->scan->kind;
    if (walk->failed || walk->scan->cancelled || lstat(path, &st) != 0) {
        return;
    }
    if (S_ISREG(st.st_mode)) {
        long long size = st.st_size;
        jlong modified = millis(&st.st_mtim);
        if (kind == KIND_SPACE) {
            report(walk, path, space_type(name, size), size, 1, modified);
        } else if (kind == KIND_APK) {
            if (strcasecmp(extension_of(name), "apk") == 0) {
                report(walk, path, 5, size, 1, modified);
            }
        } else if (kind == KIND_JUNK_FILE) {
            const char *ext = extension_of(name);
            if (in_list(ext, TEMP)) {
                report(walk, path, 1, size, 1, modified);
            } else if (in_list(ext, LOG)) {
                report(walk, path, 2, size, 1, modified);
            }
        }
        return;
    }
    if (!S_ISDIR(st.st_mode)) {
        return; /* links, devices, sockets */
    }
    if (kind == KIND_APP_CACHE && depth > 0 && strcasecmp(name, "cache") == 0) {
        long long size = 0, count = 0;
        measure(path, &size, &count);
        report(walk, path, 0, size, count, millis(&st.st_mtim));
        return;
    }
    if (walk->scan->max_depth > 0 && depth >= walk->scan->max_depth) {
        return;
    }
    {
        DIR *dir = opendir(path);
        struct dirent *entry;
        if (dir == NULL) {
            return;
        }
        while (!walk->failed && !walk->scan->cancelled && (entry = readdir(dir)) != NULL) {
            size_t len;
            char *child;
            if (strcmp(entry->d_name, ".") == 0 || strcmp(entry->d_name, "..") == 0) {
                continue;
            }
            len = strlen(path) + strlen(entry->d_name) + 2;
            child = malloc(len);
            if (child == NULL) {
                break;
            }
            strcpy(child, path);
            strcat(child, "/");
            strcat(child, entry->d_name);
            visit(walk, child, entry->d_name, depth + 1);
            free(child);
        }
        closedir(dir);
    }
}

static void start_scan(JNIEnv *env, jlong id, jobject callback, int kind) {
    scan_t *scan;
    walk_t walk;
    jclass callback_class;
    pthread_mutex_lock(&scans_lock);
    scan = find_locked(id);
    if (scan == NULL || scan->kind != kind || scan->running || callback == NULL) {
        pthread_mutex_unlock(&scans_lock);
        return;
    }
    scan->running = 1;
    pthread_mutex_unlock(&scans_lock);

    callback_class = (*env)->GetObjectClass(env, callback);
    walk.env = env;
    walk.callback = callback;
    walk.on_progress = (*env)->GetMethodID(env, callback_class, "onProgress", "(Ljava/lang/String;IJJJ)V");
    walk.scan = scan;
    walk.failed = walk.on_progress == NULL;
    (*env)->DeleteLocalRef(env, callback_class);
    if (!walk.failed) {
        const char *name = strrchr(scan->root, '/');
        visit(&walk, scan->root, name != NULL ? name + 1 : scan->root, 0);
    }

    pthread_mutex_lock(&scans_lock);
    scan->running = 0;
    if (scan->cancelled) {
        remove_locked(scan);
    }
    pthread_mutex_unlock(&scans_lock);
}

static jlong path_size(JNIEnv *env, jstring path) {
    const char *chars;
    long long size = 0, count = 0;
    if (path == NULL) {
        return 0;
    }
    chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (chars == NULL) {
        return 0;
    }
    measure(chars, &size, &count);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return (jlong) size;
}

JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeCreateScanSpace(JNIEnv *env, jobject self, jstring path, jint depth) {
    return create_scan(env, path, depth, KIND_SPACE);
}

JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeCreateScanApk(JNIEnv *env, jobject self, jstring path, jint depth) {
    return create_scan(env, path, depth, KIND_APK);
}

JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeCreateScanAppCache(JNIEnv *env, jobject self, jstring path, jint depth) {
    return create_scan(env, path, depth, KIND_APP_CACHE);
}

JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeCreateScanJunkFile(JNIEnv *env, jobject self, jstring path, jint depth) {
    return create_scan(env, path, depth, KIND_JUNK_FILE);
}

JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeCancelScanSpace(JNIEnv *env, jobject self, jlong handle) {
    cancel_scan(handle);
}

JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeCancelScanApk(JNIEnv *env, jobject self, jlong handle) {
    cancel_scan(handle);
}

JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeCancelScanAppCache(JNIEnv *env, jobject self, jlong handle) {
    cancel_scan(handle);
}

JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeCancelScanJunkFile(JNIEnv *env, jobject self, jlong handle) {
    cancel_scan(handle);
}

JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeStartScanSpace(JNIEnv *env, jobject self, jlong handle, jobject callback) {
    start_scan(env, handle, callback, KIND_SPACE);
}

JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeStartScanApk(JNIEnv *env, jobject self, jlong handle, jobject callback) {
    start_scan(env, handle, callback, KIND_APK);
}

JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeStartScanAppCache(JNIEnv *env, jobject self, jlong handle, jobject callback) {
    start_scan(env, handle, callback, KIND_APP_CACHE);
}

JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeStartScanJunkFile(JNIEnv *env, jobject self, jlong handle, jobject callback) {
    start_scan(env, handle, callback, KIND_JUNK_FILE);
}

JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeGetFileSize(JNIEnv *env, jobject self, jstring path) {
    struct stat st;
    const char *chars;
    jlong size = 0;
    if (path == NULL) {
        return 0;
    }
    chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (chars == NULL) {
        return 0;
    }
    if (stat(chars, &st) == 0 && S_ISREG(st.st_mode)) {
        size = (jlong) st.st_size;
    }
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return size;
}

JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeGetDirSize(JNIEnv *env, jobject self, jstring path) {
    return path_size(env, path);
}
