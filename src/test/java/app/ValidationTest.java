/*
 * Checks that the index passed to IndexedValidator and IndexedRangeValidator picks the kind of
 * value check, and that their list check asks only for a non-empty list.
 */
package app;

import static org.junit.Assert.*;

import app.validation.IndexedRangeValidator;
import app.validation.IndexedValidator;
import java.util.List;
import org.junit.Test;
import validation.ListValidator;
import validation.ValueValidator;

public class ValidationTest {

    /**
     * Each case pairs an accepted value with the nearest rejected one, for example 0 against -1
     * for a non-negative check.
     */
    private static void check(ValueValidator v, Object ok, Object bad) {
        assertTrue(v.accepts(ok));
        assertFalse(v.accepts(bad));
    }

    @Test
    public void indexedValidatorKinds() {
        check(new IndexedValidator(3), 0L, -1L);
        check(new IndexedValidator(6), 0.0, -0.1);
        check(new IndexedValidator(6), 1.0, 1.01);
        // NaN must fail the 0 to 1 check, although it is neither below 0 nor above 1 by
        // comparison.
        assertFalse(new IndexedValidator(6).accepts(Double.NaN));
        check(new IndexedValidator(12), "a", "");
        // An unknown index such as 99 is expected to fall back to the non-negative check.
        check(new IndexedValidator(99), 0L, -1L);
    }

    @Test
    public void indexedRangeValidatorKinds() {
        check(new IndexedRangeValidator(1), 0.0, -0.1);
        check(new IndexedRangeValidator(1), 1.0, 1.01);
        check(new IndexedRangeValidator(2), 0L, -1L);
        // Index 23 of the range validator starts at 1, so 0 fails.
        check(new IndexedRangeValidator(23), 1L, 0L);
        check(new IndexedRangeValidator(0), "a", "");
        check(new IndexedRangeValidator(99), "a", "");
    }

    @Test
    public void listChecksRejectOnlyAnEmptyList() {
        for (ListValidator v : new ListValidator[] {new IndexedValidator(0), new IndexedValidator(99),
                new IndexedRangeValidator(8), new IndexedRangeValidator(99)}) {
            assertFalse(v.isValid(List.of()));
            assertTrue(v.isValid(List.of("milk")));
        }
    }
}
