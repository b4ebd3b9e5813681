/*
 * Draws the letters A to Z as an evenly spaced vertical strip and turns touches on it into letter
 * selections. dispatchTouchEvent maps each touch's y position to a letter slot, stores it in
 * selectedIndex so onDraw can highlight it, and calls showLetter, which tells the listener and
 * shows the letter large in a centered popup. Lifting the finger clears the highlight and posts
 * hideRunnable on the handler 800 ms later. The popup and its TextView are built on first use and
 * then reused.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * @description 字母列表
 */
public class BladeView extends View {

    private TextView letterView;
    String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean touching = false;
    PopupWindow popup;
    private Handler handler = new Handler();
    public OnLetterSelectedListener listener;

    public TextColor textColor = TextColor.GREEN;

    public enum TextColor {
        GREEN("#0dac67", "#0dac67"), BLACK("#505050", "#0dac67");
        String color;
        String selectedColor;

        private TextColor(String color, String selectedColor){
            this.color = color;
            this.selectedColor = selectedColor;
        }

        public final int getColor(){
            return Color.parseColor(color);
        }

        public final int getSelectedColor(){
            return Color.parseColor(selectedColor);
        }
    }

    public BladeView(Context context) {
        super(context);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching)
            canvas.drawColor(Color.parseColor("#00000000"));
        double density = WhistleUtils.getScreenDensity(getContext());
        for (int i = 0; i < letters.length; i++) {
            // paint.reset() at the end of each iteration wipes color, size and anti-aliasing, so
            // all three are set again here for every letter.
            paint.setColor(textColor.getColor());
            paint.setTextSize((int) (10 * density));
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(textColor.getSelectedColor());
            }
            // Each letter gets a slot of getHeight() / 26 pixels (integer division), is centered
            // horizontally and has its baseline on the slot's bottom edge. Example: height 520
            // gives 20 px slots, so index 5 ("F") has its baseline at 20*5 + 20 = 120.
            float xPos = getWidth() / 2 - paint.measureText(letters[i]) / 2;
            float yPos = (getHeight() / letters.length) * i + (getHeight() / letters.length);
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        // Example: height 520 and y = 105 give 105 / 520 * 26 = 5.25, truncated to 5 ("F"). A y
        // slightly above the top, such as -10, gives -0.5, which truncates to 0. A y at or below
        // the bottom gives 26 or more, which the range checks reject.
        int newSelected = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Acts only when the finger enters a different slot, so the listener is called
                // once per letter rather than once per move event.
                if (oldSelected != newSelected) {
                    if (newSelected >= 0 && newSelected < letters.length) {
                        showLetter(newSelected);
                        selectedIndex = newSelected;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelected != newSelected) {
                    if (newSelected >= 0 && newSelected < letters.length) {
                        showLetter(newSelected);
                        selectedIndex = newSelected;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                selectedIndex = -1;
                handler.postDelayed(hideRunnable, 800);
                invalidate();
                break;
        }
        // Returning true without calling super consumes every event, so the whole down, move and
        // up sequence keeps arriving here and onTouchEvent is never reached this way.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void showLetter(int index) {
        // With no listener set, the method returns before the popup is created or updated, so no
        // popup letter appears.
        if (listener != null) {
            listener.onLetterSelected(letters[index]);
        } else {
            return;
        }
        double density = WhistleUtils.getScreenDensity(getContext());
        if (popup == null) {
            handler.removeCallbacks(hideRunnable);
            letterView = new TextView(getContext());
            letterView.setBackgroundColor(Color.TRANSPARENT);
            letterView.setTextColor(Color.parseColor("#5cd19d"));
            letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (50 * density));
            letterView.setGravity(Gravity.CENTER);
            letterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            popup = new PopupWindow(letterView, (int) (100 * density), (int) (100 * density));
        }
        char tmp = (char) ('A' + index);
        String s = Character.toString(tmp);
        letterView.setText(s);
        if (popup.isShowing()) {
            popup.update();
        } else {
            popup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    Runnable hideRunnable = new HideLetterTask(this);

    public interface OnLetterSelectedListener {
        void onLetterSelected(String c);
    }
}
