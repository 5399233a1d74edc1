/*
 * Callback base type whose single method receives a result Bundle.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

abstract class ResultCallback2 {
  public abstract void onResult(Bundle bundle);
}
