/*
 * Renders table rows. Each row reuses or inflates the row layout, loads its logo drawable by name
 * and scales it with width 80. It shows the title plus a description ending with that table's
 * level from ApplicationContext.
 */
package principe.android.battles;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import principe.android.utilities.ApplicationUtilities;

public class TableSelectionActivityListItemAdapter extends ArrayAdapter<TableSelectionActivityListItem>
{
	private Activity context;
	private TableSelectionActivityListItem[] data;

	public TableSelectionActivityListItemAdapter(Activity context, TableSelectionActivityListItem[] data)
	{
		super(context, R.layout.table_selection_activity_listitem_layout, data);
		this.context = context;
		this.data = data;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		View root;
		ImageView itemLogo;
		TextView itemTitle;
		TextView itemDescription;

		// Recycled views are reused, and all three fields are overwritten below, so nothing
		// carries over from a previous row.
		if (convertView == null) {
			root = context.getLayoutInflater().inflate(R.layout.table_selection_activity_listitem_layout, null);
		}
		else {
			root = convertView;
		}

		itemLogo = (ImageView)root.findViewById(R.id.TableSelectionActivityListItemLogoImageView);
		itemTitle = (TextView)root.findViewById(R.id.TableSelectionActivityListItemTitleLabelField);
		itemDescription = (TextView)root.findViewById(R.id.TableSelectionActivityListItemDescriptionLabelField);

		itemLogo.setImageResource(context.getResources().getIdentifier(data[position].getItemLogo(), "drawable", context.getPackageName()));

		ApplicationUtilities.scaleImageToWidth(itemLogo, 80);

		itemTitle.setText(data[position].getItemTitle());
		// The stored level is zero-based and shown one-based: a table at level 0 displays 1, and
		// at level 3 displays 4. The list position doubles as the table index, matching
		// setCurrentTable in TableSelectionActivity.
		itemDescription.setText(data[position].getItemDescription() + ", " + context.getResources().getString(R.string.table_selection_activity_level_text) + ": " + Integer.toString(1 + ((ApplicationContext)context.getApplicationContext()).getTableLevel(position)));

		return root;
	}
}
