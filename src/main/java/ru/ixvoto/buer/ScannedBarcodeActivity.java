package ru.ixvoto.buer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.vision.e4_2;
import com.google.android.gms.internal.vision.zzk;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import ui.BarcodeProcessor;
import ui.CameraSurfaceCallback;
import ui.DetailActivity;
import ui.OpenResultListener;

/**
 * Активность сканера QR-кодов и штрихкодов
 */
public class ScannedBarcodeActivity extends DetailActivity
{

    public ImageView      toolbarImage;
    public TextView       toolbarText;
    public RelativeLayout activeLay;

    public SurfaceView  surfaceView;   // Экран камеры
    public TextView     resultText;    // Результат
    public ImageView    codeImage;     // Тип кода
    public Button       openButton;    // Открыть результат
    public WebView      lookupView;    // Поиск по результату
    public LinearLayout infoPanel;     // Панель результата

    public String barcodeValue = "";   // Результат
    public String codeType;            // "qr", "no_qr" или "no_qr2"
    public int    codeLength;          // Длина штрихкода
    public String lookupText;          // Текст для поиска
    public int    infoShown = 0;       // 1, когда панель результата показана

    public BarcodeDetector barcodeDetector;
    public CameraSource cameraSource;
    public boolean surfaceReady;       // Surface создан и ещё не уничтожен


    /**
     * Ищет lookupText в интернете
     */
    public void startLookup()
    {
        lookupView.loadUrl("https://duckduckgo.com/html/?q=" + Uri.encode(lookupText));
    }


    /**
     * Ищет отсканированный номер в интернете
     */
    public void processBarcode()
    {
        lookupView.setVisibility(View.VISIBLE);
        lookupText = barcodeValue;
        startLookup();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanned_barcode);

        activeLay = findViewById(R.id.activity_scanned_barcode);
        toolbarImage = findViewById(R.id.toolbar_image);
        toolbarText = findViewById(R.id.toolbar_text);

        toolbarImage.setImageResource(R.drawable.qr);
        toolbarText.setText(resources.getString(R.string.menu_qr));

        // Апдейт цвета
        if (!prefs.getString("style", "").equals("s2"))
        {
            activeLay.setBackgroundColor(Color.BLACK);
        }

        surfaceView = findViewById(R.id.surface_view);
        resultText = findViewById(R.id.result_text);
        codeImage = findViewById(R.id.code_image);
        openButton = findViewById(R.id.open_button);
        lookupView = findViewById(R.id.lookup_view);
        infoPanel = findViewById(R.id.info);

        // Страницы поиска открываются в этом же окне
        lookupView.setWebViewClient(new WebViewClient());

        startCameraSource();

        // Камера запускается, когда Surface доступен
        surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));

        openButton.setOnClickListener(new OpenResultListener(this));
    }


    /**
     * Создаёт детектор штрихкодов, источник камеры и обработчик результатов
     */
    public void startCameraSource()
    {
        // Детектор штрихкодов
        zzk options = new zzk();
        options.b = 0;
        barcodeDetector = new BarcodeDetector(new e4_2(this, options));

        // Источник камеры
        CameraSource source = new CameraSource();
        source.context = this;
        source.requestedPreviewWidth = 1920;
        source.requestedPreviewHeight = 1080;
        source.autoFocusEnabled = true;
        source.frameProcessor = source.new FrameProcessor(barcodeDetector);
        cameraSource = source;

        // Обработчик результатов детектора
        synchronized (barcodeDetector.processorLock)
        {
            barcodeDetector.processor = new BarcodeProcessor(this);
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // После onPause детектор и источник создаются заново. Surface, переживший паузу (как под
        // диалогом разрешения), не вызывает surfaceCreated, поэтому камера запускается здесь.
        if (cameraSource.frameProcessor.detector == null)
        {
            startCameraSource();
            if (surfaceReady && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            {
                new CameraSurfaceCallback(this).surfaceCreated(surfaceView.getHolder());
            }
        }
    }


    @Override
    public void onPause()
    {
        super.onPause();

        // Останавливаем камеру и освобождаем детектор
        synchronized (cameraSource.cameraLock)
        {
            cameraSource.stop();
            CameraSource.FrameProcessor frameProcessor = cameraSource.frameProcessor;
            Detector<?> detector = frameProcessor.detector;
            if (detector != null)
            {
                detector.release();
                frameProcessor.detector = null;
            }
        }
    }
}
