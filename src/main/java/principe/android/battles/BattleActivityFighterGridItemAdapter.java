/*
 * Draws each battle grid cell from an item layout whose image is the icon for that cell's fighter
 * value. It keeps the same array it passes to ArrayAdapter, so a value set through getItem shows
 * up here after notifyDataSetChanged.
 */
package principe.android.battles;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import principe.android.utilities.ApplicationUtilities;
import principe.android.utilities.controls.ImageViewControl;

public class BattleActivityFighterGridItemAdapter extends ArrayAdapter<BattleActivityFighterGridItem> 
{
	private Activity context;
	private BattleActivityFighterGridItem[] data;

	public BattleActivityFighterGridItemAdapter(Activity context, BattleActivityFighterGridItem[] data) 
	{
		super(context,R.layout.battle_activity_griditem_layout,data);
		this.context = context;
		this.data = data;
	}
	
	/**
	 * Builds a new view for a position, with no recycled view and no parent.
	 */
	public View getItemView(int position)
	{
		return(this.getView(position,null,null)); 
	}

	@Override
	public View getView(int position, View itemConvertView, ViewGroup viewGroup) 
	{
		if(itemConvertView==null)
		{
	        LayoutInflater layoutInflater = this.context.getLayoutInflater();
	        itemConvertView = layoutInflater.inflate(R.layout.battle_activity_griditem_layout,null);
		}
		ImageViewControl fighterIconImageView = (ImageViewControl)itemConvertView.findViewById(R.id.BattleActivityFighterGridItemFighterIconImageButton);
		fighterIconImageView.setImageResource(this.data[position].getFighterIconId());
		// The icon width depends on the column count; for example, 4 columns give 400/5 = 80,
		// using integer division.
		ApplicationUtilities.scaleImageToWidth(fighterIconImageView,400/(((ApplicationContext)context.getApplicationContext()).getGridColumns()+1));
		return(itemConvertView);
	}
	
}
