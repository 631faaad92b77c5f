// Stand-in for the obfuscated base class of app.AppState: it adds nothing.
package androidx.activity.result;

public class b_2 {
}
