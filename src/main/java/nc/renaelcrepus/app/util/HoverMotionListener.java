/*
 * Turns pointer generic-motion events from the graphics view into hover-move and scroll dispatches
 * on a HoverState, then requests a render. Any other event is offered in order to the extra
 * listeners in genericMotionListeners.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class HoverMotionListener extends InputHandler implements View.OnGenericMotionListener {

    public ArrayList<View.OnGenericMotionListener> genericMotionListeners = new ArrayList<>();
    public final HoverState hoverState;

    @Override
    public boolean onGenericMotion(View view, MotionEvent event) {
        HoverState hState = this.hoverState;
        int source = event.getSource();
        boolean handled;

        // Bit value 2 is InputDevice.SOURCE_CLASS_POINTER. Only pointer-class events are consumed
        // here, including actions the switch ignores.
        if((source & 2) == 0) {
            handled = false;
        } else {
            // Masking with 255 drops the pointer index bits, leaving just the action code.
            int action = event.getAction() & 255;
            long time = System.nanoTime();
            // Dispatch and the lastX/lastY update are done under this object's lock.
            synchronized(this) {
                switch(action) {
                    case MotionEvent.ACTION_HOVER_MOVE: {
                        // Dispatch only when the pointer position changed.
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        if(x != hState.lastX ||
                           y != hState.lastY) {
                            hState.dispatchEvent(this, /* type */ 4,
                                    x, y, 0, time);
                            hState.lastX = x;
                            hState.lastY = y;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_SCROLL: {
                        double dz = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                        // Direction is inverted and reduced to a sign: dz = 1.0 gives -1, dz =
                        // -2.5 gives 1, and dz = 0 still dispatches 0.
                        int iz = (int) -Math.signum(dz);
                        hState.dispatchEvent(this, /* type */ 3,
                                0, 0, iz, time);
                        break;
                    }
                }
            }

            ArrayUtils.app.getGraphics().requestRender();
            handled = true;
        }

        if(handled) return true;

        // The first extra listener that returns true ends the search.
        for(int i = 0, sz = genericMotionListeners.size(); i < sz; i++) {
            if(genericMotionListeners.get(i).onGenericMotion(view, event)) {
                return true;
            }
        }

        return false;
    }

    public HoverMotionListener(Platform game, Context activity, Object graphicsView, AudioConfig opts) {
        super(game, activity, graphicsView, opts);
        // Registers itself as the view's generic-motion listener only when the graphics object is
        // a View.
        if(graphicsView instanceof View) {
            ((View) graphicsView).setOnGenericMotionListener(this);
        }
        this.hoverState = new HoverState();
    }
}
