/*
 * Checks that TabsGestureDetector pages a TabHost's tabs by fling, moving one tab per fling and
 * wrapping at both ends. A tab on another page also switches which tabs are visible. Each test
 * builds a TabHost with a given number of plain tabs, sets the first page visible through
 * updateTabsVisibility, and calls onFling directly with hand-made events.
 */
package principe.android.utilities.controls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsGestureDetectorTest
{
    /**
     * Only x varies between events; y stays at 100, so each fling is purely horizontal.
     */
    private static MotionEvent at(float x)
    {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0);
    }

    /**
     * The TabWidget needs the framework id android.R.id.tabs so that TabHost.getTabWidget can find
     * it.
     */
    private static TabHost tabHostWith(int tabCount)
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabHost tabHost = new TabHost(activity);
        TabWidget tabs = new TabWidget(activity);
        tabs.setId(android.R.id.tabs);
        for (int tab = 0; tab < tabCount; tab++)
        {
            tabs.addView(new TextView(activity));
        }
        tabHost.addView(tabs);
        // Robolectric's TabHost finds its TabWidget in the activity's content.
        activity.setContentView(tabHost);
        return tabHost;
    }

    @Test
    public void swipesPageThroughTheTabsAndWrap()
    {
        TabHost tabHost = tabHostWith(4);
        TabWidget tabs = tabHost.getTabWidget();
        // Two pages of two tabs; the first page shows.
        TabsGestureDetector.updateTabsVisibility(tabHost, 2, 1, 0);
        TabsGestureDetector detector = new TabsGestureDetector(tabHost, 2);

        tabHost.setCurrentTab(1);
        // A leftward fling, from x 400 to 100 with negative velocity, moves from tab 1 to tab 2;
        // tab 2 is on the second page, so tab 1 is hidden and tab 2 shown.
        detector.onFling(at(400), at(100), -1000, 0);
        assertEquals(2, tabHost.getCurrentTab());
        assertEquals(View.GONE, tabs.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(2).getVisibility());

        // Tab 2 to tab 3 stays on the same page.
        detector.onFling(at(400), at(100), -1000, 0);
        assertEquals(3, tabHost.getCurrentTab());

        tabHost.setCurrentTab(0);
        TabsGestureDetector.updateTabsVisibility(tabHost, 2, 1, 0);
        // A rightward fling from tab 0 wraps to the last tab, 3, and shows its page in place of
        // the first.
        detector.onFling(at(100), at(400), 1000, 0);
        assertEquals(3, tabHost.getCurrentTab());
        assertEquals(View.GONE, tabs.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(3).getVisibility());
    }

    @Test
    public void aShorterLastPageIsReachedBackwardAndWrapsForward()
    {
        TabHost tabHost = tabHostWith(3);
        TabWidget tabs = tabHost.getTabWidget();
        // Pages of two: the second page holds tab 2 alone.
        TabsGestureDetector.updateTabsVisibility(tabHost, 2, 1, 0);
        TabsGestureDetector detector = new TabsGestureDetector(tabHost, 2);

        tabHost.setCurrentTab(0);
        // A rightward fling from tab 0 wraps to tab 2, alone on the shorter last page, so tabs 0
        // and 1 are hidden.
        detector.onFling(at(100), at(400), 1000, 0);
        assertEquals(2, tabHost.getCurrentTab());
        assertEquals(View.GONE, tabs.getChildAt(0).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(2).getVisibility());

        // A leftward fling from the last tab wraps to tab 0 and brings back the first page.
        detector.onFling(at(400), at(100), -1000, 0);
        assertEquals(0, tabHost.getCurrentTab());
        assertEquals(View.VISIBLE, tabs.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(1).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(2).getVisibility());
    }
}
