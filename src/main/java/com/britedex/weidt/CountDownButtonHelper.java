package com.britedex.weidt;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Runs a countdown on a button, e.g. after a verification code was sent: while it runs the
 * button is disabled and shows the seconds left; at the end it shows the given text again, is
 * enabled and the finish listener is called.
 */
public class CountDownButtonHelper {

    private final Button mButton;
    private final String mDefaultText;
    private final CountDownTimer mTimer;
    private OnFinishListener mListener;

    /**
     * @param button      the button the countdown runs on
     * @param defaultText text the button shows before and after the countdown
     * @param max         length of the countdown in seconds
     * @param interval    seconds between two updates of the button text
     */
    public CountDownButtonHelper(Button button, String defaultText, int max, int interval) {
        mButton = button;
        mDefaultText = defaultText;
        mTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so a 120 s countdown starts at "120秒" and ends at "1秒".
                long seconds = (millisUntilFinished + 999) / 1000;
                mButton.setText(seconds + "秒");
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(mDefaultText);
                if (mListener != null) {
                    mListener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    /** Disables the button and starts the countdown. */
    public void start() {
        mButton.setEnabled(false);
        mTimer.start();
    }

    /** Called once the countdown has ended. */
    public interface OnFinishListener {
        void finish();
    }
}
