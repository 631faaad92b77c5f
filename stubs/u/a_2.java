// Stand-in for the support library's permission request (ActivityCompat.requestPermissions).
package u;

import android.app.Activity;

public class a_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
