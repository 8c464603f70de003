/*
 * A Service with no binding support: onBind always throws UnsupportedOperationException, so every
 * bind attempt fails.
 */
package com.britedex.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyBroadcastReceiver extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
