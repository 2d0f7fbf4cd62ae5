/*
 * Holds one grid entry: a drawable name, a display name and a language code, set only in the
 * constructor and exposed through getters with no setters.
 */
package principe.android.utilities;

public class LanguageSelectionActivityGridItem {
	private String languageImage;
	private String languageName;
	private String languageCode;
	
	public LanguageSelectionActivityGridItem(String image, String name, String code) {
		this.languageImage = image;
		this.languageName = name;
		this.languageCode = code;
	}

	public String getLanguageImage() {
		return languageImage;
	}

	public String getLanguageName() {
		return languageName;
	}

	public String getLanguageCode() {
		return languageCode;
	}
}
