/*
 * Renders level rows. Each row reuses or inflates the row layout, loads its logo drawable by name
 * and shows the title. The description is extended with the stored clicks record for the current
 * table at this position. Locked rows are coloured red and gray, open rows yellow and white.
 */
package principe.android.battles;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import principe.android.utilities.ApplicationUtilities;

public class LevelSelectionActivityListItemAdapter extends ArrayAdapter<LevelSelectionActivityListItem>
{
	private Activity context;
	private LevelSelectionActivityListItem[] data;

	public LevelSelectionActivityListItemAdapter(Activity context, LevelSelectionActivityListItem[] data)
	{
		super(context, R.layout.level_selection_activity_listitem_layout, data);
		this.context = context;
		this.data = data;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		View root;
		ImageView itemLogo;
		TextView itemTitle;
		TextView itemDescription;

		// Reusing convertView avoids a new inflation, and every field below is rewritten because
		// the view may have shown another row.
		if (convertView == null) {
			root = context.getLayoutInflater().inflate(R.layout.level_selection_activity_listitem_layout, null);
		}
		else {
			root = convertView;
		}

		itemLogo = (ImageView)root.findViewById(R.id.LevelSelectionActivityListItemLogoImageView);
		itemTitle = (TextView)root.findViewById(R.id.LevelSelectionActivityListItemTitleLabelField);
		itemDescription = (TextView)root.findViewById(R.id.LevelSelectionActivityListItemDescriptionLabelField);

		itemLogo.setImageResource(context.getResources().getIdentifier(data[position].getItemLogo(), "drawable", context.getPackageName()));

		ApplicationUtilities.scaleImageToWidth(itemLogo, 80);

		itemTitle.setText(data[position].getItemTitle());
		// For example, description Forest with a record of 12 reads "Forest, Record: 12".
		itemDescription.setText(data[position].getItemDescription() + ", " + "Record" + ": " + ((ApplicationContext)context.getApplicationContext()).getTableLevelClicks(((ApplicationContext)context.getApplicationContext()).getCurrentTable(), position));

		// Both branches set the colours, so a recycled row never keeps the colours of a locked or
		// open row it showed earlier.
		if (data[position].getItemAccess() == false) {
			itemTitle.setTextColor(Color.RED);
			itemDescription.setTextColor(Color.GRAY);
		}
		else {
			itemTitle.setTextColor(Color.YELLOW);
			itemDescription.setTextColor(Color.WHITE);
		}

		return root;
	}
}
