/*
 * A GridView that adds a selection colour, which is black unless it is set. ImageViewControl reads
 * this colour from its grandparent when it draws a selected border, and the language screen sets
 * it to white.
 */
package principe.android.utilities.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewControl extends GridView 
{
	//Manejador interno del color de seleccion
	int selectionColor=Color.BLACK;
	
	public GridViewControl(Context context) {
    	super(context);
    }

    public GridViewControl(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public GridViewControl(Context context, AttributeSet attributes, int defstyle) {
        super(context, attributes, defstyle);
    }
    
    public int getSelectionColor() {
		return selectionColor;
	}

	public void setSelectionColor(int selectionColor) {
		this.selectionColor = selectionColor;
	}
}
