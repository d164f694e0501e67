/*
 * Receives Android touch and key callbacks on the UI thread and turns them into per-slot pointer
 * state, per-key pressed flags and queues of pooled event entries for a game loop to consume.
 * onTouch maps each Android pointer id to a slot in the parallel arrays, passes each down, up and
 * move to the segment writer with a type code, and updates position, delta and pressure. onKey
 * first offers each event to the registered listeners, then records KeyEntry objects and key
 * state. processEvents, meant to run once per frame, clears the previous frame's just-pressed
 * flags, derives touch-just-down flags, returns entries to their pools and empties the queues. All
 * three lock this instance, so the UI thread and the consumer never change the shared arrays and
 * lists at the same time.
 */
package nc.renaelcrepus.app.util;

import com.badlogic.gdx.utils.IntSet;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class InputHandler implements View.OnKeyListener, View.OnTouchListener {
    public final Context context;

    /**
     * Parallel per-slot arrays: index i describes the pointer whose Android id is stored in
     * pointerIds[i], and a slot holding id -1 is free. Slots, not Android ids, index all the other
     * touch state.
     */
    public int[] touchX = new int[20];
    public int[] touchY = new int[20];
    public int[] deltaX = new int[20];
    public int[] deltaY = new int[20];
    public boolean[] touchActive = new boolean[20];
    public int[] touchButton = new int[20];
    public int[] pointerIds = new int[20];
    public float[] pressure = new float[20];
    public int pressedKeyCount = 0;
    /**
     * Indexed directly by Android key code, which is why onKey rejects codes outside 0..259. Index
     * 255 also stands for BACK pressed with ALT.
     */
    public boolean[] keyPressed = new boolean[260];
    public boolean keyJustPressedFlag = false;
    public boolean[] keyJustPressed = new boolean[260];
    public boolean[] touchJustDown = new boolean[20];
    /**
     * Milliseconds the UI thread sleeps after each touch event, taken from the config; 0 turns the
     * pause off.
     */
    public int sleepMillis = 0;
    /**
     * Key codes whose events onKey reports as consumed. The constructor adds 255, the ALT+BACK
     * code.
     */
    public IntSet keyFilter = new IntSet();

    public final Platform game;
    public final SegmentFactory touchHandler;
    public boolean hasTouchJustDown = false;
    /**
     * onKey takes KeyEntry objects with obtain and processEvents hands them back with recycle, so
     * steady input reuses entries instead of allocating one per event.
     */
    public ObjectPool<KeyEntry> keyEventPool = new ObjectPool<KeyEntry>(16, 1000) {
        @Override
        public KeyEntry create() {
            return new KeyEntry();
        }
    };
    public ObjectPool<TouchEntry> touchEventPool = new ObjectPool<TouchEntry>(16, 1000) {
        @Override
        public TouchEntry create() {
            return new TouchEntry();
        }
    };
    /**
     * The first touch re-requests focus for the view, after which this flag stays false.
     */
    public boolean focusPending = true;
    public ArrayList<View.OnKeyListener> keyListeners = new ArrayList<>();
    public ArrayList<KeyEntry> keyEvents = new ArrayList<>();
    public ArrayList<TouchEntry> touchEvents = new ArrayList<>();

    public InputHandler(final Platform game, final Context context, Object view,
                        final AudioConfig config) {
        if (view instanceof View) {
            View _view = (View) view;
            // Registering as both listeners and taking focus is what routes the view's key and
            // touch events into onKey and onTouch.
            _view.setOnKeyListener(this);
            _view.setOnTouchListener(this);
            _view.setFocusable(true);
            _view.setFocusableInTouchMode(true);
            _view.requestFocus();
        }

        new Handler();

        // Every slot starts free (-1), which allocPointerIndex and findPointerIndex rely on.
        for (int i = 0; i < pointerIds.length; i++) {
            pointerIds[i] = -1;
        }

        new Handler();

        this.game = game;
        this.context = context;
        this.sleepMillis = config.sleepMillis;

        this.touchHandler = new SegmentWriter();

        context.getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        int rotation = 0;
        int displayRotation = (context instanceof Activity ? ((Activity) context).getWindowManager()
                : (WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation();
        switch (displayRotation) {
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }

        AudioPlayer.Size size = game.getGraphics().getSize();
        if ((rotation != 0 && rotation != 180 || size.width < size.height) && (rotation == 90 || rotation == 270)) {
            int width = size.width;
        }

        keyFilter.add(0xff);
    }

    /**
     * Linear search of the slot table for an Android pointer id. It returns -1 and logs the whole
     * table when no slot holds the id, for example on an up event for a pointer whose down was
     * never given a slot.
     */
    public int findPointerIndex(int pointerId) {
        int index = -1;
        int length = pointerIds.length;
        for (int i = 0; i < length; i++) {
            if (pointerIds[i] == pointerId) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                builder.append(i + ":" + pointerIds[i] + " ");
            }
            ArrayUtils.app.error("AndroidInput", "Pointer ID lookup failed: " + pointerId + ", " + builder.toString());
        }
        return index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (focusPending && view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            focusPending = false;
        }

        SegmentWriter writer = (SegmentWriter) touchHandler;
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // The pointer index sits in the high byte of the action. For getAction() 0x0105, the
        // masked action is 5 (ACTION_POINTER_DOWN) and the index is 1.
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        int currentPointerId = event.getPointerId(pointerIndex);
        long timestamp = System.nanoTime();

        // segment types: 0 down, 1 up, 2 dragged, 4 moved
        synchronized (this) {
            // The lock is held across all slot updates, so processEvents never sees a half-updated
            // pointer.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A new pointer takes the first free slot. When every slot is taken, the
                    // arrays grow and the returned index is at least MAX_TOUCHPOINTS, so the check
                    // below drops the touch without recording its id.
                    int realPointerIndex = allocPointerIndex();
                    if (realPointerIndex < MAX_TOUCHPOINTS) {
                        pointerIds[realPointerIndex] = currentPointerId;
                        int touchX = (int) event.getX(pointerIndex);
                        int touchY = (int) event.getY(pointerIndex);
                        // buttons: 0 left, 1 right, 2 middle, 3 back, 4 forward
                        int button;
                        int event_button = event.getButtonState();
                        // A finger on a touchscreen reports no button state, so 0 counts as the
                        // left button. A combined state such as primary plus secondary matches no
                        // branch and becomes -1.
                        if (event_button == MotionEvent.BUTTON_PRIMARY
                                || event_button == 0) {
                            button = 0;
                        } else if (event_button == MotionEvent.BUTTON_SECONDARY) {
                            button = 1;
                        } else if (event_button == MotionEvent.BUTTON_TERTIARY) {
                            button = 2;
                        } else if (event_button == MotionEvent.BUTTON_BACK) {
                            button = 3;
                        } else if (event_button == MotionEvent.BUTTON_FORWARD) {
                            button = 4;
                        } else {
                            button = -1;
                        }
                        // With button -1, no down segment is written and the slot is marked
                        // inactive. The id is still kept, so later moves of this pointer are
                        // tracked as plain moves.
                        if (button != -1) {
                            writer.addSegment(this, 0, touchX, touchY, realPointerIndex, button, timestamp);
                        }

                        this.touchX[realPointerIndex] = touchX;
                        this.touchY[realPointerIndex] = touchY;
                        this.deltaX[realPointerIndex] = 0;
                        this.deltaY[realPointerIndex] = 0;
                        this.touchActive[realPointerIndex] = (button != -1);
                        this.touchButton[realPointerIndex] = button;
                        this.pressure[realPointerIndex] = event.getPressure(pointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    // An up event finds its slot by pointer id, because slot numbers are unrelated
                    // to the event's pointer index.
                    int physicalPointerIndex = findPointerIndex(currentPointerId);
                    if (physicalPointerIndex != -1 && physicalPointerIndex < MAX_TOUCHPOINTS) {
                        // Freeing the slot first lets the next down reuse it. The button is read
                        // from the slot, so the up segment carries the same button as its down.
                        pointerIds[physicalPointerIndex] = -1;
                        int touchX = (int) event.getX(pointerIndex);
                        int touchY = (int) event.getY(pointerIndex);
                        int button = touchButton[physicalPointerIndex];
                        if (button != -1) {
                            writer.addSegment(this, 1, touchX, touchY, physicalPointerIndex, button, timestamp);
                        }

                        this.touchX[physicalPointerIndex] = touchX;
                        this.touchY[physicalPointerIndex] = touchY;
                        this.deltaX[physicalPointerIndex] = 0;
                        this.deltaY[physicalPointerIndex] = 0;
                        this.touchActive[physicalPointerIndex] = false;
                        this.touchButton[physicalPointerIndex] = 0;
                        this.pressure[physicalPointerIndex] = 0;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel drops every pointer at once and writes no up segments.
                    for (int i = 0; i < pointerIds.length; i++) {
                        pointerIds[i] = -1;
                        this.touchX[i] = 0;
                        this.touchY[i] = 0;
                        this.deltaX[i] = 0;
                        this.deltaY[i] = 0;
                        this.touchActive[i] = false;
                        this.touchButton[i] = 0;
                        this.pressure[i] = 0;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pointerCount = event.getPointerCount();
                    // A move event carries every active pointer, so each one is resolved to its
                    // slot, and ids with no slot are skipped.
                    for (int i = 0; i < pointerCount; i++) {
                        int pointerId = event.getPointerId(i);
                        int touchX = (int) event.getX(i);
                        int touchY = (int) event.getY(i);
                        final int physicalIndex = findPointerIndex(pointerId);
                        if (physicalIndex == -1)
                            continue;
                        if (physicalIndex >= MAX_TOUCHPOINTS)
                            break;

                        int button = touchButton[physicalIndex];
                        if (button != -1) {
                            // Pointers with a button produce dragged segments (type 2). Pointers
                            // whose down had button -1 produce moved segments (type 4) with button
                            // 0.
                            writer.addSegment(this, 2, touchX, touchY, physicalIndex, button, timestamp);
                        } else {
                            writer.addSegment(this, 4, touchX, touchY, physicalIndex, 0, timestamp);
                        }
                        // The delta is taken against the stored position before that position is
                        // overwritten: stored x 100 and new x 130 give deltaX 30.
                        this.deltaX[physicalIndex] = touchX - this.touchX[physicalIndex];
                        this.deltaY[physicalIndex] = touchY - this.touchY[physicalIndex];
                        this.touchX[physicalIndex] = touchX;
                        this.touchY[physicalIndex] = touchY;
                        this.pressure[physicalIndex] = event.getPressure(i);
                    }
                    break;
            }
        }
        // Rendering is requested after each touch event, outside the lock.
        ArrayUtils.app.getGraphics().requestRender();
        if (sleepMillis != 0) {
            try {
                // Pauses the UI thread after each touch; an interrupt only cuts the pause short.
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
            }
        }
        return true;
    }

    /**
     * A POJO for key input
     **/
    public static class KeyEntry {
        public long timestamp;
        public int type;
        public int keyCode;
        public char character;
    }

    /**
     * A POJO for touch input
     **/
    public static class TouchEntry {
        public int type;

        public int button;
        public int x;
        public int y;
        public int pointerId;
        public int pointerIndex;

        public long timestamp;
    }

    /**
     * Translates Android {@link KeyEvent} to Game Library key codes
     **/
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // forward events to the key listeners first
        int size = keyListeners.size();
        for (int i = 0; i < size; i++) {
            // A listener that returns true consumes the event before this class records anything.
            if (keyListeners.get(i).onKey(view, keyCode, event)) return true;
        }

        // Auto-repeated key downs (repeat count above 0) are not recorded, so a held key yields a
        // single down entry. Such events still reach the keyFilter check at the end.
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() <= 0) {
            synchronized (this) {
                // A multi-character event with an unknown key code becomes one character entry per
                // character, each with key code 0, and is never reported as consumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN && event.getAction() == KeyEvent.ACTION_MULTIPLE) {
                    String symbols = event.getCharacters();
                    for (int i = 0; i < symbols.length(); i++) {
                        KeyEntry entry = keyEventPool.obtain();
                        entry.timestamp = System.nanoTime();
                        entry.keyCode = 0;
                        entry.character = symbols.charAt(i);
                        entry.type = KeyEvent.ACTION_MULTIPLE;
                        keyEvents.add(entry);
                    }

                    return false;
                }

                // The character is read before the switch so the up branch can queue it; DEL is
                // stored as backspace.
                char character = (char) event.getUnicodeChar();
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    character = '\b';
                }

                long timeStamp;
                // keyPressed and keyJustPressed hold 260 entries, so codes outside 0..259 are
                // ignored and not consumed.
                if (event.getKeyCode() < 0 || event.getKeyCode() >= 260)
                    return false;

                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        KeyEntry entry = keyEventPool.obtain();
                        entry.timestamp = System.nanoTime();
                        entry.character = 0;
                        entry.keyCode = event.getKeyCode();
                        entry.type = KeyEvent.ACTION_DOWN;
                        // BACK with ALT held is recorded as key code 255
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.isAltPressed()) {
                            entry.keyCode = 255;
                            keyCode = 255;
                        }
                        keyEvents.add(entry);

                        // The count rises only on the change from released to pressed, so a second
                        // down for a key already held does not inflate pressedKeyCount.
                        if (!keyPressed[entry.keyCode]) {
                            pressedKeyCount++;
                            keyPressed[entry.keyCode] = true;
                            keyJustPressedFlag = true;
                            keyJustPressed[entry.keyCode] = true;
                        }
                        break;
                    case KeyEvent.ACTION_UP:
                        timeStamp = System.nanoTime();
                        KeyEntry entry1 = keyEventPool.obtain();
                        entry1.timestamp = timeStamp;
                        entry1.character = 0;
                        entry1.keyCode = event.getKeyCode();
                        entry1.type = KeyEvent.ACTION_UP;
                        // BACK with ALT held is recorded as key code 255
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.isAltPressed()) {
                            entry1.keyCode = 255;
                            keyCode = 255;
                        }
                        keyEvents.add(entry1);

                        // Each release also queues a character entry after the key-up entry, with
                        // the same timestamp and the unicode character, which is 0 when the key
                        // has none.
                        entry1 = keyEventPool.obtain();
                        entry1.timestamp = timeStamp;
                        entry1.character = character;
                        entry1.keyCode = 0;
                        entry1.type = KeyEvent.ACTION_MULTIPLE;
                        keyEvents.add(entry1);

                        // When ALT+BACK was remapped, the 255 slot is cleared; otherwise the raw
                        // key-code slot is cleared, matching where the down branch set it.
                        if (keyCode == 255) {
                            if (keyPressed[255]) {
                                pressedKeyCount--;
                                keyPressed[255] = false;
                            }
                        } else {
                            if (keyPressed[event.getKeyCode()]) {
                                pressedKeyCount--;
                                keyPressed[event.getKeyCode()] = false;
                            }
                        }
                        break;
                }

                game.getGraphics().requestRender();
            }
        }

        // Repeated downs and other key codes also end here. Only codes in keyFilter, which holds
        // 255 after construction, are reported as consumed.
        return keyFilter.contains(keyCode);
    }

    /**
     * Upper bound on usable slots. onTouch ignores slot indices at or above it, even after the
     * arrays grow.
     */
    private static final int MAX_TOUCHPOINTS = 20;

    /**
     * Returns the index of the first free slot (-1). If none is free, grows the arrays
     *
     * @return The array index
     **/
    public int allocPointerIndex() {
        // With all 20 initial slots taken, the result is 20, the first slot of the grown arrays.
        int length = pointerIds.length;
        for (int i = 0; i < length; i++) {
            if (pointerIds[i] == -1) {
                return i;
            }
        }

        pointerIds = growArray(pointerIds);
        touchX = growArray(touchX);
        touchY = growArray(touchY);
        deltaX = growArray(deltaX);
        deltaY = growArray(deltaY);

        // touchActive is a boolean array, so it is grown by hand with the same +2 size as the int
        // arrays.
        boolean[] newTouchedArr = new boolean[touchActive.length + 2];
        System.arraycopy(touchActive, 0, newTouchedArr, 0, touchActive.length);
        touchActive = newTouchedArr;

        touchButton = growArray(touchButton);

        return length;
    }

    public final int[] growArray(int[] array) {
        int[] newArray = new int[array.length + 2];
        System.arraycopy(array, 0, newArray, 0, array.length);
        return newArray;
    }

    public void processEvents() {
        synchronized (this) {
            // Just-down and just-pressed flags from the previous call are cleared first, so each
            // flag lasts exactly until the next processEvents call.
            if (hasTouchJustDown) {
                hasTouchJustDown = false;
                for (int i = 0; i < touchJustDown.length; i++) {
                    touchJustDown[i] = false;
                }
            }

            if (this.keyJustPressedFlag) {
                keyJustPressedFlag = false;
                for (int i = 0; i < keyJustPressed.length; i++) {
                    keyJustPressed[i] = false;
                }
            }
            int eventSize = touchEvents.size();
            for (int t = 0; t < eventSize; t++) {
                TouchEntry event = touchEvents.get(t);
                // Type 0 marks a down, and its button number (0 to 4) indexes touchJustDown.
                if (event.type == 0) {
                    this.hasTouchJustDown = true;
                    this.touchJustDown[event.button] = true;
                }
                // Entries go back to their pools here and the lists are cleared below, so no
                // caller may keep an entry past this call.
                this.touchEventPool.recycle(event);
            }
            for (int e = 0, esize = keyEvents.size(); e < esize; e++) {
                keyEventPool.recycle(keyEvents.get(e));
            }
            // Deltas are zeroed only in a frame with no queued touch events, so a pointer that
            // stopped moving reports 0 instead of its last delta.
            if (touchEvents.isEmpty()) {
                for (int i = 0; i < deltaX.length; i++) {
                    deltaX[i] = 0;
                    deltaY[i] = 0;
                }
            }

            keyEvents.clear();
            touchEvents.clear();
        }
    }
}
