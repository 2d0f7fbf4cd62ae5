/*
 * Lists the tables and opens the level list for the one tapped. onCreate binds the list and sizes
 * the final image. onResume rebuilds the rows from three parallel string-array resources.
 * onItemClick records the tapped position as the current table in ApplicationContext, which
 * LevelSelectionActivity reads to decide which table's levels to show.
 */
package principe.android.battles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import principe.android.utilities.ApplicationActivity;
import principe.android.utilities.ApplicationUtilities;

public class TableSelectionActivity extends ApplicationActivity implements android.widget.AdapterView.OnItemClickListener
{
	private ListView tableSelectionActivityTableSelectionListBox = null;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.table_selection_activity_layout, R.string.application_name);

		tableSelectionActivityTableSelectionListBox = (ListView)findViewById(R.id.TableSelectionActivityTableSelectionListBox);

		ApplicationUtilities.scaleImageToWidth((ImageView)findViewById(R.id.TableSelectionActivityFinalImageView), 200);

		tableSelectionActivityTableSelectionListBox.setOnItemClickListener(this);
	}

	/**
	 * Rows are rebuilt on each resume, so the level text the adapter reads from ApplicationContext
	 * stays current.
	 */
	@Override public void onResume()
	{
		String[] images = getResources().getStringArray(R.array.table_selection_activity_listitem_images_array);
		String[] titles = getResources().getStringArray(R.array.table_selection_activity_listitem_titles_array);
		String[] descriptions = getResources().getStringArray(R.array.table_selection_activity_listitem_descriptions_array);

		TableSelectionActivityListItem[] data = new TableSelectionActivityListItem[images.length];

		for (int counter = 0; counter < data.length; counter++) {
			data[counter] = new TableSelectionActivityListItem(images[counter], titles[counter], descriptions[counter]);
		}

		TableSelectionActivityListItemAdapter adapter = new TableSelectionActivityListItemAdapter(this, data);
		tableSelectionActivityTableSelectionListBox.setAdapter(adapter);

		super.onResume();
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		((ApplicationContext)getApplicationContext()).setCurrentTable(position);

		// The activity is started only after setCurrentTable, because LevelSelectionActivity reads
		// the current table in its onResume.
		startActivity(new Intent(this, LevelSelectionActivity.class));
	}
}
