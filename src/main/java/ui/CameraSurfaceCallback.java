/*
 * Starts the camera source when the activity's surface is created and stops it when the surface is
 * destroyed, recording readiness in surfaceReady. If camera permission has not been granted, it
 * requests the permission with request code 201 instead of starting the camera.
 */
package ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import java.io.IOException;

import ru.ixvoto.buer.ScannedBarcodeActivity;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final ScannedBarcodeActivity activity;

    public CameraSurfaceCallback(ScannedBarcodeActivity activity) {
        this.activity = activity;
    }

    public void surfaceCreated(SurfaceHolder surface) {
        // This is set before the permission check, so it is true even when the camera does not
        // start.
        activity.surfaceReady = true;
        try {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                activity.cameraSource.start(activity.surfaceView.getHolder());
            } else {
                // The request returns at once, so the camera stays off for this call.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 201);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder surface) {
        this.activity.surfaceReady = false;
        this.activity.cameraSource.stop();
    }
}
