package com.britedex.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britedex.R;

/**
 * The pay-password keypad: digits 0 to 9 and a delete key (layout ui_customer_keyboard). A digit
 * key reports its digit through click, the delete key calls delete.
 */
public class CustomerKeyboard extends LinearLayout implements View.OnClickListener {

    private CustomerKeyboardClickListener mListener;

    public CustomerKeyboard(Context context) {
        super(context);
        init(context);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ui_customer_keyboard, this, true);
        bindKeys(this);
    }

    /** Every TextView in the layout is a key; the ones without text (the blank key) do nothing. */
    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                child.setOnClickListener(this);
            } else if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            }
        }
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.keyboard_delete) {
            mListener.delete();
            return;
        }
        String number = ((TextView) v).getText().toString();
        if (number.length() > 0) {
            mListener.click(number);
        }
    }

    /** Receives the keys pressed on the keypad. */
    public interface CustomerKeyboardClickListener {
        /** A digit key, with its digit. */
        void click(String number);

        /** The delete key. */
        void delete();
    }
}
