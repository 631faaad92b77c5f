// Stand-in for the vision library's camera source. There is no camera: when started on a surface
// holder it reads one frame from the image file named by the system property "camera.frame"
// (no property: no frame) and hands it through its frame processor k to the detector.
package h2;

import android.content.Context;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class a_2 {

    public Context a;                    // context
    public final Object b = new Object(); // lock
    public int f;                        // preferred width
    public int g;                        // preferred height
    public boolean h;                    // autofocus
    public a_3 k;                        // frame processor

    /** Frame processor: passes frames to its detector b. */
    public class a_3 {
        public b_2<?> b;

        public a_3(b_2<?> detector) {
            b = detector;
        }

        void frame(int width, int height, int[] argb) {
            b_2<?> detector = b;
            if (detector != null) {
                detector.receiveFrame(width, height, argb);
            }
        }
    }

    /** Starts the preview on the holder. */
    public a_2 a(SurfaceHolder holder) throws IOException {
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
        if (k != null) {
            k.frame(width, height, argb);
        }
        return this;
    }

    /** Stops the preview. Frames are delivered only while starting, so there is nothing to stop. */
    public void b() {
    }
}
