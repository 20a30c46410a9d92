/*
 * Checks the start screen's first-run questions. It verifies which spinners are shown, that OK
 * opens MainActivity and finishes the start screen, and that a later launch skips straight to
 * MainActivity.
 */
package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import az.ustad.french.Service.UtilHelper;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void askedOnceThenStraightToMain() {
        StartActivity start = Launch();
        assertEquals(View.VISIBLE, start.findViewById(R.id.start_spinnerLanguage).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.start_spinnerCategory).getVisibility());

        start.findViewById(R.id.start_btnOk).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // OK both opens the main screen and closes the start screen.
        assertTrue(start.isFinishing());

        // Once answered, a launch goes on to MainActivity without waiting for OK.
        StartActivity again = Launch();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void onlyTheLanguageAskedOnceThenStraightToMain() {
        // An empty SelectCategoryAtStart hides the category question.
        UtilHelper.settings.SelectCategoryAtStart = "";
        StartActivity start = Launch();
        assertEquals(View.GONE, start.findViewById(R.id.start_spinnerCategory).getVisibility());
        start.findViewById(R.id.start_btnOk).performClick();
        assertTrue(Launch().isFinishing());
    }

    @Test
    public void languageSpinnerSwitchesTheStrings() {
        StartActivity start = Launch();
        assertEquals("Language", ((TextView) start.findViewById(R.id.start_tvLanguage)).getText().toString());
        ((Spinner) start.findViewById(R.id.start_spinnerLanguage)).setSelection(1);
        Wait.For(200);
        assertEquals("Langue", ((TextView) start.findViewById(R.id.start_tvLanguage)).getText().toString());
    }
}
