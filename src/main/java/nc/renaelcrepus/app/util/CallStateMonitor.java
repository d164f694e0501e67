/*
 * Watches the phone's call state and turns it into call blocking and call reports. Loading the
 * class registers a TelephonyManager listener that passes each change to onStateChanged on the
 * singleton. Ringing and off-hook store start times in shared static fields, and a return to idle
 * reports the call and clears both.
 */
package nc.renaelcrepus.app.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oh.app.BuildConfig;
import com.oh.app.modules.callassistant.data.BlackListData;

public final class CallStateMonitor {
	public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

	public static final CallStateMonitor INSTANCE = new CallStateMonitor();

	/**
	 * Written only after a change is handled, so a repeat of the same state and number is skipped.
	 */
	public static int lastState;
	public static String lastNumber = "";

	/**
	 * Zero means this state has not been seen since the last idle.
	 */
	public static long ringStartTime;
	public static long offhookStartTime;

	public final void onStateChanged(int state, String number) {
		Checks.checkNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));

		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});

		// Empty numbers return before any field changes, so an idle event without a number leaves
		// the start times set.
		if (number.length() == 0) {
			return;
		}
		if (lastState == state && Checks.isEqual(lastNumber, number)) {
			return;
		}

		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// 空闲
				if (ringStartTime != 0) {
					reportCall(number, true, ringStartTime);
				} else if (offhookStartTime != 0) {
					reportCall(number, false, offhookStartTime);
				}
				ringStartTime = 0;
				offhookStartTime = 0;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// 摘机
				offhookStartTime = System.currentTimeMillis();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// 来电
				ringStartTime = System.currentTimeMillis();

				Checks.format(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
				if (CallBlockSettings.INSTANCE.isBlockEnabled()) {
					// Either all calls are blocked or the number must be on the black list
					boolean block = MmkvStore.FACTORY.create(CallBlockSettings.PREF_NAME)
							.getBoolean(CallBlockSettings.KEY_BLOCK_ALL, false);
					if (!block) {
						for (BlackListData.Item item : CallBlockSettings.INSTANCE.getBlackList()) {
							if (TextUtils.equals(item.number, number)) {
								block = true;
								break;
							}
						}
					}
					if (block) {
						CallBlockHelper.INSTANCE.endCall(number);
					} else if (MmkvStore.FACTORY.create(CallBlockSettings.PREF_NAME)
							.getBoolean(CallBlockSettings.KEY_IDENTIFY_NUMBER, false)
							&& PermissionUtils.checkSelfPermission(BaseApplication.appContext,
							StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
						new Thread(() -> CallBlockHelper.rejectUnknownCall(number)).start();
					}
				}
				break;
		}

		lastState = state;
		lastNumber = number;
	}

	public final void reportCall(final String number, final boolean isHangup, final long startTime) {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});

		// Reporting is on unless the stored flag is false, and the report is built on a new
		// thread.
		if (MmkvStore.FACTORY.create(CallBlockSettings.PREF_NAME)
				.getBoolean(CallBlockSettings.KEY_CALL_REPORT, true)) {
			new Thread(() -> CallBlockHelper.showCallReport(number, isHangup, startTime)).start();
		}
	}

	static {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});

		// When DebugChecker.isDebuggable() and BuildConfig.DEBUG both hold, loading the class in a
		// process whose name differs from the one built from the package name throws
		// AssertionError.
		if (DebugChecker.isDebuggable()) {
			boolean isMainProcess = TextUtils.equals(BaseApplication.getProcessName(),
					Checks.format(BaseApplication.appContext.getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})));
			if (BuildConfig.DEBUG && !isMainProcess) {
				throw new AssertionError(StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		}
		try {
			TelephonyManager telephony = (TelephonyManager) BaseApplication.appContext.getSystemService(TelephonyManager.class);
			if (telephony != null) {
				telephony.listen(new PhoneStateListener() {
					@Override
					public void onCallStateChanged(int state, String phoneNumber) {
						// A null number becomes empty, which onStateChanged then ignores.
						String number = phoneNumber == null ? "" : phoneNumber;
						INSTANCE.onStateChanged(state, number);
					}
				}, PhoneStateListener.LISTEN_CALL_STATE);
			}
		} catch (Exception e) {
			// ignored
		}
	}
}
