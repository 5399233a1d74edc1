package com.solsatra.android.GLUtils.controller;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;
import com.solsatra.android.PackageUtils.JNIBridge;

/**
 *
 * Class to manage Controller cursor
 *
 */
public class ControllerPointer {

    // Used to view drawable object
    public static ImageViewPointer cursorView = null;
    // Defines the direction to move the cursor on event
    private static double offsetX = 0.0;
    private static double offsetY = 0.0;
    // Defines the cursor state
    public static boolean visible = false;
    // Used for initiate pause/resume state
    private static boolean wasVisibleOnPause = false;

    private static FrameLayout cursorLayer = null;

    private static ViewGroup rootLayer = null;

    private static boolean clickHeld = false;

    private static int clickIntervalMs = 500;
    // Saved Click Time
    private static long lastClickTime = 0;


    // Creates the ImageView which is used as a cursor to interact with the GUI
    private static void createPointerImage() {
        // Full-screen overlay layer; the cursor is moved with setX/setY inside it.
        cursorLayer = new FrameLayout(SUtils.getActivity());
        cursorView  = new ImageViewPointer(SUtils.getActivity(), R.drawable.cursor);
        cursorView.setBackgroundResource(R.drawable.cursor);
        cursorLayer.addView(cursorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView mocImage = new ImageView(SUtils.getActivity());
        cursorLayer.addView(mocImage);

        mocImage.setX(0);
        mocImage.setY(0);

        rootLayer.addView(cursorLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resetCursorPosition();
        refreshCursorImage();
    }
    // Function to hide the cursor
    public static void hidePointer() {
        // run the Task on UI Thread
        SUtils.runOnUiThread(new HidePointerTask());
    }
    public static boolean isOnClickAnimation()
    {
        return false;
    }
    // Returns the screen edge the cursor touches, or 0 when the cursor is hidden
    public static int inScreenEdge() {
        if (visible == true)
            return ImageViewPointer.edge;
        else
            return 0;
    }

    // Function to init cursor on plugin start
    public static void initCursor(Activity activity, ViewGroup layout) {
        // rootLayer must be set before createPointerImage adds the cursor layer to it.
        rootLayer = layout;
        createPointerImage();
        // The cursor starts hidden; showPointer must be called with the window size before it can
        // be centered sensibly.
        hidePointer();
    }

    /**
     * Rate limit for the A button: returns true at most once per clickIntervalMs (500 ms) and
     * records that time, so a false result leaves the timer unchanged. A zero lastClickTime means
     * no click has happened yet.
     */
    public static boolean isClickKeyReady() {
        long currentTime = System.currentTimeMillis();
        if(lastClickTime == 0 || currentTime - lastClickTime >= clickIntervalMs) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    // This function is used to pause/resume pointer when Android OS pauses/resumes
    public static void pointerOnPause() {
        if (ControllerPointer.visible == true) {
            wasVisibleOnPause = true;
            hidePointer();
        }
    }

    public static void pointerOnResume() {
        if (wasVisibleOnPause) {
            wasVisibleOnPause = false;
            showPointer();
        }
    }

    /**
     * Clamping runs on the caller's thread, but the redraw is posted to the UI thread.
     */
    static void refreshCursorImage() {
        cursorView.clampToScreen();
        SUtils.runOnUiThread(new InvalidateCursorTask());
    }

    // Function to reposition the cursor
    public static void resetCursorPosition() {
        cursorView.centerCursor();
    }

    public static void setCursorPosition(float x, float y)
    {
        cursorView.setX(x);
        cursorView.setY(y);
        refreshCursorImage();
    }

    // Function to reposition the cursor
    public static void setCursorPosition(int event, double axisX, double axisY) {
        // Moves only if at least one axis is past the dead zone and both stay within 1.1. A zero
        // axis keeps its last offset, so a stick held diagonally keeps moving while only one axis
        // reports.
        if((Math.abs(axisX) > ImageViewPointer.CONTROLLER_JOYSTICK_CURSOR_DEAD_ZONE ||
                Math.abs(axisY) > ImageViewPointer.CONTROLLER_JOYSTICK_CURSOR_DEAD_ZONE) &&
                Math.abs(axisX) <= 1.1f && Math.abs(axisY) <= 1.1f){
            if (axisX != 0)
                offsetX = axisX;

            if (axisY != 0)
                offsetY = axisY;
            // move the arrow
            cursorView.setVelocity((float) offsetX, (float) offsetY);
            cursorView.setMoving(true);

        } else if (event == StandardHIDController.AXIS_X && offsetY > ImageViewPointer.CONTROLLER_JOYSTICK_CURSOR_DEAD_ZONE ||
                event == StandardHIDController.AXIS_Y && offsetX > ImageViewPointer.CONTROLLER_JOYSTICK_CURSOR_DEAD_ZONE) {

            if (event == StandardHIDController.AXIS_X) {
                offsetX = axisX;
                offsetY = 0;
            }
            if (event == StandardHIDController.AXIS_Y) {
                offsetX = 0;
                offsetY = axisY;
            }
            cursorView.setVelocity((float) offsetX, (float) offsetY);
            cursorView.setMoving(true);
        }
        else {
            // Any other input stops the cursor; onDraw stops re-invalidating once moving is false.
            cursorView.setVelocity(0,0);
            cursorView.setMoving(false);

        }
        // Clamped here as well as in onDraw, so edge is up to date even when no frame is drawn.
        refreshCursorImage();
    }

    // Function to show the cursor
    public static void showPointer() {
        SUtils.runOnUiThread(new ShowPointerTask());
    }

    // Function to show the cursor with the given screen sizes
    public static void showPointer(int windowWidth, int windowHeight) {
        ImageViewPointer.setScreenSize(windowWidth, windowHeight);
        showPointer();
    }

    static void startClickAnimation() {
    }

    static void stopClickAnimation() {
    }
    /**
     * Returns true only when a touch down or up was sent to native code.
     */
    public static boolean updateKeyState(int key, boolean isDown)
    {
        if(key == KeyEvent.KEYCODE_BUTTON_A && visible) {
            // A press-and-hold skips the rate limit so its release always gets through; only a
            // fresh press inside 500 ms of the last accepted one is dropped.
            if (!clickHeld && !isClickKeyReady())
                return false;

            int x = (int) cursorView.getX();
            int y = (int) cursorView.getY();
            // A second down event while the button is held falls through and returns false, so
            // native code sees one touch down per press.
            if (isDown && !clickHeld) {
                // touch down at the cursor
                JNIBridge.NativeOnTouch(0, x, y, 0);
                clickHeld =true;
                return true;

            } else if (!isDown) {
                // touch up at the cursor
                JNIBridge.NativeOnTouch(2, x, y, 0);
                startClickAnimation();
                clickHeld = false;
                return true;
            }
        }
        return false;
    }
}
