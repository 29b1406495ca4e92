/*
 * Draws the 27 entries of LETTERS from top to bottom in equal slices of the view's height and
 * turns a touch's y position into the entry of its slice, passing it to the listener set through
 * setOnTouchingLetterChangedListener. onDraw and onTouchEvent use the same height divided by
 * LETTERS.length, so a reported letter is the one drawn in that band.
 */
package lorvevia.mediaplayer.applemusicios.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index beside a song list. A touched letter goes to the listener that a list hands on.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private OnTouchingLetterChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#ee2085"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 10 sp converted to pixels with scaledDensity, so the letters follow the user's font-size
        // setting.
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at the bottom of each slice: with height 540 a slice is 20 px, so
            // A is drawn at y=20 and # at y=540.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 540, y=45 gives 45/540*27=2.25, cast to 2, so C; y of 540 or more gives 27
        // or more and y of -20 or less gives a negative index, both dropped by the check below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (mListener != null && index >= 0 && index < LETTERS.length) {
            mListener.onTouchingLetterChanged(LETTERS[index]);
        }
        // Returning true for every event keeps the gesture's later moves coming to this view after
        // ACTION_DOWN.
        return true;
    }
}
