/*
 * Drives the help screen and the screens it opens under Robolectric. Each test builds a fresh
 * activity after firstStart has put the shared statics of SUM_tabl_vremen back to a first start's
 * values. Screens.started reads the next intent the application recorded: the class name for an
 * explicit intent, or the data string for a view intent. One assertion style therefore covers both
 * screen changes and store or web links. The helpers coloured and background check what the views
 * actually render: foreground colour spans in the text and the colour of a plain colour
 * background.
 */
package ru.drarolix.table;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.drarolix.table.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    HELP_and_Aditions help;

    @Before
    public void open() {
        firstStart();
        // firstStart runs before the build, so the help screen reads velocity 4 and orientation
        // mode 1 and labels its buttons from them. Without it, a test that clicked velocity would
        // shift the next test's starting label.
        help = Robolectric.buildActivity(HELP_and_Aditions.class).setup().get();
    }

    static boolean coloured(TextView view) {
        CharSequence text = view.getText();
        // Only a Spanned text can carry spans, so a plain String given to setText fails the
        // instanceof check and counts as uncoloured even if it holds HTML tags.
        return text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length > 0;
    }

    static int background(TextView view) {
        // The cast assumes the background was set as a plain colour, as setBackgroundColor does;
        // any other drawable throws ClassCastException and fails the test.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void helpOpensWithItsTextsAndColouredButtons() {
        assertTrue(text(help, "tv_pered_2_1").startsWith("Main screen. Three tables"));
        assertFalse(text(help, "tvZagolovok1").contains("<b>"));
        assertEquals("Formulas of the tenses", text(help, "button_Formuly"));
        assertTrue(coloured(help.findViewById(R.id.button_Formuly)));
        assertTrue(coloured(help.findViewById(R.id.button_ToBeToHave)));
        assertEquals("Speed: 4", text(help, "buttonVelocity"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, help.getRequestedOrientation());
    }

    @Test
    public void velocityCyclesOneToSeven() {
        // Each click adds one, so 4 becomes 5; at 7 the next click wraps to 1, and the label for 1
        // carries its own suffix.
        click(help, R.id.buttonVelocity);
        assertEquals(5, SUM_tabl_vremen.velocity);
        assertEquals("Speed: 5", text(help, "buttonVelocity"));
        SUM_tabl_vremen.velocity = 7;
        click(help, R.id.buttonVelocity);
        assertEquals(1, SUM_tabl_vremen.velocity);
        assertEquals("Speed: 1 (slowest)", text(help, "buttonVelocity"));
    }

    @Test
    public void orientationCyclesOneToThreeWithItsToast() {
        click(help, R.id.buttonOrientation);
        assertEquals(2, SUM_tabl_vremen.orientationMode);
        assertEquals("Orientation: landscape", text(help, "buttonOrientation"));
        assertEquals("In future releases…", ShadowToast.getTextOfLatestToast());
        click(help, R.id.buttonOrientation);
        // Two more clicks go from 2 to 3 and from 3 back to 1, so the mode cycles through three
        // values.
        click(help, R.id.buttonOrientation);
        assertEquals(1, SUM_tabl_vremen.orientationMode);
        assertEquals("Orientation: portrait", text(help, "buttonOrientation"));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        click(help, R.id.button_Formuly);
        assertEquals(SUM_formuly.class.getName(), started(help));
        click(help, R.id.button_ToBeToHave);
        assertEquals(HELP_to_be_to_have.class.getName(), started(help));
        click(help, R.id.button_Tenses_Trainer_2);
        assertEquals(Goto_English_Tenses_Table_2.class.getName(), started(help));
    }

    @Test
    public void developerPageOpensTheStoreAppOrElseTheWebPage() {
        click(help, R.id.button_goto_to_PageRazrab);
        assertEquals("market://dev?id=DEVELOPER_ID ", started(help));

        // No store app answers; a browser does
        shadowOf(help.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the store-app intent fails. This browser entry makes only
        // the web intent resolvable, so the screen's fallback is what gets recorded.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(help.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(help, R.id.button_goto_to_PageRazrab);
        assertEquals(web.getDataString(), started(help));
    }

    @Test
    public void emailOpensAMailAppWithTheFeedbackSubject() {
        click(help, R.id.button_Email);
        // The intent is read directly rather than through started, because its action and subject
        // extra are checked as well as its data.
        Intent mail = shadowOf(help.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("English Tenses Table"));
    }

    @Test
    public void backCloses() {
        help.BackFromSocrasch(null);
        assertTrue(help.isFinishing());
    }

    @Test
    public void toBeToHaveToDoOpenColouredAndClose() {
        HELP_to_be_to_have tables = Robolectric.buildActivity(HELP_to_be_to_have.class).setup().get();
        assertEquals("Present", text(tables, "tv21tobe"));
        assertEquals("am", text(tables, "tv22tobe"));
        assertEquals("He\nShe\nIt", text(tables, "tv13tobe"));
        assertEquals("does", text(tables, "tv23todo"));
        assertEquals("will have", text(tables, "tv44tohave"));
        assertEquals("To Have", text(tables, "tvZagolovokToHave"));
        assertTrue(coloured(tables.findViewById(R.id.tvZagolovokToHave)));
        assertEquals(tables.getResources().getColor(R.color.blue3), background(tables.findViewById(R.id.tv33todo)));
        assertEquals(tables.getResources().getColor(R.color.red4), background(tables.findViewById(R.id.tv14tobe)));
        tables.Back1(null);
        assertTrue(tables.isFinishing());
    }

    @Test
    public void formulasOpenColouredAtFullWidthAndClose() {
        SUM_formuly formulas = Robolectric.buildActivity(SUM_formuly.class).setup().get();
        int screen = formulas.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screen, formulas.findViewById(R.id.RL_1).getLayoutParams().width);
        assertEquals("S + have/has + R2 / I3", text(formulas, "tv14f"));
        assertTrue(coloured(formulas.findViewById(R.id.tv14f)));
        assertEquals("Since what time? How long?", text(formulas, "tvNazv5f_"));
        assertEquals(formulas.getResources().getColor(R.color.green4), background(formulas.findViewById(R.id.tv54f)));
        assertEquals(formulas.getResources().getColor(R.color.yellow5), background(formulas.findViewById(R.id.tvNazv5f_)));
        formulas.Back_Formuly(null);
        assertTrue(formulas.isFinishing());
    }

    @Test
    public void resizeViewTakesAPercentOfTheScreensWidthOff() {
        SUM_formuly formulas = Robolectric.buildActivity(SUM_formuly.class).setup().get();
        int screen = formulas.getResources().getDisplayMetrics().widthPixels;
        TenseHtmlHelper.resizeView(formulas, formulas.findViewById(R.id.RL_1), 25.0F);
        // Taking 25 percent off keeps three quarters of the width: a 400-pixel-wide screen expects
        // Math.round(400 × 0.75) = 300.
        assertEquals(Math.round(screen * 0.75F), formulas.findViewById(R.id.RL_1).getLayoutParams().width);
    }

    @Test
    public void gotoOpensTheTrainersStorePageAndFinishes() {
        Goto_English_Tenses_Table_2 go = Robolectric.buildActivity(Goto_English_Tenses_Table_2.class).setup().get();
        // checkActivities is off here, so the store-app intent is recorded without an exception
        // and the web fallback in the catch never runs. finish follows in either case.
        assertEquals("market://details?id=ru.drarolix.index", started(go));
        assertTrue(go.isFinishing());
    }
}
