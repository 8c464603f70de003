package com.britedex.weidt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The six-box pay-password field. Digits come from the pay keypad through addPassword and
 * deleteLastPassword, not from the system keyboard; each box shows a dot once filled. When the
 * sixth digit is added, the listener receives the whole password.
 */
public class PasswordEditText extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private PasswordFullListener mListener;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Only the keypad writes here, so the field never takes focus and never opens the
        // system keyboard.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.GRAY);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(Color.BLACK);
        setMinHeight((int) (48 * density));
    }

    public void setOnPasswordFullListener(PasswordFullListener listener) {
        mListener = listener;
    }

    /** Adds one digit; once six are in, the listener gets the password. Extra digits are ignored. */
    public void addPassword(String number) {
        String password = getText().toString();
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password = password + number;
        setText(password);
        if (password.length() == PASSWORD_LENGTH && mListener != null) {
            mListener.passwordFull(password);
        }
    }

    /** Removes the last digit entered, if any. */
    public void deleteLastPassword() {
        String password = getText().toString();
        if (password.length() > 0) {
            setText(password.substring(0, password.length() - 1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes and dots replace the text, which is never drawn.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float boxWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) PASSWORD_LENGTH;
        float top = getPaddingTop() + half;
        float bottom = getHeight() - getPaddingBottom() - half;
        float dotRadius = Math.min(boxWidth, bottom - top) / 8;
        int filled = getText().length();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float left = getPaddingLeft() + i * boxWidth;
            mRect.set(left + half, top, left + boxWidth - half, bottom);
            canvas.drawRect(mRect, mBorderPaint);
            if (i < filled) {
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), dotRadius, mDotPaint);
            }
        }
    }

    /** Told the password once all six digits are in. */
    public interface PasswordFullListener {
        void passwordFull(String password);
    }
}
