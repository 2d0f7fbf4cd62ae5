/*
 * Starts the app through the package manager's launch intent and checks that progress written to
 * preferences beforehand is loaded into ApplicationContext. Pressing play must then open language
 * selection, carrying the supported language count and the class to open afterwards as extras.
 */
package principe.android.catchme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import principe.android.battles.ApplicationContext;
import principe.android.battles.R;
import principe.android.utilities.LanguageSelectionActivity;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartUpActivityTest
{
    @Test
    public void launcherLoadsSavedProgressAndPlayOpensLanguageSelection() throws Exception
    {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ApplicationContext application = (ApplicationContext) RuntimeEnvironment.getApplication();
        // Keys are a resource key followed by index digits: the level key takes the table ("1"),
        // and the clicks key takes table and level ("13"), read back below as table 1, level 3.
        application.getSharedPreferences("CatchMePreferences", Context.MODE_PRIVATE).edit()
                .putInt(application.getString(R.string.application_preferences_table_level_key) + "1", 4)
                .putInt(application.getString(R.string.application_preferences_table_level_clicks_key) + "13", 21)
                .commit();

        // Started as the host starts it: the package manager's launch intent for the package.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launch intent's class name is turned into the activity class, so the test follows
        // whatever launcher the manifest declares.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        assertEquals(ApplicationStartUpActivity.class, activity.getClass());
        assertEquals(4, application.getTableLevel(1));
        assertEquals(21, application.getTableLevelClicks(1, 3));

        activity.findViewById(R.id.ApplicationStartUpActivityPressPlayImageButton).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
        // Both extras are strings: the language count, and the fully qualified name of the screen
        // to open after a language is chosen.
        assertEquals("2", next.getStringExtra("supportedLanguages"));
        assertEquals("principe.android.battles.FighterSelectionActivity", next.getStringExtra("mainClassName"));
    }
}
