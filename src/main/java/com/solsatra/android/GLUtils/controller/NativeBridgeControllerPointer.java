package com.solsatra.android.GLUtils.controller;

import android.view.KeyEvent;

/**
 * JNI function call
 */
public class NativeBridgeControllerPointer
{
    // Checks if cursor is at one of the screen edges
    public static int NativeInScreenEdge(){
        return ControllerPointer.inScreenEdge();
    }

    // Hides controller cursor
    public static void NativeHideControllerPointer(){
        ControllerPointer.hidePointer();
    }

    // Resets controller cursor to center of game screen
    public static void NativeResetControllerPointerPosition(){
        ControllerPointer.resetCursorPosition();
    }

    // Show controller cursor
    public static void NativeShowControllerPointer(int windowWidth, int windowHeight){
        ControllerPointer.showPointer(windowWidth, windowHeight);
    }

    /**
     * Update cursor position or simulate button touch
     * @param input input event: 3 and 4 move the cursor, 14 is the A button
     * @param value axis value, or 1 when the button is pressed
     */
    public static void NativeUpdateControllerPointerPosition(int input, double value){
        double axisX = 0;
        double axisY = 0;

        if (input == StandardHIDController.AXIS_X)
            axisX = value;
        else
            axisY = value;

        if (input == StandardHIDController.AXIS_X || input == StandardHIDController.AXIS_Y ) // cursor axes
            ControllerPointer.setCursorPosition(input, axisX, axisY);

        // Only a value of exactly 1 counts as a press; every other value is a release.
        if (input == StandardHIDController.BUTTON_A){ //button_a
            if (value == 1)
                ControllerPointer.updateKeyState(KeyEvent.KEYCODE_BUTTON_A, true);
            else
                ControllerPointer.updateKeyState(KeyEvent.KEYCODE_BUTTON_A, false);
        }
    }
}
