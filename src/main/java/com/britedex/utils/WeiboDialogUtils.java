package com.britedex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.britedex.R;

/**
 * The loading dialog shown while a request runs: a turning ring above a short message.
 */
public class WeiboDialogUtils {

    /**
     * Shows a loading dialog with the given message and returns it, to be closed with
     * closeDialog. Back closes it; a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        ImageView spinner = (ImageView) view.findViewById(R.id.img);
        TextView tip = (TextView) view.findViewById(R.id.tipTextView);
        tip.setText(msg);
        spinner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));

        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // Only the rounded panel of the layout shows, not the dialog theme's background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    /** Closes a dialog made by createLoadingDialog; null or an already closed one is left alone. */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
