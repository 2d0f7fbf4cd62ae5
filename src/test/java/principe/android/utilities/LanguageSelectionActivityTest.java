/*
 * Opens language selection with the very intent the play button sends, so that the screen sees the
 * app's real extras. Choosing Spanish relabels the screen, sets the app's language and opens the
 * configured next screen; the check on a table screen built later shows that the change reaches
 * other screens. Choosing a language past the supported count hides both buttons and shows the
 * refusal label. The back key and the back button each finish the screen.
 */
package principe.android.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import principe.android.battles.FighterSelectionActivity;
import principe.android.battles.TableSelectionActivity;
import principe.android.catchme.ApplicationStartUpActivity;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest
{
    @Test
    public void spanishChangesTheAppAndAnUnsupportedLanguageIsRefused()
    {
        // Gives every data source default media info, so the start screen can prepare its sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ApplicationStartUpActivity startUp = Robolectric.buildActivity(ApplicationStartUpActivity.class).setup().get();
        startUp.findViewById(R.id.ApplicationStartUpActivityPressPlayImageButton).performClick();
        Intent playIntent = shadowOf(startUp).getNextStartedActivity();
        // The intent carries supportedLanguages "2" and the main class name, as the launcher test
        // checks.
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class, playIntent).setup().get();

        GridView grid = activity.findViewById(R.id.LanguageSelectionActivityLanguageSelectionGridBox);
        TextView label = activity.findViewById(R.id.LanguageSelectionActivitySelectedLanguageLabelField);
        TextView ok = activity.findViewById(R.id.LanguageSelectionActivityOkPushButton);
        View back = activity.findViewById(R.id.LanguageSelectionActivityBackPushButton);
        View notSupported = activity.findViewById(R.id.LanguageSelectionActivityNotSupportedLabelField);

        grid.performItemClick(null, 1, 1);
        assertEquals("Español", label.getText().toString());
        // The OK button shows its caption and the language name in upper case.
        assertEquals("OK ESPAÑOL", ok.getText().toString());
        assertEquals(View.GONE, notSupported.getVisibility());

        // OK sets the application's language to "es" and opens the screen named by the
        // mainClassName extra.
        ok.performClick();
        assertEquals("es", ApplicationUtilities.getContextLanguage(RuntimeEnvironment.getApplication()));
        assertEquals(FighterSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A table screen built after the change renders its rows in Spanish.
        TableSelectionActivity tables = Robolectric.buildActivity(TableSelectionActivity.class).setup().get();
        ListView tableList = tables.findViewById(R.id.TableSelectionActivityTableSelectionListBox);
        View row = tableList.getAdapter().getView(0, null, tableList);
        assertEquals("Cuadrícula pequeña, Nivel: 1",
                ((TextView) row.findViewById(R.id.TableSelectionActivityListItemDescriptionLabelField)).getText().toString());

        // The third language is listed past supportedLanguages: shown, but refused.
        grid.performItemClick(null, 2, 2);
        // After a refused pick, both OK and back are hidden.
        assertEquals(View.GONE, ok.getVisibility());
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, notSupported.getVisibility());

        // The back key still finishes the screen while both buttons are hidden.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // A fresh instance is needed to test the back button, since the first one is already
        // finishing.
        LanguageSelectionActivity second = Robolectric.buildActivity(LanguageSelectionActivity.class, playIntent).setup().get();
        second.findViewById(R.id.LanguageSelectionActivityBackPushButton).performClick();
        assertTrue(second.isFinishing());
    }
}
