/*
 * Builds the home screen's main panel: it inflates its layout, looks up the pager, labels, title
 * container and two page dots, then wraps the bottom label and detail text in a CleanProgressView
 * that becomes the only page of the ViewPager. PagerItemHost is created with this view as the
 * adapter, and a PageChangeListener is registered with the pager. The constructor then sets the
 * title and dot alphas through updateDots(0). Clicking the detail text clears
 * CleanState.cleanStarted and runs detailAction. setCleanAction and setStateChanged hand their
 * listeners straight to the CleanProgressView, so they only work once the constructor has set
 * centerView.
 */
package com.oh.app.main.home.ant.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.CleanProgressView;
import nc.renaelcrepus.app.util.CleanState;
import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.PageChangeListener;
import nc.renaelcrepus.app.util.PagerItemHost;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ViewPagerAdapter;

public final class HomeMainView extends ConstraintLayout {

    /**
     * Every view field below is assigned once in the constructor from the inflated layout; the
     * later methods still null-check each one before use.
     */
    public ViewPager viewPager;
    public TextView scanBottomLabel;
    public TextView clickToDetailView;
    public ViewGroup titleContainer;
    public View dotView1;
    public View dotView2;
    /**
     * Stays null until setDetailAction is called; a click before that only clears
     * CleanState.cleanStarted.
     */
    public Function0<Unit> detailAction;
    public CleanProgressView centerView;

    /**
     * Holds the pager's pages; the constructor adds only the CleanProgressView, so its size is 1
     * and updateDots takes its single-page branch.
     */
    public final ArrayList<View> pageArray = new ArrayList<>(2);
    public ViewPagerAdapter pagerAdapter;

    public HomeMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is checked before inflation because every later lookup depends on the
        // inflated layout.
        Checks.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inflating with attachToRoot true makes the layout's views children of this
        // ConstraintLayout, which is why the findViewById calls that follow find them on this
        // view.
        LayoutInflater.from(context).inflate(R.layout.ant_main_home_main_view, this, true);
        View findViewById = findViewById(R.id.view_pager);
        Checks.checkNotNullExpression(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewPager = (ViewPager) findViewById;
        View findViewById2 = findViewById(R.id.scan_bottom_label);
        Checks.checkNotNullExpression(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanBottomLabel = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.clickToDetailTextView);
        Checks.checkNotNullExpression(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.clickToDetailView = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.title_container);
        Checks.checkNotNullExpression(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleContainer = (ViewGroup) findViewById4;
        View findViewById5 = findViewById(R.id.main_dot_view_1);
        Checks.checkNotNullExpression(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView1 = findViewById5;
        View findViewById6 = findViewById(R.id.main_dot_view_2);
        Checks.checkNotNullExpression(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView2 = findViewById6;

        // Each step below runs only if the fields it reads are set; any null field ends in a throw
        // null, so the constructor fails instead of returning a half-built view.
        TextView textView = this.clickToDetailView;
        if (textView != null) {
            // The click goes through the static onDetailClicked with this view, so the action that
            // runs is whatever detailAction holds at click time, not at construction.
            textView.setOnClickListener((view) -> {
                onDetailClicked(this, view);
            });
            Context context2 = this.getContext();
            Checks.checkNotNullExpression(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView textView2 = this.scanBottomLabel;
            if (textView2 != null) {
                TextView textView3 = this.clickToDetailView;
                if (textView3 != null) {
                    // The CleanProgressView receives the two text views found above, so it can
                    // only be created after those lookups.
                    this.centerView = new CleanProgressView(context2, textView2, textView3);
                    CleanProgressView cleanProgressView = this.centerView;
                    // A width and height of -1 are MATCH_PARENT, so the page fills the whole
                    // pager.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -1);
                    cleanProgressView.setLayoutParams(layoutParams);
                    ArrayList<View> arrayList = this.pageArray;
                    CleanProgressView cleanProgressView1 = this.centerView;
                    if (cleanProgressView1 != null) {
                        // The page is added before the adapter is built, so pageArray already
                        // holds it when the adapter is created and set on the pager.
                        arrayList.add(cleanProgressView1);
                        PagerItemHost adapter = new PagerItemHost(this);
                        this.pagerAdapter = adapter;
                        ViewPager viewPager = this.viewPager;
                        if (viewPager != null) {

                            viewPager.setAdapter(adapter);
                            ViewPager viewPager2 = this.viewPager;
                            if (viewPager2 != null) {

                                // Keeps one page on each side of the current page alive while it
                                // is off screen.
                                viewPager2.setOffscreenPageLimit(1);
                                ViewPager viewPager3 = this.viewPager;
                                if (viewPager3 != null) {
                                    viewPager3.addOnPageChangeListener(new PageChangeListener(this));
                                    // Sets the initial title and dot alphas; with the single page,
                                    // the title shows at alpha 1 and both dots at alpha 0.
                                    updateDots(0);
                                } else {
                                    Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public static final void onDetailClicked(HomeMainView homeMainView, View view) {

        // Static so the click lambda can pass the view in; a CleanState.INSTANCE of null ends in a
        // throw null before any state changes.
        Checks.checkNotNullParameter(homeMainView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (CleanState.INSTANCE == null) {
            throw null;
        }
        // The flag is cleared before detailAction runs, so the action already sees cleanStarted as
        // false.
        CleanState.cleanStarted = false;
        Function0<Unit> function0 = homeMainView.detailAction;
        if (function0 != null) {

            function0.invoke();
        }
    }

    /**
     * Forwards the listener to centerView; before the constructor has set centerView this throws
     * instead of storing the listener.
     */
    public final void setCleanAction(ValueTransform<? super Integer, Unit> outputListener) {

        Checks.checkNotNullParameter(outputListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanProgressView cleanProgressView = this.centerView;
        if (cleanProgressView != null) {

            cleanProgressView.setCleanAction(outputListener);
        } else {
            Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Replaces any earlier action; only the last one set runs on a click.
     */
    public final void setDetailAction(Function0<Unit> function0) {

        Checks.checkNotNullParameter(function0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.detailAction = function0;
    }

    /**
     * Forwards to centerView in the same way as setCleanAction and throws if centerView is null.
     */
    public final void setStateChanged(ValueTransform<? super Integer, Unit> outputListener) {

        Checks.checkNotNullParameter(outputListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanProgressView cleanProgressView = this.centerView;
        if (cleanProgressView != null) {

            cleanProgressView.setStateChanged(outputListener);
        } else {
            Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    // Shows the title on the first page only and highlights the dot of the current page;
    // with a single page both dots are hidden.
    public final void updateDots(int n) {

        // The page count is checked before n, so with one page the index is ignored: updateDots(1)
        // still hides both dots.
        if (this.pageArray.size() == 1) {
            ViewGroup viewGroup = this.titleContainer;
            if (viewGroup != null) {

                viewGroup.setAlpha(1.0f);
                View view = this.dotView1;
                if (view != null) {
                    view.setAlpha(0.0f);
                    View view2 = this.dotView2;
                    if (view2 != null) {
                        view2.setAlpha(0.0f);
                        return;
                    } else {
                        Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (n == 0) {
            ViewGroup viewGroup2 = this.titleContainer;
            if (viewGroup2 != null) {

                viewGroup2.setAlpha(1.0f);
                View view3 = this.dotView1;
                if (view3 != null) {

                    view3.setAlpha(1.0f);
                    View view4 = this.dotView2;
                    if (view4 != null) {
                        view4.setAlpha(0.48f);
                        return;
                    } else {
                        Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ViewGroup viewGroup3 = this.titleContainer;
            if (viewGroup3 != null) {

                viewGroup3.setAlpha(0.0f);
                View view5 = this.dotView1;
                if (view5 != null) {
                    view5.setAlpha(0.48f);
                    View view6 = this.dotView2;
                    if (view6 != null) {
                        view6.setAlpha(1.0f);
                        return;
                    } else {
                        Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Checks.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * A static entry point that only forwards the selected index to updateDots.
     */
    public static final void onPageSelected(HomeMainView HomeMainView, int i) {
        HomeMainView.updateDots(i);
    }
}
