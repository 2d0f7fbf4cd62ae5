/*
 * Lists the levels of the current table and launches a battle for an unlocked one. onResume
 * rebuilds the rows from three parallel string-array resources, marking a row accessible when its
 * index does not exceed the current table's level from ApplicationContext. onItemClick repeats
 * that comparison before starting BattleActivity with the chosen index, or shows an alert for a
 * locked level.
 */
package principe.android.battles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import principe.android.utilities.ApplicationActivity;
import principe.android.utilities.ApplicationUtilities;

public class LevelSelectionActivity extends ApplicationActivity implements android.widget.AdapterView.OnItemClickListener
{
	private ListView levelSelectionActivityLevelSelectionListBox = null;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.level_selection_activity_layout, R.string.application_name);

		levelSelectionActivityLevelSelectionListBox = (ListView)findViewById(R.id.LevelSelectionActivityLevelSelectionListBox);

		levelSelectionActivityLevelSelectionListBox.setOnItemClickListener(this);
	}

	/**
	 * Rows are rebuilt on every resume, so a table level or record changed while another screen
	 * was open shows up when this one returns.
	 */
	@Override public void onResume()
	{
		int currentLevel;
		LevelSelectionActivityListItem[] data;
		boolean access;

		String[] images = getResources().getStringArray(R.array.level_selection_activity_listitem_images_array);
		String[] titles = getResources().getStringArray(R.array.level_selection_activity_listitem_titles_array);
		String[] descriptions = getResources().getStringArray(R.array.level_selection_activity_listitem_descriptions_array);

		currentLevel = ((ApplicationContext)getApplicationContext()).getTableLevel(((ApplicationContext)getApplicationContext()).getCurrentTable());

		// The row count follows the images array, so titles and descriptions must hold at least as
		// many entries.
		data = new LevelSelectionActivityListItem[images.length];

		for (int counter = 0; counter < images.length; counter++) {
			// Levels 0 through currentLevel are open. With currentLevel 2, rows 0, 1 and 2 are
			// accessible and row 3 is locked.
			access = counter <= currentLevel;
			data[counter] = new LevelSelectionActivityListItem(images[counter], titles[counter], descriptions[counter], access);
		}

		LevelSelectionActivityListItemAdapter adapter = new LevelSelectionActivityListItemAdapter(this, data);
		levelSelectionActivityLevelSelectionListBox.setAdapter(adapter);

		super.onResume();
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Re-reads the level instead of using the row's access flag, which gives the same result
		// as the rule in onResume.
		if (position <= ((ApplicationContext)getApplicationContext()).getTableLevel(((ApplicationContext)getApplicationContext()).getCurrentTable())) {
			final Intent battle = new Intent(this, BattleActivity.class);
			// The index is passed as a string extra under the key selectedLevel.
			battle.putExtra("selectedLevel", Integer.toString(position));
			startActivity(battle);
		}
		else {
			ApplicationUtilities.showCustomizedAlertDialog(this, getResources().getString(R.string.application_not_valid_alert_dialog_title), R.drawable.level_selection_activity_not_valid_icon, getResources().getString(R.string.application_not_valid_alert_dialog_subtitle), getResources().getString(R.string.application_not_valid_alert_dialog_text), getResources().getString(R.string.application_not_valid_alert_dialog_ok), null, true);
		}
	}
}
