/*
 * Lets the player pick a defender in one grid and an invader in another, storing both positions in
 * the application context. The fighter lists come from two string arrays of drawable names, and
 * each grid's column count is chosen from its length. If the good list has exactly two entries the
 * game becomes binary: a pick in either grid sets both sides to the same position and sets
 * swapGame when that position is 1. Forward turns the chosen names into drawable ids for fighter
 * values 1 and 2 and opens table selection.
 */
package principe.android.battles;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import principe.android.utilities.ApplicationActivity;
import principe.android.utilities.ApplicationUtilities;
import principe.android.utilities.controls.GridViewControl;

public class FighterSelectionActivity extends ApplicationActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	private boolean binaryGame;
	private GridViewControl fighterSelectionActivityGoodFighterGridBox = null;
	private GridViewControl fighterSelectionActivityBadFighterGridBox = null;
	private ImageView fighterSelectionActivityForwardPushButton = null;
	private ImageView fighterSelectionActivityBackwardPushButton = null;
	private ImageView fighterSelectionActivityExitPushButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState,R.layout.fighter_selection_activity_layout,R.string.application_name,R.id.FighterSelectionActivityExitImageButton,R.drawable.application_startup_activity_home_image,false,true,false,false,true);        
        this.fighterSelectionActivityGoodFighterGridBox = (GridViewControl)this.findViewById(R.id.FighterSelectionActivityGoodFighterGridBox);
        this.fighterSelectionActivityBadFighterGridBox = (GridViewControl)this.findViewById(R.id.FighterSelectionActivityBadFighterGridBox);
        this.fighterSelectionActivityForwardPushButton = (ImageView)this.findViewById(R.id.FighterSelectionActivityForwardImageButton);
        this.fighterSelectionActivityBackwardPushButton = (ImageView)this.findViewById(R.id.FighterSelectionActivityBackwardImageButton);
        this.fighterSelectionActivityExitPushButton = (ImageView)this.findViewById(R.id.FighterSelectionActivityExitImageButton);        
	
        String[] goodFighterImages = this.getResources().getStringArray(R.array.fighter_selection_activity_good_fighter_griditem_images_array);
        // Columns are chosen from the list length: 8 gives 4, 6 gives 3 because 6%4 is not 0, and
        // 10 gives 2; 5 or 7 sets no count, so the grid keeps its layout default.
        if(goodFighterImages.length%4==0)
        {
        	this.fighterSelectionActivityGoodFighterGridBox.setNumColumns(4);
        }
        else if(goodFighterImages.length%3==0)
        {
        	this.fighterSelectionActivityGoodFighterGridBox.setNumColumns(3);
        }
        else if(goodFighterImages.length%2==0)
        {
        	this.fighterSelectionActivityGoodFighterGridBox.setNumColumns(2);
        }
        FighterSelectionActivityFighterGridItem[] goodFighterIcons = new FighterSelectionActivityFighterGridItem[goodFighterImages.length];
        for(int fighterIndex=0; fighterIndex<goodFighterIcons.length; fighterIndex++)
        {
        	goodFighterIcons[fighterIndex] = new FighterSelectionActivityFighterGridItem(goodFighterImages[fighterIndex]);
        }
		FighterSelectionActivityFighterGridItemFighterGoodAdapter fighterGoodAdapter = new FighterSelectionActivityFighterGridItemFighterGoodAdapter(this,goodFighterIcons);
		this.fighterSelectionActivityGoodFighterGridBox.setAdapter(fighterGoodAdapter);
		// Two fighters per side make a binary game.
		if(goodFighterImages.length==2)
		{
			((ApplicationContext)this.getApplicationContext()).setBinaryGame(true);
		}
        String[] badFighterImages = this.getResources().getStringArray(R.array.fighter_selection_activity_bad_fighter_griditem_images_array);
        if(badFighterImages.length%4==0)
        {
        	this.fighterSelectionActivityBadFighterGridBox.setNumColumns(4);
        }
        else if(badFighterImages.length%3==0)
        {
        	this.fighterSelectionActivityBadFighterGridBox.setNumColumns(3);
        }
        else if(badFighterImages.length%2==0)
        {
        	this.fighterSelectionActivityBadFighterGridBox.setNumColumns(2);
        }
        FighterSelectionActivityFighterGridItem[] badFighterIcons = new FighterSelectionActivityFighterGridItem[badFighterImages.length];
        for(int fighterIndex=0; fighterIndex<badFighterImages.length; fighterIndex++)
        {
        	badFighterIcons[fighterIndex] = new FighterSelectionActivityFighterGridItem(badFighterImages[fighterIndex]);
        }
		FighterSelectionActivityFighterGridItemFighterBadAdapter fighterBadAdapter = new FighterSelectionActivityFighterGridItemFighterBadAdapter(this,badFighterIcons);
		this.fighterSelectionActivityBadFighterGridBox.setAdapter(fighterBadAdapter);
		this.fighterSelectionActivityGoodFighterGridBox.setSelectionColor(Color.WHITE);
		this.fighterSelectionActivityBadFighterGridBox.setSelectionColor(Color.WHITE);
		this.fighterSelectionActivityGoodFighterGridBox.setOnItemClickListener(this);
		this.fighterSelectionActivityBadFighterGridBox.setOnItemClickListener(this);
		
        ApplicationUtilities.scaleImageToWidth(this.fighterSelectionActivityForwardPushButton,90);
        ApplicationUtilities.scaleImageToWidth(this.fighterSelectionActivityBackwardPushButton,90);
        ApplicationUtilities.scaleImageToWidth(this.fighterSelectionActivityExitPushButton,90);
        this.fighterSelectionActivityForwardPushButton.setOnClickListener(this);
        this.fighterSelectionActivityBackwardPushButton.setOnClickListener(this);
        this.fighterSelectionActivityExitPushButton.setOnClickListener(this);		
        
        // The flag is read after it may have been set above; in a binary game swapGame follows the
        // stored defender, so it matches the selection shown on entry.
        binaryGame = ((ApplicationContext)this.getApplicationContext()).getBinaryGame();
        if(binaryGame)
        {
            if(((ApplicationContext)this.getApplicationContext()).getSelectedDefender()==1)
            {
                ((ApplicationContext)this.getApplicationContext()).setSwapGame(true);                
            }
            else // Selected defender = 0.
            {
                ((ApplicationContext)this.getApplicationContext()).setSwapGame(false);                
            }
        }
	}

	/**
	 * Tells both adapters to redraw their grids; onItemClick calls this directly after each pick.
	 */
	@Override
	public void onResume()
	{
		((FighterSelectionActivityFighterGridItemFighterGoodAdapter)this.fighterSelectionActivityGoodFighterGridBox.getAdapter()).notifyDataSetChanged();
		((FighterSelectionActivityFighterGridItemFighterBadAdapter)this.fighterSelectionActivityBadFighterGridBox.getAdapter()).notifyDataSetChanged();
		super.onResume();
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // In a binary game the other side is set to the same position, so choosing one fighter
        // also chooses its counterpart, and position 1 marks the game as swapped.
        if(parent.getAdapter() instanceof FighterSelectionActivityFighterGridItemFighterGoodAdapter)
        {
    		((ApplicationContext)this.getApplicationContext()).setSelectedDefender(position);
            if(binaryGame)
            {
        		((ApplicationContext)this.getApplicationContext()).setSelectedInvader(position);
                if(position==1)
                {
                    ((ApplicationContext)this.getApplicationContext()).setSwapGame(true);                
                }
                else // Position = 0.
                {
                    ((ApplicationContext)this.getApplicationContext()).setSwapGame(false);                
                }
            }
        	this.onResume();            
        }
        else if(parent.getAdapter() instanceof FighterSelectionActivityFighterGridItemFighterBadAdapter)
        {
    		((ApplicationContext)this.getApplicationContext()).setSelectedInvader(position);
            if(binaryGame)
            {
        		((ApplicationContext)this.getApplicationContext()).setSelectedDefender(position);
                if(position==1)
                {
                    ((ApplicationContext)this.getApplicationContext()).setSwapGame(true);                
                }
                else // Position = 0.
                {
                    ((ApplicationContext)this.getApplicationContext()).setSwapGame(false);                
                }
            }
        	this.onResume();
        }
    }
    
    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if(id==R.id.FighterSelectionActivityForwardImageButton)
        {
        	String[] goodFighterImages = this.getResources().getStringArray(R.array.fighter_selection_activity_good_fighter_griditem_images_array);
        	String[] badFighterImages = this.getResources().getStringArray(R.array.fighter_selection_activity_bad_fighter_griditem_images_array);
    		// The stored positions index the two name arrays, and each name is resolved to a
    		// drawable id; the ids are stored under values 1 and 2, the same values the battle
    		// grid uses for defender and invader cells.
    		ApplicationContext.setFighterIconId(1,this.getResources().getIdentifier(goodFighterImages[((ApplicationContext)this.getApplicationContext()).getSelectedDefender()],"drawable",this.getPackageName()));
    		ApplicationContext.setFighterIconId(2,this.getResources().getIdentifier(badFighterImages[((ApplicationContext)this.getApplicationContext()).getSelectedInvader()],"drawable",this.getPackageName()));
			startActivity(new Intent(this,TableSelectionActivity.class));
        }
        else if(id==R.id.FighterSelectionActivityBackwardImageButton)
        {
        	this.finish();
        }
        else
        {
        	// Any other view, including the exit button, is handed to the base class.
        	super.onClick(view);
        }                
    }
	
}
