// Stand-in for the obfuscated compat activity that MainActivity2 extends: a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class f_2 extends Activity {
}
