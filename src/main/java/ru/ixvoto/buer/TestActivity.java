/*
 * Shows the activity_test layout; it holds no state and declares no click handlers.
 */
package ru.ixvoto.buer;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
