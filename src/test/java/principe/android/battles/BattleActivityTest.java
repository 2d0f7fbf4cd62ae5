/*
 * Drives one battle on table 0 through BattleActivity under Robolectric, with real time passing.
 * The first round is won by tapping every invader and the next round is lost by tapping nothing.
 * idleUntil is the single pump: it runs posted main-looper tasks, optionally taps invaders, and
 * sleeps so that worker threads advance. The steps must run in order: wait for the adapter,
 * collect the workers, win, go to the next round, lose, press back. The test then waits out the
 * workers' last posts before checking the threads and the media players.
 */
package principe.android.battles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays real rounds on table 0 (3 x 3): the loading wait and the worker threads run in real time,
 * so the main looper is idled in a loop.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleActivityTest
{
    private BattleActivity activity;
    private GridView grid;
    /**
     * Counts every item click idleUntil makes on an invader; after the win it must equal the click
     * count the application stored for that level.
     */
    private int taps;

    /**
     * Casts the grid's adapter, so it may only be called once idleUntil has seen a non-null
     * adapter.
     */
    private BattleActivityFighterGridItem cell(int position)
    {
        return ((BattleActivityFighterGridItemAdapter) grid.getAdapter()).getItem(position);
    }

    private String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper until done holds, tapping every invader as it appears when asked.
     */
    private void idleUntil(BooleanSupplier done, boolean tapInvaders) throws InterruptedException
    {
        // Each wait is bounded to 60 s; when it runs out, the loop ends and the assertTrue below
        // fails rather than hanging the run.
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline)
        {
            // Runs everything posted to the main thread, which is where workers' updates to the
            // cells take effect.
            shadowOf(Looper.getMainLooper()).idle();
            // tapInvaders is tested first, so while the adapter is still null during the first
            // wait, getAdapter().getCount() is never reached.
            for (int position = 0; tapInvaders && position < grid.getAdapter().getCount(); position++)
            {
                // A fighter value of 2 is taken as an invader; 0 is an empty cell, as asserted
                // further down.
                if (cell(position).getFighterValue() == 2)
                {
                    grid.performItemClick(null, position, position);
                    taps++;
                }
            }
            // Gives the worker threads real time to sleep and post between passes.
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void tappingEveryInvaderWinsAndNextLevelIsLostWithoutTaps() throws InterruptedException
    {
        // Every data source gets default media info so that players can be prepared; the create
        // listener keeps each shadow for the final state check.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ApplicationContext application = (ApplicationContext) RuntimeEnvironment.getApplication();
        // Level 8 on table 0 is stored as reached; the win below must raise it to 9.
        application.setTableLevel(0, 8);
        Intent intent = new Intent(application, BattleActivity.class).putExtra("selectedLevel", "8");
        activity = Robolectric.buildActivity(BattleActivity.class, intent).setup().get();
        grid = activity.findViewById(R.id.BattleActivityFightersTableGridBox);
        // The loading dialog is already showing straight after setup, before the grid has an
        // adapter.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        View results = activity.findViewById(R.id.BattleActivityResultsLabelField);
        // No taps here, because the adapter does not exist yet.
        idleUntil(() -> grid.getAdapter() != null, false);
        // 9 cells, matching table 0's 3 x 3 grid.
        assertEquals(9, grid.getAdapter().getCount());
        // No invader has appeared yet: a tap on an empty cell counts no click.
        assertEquals(0, cell(4).getFighterValue());
        grid.performItemClick(null, 4, 4);
        assertEquals("Clicks: 0", text(R.id.BattleActivityClicksLabelField));
        // The round's workers, one a cell.
        Set<Thread> workers = new HashSet<Thread>();
        // Threads are recognised by a threadFighterJob frame in their stack; the set grows across
        // passes until it holds 9 threads, one per cell.
        idleUntil(() -> {
            Thread.getAllStackTraces().forEach((thread, stack) -> {
                if (Arrays.stream(stack).anyMatch(frame -> frame.getMethodName().equals("threadFighterJob")))
                {
                    workers.add(thread);
                }
            });
            return workers.size() == 9;
        }, false);

        // Taps every invader on each pass until the results label shows.
        idleUntil(() -> results.getVisibility() == View.VISIBLE, true);
        assertEquals("You win!", text(R.id.BattleActivityResultsLabelField));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.BattleActivityFinalImageView).getVisibility());
        assertEquals(taps, application.getTableLevelClicks(0, 8));
        assertEquals("New record!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ApplicationCustomizedToastMessageTextLabelField)).getText().toString());
        // The reached level moves from 8 to 9 after the win.
        assertEquals(9, application.getTableLevel(0));
        View next = activity.findViewById(R.id.BattleActivityNextImageButton);
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        idleUntil(() -> results.getVisibility() == View.GONE, false);
        // The label is one-based: the round now played is level index 9, shown as 10, as the click
        // check below confirms.
        assertEquals("Level: 10", text(R.id.BattleActivityLevelLabelField));
        // Nothing is tapped, so this round ends in a loss, with 0 clicks stored and the next
        // button hidden.
        idleUntil(() -> results.getVisibility() == View.VISIBLE, false);
        assertEquals("You lose!", text(R.id.BattleActivityResultsLabelField));
        assertEquals(0, application.getTableLevelClicks(0, 9));
        assertEquals(View.GONE, next.getVisibility());

        // Here back finishes the activity at once, with no question dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // Each worker posts once more after its last sleep: those posts land here, not in the
        // next test's set-up.
        long workersDone = System.currentTimeMillis() + ApplicationContext.MAXIMUM_START_SWAP_TIME[0][9];
        // The wait lasts the table-0, level-9 entry of MAXIMUM_START_SWAP_TIME, so posts arriving
        // late still run in this test.
        idleUntil(() -> System.currentTimeMillis() > workersDone, false);

        // The first round's worker threads ended with it.
        for (Thread worker : workers)
        {
            // Each thread gets up to 1 s to end before it is checked.
            worker.join(1000);
            assertFalse(worker.isAlive());
        }
        // The first goal's sound, the win and the loss: a deciding goal plays no goal sound, and
        // every player is released once its sound is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(new ShadowMediaPlayer.MediaInfo().duration));
        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players)
        {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
