/*
 * Drives the app's screens under Robolectric and uses the shared "prefs" file as the state they
 * pass between them. Helpers seed prefs, build a screen, follow the intent it last started, and
 * pick a date in Register's dialog. The tests cover the start flow, Register's checks, Home's
 * readings, the details screen and the fade on back. The expected readings are fixed strings, so
 * any change to Home's formulas must update them.
 */
package calbelio.in.luckynumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LuckyNumberTest {
    @Before
    public void fixTimeZone() {
        // Keeps a whole number of days between the dob and today, whatever the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Uses the same file name and mode as the activities, so what a test writes here is what they
     * read.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return c;
    }

    /** The dob as Register saves it, d/M/yyyy. */
    private static String dobDaysAgo(int days) {
        Calendar c = daysAgo(days);
        // Calendar months start at 0, hence the +1. There is no zero padding, so 5 March 1990
        // gives "5/3/1990".
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so a second call sees the next
     * start or null. Building from that same intent carries over any extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static Home home(String name, String dob) {
        // commit() writes synchronously, so the values are stored before Home's onCreate reads
        // them.
        prefs().edit().putString("name", name).putString("dob", dob).commit();
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * Joins the six labels in a fixed order so that one assertion covers all of them.
     */
    private static String readings(Home home) {
        return text(home, R.id.number) + "|" + text(home, R.id.color) + "|" + text(home, R.id.alphabet) + "|"
                + text(home, R.id.lottery) + "|" + text(home, R.id.love) + "|" + text(home, R.id.money);
    }

    /**
     * month is 0-based, as DatePicker expects: 2 means March.
     */
    private static void pickDate(Register register, int year, int month, int day) {
        register.findViewById(R.id.selectdob).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the picked date is saved and shown before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startButtonSavesFromAndOpensRegisterWithFade() {
        FirstTime first = Robolectric.buildActivity(FirstTime.class).setup().get();
        first.findViewById(R.id.startBtn).performClick();
        assertEquals("Start", prefs().getString("from", null));
        ShadowActivity.IntentForResult started = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(Register.class.getName(), started.intent.getComponent().getClassName());
        // Only checks that an options bundle went with the start, which is how the transition is
        // passed.
        assertNotNull(started.options);
    }

    @Test
    public void registerSavesPickedDateAndTrimmedNameThenOpensHome() {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        register.findViewById(R.id.selectdob).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // The picker opens at 1 January 2000, month 0 being January.
        assertEquals(Arrays.asList(2000, 0, 1),
                Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        // Home's readings need a dob in the past: no day after today can be picked.
        assertTrue(picker.getMaxDate() <= System.currentTimeMillis());
        pickDate(register, 1990, 2, 5);
        assertEquals("Date of Birth: 5/3/1990", text(register, R.id.selectdob));
        assertEquals("5/3/1990", prefs().getString("dob", null));
        ((TextView) register.findViewById(R.id.nameInput)).setText("  Jo ");
        register.findViewById(R.id.continueBtn).performClick();
        // Register trims the name: "  Jo " is saved as "Jo".
        assertEquals("Jo", prefs().getString("name", null));
        next(register, Home.class);
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerWantsANameThenADatePickedOnThisScreen() {
        // A dob already in prefs does not satisfy Register. The second toast still asks for a
        // date.
        prefs().edit().putString("dob", "5/3/1990").commit();
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        ((TextView) register.findViewById(R.id.nameInput)).setText("   ");
        register.findViewById(R.id.continueBtn).performClick();
        // The blank name is rejected before the dob is checked.
        assertEquals("Please Enter your Name!", ShadowToast.getTextOfLatestToast());
        ((TextView) register.findViewById(R.id.nameInput)).setText("Jo");
        register.findViewById(R.id.continueBtn).performClick();
        assertEquals("Please Enter your Date of Birth!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(register.isFinishing());
    }

    @Test
    public void returningUserPassesThroughRegisterToHome() {
        // Only a name is saved. Register still forwards to Home without any click, which the two
        // next calls confirm.
        prefs().edit().putString("name", "Jo").commit();
        FirstTime first = Robolectric.buildActivity(FirstTime.class).setup().get();
        first.findViewById(R.id.startBtn).performClick();
        Register register = next(first, Register.class);
        next(register, Home.class);
        assertTrue(register.isFinishing());
    }

    @Test
    public void homeDerivesReadingsFromNameAndDays() {
        // Home's worked case: "Jo" gives 94, and 9001 days give lucky number 8.
        assertEquals("8|Red|I|8  44  56  92  96|77%|59%", readings(home("Jo", dobDaysAgo(9001))));
    }

    @Test
    public void homeTurnsALuckyZeroIntoThreeAsWhenTheDobDoesNotParse() {
        // A dob 10 days back and a dob that does not parse both give these same readings.
        String three = "3|Green|Q|3  11  21  29  47|66%|87%";
        assertEquals(three, readings(home("Jo", dobDaysAgo(10))));
        assertEquals(three, readings(home("Jo", "not a date")));
    }

    @Test
    public void settingsReopensRegisterWithTheNameAndGivesFreshReadings() {
        Home home = home("Jo", dobDaysAgo(9001));
        home.findViewById(R.id.settings).performClick();
        // Settings marks where it came from and closes Home.
        assertEquals("Home", prefs().getString("from", null));
        assertTrue(home.isFinishing());
        Register register = next(home, Register.class);
        assertFalse(register.isFinishing());
        // Register fills the name field from prefs.
        assertEquals("Jo", text(register, R.id.nameInput));
        Calendar c = daysAgo(10);
        // Calendar and DatePicker both count months from 0, so the month passes straight through.
        // Ten days gives the 3 seen above.
        pickDate(register, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        register.findViewById(R.id.continueBtn).performClick();
        assertEquals("3", text(next(register, Home.class), R.id.number));
    }

    @Test
    public void viewDetailsShowsNameDobAndDaysLived() {
        // Computed once and reused so that the shown dob matches exactly.
        String dob = dobDaysAgo(9001);
        Home home = home("Jo", dob);
        home.findViewById(R.id.viewDetails).performClick();
        DetailNumbers details = next(home, DetailNumbers.class);
        assertEquals("Name: Jo", text(details, R.id.name));
        assertEquals("Date of Birth: " + dob, text(details, R.id.dob));
        // This is a whole 9001 because the zone is UTC and DetailNumbers parses both dates to
        // midnight.
        assertEquals("Days since birth: 9001", text(details, R.id.days));
    }

    @Test
    public void backClosesEachScreenWithAFade() {
        // Each screen is built with no intent and empty prefs. Only the enter animation id is
        // checked.
        for (Class<? extends Activity> screen : Arrays.asList(Register.class, Home.class, DetailNumbers.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        }
    }
}
