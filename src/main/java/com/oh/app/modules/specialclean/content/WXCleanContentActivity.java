/*
 * Shows a dialog-style prompt with the stored junk size in its title, letting the user start the
 * special clean or dismiss it. The size is read from the MMKV store under the name and key that
 * SpecialCleanLauncher exposes. onCreate copies the caller's source tag from the intent into
 * sourceType. The close button, the OK button and onDestroy each compare that tag to choose which
 * Tracker event to send. A tag matching neither branch sends nothing.
 */
package com.oh.app.modules.specialclean.content;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.SpecialCleanLauncher;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Tracker;

public final class WXCleanContentActivity extends DialogBaseActivity {

//region Fields

    public String sourceType = "";

//endregion

//region Overridden

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_for_activity_wx_clean_warning_style);

        LottieAnimationView animationView = findViewById(R.id.lottieAnimationView);
        animationView.setAnimation(R.raw.lottie_scan); // missing art: a placeholder animation
        // Tells Lottie which assets folder holds the images the animation refers to.
        animationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        animationView.playAnimation();

        StatusBarTint companion = StatusBarTint.Companion.with(this);
        companion.makeStatusBarTransparent();
        companion.setStatusBarShadow();
        View view = findViewById(R.id.root_view);
        // The top padding equals the status bar height so content clears the now transparent bar,
        // while the bottom padding is kept.
        view.setPadding(0, StatusBarTint.statusBarHeight, 0, view.getPaddingBottom());
        String stringExtra = getIntent()
                .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getStringExtra returns null when the extra is absent, so sourceType always holds a
        // string after this.
        if (stringExtra == null) stringExtra = "";
        this.sourceType = stringExtra;
        String extraSize = FileSizeFormatter.INSTANCE.formatSize(
                MmkvStore.Companion.get(SpecialCleanLauncher.storeName).getLong(SpecialCleanLauncher.sizeKey, 0L), false);
        TextView titleTextView = findViewById(R.id.titleTextView);
        FlashButton okButton = findViewById(R.id.okButton);
        ImageView closeImageView = (AppCompatImageView) findViewById(R.id.closeImageView);

        SpannableString content = new SpannableString(getString(R.string.wx_cleaner_activity_content_title, extraSize));
        // The span is given the range starting at offset 2 and covering the size text's length. It
        // therefore relies on the formatted size beginning at index 2 of the resource text; for
        // example, "12.3 MB" spans 2..9.
        ArrayUtils.applySpan(content, 2, extraSize.length() + 2);
        titleTextView.setText(content);

        closeImageView.setOnClickListener(v -> {
            finish();
            String source = sourceType;
            if (Checks.areEqual(source,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Tracker.INSTANCE.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (Checks.areEqual(source,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Tracker.INSTANCE.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        okButton.startShine();
        okButton.setOnClickListener(__ -> {
            // Launches the clean flow from this activity before closing it; the event logging that
            // follows still runs because finish only schedules destruction.
            SpecialCleanLauncher.INSTANCE.launch(this);
            finish();
            String source = sourceType;
            if (Checks.areEqual(source,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Tracker.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (Checks.areEqual(source,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Tracker.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String source = sourceType;
        // This runs after either button's finish as well as on any other dismissal, so this event
        // is sent in addition to the click events.
        if (Checks.areEqual(source,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Tracker.INSTANCE.requireName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Checks.areEqual(source,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Tracker.INSTANCE.requireName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

//endregion

}
