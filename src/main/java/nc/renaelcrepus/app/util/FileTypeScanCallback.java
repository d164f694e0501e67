/*
 * Relays file-type results from a clean-service callback stub to a SpaceScanSession listener. A
 * result is dropped once the scanner is cancelled or the session flag is set. Otherwise it is
 * posted to the scanner's Handler when one exists, or delivered on the calling thread. An error
 * ends the scan by running onDone without informing the listener.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class FileTypeScanCallback extends ICleanListener.Stub {
    /**
     * Static so that the posted lambda needs only the listener and the info, not this callback.
     */
    public static final void notifyListener(SpaceScanSession.Listener listener, FileTypeInfo info) {
        Preconditions.checkParameterNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        listener.onFileTypeInfo(info);
    }

    public final SpaceScanSession scanner;
    public final SerializableFlag session;
    public final SpaceScanSession.Listener listener;
    public final Runnable onDone;

    @Override
    public void onCleanError(final CleanError cleanError) {
        onDone.run();
    }

    @Override
    public void onFileTypeInfo(final FileTypeInfo fileTypeInfo) {
        Preconditions.checkParameterNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.scanner.cancelled || this.session.enabled) {
            return;
        }

        Handler handler = this.scanner.handler;
        if (handler != null) {
            // Copied into a local so the lambda captures the listener value itself rather than
            // this object.
            SpaceScanSession.Listener listener = this.listener;
            handler.post(() -> FileTypeScanCallback.notifyListener(listener, fileTypeInfo));
        } else {
            this.listener.onFileTypeInfo(fileTypeInfo);
        }
    }

    public FileTypeScanCallback(final SpaceScanSession scanner, final SerializableFlag session,
                                final SpaceScanSession.Listener listener, final Runnable onDone) {
        super();
        this.scanner = scanner;
        this.session = session;
        this.listener = listener;
        this.onDone = onDone;
    }
}
