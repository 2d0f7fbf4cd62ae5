/*
 * A base activity that adds itself to a shared list of open activities when its layout is set, and
 * removes itself when it finishes. It also runs a chain of optional dialogs that ends by closing
 * every listed activity. A click on the exit button, or the back key when enabled, calls exit().
 * exit() may ask for confirmation, then reason() may show a list of exit reasons, then save() may
 * ask whether to save preferences before closing everything. Each dialog answer comes back through
 * the single DialogInterface onClick, which tells the dialogs apart by comparing against the three
 * stored dialog fields. Every save path casts the application context to
 * ApplicationContextInterface, so the application must implement it.
 */
package principe.android.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

/**
 * Subclasses must call one of the onCreate overloads below so that the layout is set, which
 * registers the activity, and the title id used by the options menu is remembered.
 */
public class ApplicationActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener
{
    // Attributes
    private int titleId;
    /**
     * View id whose click starts the exit chain; 0 means no exit button, and then the back key
     * only finishes this one activity.
     */
    private int exitButtonId;
    /**
     * When true, and an exit button id is set, the back key runs the same exit chain as the
     * button.
     */
    private boolean exitOnBack;
    /**
     * When true, exit() first shows an are-you-sure dialog; when false it goes straight to
     * reason().
     */
    private boolean askOnExit;
    /**
     * When true, reason() shows a list of exit reasons; when false it goes straight to save().
     */
    private boolean askExitReason;
    /**
     * Used only when no save dialog is shown: true saves preferences silently before closing,
     * false closes without saving.
     */
    private boolean saveByDefault;
    /**
     * When true and the context reports changes, save() asks before saving; with no changes it
     * falls through to the saveByDefault path.
     */
    private boolean askOnSave;
    /**
     * Drawable id shown in the custom dialogs; it must be a bitmap drawable, because the dialog
     * helper scales it as one.
     */
    private int applicationMainLogoIcon;

    /**
     * The three dialog references let onClick(DialogInterface, int) work out which dialog
     * answered; each one is overwritten every time that dialog is shown again.
     */
    private AlertDialog areYouSureAlertDialog;
    private AlertDialog savePreferencesAlertDialog;
    private AlertDialog exitReasonSelectionAlertDialog;

    /**
     * Defaults: no exit button, back key only finishes, ask before exiting, no reason list, ask
     * before saving, and save silently when not asked.
     */
    public ApplicationActivity()
    {
        // Attributes
        titleId = 0;
        this.exitButtonId = 0;
        this.exitOnBack = false;
        this.askOnExit = true;
        this.askExitReason = false;
        this.saveByDefault = true;
        this.askOnSave = true;

        this.areYouSureAlertDialog = null;
        this.savePreferencesAlertDialog = null;
        this.exitReasonSelectionAlertDialog = null;

        this.applicationMainLogoIcon = R.drawable.application_main_icon;
    }

    /**
     * setContentView here goes through the override below, so this call also registers the
     * activity in the shared open-activity list.
     */
    public void onCreate(Bundle savedInstanceState, int layoutId, int titleId)
    {
        // Call superclass
        super.onCreate(savedInstanceState);

        // Assign layout to Activity
        setContentView(layoutId);

        // Set its title
        setTitle(titleId);

        // Remember the title
        this.titleId = titleId;
    }

    /**
     * The flags are stored before the three-argument onCreate runs, so they are already in place
     * before the activity becomes visible and can receive clicks.
     */
    public void onCreate(Bundle savedInstanceState,
                            int layoutId,
                            int titleId,
                            int exitButtonId,
                            int applicationMainLogoIcon,
                            boolean exitOnBack,
                            boolean askOnExit,
                            boolean askExitReason,
                            boolean askOnSave,
                            boolean saveByDefault)
    {
        // Remember information
        this.applicationMainLogoIcon = applicationMainLogoIcon;
        this.exitButtonId = exitButtonId;
        this.exitOnBack = exitOnBack;
        this.askOnExit = askOnExit;
        this.askExitReason = askExitReason;
        this.saveByDefault = saveByDefault;
        this.askOnSave = askOnSave;

        // Lower routine
        onCreate(savedInstanceState, layoutId, titleId);
    }

    /**
     * Each call adds one more entry to the shared list, and each finish() removes one entry, so
     * calling this twice leaves the activity listed twice until it has finished twice.
     */
    @Override
    public void setContentView(int layoutId)
    {
        // Call superclass
        super.setContentView(layoutId);

        // Register the activity
        ApplicationUtilities.registerActivity(this);
    }

    @Override
    public void onResume()
    {
        // Call superclass
        super.onResume();
    }

    /**
     * Unregistering must happen here, because ApplicationUtilities.finishOpenActivities keeps
     * finishing the last listed activity until the list is empty, and it only shrinks through this
     * removal.
     */
    @Override
    public void finish()
    {
        ApplicationUtilities.unregisterActivity(this);

        // Call the superclass
        super.finish();
    }

    @Override
    public void onClick(View v)
    {
        // Other views that use this activity as their click listener are ignored.
        if (v.getId() == exitButtonId)
        {
            exit();
        }
    }

    /**
     * Receives answers from all three dialogs, because the dialog helpers register the activity
     * itself as the listener.
     */
    @Override
    public void onClick(DialogInterface dialog,
                        int which)
    {
        if (dialog.equals(savePreferencesAlertDialog))
        {
            // The dialog is closed first in every branch, so it is gone before the next dialog is
            // shown or the activities are finished.
            dialog.cancel();

            // A negative answer skips saving but still closes all activities.
            if (which == AlertDialog.BUTTON_POSITIVE)
            {
                ((ApplicationContextInterface)getApplicationContext()).savePreferences();
            }

            // Finish all opened activities
            ApplicationUtilities.finishOpenActivities();
        }
        else if (dialog.equals(areYouSureAlertDialog))
        {
            dialog.cancel();

            // A negative answer only closes the dialog and keeps the application open.
            if (which == AlertDialog.BUTTON_POSITIVE)
            {
                reason();
            }
        }
        else if (dialog.equals(exitReasonSelectionAlertDialog))
        {
            dialog.cancel();

            // For the list dialog, which is the index of the chosen item: index 0 (the first
            // reason) continues to save(); index 1 or 2 shows a toast and keeps the application
            // open.
            if (which == 0)
            {
                save();
            }
            else
            {
                // Show a colored Toast
                ApplicationUtilities.showColoredToast(this,
                                                    R.drawable.application_button_icon_cancel,
                                                    getResources().getString(R.string.application_no_pass_toast_message),
                                                    Color.MAGENTA,
                                                    Color.WHITE,
                                                    Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The back key is always consumed here; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Both conditions are needed: with exitOnBack set but no exit button id, back still
            // only finishes this activity, which unregisters it through finish().
            if (exitButtonId != 0 && exitOnBack)
            {
                exit();
            }
            else
            {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.application_menu_layout, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Get the item
        MenuItem item = menu.findItem(R.id.ApplicationMenuCopyrightYearMenuItem);

        // Set its title
        item.setTitle(titleId);

        // Return the current result
        return true;
    }

    /**
     * When asking is on, the chain pauses here and resumes in onClick only if the positive button
     * is pressed.
     */
    private void exit()
    {
        if (askOnExit)
        {
            areYouSureAlertDialog = ApplicationUtilities.showCustomizedAlertDialog(this,
                                                                                    getResources().getString(R.string.application_are_you_sure_alert_dialog_title),
                                                                                    applicationMainLogoIcon,
                                                                                    getResources().getString(R.string.application_are_you_sure_alert_dialog_subtitle),
                                                                                    getResources().getString(R.string.application_are_you_sure_alert_dialog_text),
                                                                                    getResources().getString(R.string.application_are_you_sure_alert_dialog_yes_pushbutton_text),
                                                                                    getResources().getString(R.string.application_are_you_sure_alert_dialog_no_pushbutton_text),
                                                                                    false);
        }
        else
        {
            reason();
        }
    }

    /**
     * The three reason texts are loaded on every call, even when askExitReason is false and the
     * list is never shown.
     */
    private void reason()
    {
        // Aux data
        String[] reasons = {getResources().getString(R.string.application_exit_reason_alert_dialog_reason_1_text),
                            getResources().getString(R.string.application_exit_reason_alert_dialog_reason_2_text),
                            getResources().getString(R.string.application_exit_reason_alert_dialog_reason_3_text)};

        if (askExitReason)
        {
            exitReasonSelectionAlertDialog = ApplicationUtilities.showListSelectionAlertDialog(this,
                                                                                                getResources().getString(R.string.application_exit_reason_alert_dialog_title),
                                                                                                reasons);
        }
        else
        {
            save();
        }
    }

    /**
     * Example: with askOnSave true but no changes reported, the else branch runs, and with
     * saveByDefault true preferences are saved without a prompt before all activities are
     * finished.
     */
    private void save()
    {
        if (askOnSave && ((ApplicationContextInterface)getApplicationContext()).isThereAnyChange())
        {
            savePreferencesAlertDialog = ApplicationUtilities.showCustomizedAlertDialog(this,
                                                                                            getResources().getString(R.string.application_save_user_preferences_alert_dialog_title),
                                                                                            applicationMainLogoIcon,
                                                                                            getResources().getString(R.string.application_save_user_preferences_alert_dialog_subtitle),
                                                                                            getResources().getString(R.string.application_save_user_preferences_alert_dialog_text),
                                                                                            getResources().getString(R.string.application_save_user_preferences_alert_dialog_yes_pushbutton_text),
                                                                                            getResources().getString(R.string.application_save_user_preferences_alert_dialog_no_pushbutton_text),
                                                                                            false);
        }
        else
        {
            // Do we explicitly save the preferences?
            if (saveByDefault)
            {
                // Save our preferences
                ((ApplicationContextInterface)getApplicationContext()).savePreferences();
            }

            // Finish all opened activities
            ApplicationUtilities.finishOpenActivities();
        }
    }
}
