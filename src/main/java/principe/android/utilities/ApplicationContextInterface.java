/*
 * Preference operations the application context must provide; ApplicationActivity casts to this
 * type to save preferences and to check for changes.
 */
package principe.android.utilities;

public interface ApplicationContextInterface
{
    void loadPreferences();
    void savePreferences();
    void clearPreferences();
    boolean isThereAnyChange();
}
