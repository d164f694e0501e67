/*
 * Inserts clipboard content into a TextView's editable text. The way it merges depends on the
 * payload's source. Each clip item is converted to text by coerceItemText, plain or styled
 * according to the flags. The text is then written over the current selection by replaceSelection.
 * The view must be a TextView whose text is Editable, or the casts fail.
 */
package nc.renaelcrepus.app.util;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class TextContentReceiver implements ContentReceiver {
    /**
     * Returns null if the item yields no text; callers skip such items.
     */
    public static CharSequence coerceItemText(Context context, ClipData.Item item, int flags) {
        final CharSequence itemText;
        // Flag 1 asks for plain text without spans
        if ((flags & 1) != 0) {
            itemText = item.coerceToText(context);
            // toString drops any spans so only the characters are inserted.
            return (itemText instanceof Spanned) ? itemText.toString() : itemText;
        } else {
            return item.coerceToStyledText(context);
        }
    }

    @Override
    public ContentPayload onReceive(View view, ContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            String prefix = "onReceive: ";
            String message = prefix + payload;
        }
        // Source 3: drag and drop, source 2: input method
        if (payload.source == 3) {
            TextView textView = (TextView) view;
            ClipData clip = payload.clip;
            Context context = textView.getContext();
            int flags = payload.flags;
            // All items are joined with no separator and inserted in a single replacement.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence text = coerceItemText(context, clip.getItemAt(i), flags);
                if (text != null) {
                    builder.append(text);
                }
            }
            replaceSelection((Editable) textView.getText(), builder);
            return null;
        } else if (payload.source == 2) {
            // The payload is returned unchanged, so the caller keeps handling input-method content
            // itself.
            return payload;
        } else {
            ClipData clip = payload.clip;
            int flags = payload.flags;
            TextView textView = (TextView) view;
            Editable editable = (Editable) textView.getText();
            Context context = textView.getContext();
            // The first non-null item replaces the selection; each later one is appended after a
            // newline at the cursor. For example, items "a" and "b" insert "a\nb".
            boolean didFirst = false;
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence text = coerceItemText(context, clip.getItemAt(i), flags);
                if (text != null) {
                    if (!didFirst) {
                        replaceSelection(editable, text);
                        didFirst = true;
                    } else {
                        // This works because replaceSelection leaves the cursor after the inserted
                        // text, so each newline and item lands after the previous one.
                        editable.insert(Selection.getSelectionEnd(editable), "\n");
                        editable.insert(Selection.getSelectionEnd(editable), text);
                    }
                }
            }
            return null;
        }
    }

    public static void replaceSelection(Editable editable, CharSequence replacement) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        // Orders and clamps the selection bounds; a reversed selection of 7 to 3 gives 3 and 7,
        // and a missing selection of -1 becomes 0.
        int sta = Math.max(0, Math.min(selStart, selEnd));
        int en = Math.max(0, Math.max(selStart, selEnd));
        // The selection collapses to the end of the range before the replace, so the cursor ends
        // up after the replacement.
        Selection.setSelection(editable, en);
        editable.replace(sta, en, replacement);
    }
}
