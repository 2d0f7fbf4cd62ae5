package principe.android.utilities.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

// Clase para extender el control EditText de Android
public class EditTextControl extends EditText {
	// Objetos para dibujar el borde
	private Paint outLiner = null;
	
	public EditTextControl(Context context) {
		super(context);
		inicialize();
	}

	public EditTextControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		inicialize();
	}

	public EditTextControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inicialize();
	}

	private void inicialize()
	{
		// Crear el objeto de dibujo
	    outLiner = new Paint(Paint.ANTI_ALIAS_FLAG);
	    outLiner.setColor(Color.WHITE);
	    outLiner.setStyle(Paint.Style.STROKE);
	}
	
	/**
	 * A one-pixel border drawn over the whole field after the normal drawing. The canvas follows
	 * the scrolled text, so the border is moved back by the scroll to stay on the field's edges.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//Dibujar el borde
		canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight(), outLiner);
	}
}
