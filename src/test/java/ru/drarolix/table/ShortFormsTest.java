/*
 * Robolectric tests drive the short-forms screen of the tenses table through its buttons. They
 * check what the two tables show, which strings the speech shadow records, and what screen or
 * dialog comes next. Before each test the main screen is built as a licensed user, then the
 * short-forms screen is built, and then the speech shadow is taken. Trainer runs advance one cell
 * per step delay from the main class. To reach a given cell, the tests run the looper for whole
 * multiples of those delays.
 */
package ru.drarolix.table;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

import static org.junit.Assert.*;
import static ru.drarolix.table.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class ShortFormsTest {
    /**
     * Kept so that one test can pause, stop and destroy the screen in the middle of a run.
     */
    ActivityController<SUM_tabl_vremen_sokr> controller;
    SUM_tabl_vremen_sokr sokr;
    /**
     * Records each string handed to speech; the assertions compare its list in the order the
     * strings were spoken.
     */
    ShadowTextToSpeech tts;

    @Before
    public void open() {
        firstStart();
        // The licence flag is static and shared between tests. The unlicensed test sets it to
        // false, so it is set back here before each test.
        SUM_tabl_vremen.licensed = true; // the tests play a licensed user
        Robolectric.buildActivity(SUM_tabl_vremen.class).setup(); // the app's start sets the delays
        controller = Robolectric.buildActivity(SUM_tabl_vremen_sokr.class).setup();
        sokr = controller.get();
        tts = engineReady();
    }

    int visibility(int id) {
        return sokr.findViewById(id).getVisibility();
    }

    /** Trainer, the direction pressed so many times, then a pronoun button. */
    void play(int directionPresses, int pronounButton) {
        click(sokr, R.id.buttonTrainer);
        // With zero presses the starting direction stays, which is All rows as the cycle test
        // shows. Two presses select Random.
        for (int i = 0; i < directionPresses; i++) click(sokr, R.id.buttonDirection);
        click(sokr, pronounButton);
    }

    @Test
    public void opensTwoColouredTablesOfShortForms() {
        // The answers array holds a table, then a row, then a column. Each cell joins the five
        // pronoun lines with <br>.
        assertEquals("I'm working<br>We're working<br>You're working<br>They're working<br>He's working",
                sokr.answers[0][0][1]);
        // Index 4 selects the fifth line, the He line, with working cut to w…ing as the cell shows
        // it.
        assertEquals("He wouldn't have been w…ing", sokr.pickLine(sokr.answers[1][3][3], 4));
        // Non-breaking spaces are changed to plain ones before the prefix is compared.
        assertTrue(text(sokr, "tv23tabl1sokr").replace('\u00a0', ' ').startsWith("I'm"));
        assertEquals(sokr.getResources().getColor(R.color.blue3),
                ((ColorDrawable) sokr.findViewById(R.id.tv23tabl1sokr).getBackground()).getColor());
        assertEquals(sokr.getResources().getColor(R.color.green3),
                ((ColorDrawable) sokr.findViewById(R.id.tvNazv2ftabl2sokr).getBackground()).getColor());
        // The pronoun row and the delay button stay hidden until the trainer starts.
        assertEquals(View.GONE, visibility(R.id.ll_i_we_you_they_he));
        assertEquals(View.GONE, visibility(R.id.buttonDelay));
    }

    @Test
    public void trainerShowsThePronounsAndHidesTheTitle() {
        TextView title = sokr.findViewById(R.id.tvZag1);
        click(sokr, R.id.buttonTrainer);
        assertEquals("Stop", sokr.trainerButton.getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.ll_i_we_you_they_he));
        // The title is hidden by a max height of 0, not by its visibility.
        assertEquals(0, title.getMaxHeight());
        click(sokr, R.id.buttonTrainer);
        assertEquals("Trainer", sokr.trainerButton.getText().toString());
        assertEquals(View.GONE, visibility(R.id.ll_i_we_you_they_he));
        assertTrue(title.getMaxHeight() > 0);
    }

    @Test
    public void withoutALicenceHalfOfTheTrainerPressesDoNothing() {
        SUM_tabl_vremen.licensed = false;
        int toggles = 0;
        // Counts only the presses that changed the label. Without a licence the count must be
        // above 0 and below 60.
        for (int i = 0; i < 60; i++) {
            String before = sokr.trainerButton.getText().toString();
            click(sokr, R.id.buttonTrainer);
            if (!before.equals(sokr.trainerButton.getText().toString())) toggles++;
        }
        assertTrue(toggles > 0 && toggles < 60);
    }

    @Test
    public void directionCyclesRowsColumnsRandom() {
        click(sokr, R.id.buttonDirection);
        assertEquals("All columns", sokr.directionButton.getText().toString());
        click(sokr, R.id.buttonDirection);
        assertEquals("Random", sokr.directionButton.getText().toString());
        click(sokr, R.id.buttonDirection);
        assertEquals("All rows", sokr.directionButton.getText().toString());
    }

    @Test
    public void aPronounFillsAndSpeaksTheCellsInRandomOrder() {
        // Two direction presses select Random, and button4 is They.
        play(2, R.id.button4);
        assertEquals("Say (They)", sokr.hintText.getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.ll_podskazka));
        // In random order the first cell filled is the one at personCodes[0].
        String first = "tv" + sokr.personCodes[0] + "tabl1sokr";
        idle(SUM_tabl_vremen.longStepDelay);
        // After one long delay the first cell is still empty. It fills only after a further short
        // delay.
        assertEquals("", text(sokr, first));
        idle(SUM_tabl_vremen.shortStepDelay);
        assertTrue(text(sokr, first).startsWith("They"));
        // Speech gets working spelled out where the cell shows w…ing.
        assertEquals(Arrays.asList(text(sokr, first).replace("w…ing", "working")), tts.getSpokenTextList());

        // Fifteen more long delays finish the 16 cells of table 1, so 16 strings have been spoken.
        idle(15L * SUM_tabl_vremen.longStepDelay);
        for (String code : sokr.personCodes) {
            assertTrue(text(sokr, "tv" + code + "tabl1sokr").startsWith("They"));
        }
        assertTrue(tts.getSpokenTextList().contains("They'd have been working"));
        assertEquals(16, tts.getSpokenTextList().size());

        // Seventeen more long delays cover the 16 cells of table 2, which makes 32 in total.
        idle(17L * SUM_tabl_vremen.longStepDelay); // table 2 too: the run is over
        assertEquals(32, tts.getSpokenTextList().size());
        // Pressing a pronoun after the run has ended starts a new run, here with We.
        click(sokr, R.id.button2); // a new run plays
        idle(SUM_tabl_vremen.longStepDelay + SUM_tabl_vremen.shortStepDelay);
        assertTrue(text(sokr, "tv" + sokr.personCodes[0] + "tabl1sokr").startsWith("We"));
    }

    @Test
    public void pauseAndContinueResumeAtTheSameCell() {
        play(0, R.id.button1);
        // Cells fill in the order 22, 32, 42, 52, one short delay apart, so two delays reach tv32.
        idle(2L * SUM_tabl_vremen.shortStepDelay);
        assertEquals("I worked", text(sokr, "tv32tabl1sokr"));
        click(sokr, R.id.buttonPause);
        assertEquals("Continue", sokr.pauseButton.getText().toString());
        idle(5L * SUM_tabl_vremen.shortStepDelay);
        // While paused, no cell fills however long the looper runs.
        assertEquals("", text(sokr, "tv42tabl1sokr"));

        click(sokr, R.id.buttonPause);
        idle(SUM_tabl_vremen.shortStepDelay);
        // Continuing fills tv42 next and keeps the earlier cells. Speech skips no cell and repeats
        // none.
        assertEquals("I'll work", text(sokr, "tv42tabl1sokr"));
        assertEquals("I work", text(sokr, "tv22tabl1sokr"));
        assertEquals(Arrays.asList("I work", "I worked", "I'll work"), tts.getSpokenTextList());

        click(sokr, R.id.buttonPause);
        click(sokr, R.id.buttonPause); // continued before a cell caught the pause
        idle(SUM_tabl_vremen.shortStepDelay);
        assertEquals("I'd work", text(sokr, "tv52tabl1sokr"));
    }

    @Test
    public void soundSwitchesSpeechOffAndOn() {
        click(sokr, R.id.buttonSound);
        assertEquals("Sound −", sokr.soundButton.getText().toString());
        play(0, R.id.button2);
        idle(SUM_tabl_vremen.shortStepDelay);
        assertEquals("We work", text(sokr, "tv22tabl1sokr"));
        assertTrue(tts.getSpokenTextList().isEmpty());
        click(sokr, R.id.buttonSound);
        // With sound switched back on the mode reads 2.
        assertEquals(2, SUM_tabl_vremen.soundMode);
        idle(SUM_tabl_vremen.shortStepDelay);
        // Only cells filled after the sound returned are spoken, so We work is missing.
        assertEquals(Arrays.asList("We worked"), tts.getSpokenTextList());
    }

    @Test
    public void backStopsTheTrainerAndCloses() {
        play(0, R.id.button5);
        idle(SUM_tabl_vremen.shortStepDelay);
        // Back ends the run in the middle: the label resets, the hint hides, and later delays fill
        // and speak nothing.
        click(sokr, R.id.buttonBack);
        assertEquals("Trainer", sokr.trainerButton.getText().toString());
        assertEquals(View.GONE, visibility(R.id.ll_podskazka));
        idle(5L * SUM_tabl_vremen.shortStepDelay);
        assertEquals("", text(sokr, "tv32tabl1sokr"));
        assertEquals(Arrays.asList("He works"), tts.getSpokenTextList());
        assertTrue(sokr.isFinishing());
    }

    @Test
    public void closingTheScreenMidRunSilencesIt() {
        play(0, R.id.button5);
        idle(SUM_tabl_vremen.shortStepDelay);
        // Destroying the screen in the middle of a run must stop later steps and shut the speech
        // engine down.
        controller.pause().stop().destroy();
        idle(5L * SUM_tabl_vremen.shortStepDelay);
        assertEquals(Arrays.asList("He works"), tts.getSpokenTextList());
        assertTrue(tts.isShutdown());
    }

    @Test
    public void shortFormsRestartsTheScreen() {
        click(sokr, R.id.buttonShortForms);
        assertEquals(SUM_tabl_vremen_sokr.class.getName(), started(sokr));
    }

    @Test
    public void storeDialogNowOpensTheStoreAndAnotherTimeOnlyCloses() {
        // The store dialog is already showing after setup. Its negative button closes it without
        // starting any activity.
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        later.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling with zero runs the tasks already queued, so the dismissal takes effect before it
        // is checked.
        idle(0);
        assertFalse(later.isShowing());
        assertNull(org.robolectric.Shadows.shadowOf(sokr.getApplication()).getNextStartedActivity());

        click(sokr, R.id.buttonTrainer); // its date check shows the dialog again
        AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(later, now);
        // The positive button opens the store listing and finishes the screen.
        now.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=ru.drarolix.index", started(sokr));
        assertTrue(sokr.isFinishing());
    }
}
