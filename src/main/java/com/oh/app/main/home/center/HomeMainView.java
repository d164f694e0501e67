/*
 * Hosts the home screen's pager, title and page dots inside one inflated layout. The constructor
 * finds each child view and builds a HomeCleanView that shares the gradient background and two
 * labels. That clean view becomes the one entry in pageViews before the pager adapter and
 * page-change listener are attached. updateDotAlpha sets the title and dot alphas from the page
 * count and the selected index, and onPageSelected forwards to it. Callers supply behavior
 * afterwards: setCleanAction forwards to the clean view, and setDetailAction stores the callback
 * run when the detail text is tapped.
 */
package com.oh.app.main.home.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.view.GradientView;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.Action;
import nc.renaelcrepus.app.util.BasePagerAdapter;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.CleanState;
import nc.renaelcrepus.app.util.HomeCleanView;
import nc.renaelcrepus.app.util.HomePageChangeListener;
import nc.renaelcrepus.app.util.HomePagerAdapter;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.Unit;

public final class HomeMainView extends ConstraintLayout {
    public ViewPager viewPager;
    public GradientView backgroundView;
    /**
     * Pages shown by the pager; the constructor adds one entry, and updateDotAlpha reads its size.
     */
    public final ArrayList<View> pageViews = new ArrayList<>(2);
    public HomeCleanView cleanView;
    public TextView clickToDetailTextView;
    public ViewGroup titleContainer;
    public View mainDotView1;
    public View mainDotView2;
    /**
     * Null until setDetailAction is called; a tap before then only clears the clean flag.
     */
    public Action<Unit> detailAction;
    public BasePagerAdapter pageAdapter;
    public TextView scanBottomLabel;

    /**
     * Click handler for the detail text, bound in the constructor.
     */
    public static final void onDetailClick(HomeMainView homeMainView, View view) {
        Checks.checkParameterNotNull(homeMainView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing CleanState instance makes the click throw a NullPointerException.
        if (CleanState.INSTANCE == null) {
            throw null;
        }
        // The shared flag is cleared before the callback runs, so the callback sees cleanStarted
        // as false.
        CleanState.cleanStarted = false;
        Action<Unit> action = homeMainView.detailAction;
        if (action != null) {
            action.invoke();
        }
    }

    /**
     * Static entry point that only forwards the index to updateDotAlpha.
     */
    public static final void onPageSelected(HomeMainView homeMainView, int i) {
        homeMainView.updateDotAlpha(i);
    }

    public HomeMainView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inflating with attachToRoot true adds the layout's views to this layout, so every lookup
        // below searches this view's own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.main_home_main_view, this, true);
        View findViewById = inflate.findViewById(R.id.background_view);
        Checks.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each lookup is checked for null before the cast; a child of the wrong type would fail
        // with a ClassCastException.
        this.backgroundView = (GradientView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.view_pager);
        Checks.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewPager = (ViewPager) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.scan_bottom_label);
        Checks.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanBottomLabel = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.clickToDetailTextView);
        Checks.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.clickToDetailTextView = (TextView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.title_container);
        Checks.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleContainer = (ViewGroup) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.main_dot_view_1);
        Checks.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.mainDotView1 = findViewById6;
        View findViewById7 = inflate.findViewById(R.id.main_dot_view_2);
        Checks.checkNotNull(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.mainDotView2 = findViewById7;
        TextView textView = this.clickToDetailTextView;
        if (textView != null) {
            // Routes taps to onDetailClick, which clears the clean flag and runs detailAction.
            textView.setOnClickListener(view -> onDetailClick(this, view));
            Context context2 = getContext();
            Checks.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            GradientView gradientView = this.backgroundView;
            if (gradientView != null) {
                TextView textView2 = this.scanBottomLabel;
                if (textView2 != null) {
                    TextView textView3 = this.clickToDetailTextView;
                    if (textView3 != null) {
                        // The clean view receives the same background and label instances held
                        // here, so it can change what this layout displays.
                        this.cleanView = new HomeCleanView(context2, gradientView, textView2, textView3);
                        // The value -1 for both dimensions is MATCH_PARENT, so the page fills the
                        // pager.
                        this.cleanView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
                        ArrayList<View> arrayList = this.pageViews;
                        HomeCleanView homeCleanView2 = this.cleanView;
                        if (homeCleanView2 != null) {
                            // The page is added before the adapter is created and attached.
                            arrayList.add(homeCleanView2);
                            this.pageAdapter = new HomePagerAdapter(this);
                            ViewPager viewPager = this.viewPager;
                            if (viewPager == null) {
                                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            viewPager.setAdapter((HomePagerAdapter) this.pageAdapter);
                            ViewPager viewPager2 = this.viewPager;
                            if (viewPager2 == null) {
                                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            // Keeps one page on each side of the current page alive instead of
                            // recreating it.
                            viewPager2.setOffscreenPageLimit(1);
                            ViewPager viewPager3 = this.viewPager;
                            if (viewPager3 != null) {
                                viewPager3.addOnPageChangeListener(new HomePageChangeListener(this));
                                // Sets the initial dot and title state for page 0 before any
                                // page-change event arrives.
                                updateDotAlpha(0);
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
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Must be called after construction; the integer passed to the transform comes from
     * HomeCleanView.
     */
    public final void setCleanAction(ValueTransform<? super Integer, Unit> valueTransform) {
        Checks.checkParameterNotNull(valueTransform, StringDecoder.decode(new byte[]{}, new byte[]{}));
        HomeCleanView homeCleanView = this.cleanView;
        if (homeCleanView != null) {
            // Only forwards the transform; this layout keeps no reference to it.
            homeCleanView.setCleanAction(valueTransform);
        } else {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public final void setDetailAction(Action<Unit> action) {
        Checks.checkParameterNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Replaces any earlier callback; only the latest one is run on a tap.
        this.detailAction = action;
    }

    // Shows the title and highlights the dot of the current page; with a single page the dots stay hidden.
    public final void updateDotAlpha(int i) {
        // The selected index is ignored when there is one page; with the single page the
        // constructor adds, every call takes this branch.
        if (this.pageViews.size() == 1) {
            ViewGroup viewGroup = this.titleContainer;
            if (viewGroup == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setAlpha(1.0f);
            View view = this.mainDotView1;
            if (view != null) {
                view.setAlpha(0.0f);
                View view2 = this.mainDotView2;
                if (view2 != null) {
                    view2.setAlpha(0.0f);
                } else {
                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (i == 0) {
            ViewGroup viewGroup2 = this.titleContainer;
            if (viewGroup2 == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup2.setAlpha(1.0f);
            View view3 = this.mainDotView1;
            if (view3 != null) {
                view3.setAlpha(1.0f);
                View view4 = this.mainDotView2;
                if (view4 != null) {
                    view4.setAlpha(0.48f);
                } else {
                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ViewGroup viewGroup3 = this.titleContainer;
            if (viewGroup3 == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup3.setAlpha(0.0f);
            View view5 = this.mainDotView1;
            if (view5 != null) {
                view5.setAlpha(0.48f);
                View view6 = this.mainDotView2;
                if (view6 != null) {
                    view6.setAlpha(1.0f);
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
}
