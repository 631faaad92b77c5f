package app;

/**
 * The application state that AppState holds.
 */
public final class StateHolder {
}
