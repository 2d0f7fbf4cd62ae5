/*
 * Holds the game's shared state for the whole app process: the chosen table, the level reached on
 * each table, a click count for each table and level, the selected defender and invader, and two
 * game-mode flags. Its static arrays give per-table and per-level settings, all indexed by table
 * first and level second. loadPreferences fills the in-memory fields from a private
 * SharedPreferences file and savePreferences writes the same keys back. The constructor must
 * allocate the arrays before either method runs. Loading needs the app's resources, so it runs
 * after the Application is created.
 */
package principe.android.battles;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import principe.android.utilities.ApplicationContextInterface;

public class ApplicationContext extends Application implements ApplicationContextInterface
{
	/**
	 * Static, so a new name set here applies to every later load, save or clear call in the
	 * process.
	 */
	private static String APPLICATION_PREFERENCES_XML = "BattlesPreferences";

	public static void setApplicationPreferencesXmlFileName(String fileName)
	{
		APPLICATION_PREFERENCES_XML = fileName;
	}

	public static final int TOTAL_LEVELS = 10;

	public static final int TOTAL_TABLES = 3;
	/**
	 * Grid columns for each table: table 0 has 3, table 1 has 4, table 2 has 5.
	 */
	public static final int TABLE_COLUMNS[] = { 3, 4, 5 };
	/**
	 * Indexed by level, so level 0 needs 10 goals and level 9 needs 1.
	 */
	public static final int TOTAL_GOALS_TO_WIN[] = { 10, 9, 8, 7, 6, 5, 4, 3, 2, 1 };

	/**
	 * Rows are tables and columns are levels; the values shrink as the level rises.
	 */
	public static final int MAXIMUM_START_SWAP_TIME[][] = { { 12000, 11000, 10000, 9000, 8000, 7000, 6000, 5000, 4000, 3000 },
															{ 14000, 13000, 12000, 11000, 10000, 9000, 8000, 7000, 6000, 5000 },
															{ 18000, 17000, 16000, 15000, 14000, 13000, 12000, 11000, 10000, 9000 } };

	/**
	 * Pairs with the maximum table by the same indices: table 0 at level 0 spans 8000 to 12000,
	 * and at level 9 spans 800 to 3000.
	 */
	public static final int MINIMUM_START_SWAP_TIME[][] = { { 8000, 7200, 6400, 5600, 4800, 4000, 3200, 2400, 1600, 800 },
															{ 9600, 8800, 8000, 7200, 6400, 5600, 4800, 4000, 3200, 2400 },
															{ 12800, 12000, 11200, 10400, 9600, 8800, 8000, 7200, 6400, 5600 } };

	/**
	 * Static and changeable through setFighterIconId, so a replaced icon is seen by every reader
	 * until the process ends.
	 */
	private static int FIGHTER_TABLE[] = { R.drawable.battle_activity_griditem_no_alien_icon,
											 R.drawable.fighter_selection_activity_good_icon00,
											 R.drawable.fighter_selection_activity_bad_icon00 };

	public static int getFighterIconId(int index)
	{
		return FIGHTER_TABLE[index];
	}

	public static void setFighterIconId(int index, int iconId)
	{
		FIGHTER_TABLE[index] = iconId;
	}

	private int currentTable;
	private int[] tableLevel;
	/**
	 * Shaped TOTAL_TABLES by TOTAL_LEVELS; a table or level index outside those bounds throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[][] tableLevelClicks;

	private int selectedDefender;
	private int selectedInvader;

	private boolean binaryGame;
	private boolean swapGame;

	/**
	 * Each default comes from a string resource passed through Integer.valueOf, so a default that
	 * is not a whole number throws NumberFormatException.
	 */
	public void loadPreferences()
	{
		SharedPreferences settings = getSharedPreferences(APPLICATION_PREFERENCES_XML, Context.MODE_PRIVATE);

		setSelectedDefender(
				settings.getInt(getResources().getString(R.string.application_preferences_selected_defender_key),
						Integer.valueOf(getResources().getString(R.string.application_preferences_selected_defender_default))));

		setSelectedInvader(
				settings.getInt(getResources().getString(R.string.application_preferences_selected_invader_key),
						Integer.valueOf(getResources().getString(R.string.application_preferences_selected_invader_default))));

		for (int table = 0; table < TOTAL_TABLES; table++)
		{
			// Keys are the resource key with the table digit appended, and for click counts the
			// level digit too. Table 1, level 2 gives the suffix "12". The keys stay distinct only
			// while both indices are single digits.
			setTableLevel(table,
					settings.getInt(getResources().getString(R.string.application_preferences_table_level_key) + Integer.toString(table),
							Integer.valueOf(getResources().getString(R.string.application_preferences_table_level_default))));

			for (int level = 0; level < TOTAL_LEVELS; level++)
			{
				setTableLevelClicks(table, level,
						settings.getInt(getResources().getString(R.string.application_preferences_table_level_clicks_key) + Integer.toString(table)
								+ Integer.toString(level),
								Integer.valueOf(getResources().getString(R.string.application_preferences_table_level_clicks_default))));
			}
		}
	}

	public void savePreferences()
	{
		SharedPreferences settings = getSharedPreferences(APPLICATION_PREFERENCES_XML, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(getResources().getString(R.string.application_preferences_selected_defender_key), getSelectedDefender());

		editor.putInt(getResources().getString(R.string.application_preferences_selected_invader_key), getSelectedInvader());

		for (int table = 0; table < TOTAL_TABLES; table++)
		{
			editor.putInt(getResources().getString(R.string.application_preferences_table_level_key) + Integer.toString(table), getTableLevel(table));

			for (int level = 0; level < TOTAL_LEVELS; level++)
			{
				editor.putInt(
						getResources().getString(R.string.application_preferences_table_level_clicks_key) + Integer.toString(table) + Integer.toString(level),
						getTableLevelClicks(table, level));
			}
		}

		// commit writes synchronously on the calling thread and returns only after the file is
		// stored.
		editor.commit();
	}

	/**
	 * Empties only the stored file; the in-memory fields keep their values until the next load,
	 * which then falls back to the resource defaults.
	 */
	public void clearPreferences()
	{
		SharedPreferences settings = getSharedPreferences(APPLICATION_PREFERENCES_XML, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.clear();

		editor.commit();
	}

	/**
	 * No range check: currentTable must be 0 to 2, so table 2 gives 5 columns and a value of 3
	 * throws.
	 */
	public int getGridColumns()
	{
		return TABLE_COLUMNS[currentTable];
	}

	public int getCurrentTable()
	{
		return currentTable;
	}

	public void setCurrentTable(int currentTable)
	{
		this.currentTable = currentTable;
	}

	public int getTableLevel(int table)
	{
		return tableLevel[table];
	}

	public void setTableLevel(int table, int level)
	{
		tableLevel[table] = level;
	}

	public int getTableLevelClicks(int table, int level)
	{
		return tableLevelClicks[table][level];
	}

	/**
	 * Returns the value just stored, so a caller can assign and read it in one expression.
	 */
	public int setTableLevelClicks(int table, int level, int clicks)
	{
		return tableLevelClicks[table][level] = clicks;
	}

	public int getSelectedDefender()
	{
		return selectedDefender;
	}

	public void setSelectedDefender(int selectedDefender)
	{
		this.selectedDefender = selectedDefender;
	}

	public int getSelectedInvader()
	{
		return selectedInvader;
	}

	public void setSelectedInvader(int selectedInvader)
	{
		this.selectedInvader = selectedInvader;
	}

	public boolean getBinaryGame()
	{
		return binaryGame;
	}

	public void setBinaryGame(boolean binaryGame)
	{
		this.binaryGame = binaryGame;
	}

	public boolean getSwapGame()
	{
		return swapGame;
	}

	public void setSwapGame(boolean swapGame)
	{
		this.swapGame = swapGame;
	}

	/**
	 * The arrays start at zero and hold those values until loadPreferences overwrites them.
	 */
	public ApplicationContext()
	{
		currentTable = 0;

		tableLevel = new int[TOTAL_TABLES];

		tableLevelClicks = new int[TOTAL_TABLES][TOTAL_LEVELS];

		selectedDefender = 0;
		selectedInvader = 0;

		binaryGame = false;
		swapGame = false;
	}

	/**
	 * Returns true on every call, so any caller of the interface treats the state as changed.
	 */
	public boolean isThereAnyChange()
	{
		return true;
	}
}
