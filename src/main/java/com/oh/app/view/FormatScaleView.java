/*
 * Shows one of three values in an inflated layout: a byte size split into number and unit, a
 * degree count with a centigrade unit, or a saved duration as hours and minutes. Each value uses
 * -1 to mean "unset", and each setter stores its value and calls updateDisplay, which picks the
 * first value that is zero or more, checking size, then degree, then saveTime. The size and degree
 * cases show the number/unit row and hide the date row; the duration case does the opposite. The
 * constructor must find every label before updateDisplay runs, and a missing label ends in a
 * failure instead of a silent skip.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;
import java.util.List;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;

public final class FormatScaleView extends RelativeLayout {
    public TextView sizeLabel;
    public TextView unitLabel;
    /**
     * Negative means unset; a non-negative size takes priority over degree and saveTime in
     * updateDisplay.
     */
    public long size;
    public View rightUnitContent;
    public View dateUnitContent;
    /**
     * Shown only while size is negative; a value of -1 means unset.
     */
    public int degree;
    /**
     * Milliseconds; shown only when both size and degree are negative.
     */
    public long saveTime;
    public TextView hourLabel;
    public TextView minuteLabel;
    public FormatScaleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // All three values start unset, so the updateDisplay call at the end of the constructor
        // takes the blank fallback branch.
        size = -1;
        degree = -1;
        saveTime = -1;
        // Attaches the layout to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.format_size_view, this, true);
        View findViewById = findViewById(R.id.right_unit_content);
        Checks.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rightUnitContent = findViewById;
        View findViewById2 = findViewById(R.id.size_label);
        Checks.checkExpressionValueIsNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sizeLabel = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.unit_label);
        Checks.checkExpressionValueIsNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        unitLabel = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.date_unit_content);
        Checks.checkExpressionValueIsNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dateUnitContent = findViewById4;
        View findViewById5 = findViewById(R.id.hourLabel);
        Checks.checkExpressionValueIsNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        hourLabel = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.minuteLabel);
        Checks.checkExpressionValueIsNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        minuteLabel = (TextView) findViewById6;
        // An Android color int of -1 is opaque white, so both labels default to white when no
        // attributes are given.
        int numColor = -1;
        int unitColor = numColor;
        float numSize = 80.0f;
        float unitSize = 16.0f;
        if (attributeSet != null) {
            float density = context.getResources().getDisplayMetrics().density;
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.FormatScaleView);
            numColor = obtainStyledAttributes.getColor(R.styleable.FormatScaleView_num_color, numColor);
            unitColor = obtainStyledAttributes.getColor(R.styleable.FormatScaleView_unit_color, unitColor);
            // Sizes are read in pixels and converted back to dp-based text sizes
            numSize = obtainStyledAttributes.getDimension(R.styleable.FormatScaleView_num_size, numSize * density) / density;
            // Example: with density 2 and no unit_size attribute, the default becomes 16 × 2 = 32
            // px, and dividing by 2 gives back 16. The result goes to setTextSize(float), which
            // treats it as sp.
            unitSize = obtainStyledAttributes.getDimension(R.styleable.FormatScaleView_unit_size, unitSize * density) / density;
            obtainStyledAttributes.recycle();
        }
        // Each label is checked for null in turn before its style is applied. If any label is
        // null, Checks.fail runs and the following throw null raises a NullPointerException, so
        // the view is never left half styled.
        TextView textView = sizeLabel;
        if (textView != null) {
            textView.setTextColor(numColor);
            TextView textView2 = sizeLabel;
            if (textView2 != null) {
                textView2.setTextSize(numSize);
                TextView textView3 = unitLabel;
                if (textView3 != null) {
                    textView3.setTextColor(unitColor);
                    TextView textView4 = unitLabel;
                    if (textView4 != null) {
                        textView4.setTextSize(unitSize);
                        // Renders the initial, all-unset state once the labels are styled.
                        updateDisplay();
                        return;
                    }
                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Picks a single display mode from the three sentinel fields. The size and degree branches
     * show rightUnitContent and set both labels; the duration branch shows dateUnitContent and
     * sets hourLabel and minuteLabel. The degree branch and the fallback branch share one final
     * setText on unitLabel through the textView and str locals.
     */
    public final void updateDisplay() {
        TextView textView;
        String str;
        long j = this.size;
        // Size wins whenever it is zero or more, so a later setDegree or setSaveTime has no
        // visible effect until size is set negative again.
        if (j >= 0) {
            View view = rightUnitContent;
            if (view != null) {
                // Visibility 0 is VISIBLE and 4 is INVISIBLE; the hidden row still takes up its
                // layout space.
                view.setVisibility(0);
                View view2 = dateUnitContent;
                if (view2 != null) {
                    view2.setVisibility(4);
                    // Formatted size is "<number> <unit>"
                    List split = StringUtils.split(FileSizeFormatter.INSTANCE.formatSize(j, true), new String[]{" "}, false, 0, 6);
                    // Only a formatted result that splits on spaces into exactly two pieces fills
                    // the labels, with the first piece going to sizeLabel and the second to
                    // unitLabel. Any other piece count falls through to fixed fallback text.
                    if (split.size() == 2) {
                        TextView textView2 = sizeLabel;
                        if (textView2 != null) {
                            textView2.setText((CharSequence) split.get(0));
                            TextView textView3 = unitLabel;
                            if (textView3 != null) {
                                textView3.setText((CharSequence) split.get(1));
                                return;
                            }
                            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Fallback for a formatted size that did not split into two pieces; unitLabel
                    // gets its text from the shared setText at the end of the method.
                    TextView textView4 = sizeLabel;
                    if (textView4 != null) {
                        textView4.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        textView = unitLabel;
                        if (textView == null) {
                            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        str = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            // Reached only when size is negative; a degree of zero or more is shown as its plain
            // integer.
            int i = degree;
            if (i >= 0) {
                View view3 = rightUnitContent;
                if (view3 != null) {
                    view3.setVisibility(0);
                    View view4 = dateUnitContent;
                    if (view4 != null) {
                        view4.setVisibility(4);
                        TextView textView5 = sizeLabel;
                        if (textView5 != null) {
                            textView5.setText(String.valueOf(i));
                            textView = unitLabel;
                            if (textView == null) {
                                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            // The unit text comes from a string resource, so it follows the
                            // device's locale resources.
                            str = getContext().getString(R.string.centigrade_unit);
                        } else {
                            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                long j2 = this.saveTime;
                // Reached only when both size and degree are negative; this is the only branch
                // that swaps which row is visible.
                if (j2 >= 0) {
                    View view5 = rightUnitContent;
                    if (view5 != null) {
                        view5.setVisibility(4);
                        View view6 = dateUnitContent;
                        if (view6 != null) {
                            view6.setVisibility(0);
                            // Split milliseconds into total hours and remaining minutes
                            long j3 = 60;
                            // Milliseconds divided by 60000 give whole minutes, truncated.
                            // Example: 5,400,000 ms gives 90 minutes, so the minute label gets 90
                            // % 60 = 30.
                            long j4 = (j2 / 60000) % j3;
                            // Total hours with no wrap at 24; for example, 1,500 minutes shows 25
                            // hours.
                            long j5 = (j2 / 60000) / j3;
                            TextView textView6 = hourLabel;
                            if (textView6 != null) {
                                // Values under 10 get a fixed prefix joined before the number, and
                                // values of 10 or more are shown as-is; the minute label below
                                // follows the same rule.
                                textView6.setText(j5 >= 10 ? String.valueOf(j5) : Checks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(j5)));
                                TextView textView7 = minuteLabel;
                                if (textView7 != null) {
                                    textView7.setText(j4 >= 10 ? String.valueOf(j4) : Checks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(j4)));
                                    return;
                                }
                                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // All three values are unset; the number/unit row stays visible but gets
                // placeholder text.
                View view7 = rightUnitContent;
                if (view7 != null) {
                    view7.setVisibility(0);
                    View view8 = dateUnitContent;
                    if (view8 != null) {
                        view8.setVisibility(4);
                        // In a layout editor preview, sample text is shown instead of blanks so
                        // the view is visible while designing.
                        if (isInEditMode()) {
                            TextView textView8 = sizeLabel;
                            if (textView8 != null) {
                                textView8.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                textView = unitLabel;
                                if (textView == null) {
                                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                str = StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            TextView textView9 = sizeLabel;
                            if (textView9 != null) {
                                textView9.setText("");
                                textView = unitLabel;
                                if (textView == null) {
                                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                str = "";
                            } else {
                                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        }
                    } else {
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }
        // Shared final step for the size fallback, degree and all-unset branches, each of which
        // left the unit text in str and unitLabel in textView.
        textView.setText(str);
    }

    /**
     * Returns -1 until setDegree has been called.
     */
    public final int getDegree() {
        return this.degree;
    }

    public final long getSaveTime() {
        return this.saveTime;
    }

    public final long getSize() {
        return this.size;
    }

    /**
     * Each setter redraws immediately, so setting several values causes one updateDisplay per
     * call, and the last call decides what is shown.
     */
    public final void setSize(long j) {
        this.size = j;
        updateDisplay();
    }

    public final void setDegree(int i) {
        this.degree = i;
        updateDisplay();
    }

    public final void setSaveTime(long j) {
        this.saveTime = j;
        updateDisplay();
    }
}
