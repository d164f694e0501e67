/*
 * Receives app storage scan results for an app list screen and copies each result's path and size
 * onto the matching list item. It sorts the list once the scan ends.
 */
package nc.renaelcrepus.app.util;

import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

public final class StorageInfoCallback implements CleanManager.ScanListener {
	public final AppListFragment host;

	public StorageInfoCallback(AppListFragment host) {
		this.host = host;
	}

	@Override
	public void onResult(AppStorageInfo info) {
		Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
		final ItemAdapter<AppItem> adapter = host.adapter;
		if (adapter == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		AppItem item = null;
		// Matches by package name and takes the first match, so results for apps not in the list
		// are ignored.
		for (AppItem i : adapter.getItems()) {
			if (TextUtils.equals(i.packageName, info.name)) {
				item = i;
				break;
			}
		}
		if (item != null) {
			String path = info.path;
			Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
			item.path = path;
			item.size = info.dataSize + info.totalSize; // the data bytes hold the cache
		}
	}

	@Override
	public void onFinished() {
		// Legacy devices sort by size, and all others sort by name.
		if (DeviceUtils.isLegacyDevice()) {
			AppListFragment.callSortBySize(host);
		} else {
			AppListFragment.callSortByName(host);
		}
	}
}
