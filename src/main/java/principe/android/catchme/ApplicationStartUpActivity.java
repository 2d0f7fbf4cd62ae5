/*
 * Sets the name of the preferences file, then runs the inherited start-up activity's onCreate, so
 * that name is already set when the shared start-up code runs.
 */
package principe.android.catchme;

import android.os.Bundle;

import principe.android.battles.ApplicationContext;

public class ApplicationStartUpActivity extends principe.android.battles.ApplicationStartUpActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ApplicationContext.setApplicationPreferencesXmlFileName("CatchMePreferences");

        super.onCreate(savedInstanceState);
    }
}
