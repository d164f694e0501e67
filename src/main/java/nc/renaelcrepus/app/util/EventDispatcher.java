/*
 * Builds a process-wide dispatcher that registers a new AccessibilityEventHandler, wrapping
 * itself, with AccessibilityServiceManager on a main-thread handler. init loads the ConfigReader
 * list and builds the RuleSet, ChannelConfig and PageConfig from static caches. Each cache is
 * filled on the first init only and reused on later calls.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher {


  /**
   * Hands the pending accessibility event to the listener and clears it.
   */

  public class PendingEventTask implements Runnable {

    public AccessibilityEvent pendingEvent;

    public Handler handler;

    {
      // Each task gets its own main-thread handler in this instance initializer.
      this.handler = AccessibilityNodeHelper.createMainHandler(null);
    }

    public PendingEventTask(AccessibilityEventHandler eventHandler) {
    }

    @Override
    public void run() {
      AccessibilityEvent event = this.pendingEvent;

      // With no pending event, a run does nothing. Clearing the event after launch keeps a
      // repeated run from launching the same event twice.
      if (event != null) {
        EventDispatcher.this.listener.launch(event);
        this.pendingEvent = null;
      }
    }

  }

  public static final String LOG_TAG = StringDecoder.dec(new byte[]{}, new byte[]{});

  public PageConfig cacheStore;
  public ActivityLauncher listener;
  public ChannelConfig panelConfig;

  public int count;
  public List<ConfigReader> items;
  public RuleSet settings;
  public final PendingEventTask dispatchTask;

  public EventDispatcher(final AccessibilityEventHandler eventHandler) {
    this.dispatchTask = new PendingEventTask(null);
    AccessibilityServiceManager.INSTANCE.registerListener(new AccessibilityEventHandler(this), AccessibilityNodeHelper.createMainHandler(null));
  }

  /**
   * Loads the configurations, parsing each raw source only the first time.
   */

  public void init() {


    StringDecoder.dec(new byte[]{}, new byte[]{});

    items = ConfigLoader.load();
    // The raw rules are parsed only while the static field is null. Later init calls, from any
    // instance, reuse the parsed result.
    if(RuleSource.rules == null) {
      RuleSource.rules = ArrayUtils.parse(RuleSource.rawRules);
    }

    String text =
        StringDecoder.dec(new byte[]{}, new byte[]{}) + RuleSource.rules;
    settings = new RuleSet(RuleSource.rules);

    if(SettingsHolder.settings == null) {
      SettingsHolder.settings = ArrayUtils.parse(SettingsHolder.preferenceKey);
    }
    panelConfig = new ChannelConfig(SettingsHolder.settings);

    if(PageSource.pageMap == null) {
        Map map = ArrayUtils.parse(PageSource.rawPages);
      // The parsed map is copied into a new HashMap before being cached.
      PageSource.pageMap = new HashMap<>(map);
    }
    cacheStore = new PageConfig(PageSource.pageMap);

  }

  public static class InstanceHolder {
    public static EventDispatcher instance;

    static {
      // Class initialization creates the instance once, lazily on the first getInstance call, and
      // the JVM guards it against concurrent first access.
      instance = new EventDispatcher(null);
    }

  }

  public static EventDispatcher getInstance() {
    return InstanceHolder.instance;
  }

}
