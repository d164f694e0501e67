/*
 * Builds one recommendation card in a RecyclerView list. The card type chosen at construction
 * selects the title, description, button text and colour, the icon, and which screen a tap opens.
 * The adapter calls onCreateViewHolder to wrap the card view in a CardViewHolder that caches its
 * four child views, then calls onBindViewHolder to fill them and attach the click handler. The
 * item keeps the hosting activity, for launching screens and reading its intent, and a set of
 * types whose impression event it has already sent, so that rebinding the same item does not send
 * that event again.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

import java.util.HashSet;
import java.util.List;

public final class DoneCardItem extends BaseListItem {

    /**
     * The hosting screen is the context for every launch and, after each tap, the source of the
     * intent handed to ArrayUtils.consumeExtra.
     */
    public final Activity activity;
    /**
     * Values 0 to 5 are handled. Any other value leaves the bound views as they were and makes a
     * tap do nothing except the intent step.
     */
    public final int cardType;
    // Card types whose impression has already been logged
    public final HashSet<Integer> shownCardTypes;

    public DoneCardItem(Activity activity, int cardType) {
        super();
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.cardType = cardType;
        // The set starts empty for each item, so each new item sends its impression event on its
        // first bind.
        this.shownCardTypes = new HashSet<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.done_page_list_card_item;
    }

    /**
     * Items compare by identity only, so two cards of the same type are never equal. Returning
     * cardType as the hash stays consistent with that, because an object always equals itself;
     * same-type cards merely share a hash value.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return cardType;
    }

    /**
     * The view must contain the icon, title, content and button ids that CardViewHolder looks up.
     * The adapter argument is passed on to BaseViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new CardViewHolder(view, adapter);
    }

    /**
     * The four card views are cached so that each bind sets text and images without searching the
     * layout again. Each lookup result is cast to its widget type, so a layout whose views have
     * other classes throws ClassCastException during construction.
     */
    public static final class CardViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView contentView;
        public final TextView buttonView;

        public CardViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View child = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) child;
            child = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) child;
            child = view.findViewById(R.id.content_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.contentView = (TextView) child;
            child = view.findViewById(R.id.button_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.buttonView = (TextView) child;
        }
    }

    /**
     * Fills the cached views for the current cardType, then replaces the root view's click
     * listener. RecyclerView reuses holders, so both steps run on every bind; this way, for types
     * 0 to 5, a recycled holder does not keep another card's content or tap action.
     */
    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast relies on this item's onCreateViewHolder having made the holder. Any other
        // holder type throws ClassCastException here.
        final CardViewHolder cardHolder = (CardViewHolder) holder;
        Preconditions.checkNotNullParameter(cardHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // Each case sets three strings, a button background and an icon, then runs the impression
        // check. Types 0, 1, 2 and 5 share the clean button text, type 3 uses the scan text and
        // type 4 the cooler text.
        switch (cardType) {
            case 0:
                cardHolder.titleView.setText(ArrayUtils.getString(R.string.card_list_clean_wx));
                cardHolder.contentView.setText(ArrayUtils.getString(R.string.card_list_clean_wx_desc));
                cardHolder.buttonView.setText(ArrayUtils.getString(R.string.card_list_clean_button_content));
                cardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green_dark);
                cardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_wx);
                // Because cardType is fixed for this item, the set holds at most this one value.
                // The first bind adds it and logs the event. Later rebinds, for example after the
                // card scrolls off screen and back, find the value and skip the event.
                if (!shownCardTypes.contains(cardType)) {
                    shownCardTypes.add(cardType);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case 1:
                cardHolder.titleView.setText(ArrayUtils.getString(R.string.card_list_clean_garbage));
                cardHolder.contentView.setText(ArrayUtils.getString(R.string.card_list_clean_garbage_desc));
                cardHolder.buttonView.setText(ArrayUtils.getString(R.string.card_list_clean_button_content));
                cardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_orange);
                cardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_garbage);
                if (!shownCardTypes.contains(cardType)) {
                    shownCardTypes.add(cardType);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case 2:
                cardHolder.titleView.setText(ArrayUtils.getString(R.string.card_list_save_battery));
                cardHolder.contentView.setText(ArrayUtils.getString(R.string.card_list_save_battery_desc));
                cardHolder.buttonView.setText(ArrayUtils.getString(R.string.card_list_clean_button_content));
                cardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green);
                cardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_battery_saver);
                if (!shownCardTypes.contains(cardType)) {
                    shownCardTypes.add(cardType);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case 3:
                cardHolder.titleView.setText(ArrayUtils.getString(R.string.card_list_wx_anti_virus));
                cardHolder.contentView.setText(ArrayUtils.getString(R.string.card_list_wx_anti_virus_desc));
                cardHolder.buttonView.setText(ArrayUtils.getString(R.string.card_list_scan_button_content));
                cardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_red_light);
                cardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_anti_virus);
                if (!shownCardTypes.contains(cardType)) {
                    shownCardTypes.add(cardType);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case 4:
                cardHolder.titleView.setText(ArrayUtils.getString(R.string.card_list_wx_cooler_cpu));
                cardHolder.contentView.setText(ArrayUtils.getString(R.string.card_list_wx_cooler_cpu_desc));
                cardHolder.buttonView.setText(ArrayUtils.getString(R.string.card_list_cooler_cpu_button_content));
                cardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_light);
                cardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_cpu_cooler);
                if (!shownCardTypes.contains(cardType)) {
                    shownCardTypes.add(cardType);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case 5:
                cardHolder.titleView.setText(ArrayUtils.getString(R.string.card_list_clean_download));
                cardHolder.contentView.setText(ArrayUtils.getString(R.string.card_list_wx_clean_download_desc));
                cardHolder.buttonView.setText(ArrayUtils.getString(R.string.card_list_clean_button_content));
                cardHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_dark);
                cardHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_download);
                if (!shownCardTypes.contains(cardType)) {
                    shownCardTypes.add(cardType);
                    // This is the last case, so no break is needed. Control falls out of the
                    // switch into the listener setup, as in the other cases.
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
        }
        
        // The lambda reads this item's cardType and activity at tap time. Because each bind
        // replaces the listener, the action always matches the item most recently bound to this
        // holder.
        cardHolder.rootView.setOnClickListener(v -> {
           
            switch (cardType) {
                case 0: // WeChat cleaner
                    // Each case opens its screen first and records the tap afterwards, so the
                    // event is sent only if the launch call returns without throwing.
                    SpecialCleanLauncher.INSTANCE.launch(activity);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 1: // Junk Cleaner
                    ResultPageNavigator.INSTANCE.startJunkCleanResult(activity);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.flush();
                    break;
                case 2: // Battery Saver
                    ResultPageNavigator.INSTANCE.startBatterySaverResult(activity);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.flush();
                    break;
                // With both flags set, an AntiVirusScanActivity that is already in the task is
                // brought to the front and the activities above it are cleared, instead of a
                // second copy being stacked on top. The SpaceCleanActivity launch in case 5
                // behaves the same way.
                case 3: // Anti-virus
                    // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(603979776));
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.flush();
                    break;
                case 4: // CPU Cooler
                    ResultPageNavigator.INSTANCE.startCpuCoolerScan(activity);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.flush();
                    break;
                case 5: // Clean Download
                    // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
                    Intent spaceCleanIntent = new Intent(activity, SpaceCleanActivity.class).addFlags(603979776);
                    Preconditions.checkNotNullExpressionValue(spaceCleanIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.startActivity(spaceCleanIntent);
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.flush();
                    break;
                // An unknown type starts nothing and sends no event, but it still reaches the
                // intent step below.
                default:
                    break;
            }
            // This step runs after every tap, whatever the type. It hands the hosting activity's
            // current intent and a key to ArrayUtils.consumeExtra. The intent is read at tap time,
            // so it reflects any intent set on the activity after the card was bound.
            Intent currentIntent = activity.getIntent();
            Preconditions.checkNotNullExpressionValue(currentIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayUtils.consumeExtra(currentIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        });
        
    }
}
