package validation;

import java.util.List;

/**
 * Tells whether a whole list passes a check.
 */
public interface ListValidator {
	boolean isValid(List value);
}
