// Stand-in for the vision library's detector base class: holds the processor that receives
// detections (swapped under processorLock) and releases it in release().
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    public final Object processorLock = new Object();

    /** Processor receiving the detections, or null. */
    public Processor<T> processor;

    /** Processor of detections. */
    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    /** Detections of one frame. */
    public static class Detections<T> {
        public final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }
    }

    /** Detects in one camera frame (ARGB pixels) and hands any detections to the processor. */
    public abstract void receiveFrame(int width, int height, int[] argb);

    /** Releases the processor. */
    public void release() {
        synchronized (processorLock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }
}
