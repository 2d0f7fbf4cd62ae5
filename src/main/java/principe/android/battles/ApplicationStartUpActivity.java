/*
 * Shows the start screen, restores saved game state through the shared ApplicationContext, and
 * sizes the title and button images. Pressing play plays a short sound and opens the language
 * selection screen. That screen is given the number of supported languages and the name of the
 * fighter selection activity as string extras. Every other click goes to the base activity's
 * handler.
 */
package principe.android.battles;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import principe.android.utilities.ApplicationActivity;
import principe.android.utilities.ApplicationUtilities;
import principe.android.utilities.LanguageSelectionActivity;

public class ApplicationStartUpActivity extends ApplicationActivity implements View.OnClickListener, DialogInterface.OnClickListener
{
	private ImageView startUpActivityHomeImageView = null;

	private ImageView startUpActivityPressPlayImageButton = null;
	private ImageView startUpActivityPressExitImageButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout, title, exit button id and home image are given to the base activity, along
		// with its flag arguments.
		super.onCreate(savedInstanceState, R.layout.application_startup_activity_layout, R.string.application_name, R.id.ApplicationStartUpActivityPressExitImageButton,
				R.drawable.application_startup_activity_home_image, true, true, false, false, true);

		((ApplicationContext) getApplicationContext()).loadPreferences();

		startUpActivityHomeImageView = (ImageView) findViewById(R.id.ApplicationStartUpActivityHomeImageView);

		startUpActivityPressPlayImageButton = (ImageView) findViewById(R.id.ApplicationStartUpActivityPressPlayImageButton);
		startUpActivityPressExitImageButton = (ImageView) findViewById(R.id.ApplicationStartUpActivityPressExitImageButton);

		// The home image is scaled to width 400 and the two buttons to width 80.
		ApplicationUtilities.scaleImageToWidth(startUpActivityHomeImageView, 400);

		ApplicationUtilities.scaleImageToWidth(startUpActivityPressPlayImageButton, 80);
		ApplicationUtilities.scaleImageToWidth(startUpActivityPressExitImageButton, 80);

		startUpActivityPressPlayImageButton.setOnClickListener(this);
		startUpActivityPressExitImageButton.setOnClickListener(this);
	}

	public void onClick(View v)
	{
		if (v.getId() == R.id.ApplicationStartUpActivityPressPlayImageButton)
		{
			// The player is released once the sound is over.
			MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.mp_take_off);
			mediaPlayer.setOnCompletionListener(MediaPlayer::release);
			mediaPlayer.start();

			Intent intent = new Intent(this, LanguageSelectionActivity.class);

			// Both extras are passed as strings, the language count included, so the receiving
			// activity must read them as strings.
			intent.putExtra("supportedLanguages", "2");

			intent.putExtra("mainClassName", "principe.android.battles.FighterSelectionActivity");

			startActivity(intent);
		}
		else
		{
			// The exit button and any other view end up here, in the base activity's click
			// handling.
			super.onClick(v);
		}
	}
}
