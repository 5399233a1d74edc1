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
  private static int MODE_PROGRESS = 2;
  private Button[] buttons = new Button[3];
  private ProgressBar progressBar = null;
  private TextView headerText = null;
  private TextView infoText = null;

  private IABDialog(Context paramContext, int paramInt1, int paramInt2)
  {
    super(paramContext, R.style.Theme_IAB20Theme);
    setContentView(R.layout.iab20_gldialogs);
    this.infoText = (TextView) findViewById(R.id.tvInfo);
    this.headerText = (TextView) findViewById(R.id.tvHeader);
    // Zero or negative keeps the layout's own info text; positive values are used as string
    // resource ids.
    if (paramInt2 > 0) {
      this.infoText.setText(paramInt2);
    }
    this.buttons[0] = ((Button) findViewById(R.id.btId1));
    this.buttons[1] = ((Button) findViewById(R.id.btId2));
    this.buttons[2] = ((Button) findViewById(R.id.btId3));
    this.progressBar = ((ProgressBar) findViewById(R.id.pbBarDialog));
    setCancelable(false);
    // Mode 0 (MODE_OK) wires only the middle button, which dismisses the dialog.
    if (paramInt1 == 0) {
      this.buttons[1].setOnClickListener(new DismissClickListener(this));
    } else if (paramInt1 == MODE_YES_NO) {
      this.buttons[0].setVisibility(View.VISIBLE);
      this.buttons[0].setOnClickListener(new DialogDismissListener(this));
      // INVISIBLE rather than GONE keeps the middle slot's space, so the two outer buttons stay
      // where the layout puts them.
      this.buttons[1].setVisibility(View.INVISIBLE);
      this.buttons[2].setVisibility(View.VISIBLE);
    } else if (paramInt1 == MODE_PROGRESS) {
      this.buttons[1].setOnClickListener(new DialogCloseListener(this));
      this.progressBar.setVisibility(View.VISIBLE);
    }
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
    localLayoutParams.height = -1;
    localLayoutParams.width = -1;
    getWindow().setAttributes(localLayoutParams);
  }

  public static IABDialog createDialog(Context paramContext, int paramInt)
  {
    return new IABDialog(paramContext, 0, paramInt);
  }

  public static IABDialog createDialog(Context paramContext, int paramInt1, int paramInt2)
  {
    return new IABDialog(paramContext, paramInt1, paramInt2);
  }

  public final IABDialog setHeader(int paramInt)
  {
    if (this.headerText != null) {
      this.headerText.setText(paramInt);
    }
    return this;
  }

  public final IABDialog setButton(int paramInt1, int paramInt2, View.OnClickListener paramOnClickListener)
  {
    // An index outside 0..2 is silently ignored and the dialog is returned unchanged.
    if ((paramInt1 <= 2) && (paramInt1 >= 0))
    {
      // A zero or negative text id keeps the current label and only replaces the listener.
      if (paramInt2 > 0) {
        this.buttons[paramInt1].setText(paramInt2);
      }
      this.buttons[paramInt1].setOnClickListener(paramOnClickListener);
    }
    return this;
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    Button[] arrayOfButton = this.buttons;
    // Key code 96 clicks the first button that is both visible and selected; otherwise the default
    // handling runs.
    if (paramInt == 96)
    {
      int k = arrayOfButton.length;
      for (int m = 0; m < k; m++)
      {
        Button localButton3 = arrayOfButton[m];
        if (localButton3.getVisibility() == View.VISIBLE && localButton3.isSelected()) {
          localButton3.performClick();
          return true;
        }
      }
      return super.onKeyDown(paramInt, paramKeyEvent);
    }

    if ((paramInt == KeyEvent.KEYCODE_DPAD_LEFT) || (paramInt == KeyEvent.KEYCODE_DPAD_RIGHT))
    {
      Button[] arrayOfButton1 = this.buttons;
      int n = arrayOfButton1.length;
      int i1 = 0;
      // Every visible button requests focus in array order, so the last visible one ends up
      // focused.
      while (true)
      {
        if (i1 < n)
        {
          Button localButton2 = arrayOfButton1[i1];
          if (localButton2.getVisibility() == View.VISIBLE)
          {
            localButton2.setFocusableInTouchMode(true);
            localButton2.requestFocus();
          }
          i1++;
        }
        else
        {
          return super.onKeyDown(paramInt, paramKeyEvent);
        }
      }
    }

    // Up and down are consumed so focus cannot move off the buttons.
    if ((paramInt == KeyEvent.KEYCODE_DPAD_UP) || (paramInt == KeyEvent.KEYCODE_DPAD_DOWN))
    {
      return true;
    }
    // Other keys reach Dialog's default handling; the dialog is not cancelable, so Back does not
    // close it that way.
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
