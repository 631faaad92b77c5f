/*
 * Receives barcode results from the detector. When a frame holds at least one barcode, it posts a
 * BarcodeTextUpdater to the activity's text view, so the text, the stored value and the beep are
 * handled on the UI thread.
 */
package ru.ixvoto.buer;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

    // Обработчик обнаружения штрихкода
    public final class BarcodeDetectionHandler implements Detector.Processor<Barcode>
    {
        public final BarcodeActivity activity;

      public BarcodeDetectionHandler(BarcodeActivity activity)
      {
          this.activity = activity;
      }


      @Override
      public final void receiveDetections(Detector.Detections<Barcode> barcodes)
        {
            // Получаем все результаты распознавания
            SparseArray<Barcode> barcodeSparseArray = barcodes.detectedItems;

            // A frame with no barcodes posts nothing, so the last value shown stays on screen.
            if (barcodeSparseArray.size() != 0)
            {
                activity.barcodeText.post(new BarcodeTextUpdater(
                                                                 this, barcodeSparseArray
                                                                )
                                         );
            }

        }

      @Override
      public final void release()
        {

        }

    }
