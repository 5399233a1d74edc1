/*
 * Builds a full-screen dialog that cannot be cancelled, from the iab20 layout with a header, an
 * info line, three buttons and a progress bar, and the constructor shapes it by mode. setHeader
 * and setButton return the dialog, so calls can be chained after createDialog. onKeyDown adds
 * gamepad and D-pad control: A clicks the selected visible button, left or right moves focus onto
 * the visible buttons, and up or down is swallowed.
 */
package com.solsatra.android.iab;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;

public class IABDialog
    extends Dialog
{
  public static int MODE_OK = 0;
  public static int MODE_YES_NO = 1;
  /**
   * Private, so callers outside the class reach progress mode only by passing 2 to the
   * three-argument createDialog.
   */
  private static int MODE_PROGRESS = 2;
  /**
   * Index 0, 1 and 2 hold btId1, btId2 and btId3, and setButton ignores any other index.
   */
  private Button[] buttons = new Button[3];
  private ProgressBar progressBar = null;
  private TextView headerText = null;
  private TextView infoText = null;

  private IABDialog(Context context, int mode, int infoId)
  {
    super(context, R.style.Theme_IAB20Theme);
    setContentView(R.layout.iab20_gldialogs);
    this.infoText = findViewById(R.id.tvInfo);
    this.headerText = findViewById(R.id.tvHeader);
    // An id of 0 or less keeps the text from the layout.
    if (infoId > 0) {
      this.infoText.setText(infoId);
    }
    this.buttons[0] = findViewById(R.id.btId1);
    this.buttons[1] = findViewById(R.id.btId2);
    this.buttons[2] = findViewById(R.id.btId3);
    this.progressBar = findViewById(R.id.pbBarDialog);
    setCancelable(false);
    if (mode == MODE_OK) {
      this.buttons[1].setOnClickListener(new DismissClickListener(this));
    } else if (mode == MODE_YES_NO) {
      this.buttons[0].setVisibility(View.VISIBLE);
      this.buttons[0].setOnClickListener(new DialogDismissListener(this));
      // Yes/no mode shows the two outer buttons and hides the middle one. Only button 0 gets a
      // dismiss listener here, so button 2 has none until setButton assigns one.
      this.buttons[1].setVisibility(View.INVISIBLE);
      this.buttons[2].setVisibility(View.VISIBLE);
    } else if (mode == MODE_PROGRESS) {
      this.buttons[1].setOnClickListener(new DialogCloseListener(this));
      this.progressBar.setVisibility(View.VISIBLE);
    }
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(layoutParams);
  }

  public static IABDialog createDialog(Context context, int infoId)
  {
    return new IABDialog(context, MODE_OK, infoId);
  }

  public static IABDialog createDialog(Context context, int mode, int infoId)
  {
    return new IABDialog(context, mode, infoId);
  }

  public final IABDialog setHeader(int headerId)
  {
    if (this.headerText != null) {
      this.headerText.setText(headerId);
    }
    return this;
  }

  public final IABDialog setButton(int index, int textId, View.OnClickListener listener)
  {
    if ((index <= 2) && (index >= 0))
    {
      // A textId of 0 keeps the current label, while the listener replaces any listener the
      // constructor set.
      if (textId > 0) {
        this.buttons[index].setText(textId);
      }
      this.buttons[index].setOnClickListener(listener);
    }
    return this;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    Button[] allButtons = this.buttons;
    if (keyCode == KeyEvent.KEYCODE_BUTTON_A)
    {
      int count = allButtons.length;
      for (int i = 0; i < count; i++)
      {
        Button button = allButtons[i];
        if (button.getVisibility() == View.VISIBLE && button.isSelected()) {
          button.performClick();
          return true;
        }
      }
      return super.onKeyDown(keyCode, event);
    }

    if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))
    {
      Button[] buttons = this.buttons;
      int count = buttons.length;
      int i = 0;
      // Each visible button requests focus in index order, so the last visible one asks last; in
      // yes/no mode that is button 2. The key still goes on to default handling afterwards.
      while (true)
      {
        if (i < count)
        {
          Button button = buttons[i];
          if (button.getVisibility() == View.VISIBLE)
          {
            button.setFocusableInTouchMode(true);
            button.requestFocus();
          }
          i++;
        }
        else
        {
          return super.onKeyDown(keyCode, event);
        }
      }
    }

    if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN))
    {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
