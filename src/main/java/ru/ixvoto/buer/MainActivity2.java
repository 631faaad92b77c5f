/*
 * Shows the activity_main2 layout and does nothing else.
 */
package ru.ixvoto.buer;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity2 extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }
}
