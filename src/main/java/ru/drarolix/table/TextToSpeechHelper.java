/*
 * Wraps Android TextToSpeech. init creates the engine with a listener, onInit sets US English and
 * marks it ready, speak queues a silence and then the text, and shutdown releases the engine.
 * Until onInit reports success, speak only logs, so calls made right after init are dropped.
 */
package ru.drarolix.table;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextToSpeechHelper {

  private TextToSpeech tts= null;
  private boolean ready = false;

  private TextToSpeech.OnInitListener initListener =
      new TextToSpeech.OnInitListener() {

        @Override
        public void onInit(int status) {
          String errMsg = "Initialization Failed!";
          if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            // ready becomes true on any successful init, even when US English data is missing or
            // unsupported; only the log output differs.
            ready = true;

            if (result == TextToSpeech.LANG_MISSING_DATA ||
                result == TextToSpeech.LANG_NOT_SUPPORTED) {
              errMsg = "This Language is not supported";
            } else return;
          }
          Log.e("error", errMsg);
        }
      };

  // пауза перед фразой, затем сама фраза - обе в очередь
  public void speak(String text, int mode) {
    if (ready) {
      // The silence lasts 6 ms per speedMode unit; for example, speedMode 50 gives 300 ms before
      // the phrase. QUEUE_ADD places both after any speech already queued.
      int pause = 6 * SUM_tabl_vremen.speedMode;
      tts.playSilence(pause, TextToSpeech.QUEUE_ADD, null);
      tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }
    else  Log.e("error", "TTS Not Initialized");
  }

  public void init(Context c) {
    try {
      tts = new TextToSpeech(c, initListener);
      Locale[] list = Locale.getAvailableLocales();
      List<Locale> localelist = new ArrayList<Locale>();
      for (Locale locale : list) {
        if (tts.isLanguageAvailable(locale)
            == TextToSpeech.LANG_COUNTRY_AVAILABLE)  localelist.add(locale);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //Close tts
  public void shutdown() {
    // init must have run first, since tts starts as null.
    tts.shutdown();
  }
}
