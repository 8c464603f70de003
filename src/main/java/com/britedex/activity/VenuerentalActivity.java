package com.britedex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.britedex.R;

public class VenuerentalActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venuerental);
    }

    /**
     * Returning true shows the inflated menu. Returning false would keep it hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.venuerental, menu);
        return true;
    }
}
