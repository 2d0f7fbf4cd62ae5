/*
 * Holds one selection-grid fighter's drawable name, taken from a fighter image string array.
 */
package principe.android.battles;

public class FighterSelectionActivityFighterGridItem
{
	private String fighterImage;
	
	public FighterSelectionActivityFighterGridItem(String fighterImage)
	{
		this.fighterImage = fighterImage;		
	}	
	
	public String getFighterImage()
	{
		return(this.fighterImage);
	}
 
}
