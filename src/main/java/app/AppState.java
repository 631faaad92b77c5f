/*
 * Lazily creates one shared AppState, which holds a StateHolder, using double-checked locking on a
 * volatile field.
 */
package app;

public final class AppState {
	public static volatile AppState instance;
	public final StateHolder holder = new StateHolder();

	public static AppState getInstance() {
		if (instance != null) { return instance; }
		synchronized (AppState.class) {
			if (instance == null) { instance = new AppState(); }
		}
		return instance;
	}
}
