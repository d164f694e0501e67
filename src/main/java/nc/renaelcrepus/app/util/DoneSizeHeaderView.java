/*
 * Header view for a result page that shows a formatted byte size split into number and unit, or a
 * temperature with a centigrade unit, next to a description line. The constructor inflates the
 * layout into this view, keeps the three labels, the container and the description's original
 * layout params, then blanks all texts. Each setter stores its value and calls updateViews, which
 * chooses the mode from size and degree. A non-negative size always wins over any degree, and -1
 * in both fields means only the description is shown.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.List;

public final class DoneSizeHeaderView extends RelativeLayout {
    public ConstraintLayout container;
    public TextView sizeLabel;
    public TextView unitLabel;
    public TextView descLabel;
    /**
     * The description's params as inflated; put back whenever a size or degree is shown, after the
     * no-value mode has swapped in its own params.
     */
    public ConstraintLayout.LayoutParams descLayoutParams;
    /**
     * -1 means no size; any negative value keeps updateViews out of the size branch.
     */
    public long size;
    /**
     * -1 means no temperature; it is only read when size is negative.
     */
    public int degree;
    /**
     * Shown in every mode; starts empty so updateViews never writes null text.
     */
    public String desc;

    public DoneSizeHeaderView(Context context) {
        super(context);
        size = -1;
        degree = -1;
        desc = "";
        Checks.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The layout is attached directly to this RelativeLayout, so the lookups below search the
        // tree this view owns.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.done_page_size_header, this, true);
        View constraintLayoutView = rootView.findViewById(R.id.constraint_layout);
        Checks.checkNotNullExpressionValue(constraintLayoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        container = (ConstraintLayout) constraintLayoutView;
        View sizeView = rootView.findViewById(R.id.size_label);
        Checks.checkNotNullExpressionValue(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sizeLabel = (TextView) sizeView;
        View unitView = rootView.findViewById(R.id.unit_label);
        Checks.checkNotNullExpressionValue(unitView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        unitLabel = (TextView) unitView;
        View descView = rootView.findViewById(R.id.desc_label);
        Checks.checkNotNullExpressionValue(descView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLabel = (TextView) descView;
        // Captured before any mode switch so updateViews can return the description to its
        // inflated position after the no-value mode moved it.
        ViewGroup.LayoutParams descLabelLayoutParams = descLabel.getLayoutParams();
        if (descLabelLayoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            descLayoutParams = (ConstraintLayout.LayoutParams) descLabelLayoutParams;
            TextView textView = sizeLabel;
            if (textView == null) {
                Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                // Texts stay blank until a setter runs updateViews; the -1 defaults are not drawn
                // here.
                textView.setText("");
                TextView textView2 = unitLabel;
                if (textView2 == null) {
                    Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    textView2.setText("");
                    TextView textView3 = descLabel;
                    if (textView3 == null) {
                        Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        textView3.setText("");
                    }
                }
            }
        }
    }

    /**
     * Each setter redraws at once, so setSize(-1) after a size was shown falls back to the degree
     * layout or the no-value layout.
     */
    public final void setSize(long value) {
        size = value;
        updateViews();
    }

    public final void setDegree(int value) {
        degree = value;
        updateViews();
    }

    /**
     * A null desc fails the parameter check before any state changes.
     */
    public final void setDesc(String value) {
        Checks.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        desc = value;
        updateViews();
    }

    public final long getSize() {
        return size;
    }

    public final int getDegree() {
        return degree;
    }

    public final String getDesc() {
        return desc;
    }

    /**
     * Rebuilds all three labels from size, degree and desc, whichever field changed. The branches
     * are tried in order: size >= 0 shows the size, otherwise degree < 0 hides number and unit,
     * otherwise the degree is shown.
     */
    public final void updateViews() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        long currentSize = size;
        int currentDegree = degree;
        List parts;
        if (currentSize >= 0L) {
            TextView label = sizeLabel;
            if (label == null) {
                Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                label.setVisibility(View.VISIBLE);
                label = unitLabel;
                if (label == null) {
                    Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    label.setVisibility(View.VISIBLE);
                    label = descLabel;
                    if (label == null) {
                        Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        ConstraintLayout.LayoutParams params = descLayoutParams;
                        if (params == null) {
                            Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        } else {
                            // Puts the inflated params back in case an earlier no-value call
                            // anchored the description beside centerDoneView.
                            label.setLayoutParams(params);
                            FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
                            long sizeValue = size;
                            // The formatted text is expected to hold number and unit separated by
                            // a space; if it were "12.5 MB", the split below gives "12.5" and
                            // "MB".
                            String formatted = formatter.formatSize(sizeValue, true);
                            String[] delimiters = new String[]{" "};
                            parts = StringUtils.split(formatted, delimiters, false, 0, 6);
                            // Only an exact two-part result is used; any other count writes fixed
                            // fallback text into both labels instead of a partial number.
                            if (parts.size() == 2) {
                                label = sizeLabel;
                                if (label == null) {
                                    Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                } else {
                                    label.setText((CharSequence) parts.get(0));
                                    label = unitLabel;
                                    if (label == null) {
                                        Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    } else {
                                        label.setText((CharSequence) parts.get(1));
                                    }
                                }
                            } else {
                                label = sizeLabel;
                                if (label == null) {
                                    Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                } else {
                                    label.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    label = unitLabel;
                                    if (label == null) {
                                        Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    } else {
                                        label.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (currentDegree < 0) {
            TextView label = sizeLabel;
            if (label == null) {
                Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                // No size and no degree: number and unit are removed from layout, and the
                // description is re-anchored on its own.
                label.setVisibility(View.GONE);
                label = unitLabel;
                if (label == null) {
                    Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    label.setVisibility(View.GONE);
                    // -2 is WRAP_CONTENT for width and height; the constraints put the description
                    // to the right of centerDoneView, aligned to its top and bottom.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-2, -2);
                    params.leftToRight = R.id.centerDoneView;
                    params.topToTop = R.id.centerDoneView;
                    params.bottomToBottom = R.id.centerDoneView;
                    // screen density is read once and cached
                    if (BitmapUtils.sUnsetAlpha == -1.0F) {
                        BitmapUtils.sUnsetAlpha = Resources.getSystem().getDisplayMetrics().density;
                    }
                    // Converts 10 dp to pixels with the cached density; with density 2.75 this is
                    // (int) 27.5 = 27 px.
                    params.leftMargin = (int) (10.0F * BitmapUtils.sUnsetAlpha);
                    label = descLabel;
                    if (label == null) {
                        Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        label.setLayoutParams(params);
                    }
                }
            }
        } else {
            TextView label = sizeLabel;
            if (label == null) {
                Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                // Size negative but degree set: the degree takes the number's place, so degree 42
                // shows "42" beside the centigrade unit string.
                label.setVisibility(View.VISIBLE);
                label = unitLabel;
                if (label == null) {
                    Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    label.setVisibility(View.VISIBLE);
                    TextView descView = descLabel;
                    if (descView == null) {
                        Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        ConstraintLayout.LayoutParams params = descLayoutParams;
                        if (params == null) {
                            Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        } else {
                            descView.setLayoutParams(params);
                            label = sizeLabel;
                            if (label == null) {
                                Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            } else {
                                label.setText(String.valueOf(degree));
                                label = unitLabel;
                                if (label == null) {
                                    Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                } else {
                                    label.setText(this.getContext().getString(R.string.centigrade_unit));
                                }
                            }
                        }
                    }
                }
            }
        }

        // This tests the -1 sentinels, not the branch taken: the description grows to 24 only when
        // both fields are exactly -1, so a size of -5 with degree -1 hides the number yet keeps
        // 16.
        if (size != -1L || degree != -1) {
            TextView descView = descLabel;
            if (descView == null) {
                Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            descView.setTextSize(16.0F);
        } else {
            TextView descView = descLabel;
            if (descView == null) {
                Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            descView.setTextSize(24.0F);
        }

        TextView descView = descLabel;
        if (descView == null) {
            Checks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            // desc is written last in every mode, so it shows whichever branch ran.
            descView.setText(desc);
        }
    }

}
