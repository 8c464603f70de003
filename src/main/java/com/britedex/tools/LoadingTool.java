/*
 * Shows one shared progress dialog for any number of overlapping loading requests. Each
 * StartLoading call adds to a count, and the dialog is dismissed only when matching EndLoading
 * calls bring the count back down. The count and the dialog live in one static PageLoadingInfo,
 * and both methods are synchronized on the class.
 */
package com.britedex.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.britedex.R;

public class LoadingTool {

    public static synchronized void StartLoading(Context context) {
        // A dialog is already showing, so only the count grows.
        if (loadingInfo != null) {
            loadingInfo.size++;
        } else {

            View view = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
            LinearLayout dialog_view = (LinearLayout) view.findViewById(R.id.dialog_view);

            ProgressDialog progressDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
            progressDialog.show();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Fills the shown dialog with the inflated dialog_view at full width and height.
            progressDialog.setContentView(dialog_view, params);

            PageLoadingInfo info = new PageLoadingInfo();
            info.size = 1;
            info.progressDialog = progressDialog;
            loadingInfo = info;
        }
    }

    public static synchronized void EndLoading(Context activity) {
        // An EndLoading call with nothing showing is ignored. Example: after two starts and two
        // ends, the count goes from 2 to 1, then the second end dismisses the dialog and clears
        // the state.
        if (loadingInfo != null) {
            if (loadingInfo.size > 1) {
                loadingInfo.size--;
            } else {
                loadingInfo.progressDialog.dismiss();
                loadingInfo = null;
            }
        }
    }

    static class PageLoadingInfo {
        ProgressDialog progressDialog;
        int size;
    }

    /**
     * Null whenever no dialog is showing.
     */
    private static PageLoadingInfo loadingInfo;
}
