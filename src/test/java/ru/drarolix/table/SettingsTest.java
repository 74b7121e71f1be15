/*
 * Checks the settings screen's two check boxes against the orientation statics of SUM_tabl_vremen,
 * and against what a later main screen reads back from its preferences. Each test first starts the
 * main screen, because only its onCreate sets the static preferences that saveSettings writes
 * through.
 */
package ru.drarolix.table;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.drarolix.table.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Settings settings;
    CheckBox mainBox, trainerBox;

    @Before
    public void open() {
        firstStart();
        Robolectric.buildActivity(SUM_tabl_vremen.class).setup(); // the app's start
        // The main screen has just read trainerOrientation 0 from preferences. Setting the static
        // afterwards makes the trainer box open ticked from the static, not from storage.
        SUM_tabl_vremen.trainerOrientation = 1;
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        mainBox = settings.findViewById(R.id.cb_orientMainScreen);
        trainerBox = settings.findViewById(R.id.cb_orientTrainer);
    }

    @Test
    public void opensTickedAsTheCurrentValuesSay() {
        assertTrue(mainBox.isChecked());
        assertTrue(trainerBox.isChecked());
        assertEquals("Main screen in portrait", mainBox.getText().toString());
    }

    @Test
    public void saveStoresBothAndTheNextStartReadsThemBack() {
        // Each click flips a ticked box, so both values are saved as 0.
        mainBox.performClick();
        trainerBox.performClick();
        assertTrue(settings.hasChanges);
        settings.Save(null);
        assertEquals("Settings were saved… Restart the App…", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SUM_tabl_vremen.mainScreenOrientation);

        SUM_tabl_vremen.mainScreenOrientation = 1;
        SUM_tabl_vremen.trainerOrientation = 1;
        // The statics are set back to 1 first, so these assertions pass only if onCreate read the
        // saved 0s. helpOrientation copies mainScreenOrientation, and portrait is no longer
        // requested.
        SUM_tabl_vremen main = Robolectric.buildActivity(SUM_tabl_vremen.class).setup().get();
        assertEquals(0, SUM_tabl_vremen.mainScreenOrientation);
        assertEquals(0, SUM_tabl_vremen.trainerOrientation);
        assertEquals(0, SUM_tabl_vremen.helpOrientation);
        assertNotEquals(1, main.getRequestedOrientation());
    }

    @Test
    public void defaultResetsSavesAndRestartsTheApp() {
        mainBox.setChecked(false);
        // Defaults tick the main screen box and untick the trainer box, the same 1 and 0 that
        // onCreate falls back on. The screen then schedules an alarm whose intent starts the main
        // screen, and closes.
        settings.SetDefault(settings.findViewById(R.id.b_SetDefault));
        assertTrue(mainBox.isChecked());
        assertFalse(trainerBox.isChecked());
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(SUM_tabl_vremen.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        SUM_tabl_vremen.trainerOrientation = 1;
        Robolectric.buildActivity(SUM_tabl_vremen.class).setup();
        assertEquals(0, SUM_tabl_vremen.trainerOrientation);
    }

    @Test
    public void backWarnsOfChangesNotSaved() {
        trainerBox.performClick();
        // Leaving with a change that was not saved shows the warning toast before the screen
        // closes.
        settings.BackFromSocrasch(null);
        assertEquals("Settings were not saved…", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backAfterSaveClosesWithoutAWarning() {
        trainerBox.performClick();
        settings.Save(null);
        // After Save, the latest toast is still Save's own, which shows that leaving gave no
        // warning.
        settings.BackFromSocrasch(null);
        assertEquals("Settings were saved… Restart the App…", ShadowToast.getTextOfLatestToast());
    }
}
