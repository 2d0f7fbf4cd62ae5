/*
 * Checks the exit flow and the options menu through the start screen. Back opens a question
 * dialog; "no" dismisses it and leaves every screen open. "Yes", reached here through the exit
 * button, writes progress to preferences and finishes every open screen, including the second one
 * built alongside. The menu test checks only the item's title.
 */
package principe.android.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import principe.android.battles.ApplicationContext;
import principe.android.battles.FighterSelectionActivity;
import principe.android.catchme.ApplicationStartUpActivity;

/**
 * The exit chain and the options menu, through the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationActivityTest
{
    @Test
    public void backKeyAsksFirstAndYesSavesAndClosesEveryScreen()
    {
        ApplicationContext application = (ApplicationContext) RuntimeEnvironment.getApplication();
        ApplicationStartUpActivity startUp = Robolectric.buildActivity(ApplicationStartUpActivity.class).setup().get();
        // A second screen is built so the test can show that exiting finishes screens other than
        // the one asked.
        FighterSelectionActivity fighters = Robolectric.buildActivity(FighterSelectionActivity.class).setup().get();

        // Both the down and the up event are sent; after them the question is showing and nothing
        // is finishing.
        startUp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        startUp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question.isShowing());
        assertFalse(startUp.isFinishing());

        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's dismissal run before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertFalse(startUp.isFinishing());
        assertFalse(fighters.isFinishing());

        // This progress is set only in memory, so the preference values checked below can only
        // come from the save on exit.
        application.setTableLevel(2, 3);
        application.setTableLevelClicks(2, 3, 12);
        startUp.findViewById(R.id.ApplicationStartUpActivityPressExitImageButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences saved = application.getSharedPreferences("CatchMePreferences", 0);
        assertEquals(3, saved.getInt(application.getString(R.string.application_preferences_table_level_key) + "2", 0));
        // The clicks key ends in table and level digits, "2" then "3".
        assertEquals(12, saved.getInt(application.getString(R.string.application_preferences_table_level_clicks_key) + "23", 0));
        assertTrue(startUp.isFinishing());
        assertTrue(fighters.isFinishing());
    }

    @Test
    public void optionsMenuItemIsTitledWithTheAppName()
    {
        ApplicationStartUpActivity startUp = Robolectric.buildActivity(ApplicationStartUpActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(startUp);

        assertTrue(startUp.onCreateOptionsMenu(menu));
        assertTrue(startUp.onPrepareOptionsMenu(menu));
        assertEquals("Catch Me", menu.findItem(R.id.ApplicationMenuCopyrightYearMenuItem).getTitle().toString());
    }
}
