package ru.drarolix.table;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app's settings as at a first start, and the device's parts. */
class Screens {
    /** The statics that the screens share, as a first start finds them. */
    static void firstStart() {
        SUM_tabl_vremen.mainScreenOrientation = 1;
        SUM_tabl_vremen.trainerOrientation = 0;
        SUM_tabl_vremen.soundMode = 2;
        SUM_tabl_vremen.licensed = false;
        SUM_tabl_vremen.landscapeHintCount = 0;
        SUM_tabl_vremen.orientationMode = 1;
        SUM_tabl_vremen.velocity = 4;
        Silence.played.clear();
    }

    /** The TTS engine answers the last engine that was made: it is ready. */
    static ShadowTextToSpeech engineReady() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, String idName) {
        TextView view = screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
        return view.getText().toString();
    }

    /** Runs the clock ms on, and a few frames more: a step that another step posts may wait for a frame. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms + 50));
    }

    static String started(Activity screen) {
        Intent next = shadowOf(screen.getApplication()).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    /** The engine's silences, which Robolectric's own engine does not record. */
    @Implements(TextToSpeech.class)
    public static class Silence extends ShadowTextToSpeech {
        static final List<Long> played = new ArrayList<>();

        @Implementation
        protected int playSilence(long durationInMs, int queueMode, HashMap<String, String> params) {
            played.add(durationInMs);
            return TextToSpeech.SUCCESS;
        }
    }
}
