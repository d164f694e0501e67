/*
 * Watches status bar notifications and passes each posted one to a shared static list of filters,
 * and each removed one to a shared list of removal listeners. A posted notification reaches the
 * filters only if it has a package name, that package has a launch intent, and the notification is
 * clearable. The connected flag is set when the listener binds and cleared when it unbinds, and it
 * gates all dispatch. The Companion helpers turn a notification into a BlockedAppInfo. They read
 * its extras bundle by reflection, or read text from its inflated RemoteViews when there is no
 * bundle.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BlockedAppInfo;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.ConstructorMarker;
import nc.renaelcrepus.app.util.StringDecoder;

public final class NotificationOrganizerService
	extends NotificationListenerService {

	/**
	 * Holds the service that last ran onCreate or onNotificationPosted, so code outside the
	 * service can reach the running listener.
	 */
	public static NotificationOrganizerService instance;

	public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

	public static final Companion Companion = new Companion(null);

	/**
	 * A copy-on-write list lets code add or remove filters while the listener thread iterates.
	 * Each loop iterates over a snapshot of the list, so a change made during a pass does not
	 * affect that pass.
	 */
	public static final CopyOnWriteArrayList<NotificationFilter> filters = new CopyOnWriteArrayList<>();

	public static final CopyOnWriteArrayList<RemovalListener> removalListeners = new CopyOnWriteArrayList<>();

	/**
	 * True only between onListenerConnected and onListenerDisconnected; while false, posts and
	 * removals reach no filter or listener.
	 */
	public boolean connected;

	public interface NotificationFilter {
		boolean accept(StatusBarNotification sbn);
	}

	public interface RemovalListener {
		void onRemoved(StatusBarNotification sbn);
	}

	public static final class Companion {

		/**
		 * The marker argument is ignored; the constructor keeps no state.
		 */
		public Companion(ConstructorMarker marker) {
		}

		/**
		 * Fills the fields in a fixed order: package, post time, notification, content intent, id,
		 * tag, icon, then key. Title and text are filled last, from extras when getExtras returns
		 * a bundle and otherwise from the rendered views.
		 */
		public final BlockedAppInfo toBlockedAppInfo(StatusBarNotification sbn) {
			Checks.checkNotNullParam(sbn, StringDecoder.decode(new byte[]{}, new byte[]{}));
			StringDecoder.decode(new byte[]{}, new byte[]{});
			Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), sbn.getPackageName());
			String packageName = sbn.getPackageName();
			Checks.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
			long postTime = sbn.getPostTime();
			Notification notification = sbn.getNotification();
			Checks.checkNotNull(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
			Checks.checkNotNullParam(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
			Checks.checkNotNullParam(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
			BlockedAppInfo blockedAppInfo = new BlockedAppInfo();
			blockedAppInfo.packageName = packageName;
			blockedAppInfo.postTime = postTime;
			blockedAppInfo.notification = notification;
			blockedAppInfo.contentIntent = sbn.getNotification().contentIntent;
			blockedAppInfo.id = sbn.getId();
			String tag = sbn.getTag();
			// A missing tag becomes an empty string, so the tag field is never null.
			if (tag == null) {
				tag = "";
			}
			Checks.checkNotNullParam(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
			blockedAppInfo.tag = tag;
			// Inflates the expanded view and takes the drawable from the view found by a
			// runtime-looked-up id. Any failure here, such as the found view not being an
			// ImageView, is only logged and leaves the icon unset.
			try {
				int iconId = BaseApplication.context.getResources().getIdentifier(
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (sbn.getNotification().bigContentView != null) {
					ImageView view = (ImageView) sbn.getNotification().bigContentView.apply(BaseApplication.context, null).findViewById(iconId);
					if (view != null) {
						blockedAppInfo.icon = view.getDrawable();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				StringDecoder.decode(new byte[]{}, new byte[]{});
				Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
			}
			String key = sbn.getKey();
			Checks.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
			Checks.checkNotNullParam(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
			blockedAppInfo.key = key;
			Bundle bundle = getExtras(blockedAppInfo.notification);
			String text;
			if (bundle == null) {
				// Without extras the title is read from the notification's views
				String title;
				String bigText = "";
				try {
					int textId = BaseApplication.context.getResources().getIdentifier(
							StringDecoder.decode(new byte[]{}, new byte[]{}),
							StringDecoder.decode(new byte[]{}, new byte[]{}),
							StringDecoder.decode(new byte[]{}, new byte[]{}));
					if (sbn.getNotification().bigContentView != null) {
						TextView view = (TextView) sbn.getNotification().bigContentView.apply(BaseApplication.context, null).findViewById(textId);
						if (view != null) {
							CharSequence charSequence = view.getText();
							if (charSequence != null) {
								String value = charSequence.toString();
								if (value != null) {
									bigText = value;
								}
							}
						}
					}
					// If the collapsed view exists it replaces the expanded text, even with an
					// empty string. For example, expanded "Hi" with a collapsed view lacking the
					// id gives the title "". If inflation throws, the title falls back to the
					// expanded text.
					title = bigText;
					if (sbn.getNotification().contentView != null) {
						title = "";
						TextView view = (TextView) sbn.getNotification().contentView.apply(BaseApplication.context, null).findViewById(textId);
						if (view != null) {
							CharSequence charSequence = view.getText();
							if (charSequence != null) {
								String value = charSequence.toString();
								if (value != null) {
									title = value;
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					title = bigText;
				}
				blockedAppInfo.setTitle(title);
				text = getViewText(sbn);
			} else {
				CharSequence fallbackTitle = bundle.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (fallbackTitle == null) {
					fallbackTitle = "";
				}
				CharSequence preferredTitle = bundle.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (preferredTitle == null) {
					preferredTitle = "";
				}
				// The second extras key wins when it is non-empty. For example, second "" and
				// first "Bob" gives "Bob"; both empty gives "".
				blockedAppInfo.setTitle(preferredTitle.length() > 0 ? preferredTitle.toString()
						: fallbackTitle.length() > 0 ? fallbackTitle.toString() : "");
				// Tries three extras keys in turn and keeps the first non-empty value; if none has
				// a value, the text is "".
				CharSequence textCandidate = bundle.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (TextUtils.isEmpty(textCandidate)) {
					textCandidate = bundle.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
					if (TextUtils.isEmpty(textCandidate)) {
						CharSequence lastCandidate = bundle.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
						text = !TextUtils.isEmpty(lastCandidate) ? String.valueOf(lastCandidate) : "";
					} else {
						text = String.valueOf(textCandidate);
					}
				} else {
					text = String.valueOf(textCandidate);
				}
			}
			blockedAppInfo.setText(text);
			return blockedAppInfo;
		}

		/**
		 * Reads a public field of the notification by reflection and casts it to Bundle. It
		 * returns null for a null notification or a null field value, because the
		 * NullPointerException thrown below is caught. Any other reflection or cast failure also
		 * gives null.
		 */
		public final Bundle getExtras(Notification notification) {
			Bundle bundle = null;
			try {
				Field field;
				if ((notification == null) || (notification.getClass() == null)) {
					field = null;
				} else {
					field = notification.getClass().getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				if (field == null) {
					return null;
				}
				Object value = field.get(notification);
				if (value == null) {
					throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				bundle = (Bundle) value;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bundle;
		}

		/**
		 * Two phases. If looking up the id or inflating the expanded view throws, the result is
		 * "". With no collapsed view, the result is the expanded text. If the collapsed view
		 * inflates but lacks the text view, the result is "", not the expanded text. If the
		 * collapsed inflation throws, the result is the expanded text.
		 */
		public final String getViewText(StatusBarNotification sbn) {
			String bigText = "";
			int textId;
			try {
				textId = BaseApplication.context.getResources().getIdentifier(
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				if (sbn.getNotification().bigContentView != null) {
					TextView view = (TextView) sbn.getNotification().bigContentView.apply(BaseApplication.context, null).findViewById(textId);
					if (view != null) {
						CharSequence charSequence = view.getText();
						if (charSequence != null) {
							String value = charSequence.toString();
							if (value != null) {
								bigText = value;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

			// textId is always assigned here, because any failure in the first try has already
			// returned.
			try {
				if (sbn.getNotification().contentView == null) {
					return bigText;
				}
				TextView view = (TextView) sbn.getNotification().contentView.apply(BaseApplication.context, null).findViewById(textId);
				if (view != null) {
					CharSequence charSequence = view.getText();
					if (charSequence != null) {
						String value = charSequence.toString();
						if (value != null) {
							return value;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return bigText;
			}
			return "";
		}


	}

	@Override
	public void onCreate() {
		super.onCreate();
		StringDecoder.decode(new byte[]{}, new byte[]{});
		instance = this;
	}

	@Override
	public void onListenerConnected() {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		// Must be set before the replay below, because onNotificationPosted sends nothing to the
		// filters while connected is false.
		this.connected = true;
		StatusBarNotification[] activeNotifications;
		try {
			// Failing to read the active notifications aborts the replay; connected stays true, so
			// new posts are still filtered.
			activeNotifications = getActiveNotifications();
		} catch (Exception exception) {
			Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), exception);
			return;
		}
		Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.toString(activeNotifications));
		if (activeNotifications != null) {
			Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), this.connected);
			if (this.connected) {

				for (StatusBarNotification notification : activeNotifications) {
					try {
						// Each notification already showing is run through the normal post path. A
						// SecurityException on one notification does not stop the others.
						onNotificationPosted(notification);
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onListenerDisconnected() {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		// After this, posts still pass the early checks but reach no filter, and removals reach no
		// listener.
		connected = false;
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		Checks.checkNotNullParam(sbn, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), sbn.getPackageName());
		// The catch sits outside the loop, so a listener that throws skips the remaining listeners
		// for this removal.
		try{
			if (this.connected != false) {

				for (RemovalListener removalListener : removalListeners) {
					removalListener.onRemoved(sbn);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), (sbn == null) ? null : sbn.getPackageName());
		// Reassigned on every post, even one that is null.
		instance = this;
		if (sbn == null) {
			return;
		}
		if (TextUtils.isEmpty(sbn.getPackageName())){
			StringDecoder.decode(new byte[]{}, new byte[]{});
			return;
		}
		String packageName = sbn.getPackageName();
		boolean launchable = false;
		try{
			PackageManager packageManager = BaseApplication.context.getPackageManager();
			// A null launch intent, as for packages with no launcher entry, marks the package as
			// not launchable; an exception counts the same.
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);

			if (intent != null) {
				launchable = true;
			}
		}catch (Exception exception){
			// treated as not launchable
		}
		if (!launchable) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
			return;
		}
		// Ongoing or no-clear notifications are skipped, so filters only ever see notifications
		// that the user could dismiss.
		if (!sbn.isClearable()) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
			return;
		}

		try {
			if (this.connected) {
				// stop at the first filter that takes the notification
				for (NotificationFilter notificationFilter : filters) {
					// A filter returning true ends the pass, and the filters after it are not
					// asked. An exception from a filter also ends the pass, because the catch
					// wraps the whole loop.
					if (notificationFilter.accept(sbn)) {
						return;
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Checks.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), exception);
		}
	}

}
