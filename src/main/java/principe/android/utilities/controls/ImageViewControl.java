/*
 * An ImageView that draws a three-pixel border over its image after setBorder(true). The border
 * colour comes from a GridViewControl two levels up when there is one, and otherwise from
 * borderColor. The adapter sets the flag in getView before the view is drawn.
 */
package principe.android.utilities.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

// Clase para extender el control ImageView de Android
public class ImageViewControl extends ImageView {
	// Objetos para dibujar el borde
	int borderColor=Color.BLACK;
	private Paint outLiner = null;
	private boolean borderFlag;
	
	public ImageViewControl(Context context) {
		super(context);
		inicialize();
	}

	public ImageViewControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		inicialize();
	}

	public ImageViewControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inicialize();
	}

	private void inicialize()
	{
		// Crear el objeto de dibujo
	    outLiner = new Paint(Paint.ANTI_ALIAS_FLAG);
	    outLiner.setColor(Color.BLACK);
	    outLiner.setStyle(Paint.Style.STROKE);
	    borderFlag = false;
	}
	
	/**
	 * Only stores the flag and does not request a redraw, so the change shows on the next draw.
	 */
	public void setBorder(boolean enable)
	{
		borderFlag = enable;
	}
	
	public void setBorderColor(int borderColor)
	{
		this.borderColor = borderColor;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width,height;
		
		if(borderFlag)
		{
			try
			{
				// If the grandparent is not a GridViewControl, the cast throws ClassCastException,
				// and with no parent the call throws NullPointerException. Either way the catch
				// falls back to borderColor.
				GridViewControl grid = (GridViewControl)getParent().getParent();
				outLiner.setColor(grid.getSelectionColor());
			}
			catch (Exception e) 
			{
				outLiner.setColor(borderColor);
			}
			
			width = getWidth();
			height = getHeight();
			
			//Dibujar el borde
			canvas.drawRect(0, 0, width, height, outLiner);
			// The rectangles are inset by 0, 1 and 2 pixels, and each default-width stroke is one
			// pixel wide, so together they make a border three pixels thick.
			canvas.drawRect(1, 1, width-1, height-1, outLiner);
			canvas.drawRect(2, 2, width-2, height-2, outLiner);
		}
	}
}
