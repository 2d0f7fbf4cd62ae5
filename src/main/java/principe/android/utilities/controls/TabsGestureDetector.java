package principe.android.utilities.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

/**
 * Swipe listener that moves through tabs shown in groups of pagination tabs, showing one group at
 * a time and wrapping from the last tab to the first.
 */
public class TabsGestureDetector extends GestureDetector.SimpleOnGestureListener {

	// Variables globales
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private TabHost tabHost = null;
	private int pagination = 0;
	
	public TabsGestureDetector(TabHost tabHost, int pagination)
	{
		// Guardar los argumentos
		this.tabHost = tabHost;
		// A pagination of 0 means one group holding every tab.
		this.pagination = pagination==0?tabHost.getTabWidget().getTabCount():pagination;
	}
	
	public static void updateTabsVisibility(TabHost tabHost, int pagination, int hiddenGroup, int showedGroup)
	{
		for(int tabCount=0;tabCount<pagination;tabCount++)
		{
			// Example: pagination 3, hidden group 1, shown group 0 hides tabs 3 to 5 and shows
			// tabs 0 to 2. A shorter last group has no tab at its later places.
			int hiddenTabId = hiddenGroup*pagination+tabCount;
			int showedTabId = showedGroup*pagination+tabCount;
			if(hiddenTabId<tabHost.getTabWidget().getTabCount())
			{
				tabHost.getTabWidget().getChildAt(hiddenTabId).setVisibility(View.GONE);
			}
			if(showedTabId<tabHost.getTabWidget().getTabCount())
			{
				tabHost.getTabWidget().getChildAt(showedTabId).setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public boolean onFling(MotionEvent firstMovement, MotionEvent lastMovement, float velocityX, float velocityY) {
		int currentTab = tabHost.getCurrentTab();
		// A tab count that is not a multiple of pagination leaves a shorter last group, which
		// still counts as a page and ends at the last tab.
		int allPages = (tabHost.getTabWidget().getTabCount()+pagination-1)/pagination;
		int currentPage = currentTab/pagination;
		int leftTab = currentPage*pagination;
		int rightTab = Math.min(((currentPage+1)*pagination)-1, tabHost.getTabWidget().getTabCount()-1);
		
		try
		{
			// Verificamos que no se haya realizado un movimiento diagonal
			if (Math.abs(firstMovement.getY() - lastMovement.getY()) > SWIPE_MAX_OFF_PATH)
			{
				return false;
			}

			// Obtenemos si se realizo un movimiento de derecha a izquierda
			if( (firstMovement.getX() - lastMovement.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
			{
				if(currentTab < rightTab)
				{
					tabHost.setCurrentTab(++currentTab);
				}
				else
				{
					if(rightTab == (tabHost.getTabWidget().getTabCount()-1))
					{
						if(tabHost.getTabWidget().getTabCount()>pagination)
						{
							updateTabsVisibility(tabHost, pagination, currentPage, 0);
						}
						
						tabHost.setCurrentTab(0);
					}
					else
					{
						updateTabsVisibility(tabHost, pagination, currentPage, currentPage+1);
						tabHost.setCurrentTab(++rightTab);
					}
				}
			}
			//Obtenemos si se realizo un movimiento de izquierda a derecha
			else if (lastMovement.getX() - firstMovement.getX() > SWIPE_MIN_DISTANCE)
			{
				// Left-to-right swipe: go to the previous tab, then the previous group, then wrap
				// to the last tab.
				if (lastMovement.getX() - firstMovement.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
				{
					if(currentTab > leftTab)
					{
						tabHost.setCurrentTab(--currentTab);
					}
					else
					{
						if(leftTab==0)
						{
							if(tabHost.getTabWidget().getTabCount()>pagination)
							{
								updateTabsVisibility(tabHost, pagination, 0, allPages-1);
							}
							
							tabHost.setCurrentTab(tabHost.getTabWidget().getTabCount()-1);
						}
						else
						{
							updateTabsVisibility(tabHost, pagination, currentPage, currentPage-1);
							tabHost.setCurrentTab(--leftTab);
						}
					}
				}
			}
        } 
        catch (Exception e) 
        {

		}
		// Always returns false, even when it changed tabs; any exception is swallowed.
		return false;
	}
	
	/**
	 * Must return true, otherwise the detector drops the gesture and onFling is never called.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
}
