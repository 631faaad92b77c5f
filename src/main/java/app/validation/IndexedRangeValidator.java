/*
 * Checks single values or lists against a rule picked by an integer kind fixed at construction.
 * accepts casts the value to the type its kind expects, then tests for a non-empty string, a
 * non-negative or positive long, or a fraction from 0 to 1. isValid requires a list with at least
 * one element.
 */
package app.validation;

import java.util.List;

import validation.ListValidator;
import validation.ValueValidator;

public final class IndexedRangeValidator implements ListValidator, ValueValidator {

    // Selects which check this instance applies.
    public final int kind;

    @Override
    public final boolean accepts(Object value) {

        // Kinds with no case, such as 6 or 7, fall to the default string check, so a Long passed
        // for them throws ClassCastException. A null value throws NullPointerException in every
        // branch.
        switch (kind) {

            case 0: return ((String) value).length() >= 1;
            // Both bounds are inclusive, so 0.0 and 1.0 pass; NaN fails both comparisons and
            // returns false.
            case 1: return ((Double) value).doubleValue() >= 0.0 && ((Double) value).doubleValue() <= 1.0;
            case 2: return ((Long) value).longValue() >= 0;
            case 3: return ((Long) value).longValue() >= 0;
            case 4: return ((Long) value).longValue() >= 0;
            case 5: return ((String) value).length() >= 1;
            case 9: return ((String) value).length() >= 1;
            case 10: return ((String) value).length() >= 1;
            case 11: return ((Long) value).longValue() >= 0;
            case 13: return ((String) value).length() >= 1;
            case 14: return ((String) value).length() >= 1;
            case 17: return ((String) value).length() >= 1;
            case 18: return ((String) value).length() >= 1;
            case 19: return ((Long) value).longValue() >= 0;
            case 21: return ((Long) value).longValue() >= 0;
            // Unlike the other long kinds, zero is rejected here: 0L returns false and 1L returns
            // true.
            case 23: return ((Long) value).longValue() > 0;
            case 24: return ((Long) value).longValue() >= 0;
            case 25: return ((Long) value).longValue() >= 0;
            default: return ((String) value).length() >= 1;
        }
    }

    @Override
    public final boolean isValid(List value) {

        // Every branch, default included, requires a size of at least 1, so an empty list fails
        // whatever the kind.
        switch (kind) {

            case 8: return value.size() >= 1;
            case 12: return value.size() >= 1;
            case 15: return value.size() >= 1;
            case 16: return value.size() >= 1;
            case 22: return value.size() >= 1;
            case 27: return value.size() >= 1;
            case 28: return value.size() >= 1;
            default: return value.size() >= 1;
        }
    }

    /**
     * Any int is stored without a range check; unknown kinds use the default branches.
     */
    public IndexedRangeValidator(int kind) {
        this.kind = kind;
    }
}
