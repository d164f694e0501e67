/*
 * Builds a Wi-Fi security detail screen and manages dismissing an overlay held in the ad
 * container. onCreate finds three containers, pads two of them for a transparent status bar, and
 * fills a RecyclerView with a speed-test item, a device list, four text items and, when location
 * is enabled, six network details. While the ad container has children, back fades it out and
 * restoreMainContent then clears it and fades the main content in. Home finishes the screen only
 * when that container is empty. The container fields are set in onCreate, and the other methods
 * stop through Preconditions.fail if one is still null.
 */
package com.oh.app.modules.wifisecurity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.NetworkInfoHelper;
import nc.renaelcrepus.app.util.PrefKeys;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringQuad;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;
import nc.renaelcrepus.app.util.WifiSecurityDetailHeaderItem;
import nc.renaelcrepus.app.util.WifiSecurityDetailItem;
import nc.renaelcrepus.app.util.WifiSecurityDeviceHeaderItem;
import nc.renaelcrepus.app.util.WifiSecurityDeviceItem;
import nc.renaelcrepus.app.util.WifiSecurityHeaderItem;
import nc.renaelcrepus.app.util.WifiSecurityTextItem;
import nc.renaelcrepus.app.util.WifiSpeedTestItem;

public final class WifiSecurityDetailActivity extends DialogBaseActivity {

	/**
	 * These three containers are assigned once in onCreate; each other method reads them and fails
	 * before use if a field is null.
	 */
	public ViewGroup toolbarContainer;
	public ViewGroup adContainer;
	public ViewGroup mainContent;

	@Override
	public void onBackPressed() {
		ViewGroup viewGroup = this.adContainer;
		if (viewGroup == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		// Children in the ad container mean an overlay is showing, so back dismisses it rather
		// than leaving the screen.
		if (viewGroup.getChildCount() > 0) {
			ViewGroup viewGroup2 = this.adContainer;
			if (viewGroup2 == null) {
				Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			ViewAnimator animate = ViewAnimatorFactory.animate(viewGroup2);
			animate.setAlpha(0.0f);
			animate.setDuration(300L);
			// The end action runs only after the 300 ms fade-out finishes, so the container is
			// cleared once it is already invisible.
			animate.setEndAction(() -> restoreMainContent(this));
			animate.start();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_wifi_security_detail);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		View findViewById = findViewById(R.id.ad_container_layout);
		Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.adContainer = (ViewGroup) findViewById;
		View findViewById2 = findViewById(R.id.main_content_view);
		Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.mainContent = (ViewGroup) findViewById2;
		View findViewById3 = findViewById(R.id.toolbar_container);
		Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.toolbarContainer = (ViewGroup) findViewById3;
		StatusBarTint with = StatusBarTint.Companion.with(this);
		with.makeStatusBarTransparent();
		with.setStatusBarShadow();
		ViewGroup viewGroup = this.mainContent;
		if (viewGroup == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		// The status bar is made transparent just above, so both the main content and the toolbar
		// are pushed down by its height to avoid drawing beneath it.
		viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
		ViewGroup viewGroup2 = this.toolbarContainer;
		if (viewGroup2 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		viewGroup2.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
		TextView textView = (TextView) findViewById(R.id.wifi_name_label);
		// The label gets the SSID text only when Wi-Fi is connected; otherwise it keeps whatever
		// text the layout gives it.
		if (NetworkInfoHelper.INSTANCE.isWifiConnected()) {
			textView.setText(getString(R.string.wifi_security_wifi_name,
				new Object[]{NetworkInfoHelper.INSTANCE.getSsid()}));
		}
		ArrayList arrayList = new ArrayList();
		arrayList.add(new WifiSpeedTestItem(NetworkInfoHelper.cachedValue));
		// The count given to the header includes this device, so four scanned entries give 5.
		WifiSecurityDeviceHeaderItem wifiSecurityDeviceHeaderItem = new WifiSecurityDeviceHeaderItem(NetworkInfoHelper.entries.size() + 1);
		List<WifiSecurityDeviceItem> list = wifiSecurityDeviceHeaderItem.devices;
		String str = Build.MODEL;
		Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The local device always comes first, with type 0, the local IP address and the flag set
		// to true; scanned entries get false.
		list.add(new WifiSecurityDeviceItem(0, str, NetworkInfoHelper.INSTANCE.getLocalIpAddress(), true));
		for (StringQuad device : NetworkInfoHelper.entries) {
			List<WifiSecurityDeviceItem> list2 = wifiSecurityDeviceHeaderItem.devices;
			NetworkInfoHelper networkInfoHelper = NetworkInfoHelper.INSTANCE;
			Preconditions.checkNotNull(device, StringDecoder.decode(new byte[]{}, new byte[]{}));
			// Each scanned entry's type comes from classifyHost and its name from getDisplayName,
			// and its address field is taken from device.first.
			int classifyHost = networkInfoHelper.classifyHost(device);
			String displayName = NetworkInfoHelper.INSTANCE.getDisplayName(device);
			String first = device.first;
			list2.add(new WifiSecurityDeviceItem(classifyHost, displayName, first, false));
		}
		arrayList.add(wifiSecurityDeviceHeaderItem);
		WifiSecurityHeaderItem wifiSecurityHeaderItem = new WifiSecurityHeaderItem();
		wifiSecurityHeaderItem.children.add(new WifiSecurityTextItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
		wifiSecurityHeaderItem.children.add(new WifiSecurityTextItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
		wifiSecurityHeaderItem.children.add(new WifiSecurityTextItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
		wifiSecurityHeaderItem.children.add(new WifiSecurityTextItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
		arrayList.add(wifiSecurityHeaderItem);
		// The label is made visible only on this path (0 is View.VISIBLE), and the six-row detail
		// section is added only when location is enabled.
		if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
			Preconditions.checkNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
			textView.setVisibility(0);
			WifiSecurityDetailHeaderItem wifiSecurityDetailHeaderItem = new WifiSecurityDetailHeaderItem();
			wifiSecurityDetailHeaderItem.children.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getSsid()));
			wifiSecurityDetailHeaderItem.children.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getSignalLevel() + "%"));
			wifiSecurityDetailHeaderItem.children.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getWifiSecurity()));
			wifiSecurityDetailHeaderItem.children.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getLinkSpeed()));
			wifiSecurityDetailHeaderItem.children.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getLocalIpAddress()));
			wifiSecurityDetailHeaderItem.children.add(new WifiSecurityDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getMacAddress()));
			arrayList.add(wifiSecurityDetailHeaderItem);
		}
		// The adapter receives the finished list and updateDataSet is called before the adapter is
		// attached to the RecyclerView.
		ItemAdapter itemAdapter = new ItemAdapter(arrayList, null);
		itemAdapter.updateDataSet();
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
		recyclerView.setAdapter(itemAdapter);
		// Each creation of the screen stores the current time in milliseconds as the last scan
		// time.
		PrefKeys.INSTANCE.setLastScanTime(System.currentTimeMillis());
		// Bucket labels for the device count and the stored value are decoded but not used
		int deviceCount = NetworkInfoHelper.entries.size() + 1;
		// The ranges are contiguous, so exactly one branch runs; for example, 10 entries give a
		// count of 11, which falls in the third branch, 11 to 50.
		if (deviceCount >= 0 && deviceCount < 6) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		} else if (6 <= deviceCount && deviceCount < 11) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		} else if (11 <= deviceCount && deviceCount < 51) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		} else if (51 <= deviceCount && deviceCount < 101) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		} else {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		}
		long lastUpdateTime = NetworkInfoHelper.lastUpdateTime;
		// The bounds are multiples of 1048576; for example, 3,000,000 falls in the third branch,
		// 2,097,153 to 5,242,880, and negative values go to the final branch.
		if (0L <= lastUpdateTime && lastUpdateTime <= 1048576L) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		} else if (lastUpdateTime <= 2 * 1048576L && 1048577L <= lastUpdateTime) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		} else if (lastUpdateTime <= 5 * 1048576L && 2 * 1048576L + 1L <= lastUpdateTime) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		} else if (lastUpdateTime <= 50 * 1048576L && 5 * 1048576L + 1L <= lastUpdateTime) {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		} else {
			StringDecoder.decode(new byte[]{}, new byte[]{});
		}
		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});
		Analytics.track();
	}

	/**
	 * This is static and takes the activity, so the fade-out end action can call it. It empties
	 * the ad container, then fades the main content in from alpha 0 over 160 ms.
	 */
	public static final void restoreMainContent(WifiSecurityDetailActivity activity) {
		Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
		ViewGroup viewGroup = activity.adContainer;
		if (viewGroup == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		viewGroup.removeAllViews();
		ViewGroup viewGroup2 = activity.mainContent;
		if (viewGroup2 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		ViewAnimator animate = ViewAnimatorFactory.animate(viewGroup2);
		animate.setStartAlpha(0.0f);
		animate.setDuration(160L);
		animate.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The id returned by Strings.itemIdOf is compared with the system home id. The super call
		// runs and its result is returned for every item, home or not.
		if (Strings.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
			ViewGroup viewGroup = this.adContainer;
			if (viewGroup == null) {
				Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			// The screen closes on home only when no overlay is showing; with children present,
			// home does nothing more than the super call.
			if (viewGroup.getChildCount() == 0) {
				finish();
			}
		}
		return super.onOptionsItemSelected(menuItem);
	}
}
