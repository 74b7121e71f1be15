/*
 * Plays the main screen's trainer under Robolectric, with the looper's clock moved by hand through
 * Screens.idle so each posted CellHighlighter runs at a known time. The Silence shadow records the
 * pauses the engine is asked to play. At velocity 4, onResume gives shortStepDelay 3000 ms,
 * longStepDelay 5500 ms and speedMode 100. startPlayback then queues its 48 cells at 5500, 11000,
 * … ms, so the tests count time in these units.
 */
package ru.drarolix.table;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

import static org.junit.Assert.*;
import static ru.drarolix.table.Screens.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Silence.class)
public class MainScreenTest {
    ActivityController<SUM_tabl_vremen> controller;
    SUM_tabl_vremen main;
    ShadowTextToSpeech tts;

    @Before
    public void start() {
        firstStart();
        controller = Robolectric.buildActivity(SUM_tabl_vremen.class).setup();
        main = controller.get();
        // engineReady answers the most recent TextToSpeech instance, so it runs after setup, once
        // the screen's own engine exists; without the init callback, nothing would be spoken.
        tts = engineReady();
    }

    int background(String idName) {
        View cell = main.findViewById(main.getResources().getIdentifier(idName, "id", main.getPackageName()));
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    int color(int id) {
        return main.getResources().getColor(id);
    }

    /** Trainer, then the pronoun button: playback of that pronoun's line. */
    void play(int pronounButton) {
        click(main, R.id.buttonTrainer);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_i_we_you_they_he).getVisibility());
        click(main, pronounButton);
    }

    @Test
    public void opensWithThreeColouredTablesOfFullForms() {
        // colorCells(1) in onCreate fills verbForms; entry [0][0][0] comes from cell tv22tabl1.
        // Its five lines, split on <br>, are what selectSentencePart picks from for parts 0 to 4.
        assertEquals("I work<br>We work<br>You work<br>They work<br>He works", main.verbForms[0][0][0]);
        assertEquals("I would not have worked<br>We would not have worked<br>You would not have worked"
                + "<br>They would not have worked<br>He would not have worked", main.verbForms[1][3][2]);
        assertEquals("Am I working?<br>Are we working?<br>Are you working?<br>Are they working?<br>Is he working?",
                main.verbForms[2][0][1]);
        // The cell shows the answer laid out with extra spacing; any non-breaking spaces are
        // turned into plain ones before the comparison.
        assertTrue(text(main, "tv22tabl1").replace('\u00a0', ' ').startsWith("I    work\nWe   work"));
        assertEquals("Present", text(main, "tv21tabl3"));
        assertEquals(color(R.color.gray99), background("tv11tabl2"));
        assertEquals(color(R.color.green3), background("tv22tabl1"));
        assertEquals(color(R.color.red2), background("tv55tabl3"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_i_we_you_they_he).getVisibility());
        assertFalse(main.pauseButton.isEnabled());
    }

    @Test
    public void playbackShadesFillsAndSpeaksThePronounsLine() {
        play(R.id.button2);
        assertEquals("Stop", main.trainerToggle.getText().toString());
        assertEquals("", text(main, "tv22tabl1"));
        idle(SUM_tabl_vremen.longStepDelay);
        assertEquals(color(R.color.gray91), background("tv22tabl1"));
        assertEquals("", text(main, "tv22tabl1"));
        // The answer appears shortStepDelay after its cell is shaded. For button2, which is part
        // 1, the second line is shown and spoken after a silence of 6 × speedMode, which is 600 ms
        // at velocity 4.
        idle(SUM_tabl_vremen.shortStepDelay);
        assertEquals("We work", text(main, "tv22tabl1"));
        assertEquals(Arrays.asList("We work"), tts.getSpokenTextList());
        assertEquals(Arrays.asList(6L * SUM_tabl_vremen.speedMode), Silence.played);

        // Fifteen more steps reach the sixteenth cell of table 1, code 55, so the spoken list
        // holds it at index 15. The 32 steps after that finish tables 2 and 3, for 48 phrases in
        // all.
        idle(15L * SUM_tabl_vremen.longStepDelay);
        assertEquals(color(R.color.gray89), background("tv23tabl1"));
        assertEquals("We would have been working", tts.getSpokenTextList().get(15));
        idle(32L * SUM_tabl_vremen.longStepDelay);
        assertEquals("Do we work?", text(main, "tv22tabl3"));
        assertEquals("Would we have been working?", tts.getLastSpokenText());
        assertEquals(48, tts.getSpokenTextList().size());
        assertFalse(main.pauseButton.isEnabled());
        click(main, R.id.button3); // a new run plays
        idle(SUM_tabl_vremen.longStepDelay + SUM_tabl_vremen.shortStepDelay);
        assertEquals("You work", text(main, "tv22tabl1"));
    }

    @Test
    public void pauseAndContinueResumeAtTheSameCell() {
        play(R.id.button1);
        // At 3 × 5500 + 3000 ms the first three cells are filled. The pause click only sets the
        // flag; the fourth step, at 22000 ms, finds it, stores resumeIndex 3 and leaves the fifth
        // cell, code 32, empty.
        idle(3L * SUM_tabl_vremen.longStepDelay + SUM_tabl_vremen.shortStepDelay);
        click(main, R.id.buttonPause);
        assertEquals("Continue", main.pauseButton.getText().toString());
        idle(5L * SUM_tabl_vremen.longStepDelay);
        assertEquals("", text(main, "tv32tabl1"));
        assertEquals(3, main.resumeIndex);

        // Continuing now restarts with paused still true, so the filled cells are kept and the new
        // queue begins at index 3, code 25.
        click(main, R.id.buttonPause);
        assertEquals("Pause", main.pauseButton.getText().toString());
        assertEquals("I work", text(main, "tv22tabl1"));
        idle(SUM_tabl_vremen.longStepDelay + SUM_tabl_vremen.shortStepDelay);
        assertEquals("I have been working", text(main, "tv25tabl1"));
        assertEquals("", text(main, "tv32tabl1"));
        assertEquals(Arrays.asList("I work", "I am working", "I have worked", "I have been working"),
                tts.getSpokenTextList());

        click(main, R.id.buttonPause);
        // Both clicks come before any queued step sees the flag, so playCounter is still 1. The
        // queued steps simply go on, and the fifth cell fills one step later.
        click(main, R.id.buttonPause); // continued before a step caught the pause
        idle(SUM_tabl_vremen.longStepDelay);
        assertEquals("I worked", text(main, "tv32tabl1"));
    }

    @Test
    public void trainerButtonStopsAPlayback() {
        play(R.id.button5);
        idle(SUM_tabl_vremen.longStepDelay + SUM_tabl_vremen.shortStepDelay);
        // Stopping sets playCounter to 0, so every step still queued stops instead of filling its
        // cell, and resumeTable returns to 1.
        click(main, R.id.buttonTrainer);
        assertEquals("Trainer", main.trainerToggle.getText().toString());
        idle(20L * SUM_tabl_vremen.longStepDelay);
        assertEquals(Arrays.asList("He works"), tts.getSpokenTextList());
        assertEquals("", text(main, "tv23tabl1"));
        assertFalse(main.pauseButton.isEnabled());
        assertEquals(1, main.resumeTable);
    }

    @Test
    public void velocityOnTheHelpScreenChangesTheTrainersDelays() {
        int shortDelay = SUM_tabl_vremen.shortStepDelay, longDelay = SUM_tabl_vremen.longStepDelay;
        int pause = SUM_tabl_vremen.speedMode;
        // Velocity is changed on the help screen while the main screen is stopped. Resuming the
        // main screen recomputes the delays for velocity 5: 2500 ms, 5000 ms and 75.
        controller.pause().stop();
        HELP_and_Aditions help = Robolectric.buildActivity(HELP_and_Aditions.class).setup().get();
        click(help, R.id.buttonVelocity);
        help.finish();
        controller.restart().resume();
        assertEquals(5, SUM_tabl_vremen.velocity);
        assertTrue(SUM_tabl_vremen.shortStepDelay < shortDelay);
        assertTrue(SUM_tabl_vremen.longStepDelay < longDelay);
        assertTrue(SUM_tabl_vremen.speedMode < pause);
    }

    @Test
    public void soundOffTrainsInSilence() {
        SUM_tabl_vremen.soundMode = 1;
        play(R.id.button3);
        idle(SUM_tabl_vremen.longStepDelay + SUM_tabl_vremen.shortStepDelay);
        assertEquals("You work", text(main, "tv22tabl1"));
        assertTrue(tts.getSpokenTextList().isEmpty());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        click(main, R.id.buttonShortForms);
        assertEquals(SUM_tabl_vremen_sokr.class.getName(), started(main));
        click(main, R.id.buttonHelp);
        assertEquals(HELP_and_Aditions.class.getName(), started(main));
        click(main, R.id.buttonSettings);
        assertEquals(Settings.class.getName(), started(main));
    }

    @Test
    public void theEngineIsShutDownWithTheScreen() {
        controller.pause().stop().destroy();
        assertTrue(tts.isShutdown());
    }
}
