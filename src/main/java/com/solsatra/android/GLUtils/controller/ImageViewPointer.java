/*
 * Draws the controller cursor bitmap and moves it: while moving, each onDraw shifts the view by
 * velocity times moveScale, clamps it to the screen and invalidates itself, so motion goes on
 * frame by frame until setMoving(false). Screen size, scale and cursor size are static and shared
 * by every instance, so setScreenSize must run before centering or clamping give screen-based
 * results. Clamping also records the edge that was hit in the static edge field.
 */
package com.solsatra.android.GLUtils.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

// Cursor view that moves by its velocity while drawing and stays inside the screen
class ImageViewPointer extends ImageView {
    private Bitmap bitmap = null;
    private int bitmapWidth = 0;
    private Paint paint = null;
    private RectF destRect = null;
    private Rect srcRect = null;
    private boolean moving = false;
    public static int edge = 0; //border collision: 1 left, 2 right, 3 top, 4 bottom
    private float velocityX = 0;
    private float velocityY = 0;
    private static float horizontalMargin = 13.0f;
    private static float verticalMargin = 22.0f;
    private static int screenWidth = 0, screenHeight = 0;
    private static float moveScale = 25.0f;
    private static int cursorHeight = 0;
    private static int cursorWidth = 0;
    static final float CONTROLLER_JOYSTICK_CURSOR_DEAD_ZONE = 0.03f;

    public ImageViewPointer(Context context, int resourceID) {
        super(context);
        setImageResource(resourceID);
        // Expects the resource to decode to a BitmapDrawable; width and height both come from the
        // bitmap width, so the cursor is treated as square.
        bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        bitmapWidth = bitmap.getWidth();
        cursorHeight = cursorWidth = bitmapWidth;
        int bitmapHeight = bitmap.getHeight();
        srcRect = new Rect();
        srcRect.set(0, 0, getCursorWidth(), getCursorHeight());
        paint = new Paint();
        int centerWidth = 1 * getCursorWidth() / 8;
        int centerHeight = 1 * getCursorHeight() / 8;
        // Draws the source into the middle three quarters of the view; a 64-pixel bitmap maps to
        // 8..56 on each axis.
        destRect = new RectF(centerWidth, centerHeight, getCursorWidth() * 7 / 8, getCursorHeight() * 7 / 8);
        setMinimumWidth(getCursorWidth());
        setMinimumHeight(getCursorHeight());
        setMaxWidth(getCursorWidth());
        setMaxHeight(getCursorHeight());
    }

    private static int getCursorHeight() {
        return cursorHeight;
    }

    private static int getCursorWidth() {
        return cursorWidth;
    }

    public static void setScreenSize(int windowWidth, int windowHeight) {
        screenWidth = windowWidth;
        screenHeight = windowHeight;
        // Integer division: a 1920-wide screen gives 19 pixels per unit of velocity, and a width
        // under 100 gives 0, which stops all movement.
        moveScale = screenWidth / 100;
    }

    // Function used to bound mouse within canvas
    public final void clampToScreen() {
        // Checks run in order, so at a corner the vertical edge (3 or 4) overwrites the horizontal
        // one; a 64-pixel cursor stops at x = -32 + 13 = -19 on the left.
        edge = 0;
        if (getX() < -getCursorWidth() / 2 + horizontalMargin) {
            edge = 1;
            setX(-getCursorWidth() / 2 + horizontalMargin);
        }
        if (getX() > screenWidth - getCursorWidth() / 2 - verticalMargin) {
            edge = 2;
            setX(screenWidth - getCursorWidth() / 2 - verticalMargin);
        }
        if (getY() < -getCursorHeight() / 2 + verticalMargin) {
            edge = 3;
            setY(-getCursorHeight() / 2 + verticalMargin);
        }
        if (getY() > screenHeight - getCursorHeight() / 2 - horizontalMargin) {
            edge = 4;
            setY(screenHeight - getCursorHeight() / 2 - horizontalMargin);
        }
    }

    public final void setVelocity(float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    public final void setMoving(boolean moving) {
        this.moving = moving;
    }

    public final void centerCursor() {
        setX(screenWidth / 2 - getCursorWidth() / 2);
        setY(screenHeight / 2 - getCursorHeight() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (moving) {
            // Velocity is the raw axis value, so a full tilt of 1.0 moves moveScale pixels each
            // frame.
            setX(getX() + velocityX * moveScale);
            setY(getY() + velocityY * moveScale);
            clampToScreen();
        }

        canvas.drawBitmap(bitmap, srcRect, destRect, paint);
        // Self-invalidation keeps frames coming only while moving; once stopped, redraws come from
        // refreshCursorImage.
        if (moving)
            invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        // Each visibility change re-centers first, so showing and hiding both reset the position.
        centerCursor();
        super.setVisibility(visibility);
    }
}
