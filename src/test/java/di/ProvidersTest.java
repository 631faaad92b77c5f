/*
 * Tests the providers. SingletonProvider calls its factory once and caches even a null result,
 * guards against a factory that re-enters it, and is not wrapped twice. DelegateProvider fails
 * until its delegate is set, and InstanceProvider rejects null.
 */
package di;

import static org.junit.Assert.*;

import app.AppState;
import org.junit.Test;

public class ProvidersTest {

    @Test
    public void singletonCallsFactoryOnceAndCachesNull() {
        int[] calls = {0};
        SingletonProvider<Object> p = new SingletonProvider<>(() -> { calls[0]++; return new Object(); });
        assertSame(p.get(), p.get());
        SingletonProvider<Object> none = new SingletonProvider<>(() -> { calls[0]++; return null; });
        assertNull(none.get());
        assertNull(none.get());
        // Two calls in total, one per provider, though each get ran twice.
        assertEquals(2, calls[0]);
        assertSame(AppState.getInstance(), AppState.getInstance());
        assertNotNull(AppState.getInstance().holder);
    }

    @Test
    public void reentrantFactoryMustResolveToOneInstance() {
        Object same = new Object();
        SingletonProvider<Object>[] p = new SingletonProvider[1];
        int[] calls = {0};
        // Trace: the first factory call sees 0 and re-enters get; the inner call sees 1 and
        // returns same, so both levels agree and same is cached.
        p[0] = new SingletonProvider<>(() -> calls[0]++ == 0 ? p[0].get() : same);
        assertSame(same, p[0].get());
        // calls is 2 now, so the outer factory call re-enters; the inner call yields one new
        // Object and the outer call returns another, and two different results must raise
        // IllegalStateException.
        p[0] = new SingletonProvider<>(() -> { if (calls[0]++ == 2) p[0].get(); return new Object(); });
        try {
            p[0].get();
            fail();
        } catch (IllegalStateException expected) { }
    }

    @Test
    public void wrapSingletonWrapsOnlyOnce() {
        javax.inject.Provider<String> plain = () -> "x";
        javax.inject.Provider<String> once = SingletonProvider.wrapSingleton(plain);
        assertTrue(once instanceof SingletonProvider);
        // Wrapping an existing SingletonProvider returns it unchanged.
        assertSame(once, SingletonProvider.wrapSingleton(once));
    }

    @Test
    public void delegateNeedsItsDelegateAndInstanceRejectsNull() {
        DelegateProvider<String> shop = new DelegateProvider<>();
        try {
            shop.get();
            fail();
        } catch (IllegalStateException expected) { }
        shop.delegate = SingletonProvider.wrapSingleton(new InstanceProvider<>("Buer"));
        assertEquals("Buer", shop.get());
        assertEquals("Buer", InstanceProvider.of("Buer").get());
        try {
            InstanceProvider.of(null);
            fail();
        } catch (NullPointerException expected) { }
    }
}
