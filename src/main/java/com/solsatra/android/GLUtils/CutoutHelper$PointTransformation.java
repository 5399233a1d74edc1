package com.solsatra.android.GLUtils;

public enum CutoutHelper$PointTransformation
{
  ViewportToScreen,
  ScreenToViewport
}
