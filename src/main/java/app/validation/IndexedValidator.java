/*
 * Applies kind-indexed checks like IndexedRangeValidator, but maps the kinds to rules differently.
 * accepts tests for a non-negative long, a non-empty string or a fraction from 0 to 1 inclusive,
 * and isValid requires a non-empty list. A value whose type differs from what its kind expects
 * throws ClassCastException instead of returning false.
 */
package app.validation;

import java.util.List;

import validation.ListValidator;
import validation.ValueValidator;

public final class IndexedValidator implements ValueValidator, ListValidator {

    // Selects which check this instance applies.
    public final int kind;

    @Override
    public final boolean accepts(Object value) {

        // Unlisted kinds fall to the non-negative long check, so 12 and 13 are the only string
        // kinds. For example, kind 6 with 1.5 returns false, and kind 3 with -1L returns false.
        switch (kind) {

            case 3: return ((Long) value).longValue() >= 0;
            // Inclusive at both ends; NaN fails both comparisons and is rejected.
            case 6: return ((Double) value).doubleValue() >= 0.0 && ((Double) value).doubleValue() <= 1.0;
            case 7: return ((Long) value).longValue() >= 0;
            case 8: return ((Long) value).longValue() >= 0;
            case 9: return ((Long) value).longValue() >= 0;
            case 10: return ((Long) value).longValue() >= 0;
            case 11: return ((Long) value).longValue() >= 0;
            case 12: return ((String) value).length() >= 1;
            case 13: return ((String) value).length() >= 1;
            case 14: return ((Long) value).longValue() >= 0;
            case 16: return ((Long) value).longValue() >= 0;
            case 28: return ((Long) value).longValue() >= 0;
            default: return ((Long) value).longValue() >= 0;
        }
    }

    @Override
    public final boolean isValid(List value) {

        // Each listed kind and the default check a size of at least 1, so the kind never changes
        // the outcome. A null list throws NullPointerException.
        switch (kind) {

            case 0: return value.size() >= 1;
            case 1: return value.size() >= 1;
            case 2: return value.size() >= 1;
            case 4: return value.size() >= 1;
            case 5: return value.size() >= 1;
            case 15: return value.size() >= 1;
            case 17: return value.size() >= 1;
            case 18: return value.size() >= 1;
            case 19: return value.size() >= 1;
            case 20: return value.size() >= 1;
            case 21: return value.size() >= 1;
            case 22: return value.size() >= 1;
            case 24: return value.size() >= 1;
            default: return value.size() >= 1;
        }
    }

    /**
     * Any int is kept unchecked.
     */
    public IndexedValidator(int kind) {
        this.kind = kind;
    }
}
