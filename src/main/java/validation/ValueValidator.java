package validation;

/**
 * Tells whether one value passes a check.
 */
public interface ValueValidator {
	boolean accepts(Object value);
}
