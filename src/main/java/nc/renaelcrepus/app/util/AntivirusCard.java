/*
 * A card action that offers an antivirus scan screen and decides when the card may appear.
 * isEnabled hides it while a time stored in ClipboardHelper.prefs is under 48 hours old, and again
 * on any calendar day it was already opened. dispatch opens AntivirusContentActivity and writes
 * the current time under StringConstants.PREFS_KEY, which is the value the once-per-day check
 * reads back. getSummary draws its text through a RandomChoiceStore fed by the nested
 * ScanTargetsProvider.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;

import com.oh.app.modules.antivirus.content.AntivirusContentActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class AntivirusCard extends NamedAction {
    public final String cardKey;

    public AntivirusCard(String nameValue) {
        super(nameValue);
        Preconditions.checkNotNull(nameValue, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        // Fixed for every instance; it does not depend on nameValue.
        this.cardKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    }

    @Override
    public String getValue() {
        return StringDecoder.decode(new byte[]{},
            new byte[]{});
    }

    @Override
    public String getHint() {
        return StringDecoder.decode(new byte[]{},
            new byte[]{});
    }

    @Override
    public boolean isEnabled() {
        // Elapsed milliseconds since the time stored under KEY_LAST_TIME; a missing value reads as
        // 0, so the difference is the whole epoch time and this check passes.
        long mi = System.currentTimeMillis() - ClipboardHelper.prefs
            .getLong(ClipboardHelper.KEY_LAST_TIME, 0L);
        // 48 * 3600 * 1000 = 172,800,000 ms; a stored time 47 hours old gives about 169,200,000,
        // which keeps the card hidden.
        if (mi <= 48 * 3600 * 1000L) {
            StringDecoder.decode(
                new byte[]{}, new byte[]{});
            return false;
        }
        // Show at most once per calendar day.
        long lastShown = StringConstants.STORE.getLong(StringConstants.PREFS_KEY, 0L);
        long now = System.currentTimeMillis();
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastShown);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);
        // Compares calendar fields in the default time zone rather than elapsed time, so a card
        // opened at 23:50 is allowed again at 00:05; a never-set value of 0 falls on a past day
        // and passes.
        if (lastCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
            && lastCalendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH)
            && lastCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        return true;
    }

    @Override
    public void dispatch(DialogBaseActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        // SINGLE_TOP with CLEAR_TOP reuses an existing AntivirusContentActivity and removes
        // activities above it instead of stacking a new copy; the card's name travels as an extra.
        activity.startActivity(new Intent(activity, AntivirusContentActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), name));

        long now = System.currentTimeMillis();
        // Recording the time only after launching is what makes isEnabled return false for the
        // rest of today.
        StringConstants.STORE.putLong(StringConstants.PREFS_KEY, now);
    }

    public static final class ScanTargetsProvider implements KeyProvider {
        @Override
        public ArrayList<String> getKeys() {
            // Always four entries, rebuilt on each call.
            ArrayList<String> entries = new ArrayList<>();
            entries.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
            entries.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
            entries.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
            entries.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
            return entries;
        }

        @Override
        public String getKey() {
            return StringDecoder.decode(new byte[]{},
                new byte[]{});
        }
    }

    @Override
    public String getSummary() {
        // A new store is built on every call, so any choice it keeps has to live outside this
        // object.
        return new RandomChoiceStore(new ScanTargetsProvider()).getOrPickRandom();
    }
}
