package ru.ixvoto.buer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.vision.e4_2;
import com.google.android.gms.internal.vision.zzk;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import ui.DetailActivity;

/**
 * Активность сканера штрихкодов
 */
public class BarcodeActivity extends DetailActivity
{

    public ImageView      toolbarImage;
    public TextView       toolbarText;
    public RelativeLayout activeLay;

    public SurfaceView   surfaceView;      // Тэг для экрана
    public TextView      barcodeText;      // Тэг для ТекстВью
    public String        barcodeValue;     // Переменная для сохранения результата

    // Работа со звуком
    public ToneGenerator beeper;           // Генератор звука

    public BarcodeDetector barcodeDetector;
    public CameraSource cameraSource;
    public SurfaceHolder.Callback surfaceCallback;  // Прослушивание SurfaceView
    public boolean surfaceReady;                   // Surface создан и ещё не уничтожен

  /**
   * Создаёт детектор штрихкодов и источник камеры
   */
  public final void startCameraSource()
    {
        // Настройки детектора штрихкодов
        zzk options = new zzk();
        options.b = 0;

        // This runs from onCreate, and from onResume after onPause has torn the last ones down.
        // Each run replaces barcodeDetector, cameraSource and the callback on the surface holder.
        barcodeDetector = new BarcodeDetector(new e4_2(this, options));



        // Настройка требований к обработке видео для источника,  в частности устанавливает предпочтительный размер
        // в пикселях,  а также использовать или нет автофокус.
        CameraSource source = new CameraSource();
        source.context = this;
        source.requestedPreviewWidth = 1920;
        source.requestedPreviewHeight = 1080;
        source.autoFocusEnabled = true;
        source.frameProcessor = source.new FrameProcessor(barcodeDetector);
        cameraSource = source;



        // Добавляем прослушиваение SurfaceView, чтобы можно было запустить камеру, когда Surface доступен
        surfaceView.getHolder().removeCallback(surfaceCallback);
        surfaceView.getHolder()
                   .addCallback(surfaceCallback = new SurfaceHolder.Callback()
                                {
                                  // Метод вызывается непосредственно после того, как создана поверхность
                                  @Override
                                  public final void surfaceCreated(SurfaceHolder holder)
                                    {
                                        surfaceReady = true;
                                        // The preview starts only if camera permission is already
                                        // held. Otherwise the callback only asks for it, and
                                        // onResume starts the preview once it is granted.
                                        try
                                        {
                                            if (checkSelfPermission(Manifest.permission.CAMERA
                                                   ) == PackageManager.PERMISSION_GRANTED)
                                            {

                                                // Запуск предварительного просмотра камеры
                                                cameraSource.start(surfaceView.getHolder());
                                            }
                                            else
                                            {
                                                // 201 is the request code the platform returns with
                                                // the permission result.
                                                requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                                   201
                                                                  );
                                            }
                                        }
                                        catch (IOException e)
                                        {
                                            // If this fails, the preview stays off and the error
                                            // is only logged.
                                            e.printStackTrace();
                                        }
                                    }

                                  // Метод вызывается перед уничтожением поверхности (останавливает камеру)
                                  @Override
                                  public final void surfaceDestroyed(SurfaceHolder holder)
                                    {
                                        surfaceReady = false;
                                        // This is the same call onPause makes on the source, but
                                        // here it runs outside the camera lock and leaves the
                                        // detector alone.
                                        cameraSource.stop();
                                    }

                                  // Size and format changes are ignored, so the source keeps the
                                  // 1920×1080 and other settings chosen above.
                                  @Override
                                  public final void surfaceChanged(SurfaceHolder holder,
                                                                   int format,
                                                                   int width,
                                                                   int height
                                                 )
                                    {
                                    }
                                }
                               );



        // Назначаем обработчик результатов детектора, освобождая прежний
        // The handler holds this activity so it can reach barcodeText, barcodeValue and beeper.
        BarcodeDetectionHandler handler = new BarcodeDetectionHandler(BarcodeActivity.this);
        // The swap happens while holding the processor lock. Any previous handler is released
        // before the new one is stored.
        synchronized (barcodeDetector.processorLock)
        {
            Detector.Processor<Barcode> oldProcessor = barcodeDetector.processor;
            if (oldProcessor != null)
            {
                oldProcessor.release();
            }
            barcodeDetector.processor = handler;
        }

    }


    @Override
    public final void onPause()
    {
        super.onPause();

        // Останавливаем камеру и освобождаем детектор
        // Holding the camera lock makes the call and the detector teardown one step with respect
        // to other code that locks the same object.
        synchronized (cameraSource.cameraLock)
        {
            cameraSource.stop();
            CameraSource.FrameProcessor frameProcessor = cameraSource.frameProcessor;
            Detector<?> detector = frameProcessor.detector;
            if (detector != null)
            {
                detector.release();
                // This is cleared after release(), so a second pause finds null and skips
                // release() on the same detector.
                frameProcessor.detector = null;
            }
        }
    }


    /**
     * Метод вызывается при первом создании активити
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);

        activeLay = findViewById(R.id.activity_barcode);
        toolbarImage = findViewById(R.id.toolbar_image);   // Для ИД
        toolbarText = findViewById(R.id.toolbar_text);     // Для ИД

        toolbarImage.setImageResource(R.drawable.barcode); // ИД
        toolbarText.setText(resources.getString(R.string.menu_barcode));   // ИД

        // Апдейт цвета
        if (!prefs.getString("style", "")
                  .equals("s2")
           )
        {
            // An unset style is not "s2", so black is the default background.
            activeLay.setBackgroundColor(Color.BLACK);
        }

        // 100 is the top of ToneGenerator's 0–100 volume range. The beeper must exist before the
        // first result reaches BarcodeTextUpdater.
        beeper = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);

        // This must be found before startCameraSource, which reads this view's holder.
        surfaceView = findViewById(R.id.surface_view);     // Тег для экрана
        barcodeText = findViewById(R.id.barcode_text);     // Тег для ТекстВью

        startCameraSource();

    }



    @Override
    public final void onResume()
    {
        super.onResume();
        // This rebuilds the detector and source after onPause has torn them down; on first start
        // onCreate has just built them. A surface that outlived the pause (as under the permission
        // dialog) sends no new surfaceCreated, so the camera is started here once permission is held.
        if (cameraSource.frameProcessor.detector == null)
        {
            startCameraSource();
            if (surfaceReady && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            {
                surfaceCallback.surfaceCreated(surfaceView.getHolder());
            }
        }

    }


    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        beeper.release();
    }

}
