// Stand-in for the vision library's camera source. There is no camera: when started on a surface
// holder it reads one frame from the image file named by the system property "camera.frame"
// (no property: no frame) and hands it through its frame processor to the detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CameraSource {

    public Context context;
    public final Object cameraLock = new Object();
    public int requestedPreviewWidth;
    public int requestedPreviewHeight;
    public boolean autoFocusEnabled;
    public FrameProcessor frameProcessor;

    /** Passes frames to its detector. */
    public class FrameProcessor {
        public Detector<?> detector;

        public FrameProcessor(Detector<?> detector) {
            this.detector = detector;
        }

        void frame(int width, int height, int[] argb) {
            Detector<?> current = detector;
            if (current != null) {
                current.receiveFrame(width, height, argb);
            }
        }
    }

    /** Starts the preview on the holder. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("camera.frame");
        if (path == null) {
            return this;
        }
        BufferedImage image = ImageIO.read(new File(path));
        if (image == null) {
            throw new IOException("unreadable frame: " + path);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
        if (frameProcessor != null) {
            frameProcessor.frame(width, height, argb);
        }
        return this;
    }

    /** Stops the preview. Frames are delivered only while starting, so there is nothing to stop. */
    public void stop() {
    }
}
