/*
 * Runs on the UI thread with one frame's detections and uses only the first barcode. If that
 * barcode has an e-mail it shows the address, otherwise its raw value. It saves that text into the
 * activity's barcodeValue, sets it on barcodeText and plays a short beep through the activity's
 * beeper.
 */
package ru.ixvoto.buer;

import android.media.ToneGenerator;
import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

  // Обновление UI с новыми штрихкодами
  public final class BarcodeTextUpdater implements Runnable
    {
        public final         BarcodeDetectionHandler barcodeDetectionHandler;
        /**
         * Holds one frame's detections. run() reads only index 0, which exists because the handler
         * posts only non-empty arrays.
         */
        public final SparseArray<Barcode>            barcodeSparseArray;

      public BarcodeTextUpdater(final BarcodeDetectionHandler barcodeDetectionHandler,
                                final SparseArray<Barcode> barcodeSparseArray
                               )
        {
            this.barcodeDetectionHandler = barcodeDetectionHandler;
            this.barcodeSparseArray = barcodeSparseArray;
        }

      /**
       * An e-mail barcode shows only its address; every other barcode shows its raw value. Each
       * run plays a 150 ms pip.
       */
      @Override
      public final void run()
        {

            // Если обнаружен штрихкод с ЭМАЙЛОМ
            if (barcodeSparseArray.valueAt(0).email != null)
            {
                barcodeDetectionHandler.activity.barcodeText.removeCallbacks(null);

                // Сохраняем результат
                barcodeDetectionHandler.activity.barcodeValue = barcodeSparseArray.valueAt(0).email.address;

                // Устанавлиаем текст на таблице
                barcodeDetectionHandler.activity.barcodeText.setText(barcodeDetectionHandler.activity.barcodeValue);
            }
            else
            {
                // Сохраняем результат
                barcodeDetectionHandler.activity.barcodeValue = barcodeSparseArray.valueAt(0).rawValue;

                // Устанавлиаем текст на таблице
                barcodeDetectionHandler.activity.barcodeText.setText(barcodeDetectionHandler.activity.barcodeValue);
            }

            // Создает звук при нахождении штрихкода
            barcodeDetectionHandler.activity.beeper.startTone(ToneGenerator.TONE_CDMA_PIP, 150);

        }
    }
