/*
 * Supplies grid cells for the invader side of fighter selection. Each cell is an ImageViewControl
 * whose drawable is looked up by the item's image name and sized according to the binary-game
 * flag. A cell gets a border when its position matches the selected invader held in the shared
 * ApplicationContext. getItemView lets callers build a standalone cell for any position.
 */
package principe.android.battles;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import principe.android.utilities.ApplicationUtilities;
import principe.android.utilities.controls.ImageViewControl;

public class FighterSelectionActivityFighterGridItemFighterBadAdapter extends ArrayAdapter<FighterSelectionActivityFighterGridItem>
{
	private Activity context;
	private FighterSelectionActivityFighterGridItem[] data;

	public FighterSelectionActivityFighterGridItemFighterBadAdapter(Activity context, FighterSelectionActivityFighterGridItem[] data)
	{
		super(context, R.layout.fighter_selection_activity_griditem_layout, data);
		this.context = context;
		this.data = data;
	}

	/**
	 * Builds a fresh cell with no recycled view and no parent, so the result is not attached to
	 * any container here.
	 */
	public View getItemView(int position)
	{
		return this.getView(position, null, null);
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		View root;
		ImageViewControl itemImage;

		if (convertView == null) {
			root = context.getLayoutInflater().inflate(R.layout.fighter_selection_activity_griditem_layout, null);
		}
		else {
			root = convertView;
		}

		itemImage = (ImageViewControl)root.findViewById(R.id.FighterSelectionActivityFighterGridItemImage);

		itemImage.setImageResource(context.getResources().getIdentifier(data[position].getFighterImage(), "drawable", context.getPackageName()));

		// Passes width 160 when the binary-game flag is set and 80 otherwise.
		if (((ApplicationContext)context.getApplicationContext()).getBinaryGame() == true) {
			ApplicationUtilities.scaleImageToWidth(itemImage, 160);
		}
		else {
			ApplicationUtilities.scaleImageToWidth(itemImage, 80);
		}

		// The border is set in both branches because a recycled cell may still carry the border
		// from the row it showed before.
		if (position == ((ApplicationContext)context.getApplicationContext()).getSelectedInvader()) {
			itemImage.setBorder(true);
		}
		else {
			itemImage.setBorder(false);
		}

		return root;
	}
}
