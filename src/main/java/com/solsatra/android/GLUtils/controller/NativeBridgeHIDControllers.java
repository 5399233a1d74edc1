package com.solsatra.android.GLUtils.controller;

/**
 *  JNI call for standard HID Controller
 */
public class NativeBridgeHIDControllers
{
    // Call back when controller starts connect
    public static native void NativeControllerConnected(String controllerName);
    // Call back when controller disconnect
    public static native void NativeControllerDisconnected();
    // Event handler
    public static native void NativeHandleInputEvents(int id, double value);

    /**
     * frequency is passed on as the listener's poll interval.
     */
    public static void NativeListenerRegistered(int frequency){
        StandardHIDController.StartControllerListener(frequency);
    }

    public static void NativeListenerUnRegistered(){
        StandardHIDController.StopControllerListener();
    }

}
