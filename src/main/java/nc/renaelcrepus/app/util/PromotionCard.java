/*
 * A named card that opens the done page's promote screen. isEnabled hides it for good once the
 * done-page store records that the promote page was shown. Otherwise it allows the card at most
 * once per calendar day, going by the time dispatch writes. dispatch launches the screen with the
 * card's name as its source and then stamps the current time.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

import java.util.Calendar;

// A card that opens the promote page (the permissions that let the done page open by itself)
// until that page has been shown, at most once a day.
public final class PromotionCard extends NamedAction {
    /**
     * Holds one value: the time the card last launched the promote page.
     */
    public static final MmkvStore STORE = MmkvStore.FACTORY.create("promotion_card");
    public static final String KEY_LAST_SHOWN = "last_shown";

    public PromotionCard(String name) {
        super(name);
    }

    @Override
    public String getValue() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHint() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isEnabled() {
        // Once this flag is set, the daily check below no longer matters.
        if (MmkvStore.FACTORY.create(DonePagePrefs.PREFS_NAME).getBoolean(DonePagePrefs.KEY_PROMOTE_SHOWN, false)) {
            return false;
        }
        Calendar last = Calendar.getInstance();
        // With nothing stored the time is 0, which falls on a different day from now, so a card
        // never shown is enabled.
        last.setTimeInMillis(STORE.getLong(KEY_LAST_SHOWN, 0L));
        Calendar now = Calendar.getInstance();
        // Compares calendar days in the device's time zone, not a 24-hour span; a card shown at
        // 23:59 is allowed again at 00:00.
        return !(last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR));
    }

    @Override
    public void dispatch(DialogBaseActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // SINGLE_TOP with CLEAR_TOP reuses a promote page already in the task instead of stacking
        // a second one.
        activity.startActivity(new Intent(activity, DonePagePromoteActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(DonePageUtils.EXTRA_SOURCE, name));
        // Written after the launch, so today's later isEnabled calls return false.
        STORE.putLong(KEY_LAST_SHOWN, System.currentTimeMillis());
    }

}
