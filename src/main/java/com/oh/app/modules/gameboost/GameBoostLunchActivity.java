/*
 * Shows a boost animation before launching a game. When the Lottie animation starts, every running
 * app reported by ProcessCleaner is killed on TaskExecutor.executor. When it ends, the package
 * named by an intent extra is launched. The screen closes itself when it stops without already
 * finishing, showing a toast, and also on its second onResume.
 */
package com.oh.app.modules.gameboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.Iterator;
import java.util.concurrent.Executor;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AppInfo;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.ProcessCleaner;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TaskExecutor;

public final class GameBoostLunchActivity extends DialogBaseActivity {

	/**
	 * Counts onResume calls; the first comes right after onCreate, so a value of 2 means the user
	 * came back to this screen.
	 */
	public int resumeCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_boost_lunch);
		StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
		statusBarTint.makeStatusBarTransparent();
		statusBarTint.setStatusBarShadow();
		((ViewGroup) findViewById(R.id.root_view))
			.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
		setSupportActionBar(findViewById(R.id.toolbar));
		LottieAnimationView animationView = findViewById(R.id.boost_animation_view);
		animationView.setAnimation(R.raw.lottie_scan); // missing art: a placeholder animation
		animationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
		AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);

				Executor executor = TaskExecutor.executor;

				// Killing runs off the main thread, so the animation keeps playing while the
				// processes are ended.
				executor.execute(() -> {
					Iterable runningApps = ProcessCleaner.getRunningApps();
					Iterator iterator = runningApps.iterator();
					while(iterator.hasNext()) {
						ProcessCleaner.killProcesses((AppInfo) iterator.next());
					}
					return;
				});
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// A screen that is already finishing, e.g. one closed from the toolbar during the
				// animation, must not start the game.
				if (!isFinishing()) {
					Intent intent = getPackageManager().getLaunchIntentForPackage(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
					// getLaunchIntentForPackage returns null for a package with no launcher entry,
					// and then nothing starts.
					if (intent != null) {
						startActivity(intent);
					}
				}
			}
		};
		animationView.addAnimatorListener(listener);
		animationView.playAnimation();

		Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item)) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping while not already finishing, as when the launched game covers this screen,
		// shows the toast and closes the screen.
		if (!isFinishing()) {
			Toast.makeText(this.getApplication(), getString(R.string.game_boost_lunch_toast), Toast.LENGTH_LONG).show();
			finish();
		}
	}
	//第二次回到前台时关闭本页
	@Override
	public void onResume() {
		super.onResume();
		resumeCount += 1;
		if (resumeCount >= 2) {
			finish();
		}
	}
}
