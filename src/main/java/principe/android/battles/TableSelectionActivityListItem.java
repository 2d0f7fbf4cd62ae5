/*
 * Holds one row of the table list: a drawable name, a title and a description, fixed at
 * construction and read by TableSelectionActivityListItemAdapter when it fills a row.
 */
package principe.android.battles;

public class TableSelectionActivityListItem
{
	private String itemLogo;
	private String itemTitle;
	private String itemDescription;

	public TableSelectionActivityListItem(String itemLogo, String itemTitle, String itemDescription)
	{
		this.itemLogo = itemLogo;
		this.itemTitle = itemTitle;
		this.itemDescription = itemDescription;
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
}
