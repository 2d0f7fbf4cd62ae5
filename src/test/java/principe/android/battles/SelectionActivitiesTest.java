/*
 * Starts each of the three selection screens, fighter, table and level, the way the app starts
 * them. Each test checks what a pick writes into the shared ApplicationContext and which screen it
 * opens next. Saved progress is seeded through the application's setters before the screen is
 * built, so that list rows render from it.
 */
package principe.android.battles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The three choices before a battle, each screen started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionActivitiesTest
{
    /**
     * Robolectric gives each test a fresh application, so levels set in one test do not carry into
     * another.
     */
    private final ApplicationContext application = (ApplicationContext) RuntimeEnvironment.getApplication();

    /**
     * Reads a row's label text by view id; used on rows built directly with getView.
     */
    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fighterPickOnEitherGridSelectsBothSidesAndForwardHandsOnTheIcons()
    {
        FighterSelectionActivity activity = Robolectric.buildActivity(FighterSelectionActivity.class).setup().get();
        GridView good = activity.findViewById(R.id.FighterSelectionActivityGoodFighterGridBox);
        GridView bad = activity.findViewById(R.id.FighterSelectionActivityBadFighterGridBox);
        // Before any pick, binary game is on.
        assertTrue(application.getBinaryGame());

        // A pick on the good grid sets both defender and invader to the picked position, and here
        // it turns swap on.
        good.performItemClick(null, 1, 1);
        assertEquals(1, application.getSelectedDefender());
        assertEquals(1, application.getSelectedInvader());
        assertTrue(application.getSwapGame());

        // A pick on the bad grid sets the defender as well; in these three picks, swap is on
        // exactly when the defender is 1.
        bad.performItemClick(null, 0, 0);
        assertEquals(0, application.getSelectedDefender());
        assertFalse(application.getSwapGame());

        bad.performItemClick(null, 1, 1);
        assertEquals(1, application.getSelectedDefender());
        assertTrue(application.getSwapGame());

        activity.findViewById(R.id.FighterSelectionActivityForwardImageButton).performClick();
        // With both sides on 1, moving forward maps icon 1 to the bad icon and icon 2 to the good
        // icon.
        assertEquals(R.drawable.fighter_selection_activity_bad_icon00, ApplicationContext.getFighterIconId(1));
        assertEquals(R.drawable.fighter_selection_activity_good_icon00, ApplicationContext.getFighterIconId(2));
        assertEquals(TableSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.FighterSelectionActivityBackwardImageButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tableRowsShowTheReachedLevelAndAPickSetsTheCurrentTable()
    {
        // Level 4 on table 1 is shown one-based as "Level: 5" in row 1.
        application.setTableLevel(1, 4);
        TableSelectionActivity activity = Robolectric.buildActivity(TableSelectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.TableSelectionActivityTableSelectionListBox);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Medium grid, Level: 5", text(list.getAdapter().getView(1, null, list), R.id.TableSelectionActivityListItemDescriptionLabelField));

        // Table 2 gives a 5-column grid and opens level selection.
        list.performItemClick(null, 2, 2);
        assertEquals(2, application.getCurrentTable());
        assertEquals(5, application.getGridColumns());
        assertEquals(LevelSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedLevelAnswersNotValidAndAReachedLevelStartsTheBattle()
    {
        // Table 1 is current, with level 2 reached and a record of 17 clicks on level 1.
        application.setCurrentTable(1);
        application.setTableLevel(1, 2);
        application.setTableLevelClicks(1, 1, 17);
        LevelSelectionActivity activity = Robolectric.buildActivity(LevelSelectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.LevelSelectionActivityLevelSelectionListBox);

        // Ten levels are listed whatever the reached level; row 1 shows its stored record.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("9 goals to win, Record: 17", text(list.getAdapter().getView(1, null, list), R.id.LevelSelectionActivityListItemDescriptionLabelField));
        TextView lockedTitle = list.getAdapter().getView(3, null, list).findViewById(R.id.LevelSelectionActivityListItemTitleLabelField);
        // Row 3 lies past reached level 2, so it is locked and its title is red.
        assertEquals(Color.RED, lockedTitle.getCurrentTextColor());

        // A locked pick only shows a dialog; no activity is started.
        list.performItemClick(null, 3, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Level locked", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The reached level 2 starts the battle, passing its index as the string extra
        // "selectedLevel".
        list.performItemClick(null, 2, 2);
        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(BattleActivity.class.getName(), battle.getComponent().getClassName());
        assertEquals("2", battle.getStringExtra("selectedLevel"));
    }
}
