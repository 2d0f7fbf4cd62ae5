package principe.android.battles;

/**
 * One entry of a selection grid, holding an image resource name.
 */
public class FighterSelectionActivityFighterGridItem
{
	private String foodImage;
	
	public FighterSelectionActivityFighterGridItem(String foodImage)
	{
		this.foodImage = foodImage;		
	}	
	
	public String getFoodImage()
	{
		return(this.foodImage);
	}
 
}
