package app;

import androidx.activity.result.b_2;

public final class AppState extends b_2 {
	public static volatile AppState instance;
	public final StateHolder holder = new StateHolder();

	/**
	 * Double-checked locking: volatile makes the constructed instance visible to all threads.
	 */
	public static AppState getInstance() {
		if (instance != null) { return instance; }
		synchronized (AppState.class) {
			if (instance == null) { instance = new AppState(); }
		}
		return instance;
	}
}
