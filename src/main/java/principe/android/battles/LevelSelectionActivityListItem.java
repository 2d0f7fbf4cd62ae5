/*
 * Holds one row of the level list: a drawable name, a title, a description and whether the level
 * is open, all fixed at construction. LevelSelectionActivity computes the access flag, and the
 * adapter reads it to choose the row's colours.
 */
package principe.android.battles;

public class LevelSelectionActivityListItem
{
	private String itemLogo;
	private String itemTitle;
	private String itemDescription;
	private boolean itemAccess;

	public LevelSelectionActivityListItem(String itemLogo, String itemTitle, String itemDescription, boolean itemAccess)
	{
		this.itemLogo = itemLogo;
		this.itemTitle = itemTitle;
		this.itemDescription = itemDescription;
		this.itemAccess = itemAccess;
	}

	public String getItemLogo()
	{
		return itemLogo;
	}

	public String getItemTitle()
	{
		return itemTitle;
	}

	public String getItemDescription()
	{
		return itemDescription;
	}

	public boolean getItemAccess()
	{
		return itemAccess;
	}
}
