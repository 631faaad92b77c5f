// Stand-in for the vision library's detector base class: holds the processor that receives
// detections (field b, swapped under the lock a) and releases it in d().
package h2;

import android.util.SparseArray;

public abstract class b_2<T> {

    /** Lock guarding the processor. */
    public final Object a = new Object();

    /** Processor receiving the detections, or null. */
    public b_3<T> b;

    /** Processor of detections. */
    public interface b_3<T> {
        void a(a_2<T> detections);

        void release();
    }

    /** Detections of one frame. */
    public static class a_2<T> {
        public final SparseArray<T> a;

        public a_2(SparseArray<T> a) {
            this.a = a;
        }
    }

    /** Detects in one camera frame (ARGB pixels) and hands any detections to the processor. */
    public abstract void receiveFrame(int width, int height, int[] argb);

    /** Releases the processor. */
    public void d() {
        synchronized (a) {
            if (b != null) {
                b.release();
                b = null;
            }
        }
    }
}
