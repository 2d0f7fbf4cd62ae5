/*
 * Holds one cell's fighter value (0 empty, 1 defender, 2 invader) and maps it to an icon through
 * ApplicationContext.
 */
package principe.android.battles;

public class BattleActivityFighterGridItem
{
	private int fighterValue = 0;
	
	public BattleActivityFighterGridItem(int fighterValue)
	{
		this.fighterValue = fighterValue;
	}
	
   public int getFighterValue()
    {
        return(this.fighterValue);
    }
   
   public void setFighterValue(int fighterValue)
    {
        this.fighterValue = fighterValue;
    }
   
   public int getFighterIconId()
    {
       return(ApplicationContext.getFighterIconId(this.fighterValue));
    }
   
}
