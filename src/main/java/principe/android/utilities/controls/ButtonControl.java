package principe.android.utilities.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

// Clase para extender el control Button de Android
public class ButtonControl extends Button {
	// Objetos para dibujar el borde
	private Paint borderLiner = null;
	
	// Variables globales
	private int borderColor = Color.WHITE;
	
	public ButtonControl(Context context) {
		super(context);
		inicialize();
	}

	public ButtonControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		inicialize();
	}

	public ButtonControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inicialize();
	}

	private void inicialize()
	{
		// Crear el objeto de dibujo
	    borderLiner = new Paint(Paint.ANTI_ALIAS_FLAG);
	    borderLiner.setColor(borderColor);
	    borderLiner.setStyle(Paint.Style.STROKE);
	}

	/**
	 * The Paint is updated at once, so the next draw uses the new color.
	 */
	public void setBorderColor(int borderColor)
	{
		this.borderColor = borderColor;
		borderLiner.setColor(this.borderColor);
	}
	
	/**
	 * Draws a border four pixels thick as four nested one-pixel rectangles, on top of the normal
	 * button drawing.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int xMax, yMax;
		
		//Obtener el ancho, alto y los margenes de dibujo
		xMax = getWidth();
		yMax = getHeight();

		//Dibujar el borde
		canvas.drawRect(0, 0, xMax, yMax, borderLiner);
		canvas.drawRect(1, 1, xMax-1, yMax-1, borderLiner);
		canvas.drawRect(2, 2, xMax-2, yMax-2, borderLiner);
		canvas.drawRect(3, 3, xMax-3, yMax-3, borderLiner);
	}
}
