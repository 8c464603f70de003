package com.britedex.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.britedex.R;

/**
 * A dialog showing one layout, made through its Builder: the layout, click listeners on views
 * of it by id, and whether it spans the screen's width and sits at the bottom.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static class Builder {

        private final Context mContext;
        private int mLayoutId;
        private boolean mFullWidth;
        private boolean mFromBottom;
        private final SparseArray<View.OnClickListener> mClickListeners = new SparseArray<View.OnClickListener>();
        private View mView;
        private CommonDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        /** The dialog spans the whole width of the screen. */
        public Builder fullWidth() {
            mFullWidth = true;
            return this;
        }

        /** The dialog sits at the bottom of the screen and slides in from there. */
        public Builder fromBottom() {
            mFromBottom = true;
            return this;
        }

        /** The layout the dialog shows; it is inflated by create(). */
        public Builder setView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        /** Click listener for the view with this id in the layout, set when the dialog is created. */
        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mClickListeners.put(viewId, listener);
            if (mView != null) {
                View view = mView.findViewById(viewId);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
            return this;
        }

        /** The view with this id in the created dialog's layout; null before create(). */
        public View getView(int viewId) {
            return mView == null ? null : mView.findViewById(viewId);
        }

        public CommonDialog create() {
            mView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            for (int i = 0; i < mClickListeners.size(); i++) {
                View view = mView.findViewById(mClickListeners.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(mClickListeners.valueAt(i));
                }
            }
            mDialog = new CommonDialog(mContext);
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            if (window != null) {
                if (mFullWidth) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (mFromBottom) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.pop_anim_style);
                }
            }
            return mDialog;
        }

        /** Closes the dialog made by create(), if there is one. */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
