/*
 * Keeps a process-wide registry of AccessibilityCallback listeners, each paired with the Handler
 * it is called on, and relays events from the bound OHAccPartnerService to them. The first
 * registerListener call binds the service. ServiceConnectionHandler then registers a
 * ForwardingCallback on the returned IPermissionService, and that callback fans interrupts,
 * commands and accessibility events out by posting to each listener's handler. The static
 * connected flag is shared by all of these: it gates broadcasts, allows a single bind, and is
 * cleared on disconnect so that a later registration binds again.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import com.oh.accessibility.OHAccPartnerService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AccessibilityServiceManager {

  public static final AccessibilityServiceManager INSTANCE = new AccessibilityServiceManager();

  /**
   * Keyed by callback, so registering the same callback twice keeps only its latest handler. The
   * concurrent map lets broadcasts iterate while registrations add entries.
   */
  public static final ConcurrentHashMap<AccessibilityCallback, Handler> listeners = new ConcurrentHashMap();
  /**
   * Set by the first registration's bind attempt and cleared in
   * ServiceConnectionHandler.onDisconnected. onConnected also reads it to decide whether a late
   * connection is kept.
   */
  public static final AtomicBoolean connected = new AtomicBoolean(false);

  /**
   * Does nothing while unbound. Otherwise it posts one announce per listener onto that listener's
   * own handler, so each callback runs on the thread it chose rather than the caller's.
   */
  public final void broadcastInterrupt(int interrupt, String reason) {
    if (connected.get()) {
      for (Map.Entry entry : listeners.entrySet()) {
        ((Handler) entry.getValue()).post(() -> notifyInterrupt(entry, interrupt, reason));
      }
    }

  }

  public final void registerListener(AccessibilityCallback callback, Handler callbackHandler) {
    NullChecks.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Handler handler = callbackHandler != null ? callbackHandler : HandlerFactory.create(null);
    NullChecks.checkNotNullValue(handler, StringDecoder.decode(new byte[]{}, new byte[]{}));
    listeners.put(callback, handler);

    // Looks for this app's package among the enabled entries in the secure settings.
    boolean enabled = false;
    // Any failure while reading the settings, such as a setting that is absent, is swallowed and
    // treated as not enabled.
    try {
      if (Settings.Secure.getInt(BaseApplication.appContext.getContentResolver(),
          StringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
        String services = Settings.Secure.getString(BaseApplication.appContext.getContentResolver(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (services != null) {
          String lowerServices = services.toLowerCase();
          NullChecks.checkNotNullValue(lowerServices, StringDecoder.decode(new byte[]{}, new byte[]{}));
          String packageName = BaseApplication.appContext.getPackageName();
          NullChecks.checkNotNullValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
          String lowerPackage = packageName.toLowerCase();
          NullChecks.checkNotNullValue(lowerPackage, StringDecoder.decode(new byte[]{}, new byte[]{}));
          // Both sides are lowercased, so case differences between the stored list and the package
          // name don't break the match.
          if (StringUtils.contains(lowerServices, lowerPackage, false, 2)) {
            enabled = true;
          }
        }
      }
    } catch (Throwable ignored) {
    }
    // A disabled service is reported with code 2, and only to the callback being registered now.
    if (!enabled) {
      // told directly: before the first connection the broadcast reaches no one
      handler.post(() -> callback.announce(2, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    // Only the first registration connects to the partner service.
    if (connected.compareAndSet(false, true)) {
      // The listener is set before binding because the failure path below calls it.
      BinderConnection connection = new BinderConnection();
      Intent intent = new Intent(BaseApplication.appContext, OHAccPartnerService.class);
      connection.listener = new ServiceConnectionHandler(connection);
      connection.handler = HandlerFactory.create(null);
      if (connection.connected.get() && connection.binder != null) {
        connection.bind();
      } else {
        Context context = BaseApplication.appContext;
        if (context != null) {
          try {
            // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not running.
            context.bindService(intent, connection.serviceConnection, 1);
          } catch (Throwable e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            // A failed bind takes the normal disconnect path: it broadcasts code 5, unbinds, and
            // clears connected so that the next registration retries.
            connection.listener.onDisconnected();
          }
        }
      }
    }

  }


  /**
   * Queries a content provider URI built from the package name and reads a boolean flag from the result.
   */
  public final boolean isAccessibilityEnabled() {
    StringBuilder builder = new StringBuilder().append(BaseApplication.appContext.getPackageName());
    String uriTail = Strings.appendDecoded(new byte[]{}, new byte[]{}, builder);
    Bundle bundle = ArrayUtils.callProvider(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + uriTail),
        StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
    // Returns false when the provider call yields no bundle. Otherwise it returns the stored flag,
    // which Bundle.getBoolean reports as false when the key is absent.
    return bundle == null ? false
        : bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  public static final void notifyDisconnect(Map.Entry entry) {
    NullChecks.checkNotNull(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
    ((AccessibilityCallback)entry.getKey()).reset();
  }

  public static final void notifyAccessibilityEvent(Map.Entry entry, AccessibilityEvent event) {
    NullChecks.checkNotNull(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
    NullChecks.checkNotNull(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
    ((AccessibilityCallback)entry.getKey()).sendAccessibilityEvent(event);
  }

  public static final void notifyInterrupt(Map.Entry entry, int interrupt, String reason) {
    NullChecks.checkNotNull(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
    NullChecks.checkNotNull(reason, StringDecoder.decode(new byte[]{}, new byte[]{}));
    ((AccessibilityCallback)entry.getKey()).announce(interrupt, reason);
  }

  public static final class ServiceConnectionHandler implements BinderConnection.ConnectionListener {

    @Override
    public void onDisconnected() {
      // Listeners hear code 5 before the flag is cleared, because broadcastInterrupt skips
      // everything once connected is false.
      AccessibilityServiceManager.INSTANCE.broadcastInterrupt(5, StringDecoder.decode(new byte[]{}, new byte[]{}));
      connection.unbind();
      connected.set(false);
    }

    public final BinderConnection connection;
    @Override
    public void onConnected(IBinder service) {
      // A connection that arrives after a disconnect has cleared the flag is dropped instead of
      // registering a callback.
      if (!connected.get()) {
        connection.unbind();
      } else {
        IPermissionService remoteService = IPermissionService.Stub.asInterface(service);
        remoteService.registerCallback(new AccessibilityServiceManager.ServiceConnectionHandler.ForwardingCallback(this.connection));
      }

    }


    public ServiceConnectionHandler(BinderConnection connection) {
      super();
      this.connection = connection;
    }

    public static final class ForwardingCallback extends AccessibilityServiceCallback.Stub {
      public final BinderConnection connection;

      @Override
      public void onInterrupt() {
        // Gated on this connection's own flag rather than the manager's, and asks each listener to
        // reset.
        if (connection.connected.get()) {
          for (Map.Entry entry : listeners.entrySet()) {
            ((Handler) entry.getValue()).post(() -> notifyDisconnect(entry));
          }
        }

      }

      @Override
      public void onCommand(int command, String reason) {
        NullChecks.checkNotNull(reason, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A command reaches listeners through the same announce path as an interrupt, and then
        // this connection is unbound.
        AccessibilityServiceManager.INSTANCE.broadcastInterrupt(command, reason);
        connection.unbind();
      }


      public void onAccessibilityEvent(AccessibilityEvent event) {
        NullChecks.checkNotNull(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (connection.connected.get()) {
          for (Map.Entry entry : listeners.entrySet()) {
            ((Handler) entry.getValue()).post(() -> notifyAccessibilityEvent(entry, event));
          }
        }

      }

      public ForwardingCallback(BinderConnection connection) {
        super();
        this.connection = connection;
      }
    }
  }
}
