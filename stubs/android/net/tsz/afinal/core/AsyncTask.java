/*
 * Replacement for afinal's core.AsyncTask (the afinal library is not served by Maven Central): runs
 * doInBackground on a new thread and hands its result to onPostExecute on the main thread, after
 * onPreExecute has run on the calling thread.
 */
package net.tsz.afinal.core;

import android.os.Handler;
import android.os.Looper;

public abstract class AsyncTask<Params, Progress, Result> {

	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		final Handler handler = new Handler(Looper.getMainLooper());
		onPreExecute();
		new Thread() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		}.start();
		return this;
	}

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}
}
