/*
 * Reads launch settings from a map of loosely typed values and turns them into an Android Intent.
 * The constructor pulls each field with ArrayUtils helpers under decoded keys, and falls back to
 * -1, null or false when a key is absent. It rewrites the data URI and the extra pair when their
 * second part matches a decoded token. buildIntent then reads those fields to set the action,
 * component, category, package, data, launch flags and at most one extra. toString joins the
 * fields into one text.
 */
package nc.renaelcrepus.app.util;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class DeepLinkParams {
	/**
	 * Stays -1 when the map has no integer under its key; buildIntent does not read it.
	 */
	public int type = -1;
	public String action;
	public String className;
	public String packageName;
	public String category;
	/**
	 * When false, buildIntent limits the Intent to packageName; when true, no package limit is
	 * added, though a component may still be set.
	 */
	public boolean explicit;
	public String dataUri;
	public String extraPair;

	public DeepLinkParams(Map<String, ?> map) {
		type = ArrayUtils.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
		action = ArrayUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
		className = ArrayUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
		packageName = ArrayUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
		category = ArrayUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
		explicit = ArrayUtils.getBoolean(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
		String rawDataUri = ArrayUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (!TextUtils.isEmpty(rawDataUri)) {
			// split takes a regular expression, so the decoded separator is matched as a pattern;
			// parts after the second are dropped when the value is rewritten, and an empty or
			// missing raw value leaves dataUri null.
			String[] split = rawDataUri.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
			// A matching second part is replaced by this app's package name
			dataUri = split.length > 1 && TextUtils.equals(split[1], StringDecoder.decode(new byte[]{}, new byte[]{}))
					? split[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseApplication.appContext.getPackageName() : rawDataUri;
		}
		String rawExtraPair = ArrayUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (!TextUtils.isEmpty(rawExtraPair)) {
			// Same rewrite as for the data URI: the first part, a decoded joiner and this app's
			// package name replace a matching value, otherwise the raw text is kept.
			String[] split = rawExtraPair.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
			extraPair = split.length > 1 && TextUtils.equals(split[1], StringDecoder.decode(new byte[]{}, new byte[]{}))
					? split[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseApplication.appContext.getPackageName() : rawExtraPair;
		}
	}
	
	public Intent buildIntent() {
		// A null action is allowed here and yields an Intent with no action.
		Intent intent = new Intent(action);
		if (className != null) {
			ComponentName componentName = new ComponentName(packageName, className);
			intent.setComponent(componentName);
		}
		if (!TextUtils.isEmpty(category)) {
			intent.addCategory(category);
		}
		if (!explicit) {
			intent.setPackage(packageName);
		}
		if (dataUri != null) {
			intent.setData(Uri.parse(dataUri));
		}
		// Intent.FLAG_ACTIVITY_NEW_TASK, which lets the Intent start an activity from a
		// non-activity context; the next value is Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS.
		intent.addFlags(268435456);
		intent.addFlags(8388608);
		String pair = extraPair;
		// The extra is given as a key and a value joined by a separator; digit-only values are passed as int
		if (pair != null && !pair.isEmpty()) {
			String key = "";
			try {
				// If the separator is missing, indexOf returns -1, substring(0, -1) throws, the
				// exception is printed and key stays empty, so no extra is added.
				int indexOf = extraPair.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
				key = extraPair.substring(0, indexOf);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			
			String value = "";
			try {
				int indexOf = extraPair.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
				// With no separator, indexOf + 1 is 0 and value becomes the whole text; it goes
				// unused then because key is empty.
				value = extraPair.substring(indexOf + 1);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			
			if (!key.isEmpty() && !value.isEmpty()) {
				// Digit-only text too large for an int, such as eleven nines, makes parseInt
				// throw; the exception is printed and no extra is put.
				if (TextUtils.isDigitsOnly(value)) {
					try {
						intent.putExtra(key, Integer.parseInt(value));
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				} else {
					intent.putExtra(key, value);
				}
			}
		}
		return intent;
	}
	
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// Each decoded piece labels the field appended right after it.
		stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		stringBuilder.append(type);
		stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		stringBuilder.append(action);
		stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		stringBuilder.append(className);
		stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		stringBuilder.append(packageName);
		stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		stringBuilder.append(dataUri);
		stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		stringBuilder.append(extraPair);
		return Strings.appendDecoded(new byte[]{-108, 112}, new byte[]{-76, 13}, stringBuilder);
	}
}
