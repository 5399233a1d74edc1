/*
 * Runnable that, when the virtual keyboard is showing, returns focus to the stored focus view and
 * then removes the input view from its parent layout.
 */
package com.solsatra.android.GLUtils;

final class VirtualKeyboardHider
  implements Runnable
{
  VirtualKeyboardHider(VirtualKeyboard keyboard)
  {
  }

  @Override
  public final void run()
  {
    if (VirtualKeyboard.isKeyboardVisible())
    {
      if (VirtualKeyboard.focusView != null)
        VirtualKeyboard.focusView.requestFocus();
      VirtualKeyboard.parentLayout.removeView(VirtualKeyboard.inputView);
    }
  }
}
