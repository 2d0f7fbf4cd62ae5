/*
 * Shows a grid of languages built from three parallel string-array resources, lets the user pick
 * one, and on confirmation stores its code as the context language and starts the class named in
 * the launching intent. onCreate reads the intent extras, builds the grid and preselects the
 * current language. onResume redraws the highlight, the label and the buttons from
 * selectedLanguage, and onItemClick changes that index and then calls onResume to refresh. The OK
 * button calls forward; the other button and the Back key call backward, which finishes the screen
 * in every case.
 */
package principe.android.utilities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import principe.android.utilities.controls.GridViewControl;

public class LanguageSelectionActivity extends ApplicationActivity implements
	AdapterView.OnItemClickListener, View.OnClickListener

{
	// Ventana Diseñada
	private TextView languageSelectionActivitySelectedLanguageLabelField = null;
	private GridViewControl languageSelectionActivityGridBox = null;
	private Button languageSelectionActivityOkPushButton = null;
	private Button languageSelectionActivityBackPushButton = null;
	private TextView languageSelectionActivityNotSupportedLabelField = null;
	
	//Variables adicionales
	private int selectedLanguage =0;
	/**
	 * Parallel arrays: index i of each describes the same language, and names and codes must be at
	 * least as long as images because the item loop indexes all three by images.length.
	 */
	String[] images;
	String[] names;
	String[] codes;
	private String mainClassName;
	private String backClassName;
	/**
	 * Grid positions below this count can be confirmed; a position at or above it shows the
	 * not-supported state instead.
	 */
	private int supportedLanguages;
	private boolean finishActivity;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState, R.layout.language_selection_activity_layout, R.string.language_selection_activity_title);    
        
        // Guardar el intent
        Intent mainIntent = getIntent();
        
        // Obtener el nombre la clase principal
        mainClassName = mainIntent.getStringExtra("mainClassName");

        // Obtener el nombre la clase back
        backClassName = mainIntent.getStringExtra("backClassName");
        
        // Obtener los lenguajes que soporta
        try
		{
        	// Integer.valueOf throws on a missing or non-numeric extra, so the count falls back to
        	// 2, which allows the first two positions.
        	supportedLanguages = Integer.valueOf(mainIntent.getStringExtra("supportedLanguages"));
		}
		catch (Exception e) 
		{
			supportedLanguages = 2;
		}

        // Obtener si se debe cerrar la actividad al continuar
        try
		{
        	// Boolean.valueOf gives true only for the text "true" in any letter case; a missing
        	// extra gives false.
        	finishActivity = Boolean.valueOf(mainIntent.getStringExtra("finishActivity"));
		}
		catch (Exception e) 
		{
			finishActivity = false;
		}
        
        // Obtener las referencias hacia los controles
        languageSelectionActivitySelectedLanguageLabelField = (TextView) findViewById(R.id.LanguageSelectionActivitySelectedLanguageLabelField);
        languageSelectionActivityGridBox = (GridViewControl) findViewById(R.id.LanguageSelectionActivityLanguageSelectionGridBox);
        languageSelectionActivityOkPushButton = (Button) findViewById(R.id.LanguageSelectionActivityOkPushButton);
        languageSelectionActivityBackPushButton = (Button) findViewById(R.id.LanguageSelectionActivityBackPushButton);
        languageSelectionActivityNotSupportedLabelField = (TextView) findViewById(R.id.LanguageSelectionActivityNotSupportedLabelField);
                
        // Leer los recursos del idioma
        images = getResources().getStringArray(R.array.language_selection_activity_griditem_images_array);
        names = getResources().getStringArray(R.array.language_selection_activity_griditem_names_array);
        codes = getResources().getStringArray(R.array.language_selection_activity_griditem_codes_array);
        
        // Crear las entradas de los items de la grilla
        LanguageSelectionActivityGridItem[] items = new LanguageSelectionActivityGridItem[images.length];
        // Items are built in resource order, so a grid position is also the index into names and
        // codes.
        for (int imageCounter = 0; imageCounter < items.length; imageCounter++) {
			items[imageCounter] = new LanguageSelectionActivityGridItem(images[imageCounter], names[imageCounter], codes[imageCounter]);
		}
        
        // Establecer el color de seleccion
        languageSelectionActivityGridBox.setSelectionColor(Color.WHITE);
        
        // Establecer el Adaptador de la Grilla
	    LanguageSelectionActivityGridItemAdapter adapter = new LanguageSelectionActivityGridItemAdapter(this, items);
	    languageSelectionActivityGridBox.setAdapter(adapter);        

	    // Establecer el evento click de los items de la grilla
        languageSelectionActivityGridBox.setOnItemClickListener(this);
        
        // Establecer el evento click del pushbutton
        languageSelectionActivityOkPushButton.setOnClickListener(this);
        languageSelectionActivityBackPushButton.setOnClickListener(this);
        
        // Obtener el codigo actual
        String currentLanguage = ApplicationUtilities.getContextLanguage(getApplicationContext());
        
        // Selecionar el lenguaje actual en la grilla (si no se encuentra se mantiene el primero)
        for (int languageCounter = 0; languageCounter < codes.length; languageCounter++) {
			// Exact, case-sensitive match, so with codes {"es","en"} and a current language of
			// "en" the selection becomes 1.
			if(codes[languageCounter].compareTo(currentLanguage) == 0)
			{
				selectedLanguage = languageCounter;
				break;
			}
		}               
    }
    
	/**
	 * Pushes selectedLanguage into the adapter and calls notifyDataSetChanged so the grid redraws
	 * its views and the border moves to the new item.
	 */
	@Override
	public void onResume() {
        //Selecionar el lenguaje actual en la grilla
        ((LanguageSelectionActivityGridItemAdapter) languageSelectionActivityGridBox.getAdapter()).setSelectedPosition(selectedLanguage);
        ((LanguageSelectionActivityGridItemAdapter) languageSelectionActivityGridBox.getAdapter()).notifyDataSetChanged();
        
        // Mostrar el nombre del lenguaje seleccionado
        languageSelectionActivitySelectedLanguageLabelField.setText(names[selectedLanguage]);	
        
        // Verificar si el lenguaje es soportado
        if(selectedLanguage < supportedLanguages)
        {
            // Example: with supportedLanguages 2 and selectedLanguage 1, OK is labelled with its
            // text plus the upper-cased name and both buttons are shown. With selectedLanguage 2,
            // the else branch runs instead.
            languageSelectionActivityOkPushButton.setText(getResources().getString(R.string.language_selection_activity_ok_pushbutton_text)+ " " + names[selectedLanguage].toUpperCase(Locale.getDefault()));
            languageSelectionActivityNotSupportedLabelField.setVisibility(View.GONE);
            languageSelectionActivityOkPushButton.setVisibility(View.VISIBLE);
            languageSelectionActivityBackPushButton.setVisibility(View.VISIBLE);
        }
        else
        {
        	// The button still gets the not-supported text even though the next lines hide it
        	// along with Back.
        	languageSelectionActivityOkPushButton.setText(getResources().getString(R.string.language_selection_activity_not_supported_labelfield_text));
        	languageSelectionActivityNotSupportedLabelField.setVisibility(View.VISIBLE);
        	languageSelectionActivityOkPushButton.setVisibility(View.GONE);
        	languageSelectionActivityBackPushButton.setVisibility(View.GONE);
        }
        
        super.onResume();
	}
    
	/**
	 * Clicks from views whose adapter is not the language adapter are ignored. The new position is
	 * shown by running onResume again.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if(parent.getAdapter() instanceof LanguageSelectionActivityGridItemAdapter)
		{
	  		selectedLanguage = position;
	  		onResume();
		}
	}

	/**
	 * Any view other than the OK button is treated as Back.
	 */
	public void onClick(android.view.View v) 
	{
		if (v.getId() == R.id.LanguageSelectionActivityOkPushButton) {
			forward();
		} else {
			backward();
		}
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Returning true consumes the key, so backward alone decides what the Back key does.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
        	backward();
        	return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * The language code is stored before the class lookup, so it stays set even if the main class
     * cannot be loaded. Every exception, including a null class name, ends in the same log line,
     * and the screen then stays open.
     */
    private void forward()
    {
    	try
    	{    		
    		// Establecer codigo del lenguaje
    		ApplicationUtilities.setContextLanguage(getApplicationContext(), codes[selectedLanguage]);
    		
    		// Crear el intent
        	Intent openMainIntent = new Intent(LanguageSelectionActivity.this, Class.forName(mainClassName));
        	startActivity(openMainIntent);
    	
        	// Without this flag the selection screen stays below the main screen.
        	if(finishActivity)
        	{
            	// Cerrar la actividad
            	finish();
        	}
    	}
        catch (Exception e)    
        {
            Log.e("MAP", "Class " + mainClassName + " was not found.");
        }
    }
    
    /**
     * A null backClassName only closes the screen. A class that fails to load is logged and the
     * screen still closes.
     */
    private void backward()
    {
        if(backClassName != null)
        {
        	try 
            {
        		startActivity(new Intent(LanguageSelectionActivity.this, Class.forName(backClassName)));
            } 
            catch (Exception e)    
            {
                Log.e("MAP", "Class " + backClassName + " was not found.");
            }
        }
        
        // Cerrar la actividad
        finish();
    }
}
