/*
 * Renders each language item as an ImageViewControl whose drawable is found by the item's image
 * name, with a border drawn only on the item at selectedPosition. The activity sets that position
 * and then calls notifyDataSetChanged so the grid rebuilds its views.
 */
package principe.android.utilities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import principe.android.utilities.controls.ImageViewControl;

public class LanguageSelectionActivityGridItemAdapter extends ArrayAdapter<LanguageSelectionActivityGridItem>
{
	/**
	 * Starts at 0, so the first item has the border until a position is set.
	 */
	private int selectedPosition = 0;
	private Activity context;
	private LanguageSelectionActivityGridItem[]data;

	public LanguageSelectionActivityGridItemAdapter(Activity context, LanguageSelectionActivityGridItem[]data) 
	{
		super(context, R.layout.language_selection_activity_griditem_layout, data);
		this.context = context;
		this.data = data;
	}

	/**
	 * Passes no recycled view, so each call inflates a new view.
	 */
	public View getItemView(int position)
	{
		return getView(position,null,null);
	}
	
	public View getView(int position, View view, ViewGroup parent)
	{
		if (view == null)
		{
			//Obtener el inflater ya que la vista no existe
			LayoutInflater inflater = context.getLayoutInflater();
			//Infla el layout y tiene los referencias de los controles
			view =inflater.inflate(R.layout.language_selection_activity_griditem_layout, null);
		}
		
		ImageViewControl imagen = (ImageViewControl) view.findViewById(R.id.LanguageSelectionActivityGridItemImageButton);
		// getIdentifier returns 0 when no drawable has the given name.
		imagen.setImageResource(context.getResources().getIdentifier(data[position].getLanguageImage(), "drawable", context.getPackageName()));
		
		//Escalar la imagen a un ancho de 160
		ApplicationUtilities.scaleImageToWidth(imagen, 160);
		
		if(position == selectedPosition)
		{
			imagen.setBorder(true);
		}
		else
		{
			imagen.setBorder(false);
		}
		
		return(view);
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
