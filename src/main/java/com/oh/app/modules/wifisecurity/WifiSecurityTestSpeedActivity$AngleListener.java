/*
 * Turns each dial angle reported by the ArcView's progress listener into a pointer rotation and a
 * dot highlight. The angle is cut into 45-degree sections numbered from 1. The current section is
 * shared with the activity through degreeSection, and the dot views are re-tinted only when that
 * section changes.
 */
package com.oh.app.modules.wifisecurity;

import android.view.View;

import com.oh.app.modules.wifisecurity.view.PointerView;

import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.LambdaBase;

public final class WifiSecurityTestSpeedActivity$AngleListener extends LambdaBase implements ValueTransform<Float, Unit> {
    public final PointerView pointerView;
    public final WifiSecurityTestSpeedActivity activity;

    public WifiSecurityTestSpeedActivity$AngleListener(PointerView pointerView2, WifiSecurityTestSpeedActivity activity2) {
        super(1);
        this.pointerView = pointerView2;
        this.activity = activity2;
    }

    @Override
    public Object apply(Float angle) {
        float angle2 = ((Number) angle).floatValue();
        // The pointer is offset by its own maxAngle, so an angle of 0 rotates it to exactly
        // maxAngle.
        this.pointerView.setRotation(this.pointerView.maxAngle + angle2);
        // Stays 1 for any angle outside 0 to 315, such as a negative value or one of 315 and
        // above.
        int iFromDegree = 1;
        // Example: 100 degrees falls in the 90 to 135 band and gives section 3.
        if (0 <= angle2 && angle2 < 45.0f) {
            iFromDegree = 1;
        } else if (45.0f <= angle2 && angle2 < 90.0f) {
            iFromDegree = 2;
        } else if (90.0f <= angle2 && angle2 < 135.0f) {
            iFromDegree = 3;
        } else if (135.0f <= angle2 && angle2 < 180.0f) {
            iFromDegree = 4;
        } else if (180.0f <= angle2 && angle2 < 225.0f) {
            iFromDegree = 5;
        } else if (225.0f <= angle2 && angle2 < 270.0f) {
            iFromDegree = 6;
        } else if (270.0f <= angle2 && angle2 < 315.0f) {
            iFromDegree = 7;
        }
        // Dots below the current section are lit, the rest are dimmed.
        if (iFromDegree != this.activity.degreeSection) {
            this.activity.degreeSection = iFromDegree;
            int size = this.activity.degreeDotViews.size();
            if (1 <= size) {
                int i = 1;
                while (true) {
                    int i2 = i + 1;
                    ((View) this.activity.degreeDotViews.get(i - 1)).setAlpha(i < this.activity.degreeSection ? 1.0f : 0.3f);
                    if (i != size) {
                        i = i2;
                    } else {
                        return Unit.INSTANCE;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
