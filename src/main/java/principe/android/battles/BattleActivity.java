/*
 * Runs one level of a tap game on a square grid: one pool thread per cell repeatedly waits a
 * random time and then, on the UI thread, turns its cell into an invader, while each tap on an
 * invader turns it back into a defender and counts as a click. refreshGridItem is the one place
 * where the board changes, and both taps and worker updates reach it on the UI thread. It awards a
 * point when the whole board belongs to one side and ends the match when either score reaches the
 * level's goal. The liveGame flag is shared between the UI and the workers: restartGame sets it
 * before starting the threads, and clearing it makes each worker leave its loop once it finishes
 * its current wait and update. The result screen offers Next, Retry and Back, and Next and Retry
 * both go through restartLevel.
 */
package principe.android.battles;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import principe.android.utilities.ApplicationActivity;
import principe.android.utilities.ApplicationUtilities;

public class BattleActivity extends ApplicationActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Side length of the square board, read from the application context; the board and the thread
	 * pool are both sized from it.
	 */
	private int gridColumns;
	/**
	 * Cell count, equal to gridColumns squared; for example 4 columns give 16 cells, 16 grid items
	 * and 16 worker threads.
	 */
	private int totalFighters;
	private TextView battleActivityLevelLabelField = null;
	private TextView battleActivityGoalsLabelField = null;
	private TextView battleActivityRecordLabelField = null;
	private TextView battleActivityClicksLabelField = null;
	private TextView battleActivityHumanLabelField = null;
	private TextView battleActivityMachineLabelField = null;
	private GridView battleActivityFightersTableGridBox = null;
	private TextView battleActivityStartLabelField = null;
	private ImageView battleActivityFinalImageView = null;
	private TextView battleActivityResultsLabelField = null;
	private ImageView battleActivityNextImageButton = null;
	private ImageView battleActivityRetryImageButton = null;
	private ImageView battleActivityBackImageButton = null;
	/**
	 * Index of the chosen table, used as the first index into the per-table timing arrays and the
	 * stored records.
	 */
	private int table = 0;
	/**
	 * Zero-based level index into the goal and timing arrays; the checks against 9 below keep it
	 * in 0 to 9.
	 */
	private int level = 0;
	/**
	 * Counts only taps that turned an invader into a defender; a win with fewer clicks than the
	 * stored record becomes the new record.
	 */
	private int clicksDone = 0;
	private int humanPoints = 0;
	private int machinePoints = 0;
	/**
	 * Read by every worker thread as its loop condition and by the UI code to decide whether taps
	 * and full boards still count.
	 */
	private boolean liveGame = false;
	/**
	 * Set after the machine scores a goal that does not end the match, so later worker updates on
	 * a board still full of invaders do not score again; a tap on an invader clears it.
	 */
	private boolean pauseMachine = false;
	/**
	 * When set, the score labels and the win and lose images are swapped; the counters and the
	 * rules stay the same.
	 */
	private boolean swapGame = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState,R.layout.battle_activity_layout,R.string.application_name);        
        this.swapGame = ((ApplicationContext)this.getApplicationContext()).getSwapGame();
        this.table = ((ApplicationContext)this.getApplicationContext()).getCurrentTable();
        this.gridColumns = ((ApplicationContext)this.getApplicationContext()).getGridColumns();
		this.totalFighters = this.gridColumns*this.gridColumns;
        // The level arrives as a string extra and is parsed here; a missing or non-numeric extra
        // makes Integer.valueOf throw a NumberFormatException before any view is set up.
        this.level = Integer.valueOf(this.getIntent().getStringExtra("selectedLevel"));
        this.battleActivityLevelLabelField = (TextView)this.findViewById(R.id.BattleActivityLevelLabelField);
        this.battleActivityGoalsLabelField = (TextView)this.findViewById(R.id.BattleActivityGoalsLabelField);
        this.battleActivityRecordLabelField = (TextView)this.findViewById(R.id.BattleActivityRecordLabelField);
        this.battleActivityClicksLabelField = (TextView)this.findViewById(R.id.BattleActivityClicksLabelField);
        this.battleActivityHumanLabelField = (TextView)this.findViewById(R.id.BattleActivityHumanLabelField);
        this.battleActivityMachineLabelField = (TextView)this.findViewById(R.id.BattleActivityMachineLabelField);
        this.battleActivityFightersTableGridBox = (GridView)this.findViewById(R.id.BattleActivityFightersTableGridBox);
        this.battleActivityStartLabelField = (TextView)this.findViewById(R.id.BattleActivityStartLabelField);
        this.battleActivityFinalImageView = (ImageView)this.findViewById(R.id.BattleActivityFinalImageView);
        this.battleActivityResultsLabelField = (TextView)this.findViewById(R.id.BattleActivityResultsLabelField);
        this.battleActivityNextImageButton = (ImageView)this.findViewById(R.id.BattleActivityNextImageButton);
        this.battleActivityRetryImageButton = (ImageView)this.findViewById(R.id.BattleActivityRetryImageButton);
        this.battleActivityBackImageButton = (ImageView)this.findViewById(R.id.BattleActivityBackImageButton);
        
		// The labels are filled before the first game starts, so they already show level, goal and
		// record while the board is still empty.
		this.refreshLevelInfo(this.level);
        this.refreshScoreInfo();
        
        this.battleActivityFightersTableGridBox.setOnItemClickListener(this);
        this.battleActivityFightersTableGridBox.setNumColumns(this.gridColumns);
        
        ApplicationUtilities.scaleImageToWidth(this.battleActivityNextImageButton,90);
        ApplicationUtilities.scaleImageToWidth(this.battleActivityRetryImageButton,90);
        ApplicationUtilities.scaleImageToWidth(this.battleActivityBackImageButton,90);
        this.battleActivityNextImageButton.setOnClickListener(this);
        this.battleActivityRetryImageButton.setOnClickListener(this);
        this.battleActivityBackImageButton.setOnClickListener(this);
        this.restartLevel();
    } 

    private void refreshLevelInfo(int level)
    {
    	// The shown level is one-based, so index 0 is shown as 1.
    	this.battleActivityLevelLabelField.setText(this.getResources().getString(R.string.battle_activity_level_text)+": "+Integer.toString(level+1));
    	this.battleActivityGoalsLabelField.setText(this.getResources().getString(R.string.battle_activity_goals_text)+": "+Integer.toString(ApplicationContext.TOTAL_GOALS_TO_WIN[level]));
    	// The record is the fewest clicks stored for this table and level; 0 means no record yet,
    	// as the check in refreshGridItem shows.
    	this.battleActivityRecordLabelField.setText(this.getResources().getString(R.string.battle_activity_record_text)+": "+Integer.toString(((ApplicationContext)this.getApplicationContext()).getTableLevelClicks(this.table,level)));
    	this.battleActivityClicksLabelField.setText(this.getResources().getString(R.string.battle_activity_clicks_text)+": "+Integer.toString(this.clicksDone));
    }
    
    private void refreshScoreInfo()
    {
        // Only the labels are swapped: humanPoints always counts boards filled with defenders, but
        // in a swapped game its label carries the machine text.
        if(this.swapGame)
        {
        	this.battleActivityHumanLabelField.setText(this.getResources().getString(R.string.battle_activity_machine_text)+": "+Integer.toString(this.humanPoints));
            this.battleActivityMachineLabelField.setText(this.getResources().getString(R.string.battle_activity_human_text)+": "+Integer.toString(this.machinePoints));
        }
        else
        {               
        	this.battleActivityHumanLabelField.setText(this.getResources().getString(R.string.battle_activity_human_text)+": "+Integer.toString(this.humanPoints));
            this.battleActivityMachineLabelField.setText(this.getResources().getString(R.string.battle_activity_machine_text)+": "+Integer.toString(this.machinePoints));
        }
    }
 
    private void restartLevel()
    {
    	// Cleared so that the first board full of invaders in the new game can score.
    	this.pauseMachine = false;
    	// The board is not reset here; this task receives the activity and a delay taken from the
    	// table's level-0 maximum wait, turned from milliseconds into whole seconds by integer
    	// division, so 2500 becomes 2.
    	AsyncWaitForThreadsEndingTask waitForThreadsEndingTask = new AsyncWaitForThreadsEndingTask(this,ApplicationContext.MAXIMUM_START_SWAP_TIME[this.table][0]/1000);
    	waitForThreadsEndingTask.execute();
    }
    
    protected void restartGame()
    {
    	// liveGame must be true before initializeThreads runs, or every worker loop would exit at
    	// its first check.
    	this.liveGame = true;
    	this.clicksDone = 0;
    	this.humanPoints = 0;
    	this.machinePoints = 0;
    	this.refreshLevelInfo(this.level);
        this.refreshScoreInfo();
    	// Every cell starts as value 0, an empty cell, so neither side holds the whole board at
    	// the start.
    	BattleActivityFighterGridItem[] fighterIcons = new BattleActivityFighterGridItem[this.totalFighters];
        for(int fighterIndex=0; fighterIndex<fighterIcons.length; fighterIndex++)
        {
        	fighterIcons[fighterIndex] = new BattleActivityFighterGridItem(0);
        }
		// A new adapter for each game drops the previous board's items, which the old threads may
		// still try to update through refreshGridItem.
		BattleActivityFighterGridItemAdapter adapter = new BattleActivityFighterGridItemAdapter(this,fighterIcons);
    	this.battleActivityFightersTableGridBox.setAdapter(adapter);
		this.battleActivityStartLabelField.setText(this.getResources().getString(R.string.battle_activity_start_text)+"...");
		this.battleActivityFightersTableGridBox.setVisibility(View.VISIBLE);
		this.battleActivityStartLabelField.setVisibility(View.VISIBLE);
		this.battleActivityFinalImageView.setVisibility(View.GONE);
		this.battleActivityResultsLabelField.setVisibility(View.GONE);
		this.battleActivityNextImageButton.setVisibility(View.GONE);
		this.battleActivityRetryImageButton.setVisibility(View.GONE);
		this.battleActivityBackImageButton.setVisibility(View.GONE);
		this.initializeThreads(); 
    }
    
    private void initializeThreads()
    {
		// The pool has one thread per cell and is shut down once every job is handed over; its
		// threads end when their loop sees liveGame false.
		ThreadPoolExecutor fixedThreadPoolExecutor = (ThreadPoolExecutor)Executors.newFixedThreadPool(this.totalFighters);
        for(int fighterIndex=0; fighterIndex<this.totalFighters; fighterIndex++)
        {
          // Each job is an anonymous Runnable whose setIndexValue returns the same object, which
          // gives every job its own cell index; the changing loop variable itself cannot be
          // captured.
          fixedThreadPoolExecutor.execute(new Runnable()
          {
        	  int indexValue;
               
        	  public Runnable setIndexValue(int indexValue)
        	  {
        		  this.indexValue = indexValue;
        		  return(this);
        	  }
               
        	  @Override
        	  public void run()
        	  {
        		  threadFighterJob(this.indexValue);
        	  }
        	  
          }.setIndexValue(fighterIndex));
        }   		
        fixedThreadPoolExecutor.shutdown();
    }
     
    /**
     * Worker loop for one cell; it touches no views itself and only posts updates to the UI
     * thread.
     */
    private void threadFighterJob(final int indexValue)
    {
    	while(this.liveGame)
    	{
    		// The wait falls between the table's minimum and maximum for this level; with a
    		// minimum of 500 and a maximum of 2000, Math.random gives a value from 500 up to just
    		// under 2000 ms.
    		this.spendTime(ApplicationContext.MINIMUM_START_SWAP_TIME[this.table][this.level]+(long)(Math.random()*(ApplicationContext.MAXIMUM_START_SWAP_TIME[this.table][this.level]-ApplicationContext.MINIMUM_START_SWAP_TIME[this.table][this.level])));
            // The update is posted to the UI thread because it changes the adapter and the views;
            // it sets the cell to 2 even if the cell already holds an invader, and that re-check
            // of a full board is where pauseMachine matters.
            this.runOnUiThread(new Runnable() 
            { 
	          	public void run()
	          	{
	          		refreshGridItem(indexValue,2); 
	          	}
            });            
    	}
    }
    
    /**
     * An interrupt only cuts the wait short; the exception is dropped and the worker loop goes on
     * checking liveGame.
     */
    private void spendTime(long waitingTime)
    {
        try
        {
        	Thread.sleep(waitingTime);
        }
        catch(InterruptedException exceptionHandler){}
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // Reacts only to taps on the battle grid's adapter, and only while the match is live.
        if(parent.getAdapter() instanceof BattleActivityFighterGridItemAdapter)
        {
        	if(this.liveGame)
        	{
        		// 0 = Empty item.
        		// 1 = Human/Defender item.
        		// 2 = Machine/Invader item.
        		int fighterValue = ((BattleActivityFighterGridItemAdapter)parent.getAdapter()).getItem(position).getFighterValue();
        		// Only invader cells respond; a tap on an empty or defender cell changes nothing
        		// and is not counted.
        		if(fighterValue==2)
        		{
        			// Clearing pauseMachine lets the machine score again the next time invaders
        			// fill the board.
        			this.pauseMachine = false;
        			// The start label is hidden on the first counted click of a game.
        			if(this.clicksDone==0)
        			{
        				this.battleActivityStartLabelField.setVisibility(View.GONE);
        			}
        			this.clicksDone++;
        			// This may complete a board full of defenders, which refreshGridItem then
        			// scores.
        			this.refreshGridItem(position,1);
        			this.battleActivityClicksLabelField.setText(this.getResources().getString(R.string.battle_activity_clicks_text)+": "+this.clicksDone);
        		}
        	}
        }
    }
    
	@Override
    public void onClick(View view)
    {
        int id = view.getId();
        if(id==R.id.BattleActivityNextImageButton)
        {
            // Next is shown only when level is below 9, so this increment stays within the level
            // arrays.
            this.level++;
            this.restartLevel();
        }
        else if(id==R.id.BattleActivityRetryImageButton)
        {
        	this.restartLevel();
        }
        else if(id==R.id.BattleActivityBackImageButton)
        {
        	// liveGame is cleared before finishing so that every worker thread leaves its loop
        	// after its current wait.
        	this.liveGame = false;
            this.finish();
        }
    }
	
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {        
        // The back key does the same as the Back button and returns true, so the default back
        // handling does not run.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
        	this.onClick(this.battleActivityBackImageButton);
            return(true);
        }
        else
        {
        	return(super.onKeyDown(keyCode,event));        	
        }
    }
    
    /**
     * Runs only on the UI thread; the fighterValue parameter is reused below as a scratch variable
     * while counting.
     */
    private void refreshGridItem(int indexValue, int fighterValue)
    {
        ((BattleActivityFighterGridItemAdapter)this.battleActivityFightersTableGridBox.getAdapter()).getItem(indexValue).setFighterValue(fighterValue);
        ((BattleActivityFighterGridItemAdapter)this.battleActivityFightersTableGridBox.getAdapter()).notifyDataSetChanged();
        
        // Counts cells per value, indexed by the value itself, so every cell value must be 0, 1 or
        // 2.
        int[] fighterValues = new int[]{0,0,0};
        for(int fighterIndex=0; fighterIndex<this.totalFighters; fighterIndex++)
        {
        	fighterValue = ((BattleActivityFighterGridItemAdapter)this.battleActivityFightersTableGridBox.getAdapter()).getItem(fighterIndex).getFighterValue();
        	fighterValues[fighterValue]++;
        }
        // A point is scored only when one side holds every cell; on a 3x3 grid all 9 cells must
        // match.
        if((fighterValues[1]==this.totalFighters)||(fighterValues[2]==this.totalFighters))
        {
            if(fighterValues[1]==this.totalFighters)
            {
                this.humanPoints++;
                // The goal sound plays only for goals that do not end the match; the final result
                // sound is played instead. Each player is released once its sound is over.
                if(this.humanPoints<ApplicationContext.TOTAL_GOALS_TO_WIN[this.level])
                {
                	MediaPlayer mediaPlayer = MediaPlayer.create(this,R.raw.mp_human_goal);
                	mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                	mediaPlayer.start();
                }
            }
            else if(!this.pauseMachine)
            {
                this.machinePoints++;
                if(this.machinePoints<ApplicationContext.TOTAL_GOALS_TO_WIN[this.level])
                {
	                MediaPlayer mediaPlayer = MediaPlayer.create(this,R.raw.mp_machine_goal);
	                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
	                mediaPlayer.start();
                	// The flag is set only for goals that do not end the match; the winning goal
                	// ends it through liveGame instead.
                	this.pauseMachine = true;
                }
            }
            // Updates that arrive after the match has ended still change cells and counters, but
            // they skip the result handling and the score label refresh.
            if(this.liveGame)
            {
	            // The match ends as soon as either score reaches the level's goal, and liveGame is
	            // cleared at once so the workers stop.
	            if((this.humanPoints>=ApplicationContext.TOTAL_GOALS_TO_WIN[this.level])||(this.machinePoints>=ApplicationContext.TOTAL_GOALS_TO_WIN[this.level]))
	            {
	            	this.liveGame = false;
	            	// The scores are capped at the goal before they are compared and shown.
	            	if(this.humanPoints>ApplicationContext.TOTAL_GOALS_TO_WIN[this.level])
	            	{
	            		this.humanPoints = ApplicationContext.TOTAL_GOALS_TO_WIN[this.level];
	            	}
	            	if(this.machinePoints>ApplicationContext.TOTAL_GOALS_TO_WIN[this.level])
	            	{
	            		this.machinePoints = ApplicationContext.TOTAL_GOALS_TO_WIN[this.level];
	            	}
	        		// A tie keeps these stalemate defaults.
	        		int finalImageId = R.drawable.battle_activity_stalemate_image;
	        		int finalTextId = R.string.battle_activity_stalemate_text;
	        		int matchResultId = R.raw.mp_stalemate;
	            	if(this.humanPoints>this.machinePoints)
	            	{
	            		int tableLevelRecord = ((ApplicationContext)this.getApplicationContext()).getTableLevelClicks(this.table,this.level);
	            		// A win sets a new record when none exists (0) or when it took fewer
	            		// clicks; for example, 12 clicks beat a record of 15.
	            		if((tableLevelRecord==0)||(tableLevelRecord>this.clicksDone))
	            		{
	            			((ApplicationContext)this.getApplicationContext()).setTableLevelClicks(this.table,this.level,this.clicksDone);
	            			ApplicationUtilities.showColoredToast(this,R.drawable.application_button_icon_ok,this.getResources().getString(R.string.application_new_record_toast_message),Color.MAGENTA,Color.WHITE,Toast.LENGTH_LONG);
	            			this.refreshLevelInfo(this.level);
	            		}	
	            		// Winning unlocks the next level, up to index 9; the stored level is
	            		// raised only, never lowered.
	            		if((this.level<9)&&(this.level+1>((ApplicationContext)this.getApplicationContext()).getTableLevel(this.table)))
	            		{
	            			((ApplicationContext)this.getApplicationContext()).setTableLevel(this.table,this.level+1);
	            		}
	            		// In a swapped game the images for winning and losing trade places.
	            		finalImageId = (this.swapGame ? R.drawable.battle_activity_bad_alien_image : R.drawable.battle_activity_good_alien_image);
	            		finalTextId = R.string.battle_activity_you_win_text;
	            		matchResultId = R.raw.mp_win;
	            	}
	            	else if(this.humanPoints<this.machinePoints)
	            	{	
	            		finalImageId = (this.swapGame ? R.drawable.battle_activity_good_alien_image : R.drawable.battle_activity_bad_alien_image);
	            		finalTextId = R.string.battle_activity_you_lose_text;
	            		matchResultId = R.raw.mp_lose;
	            	}
	            	this.battleActivityFinalImageView.setImageResource(finalImageId);
	            	ApplicationUtilities.scaleImageToWidth(this.battleActivityFinalImageView,400);
	            	this.battleActivityResultsLabelField.setText(this.getResources().getString(finalTextId));
	            	// The result sound plays once and its player is released when it finishes.
	            	MediaPlayer mediaPlayer = MediaPlayer.create(this,matchResultId);
	            	mediaPlayer.setOnCompletionListener(MediaPlayer::release);
	            	mediaPlayer.start();
	        		this.battleActivityFightersTableGridBox.setVisibility(View.GONE);
	        		this.battleActivityStartLabelField.setVisibility(View.GONE);
	        		this.battleActivityFinalImageView.setVisibility(View.VISIBLE);
	        		this.battleActivityResultsLabelField.setVisibility(View.VISIBLE);
	        		// Next is shown only if the next level is unlocked; a win just stored by the
	        		// step above counts, and after a loss it shows only if the level was already
	        		// unlocked.
	        		if((this.level<9)&&(this.level+1<=((ApplicationContext)this.getApplicationContext()).getTableLevel(this.table)))
	        		{
		        		this.battleActivityNextImageButton.setVisibility(View.VISIBLE);
	        		}
	        		this.battleActivityRetryImageButton.setVisibility(View.VISIBLE);
	        		this.battleActivityBackImageButton.setVisibility(View.VISIBLE);
	            }
	            // Score labels are refreshed only for updates that found the match live.
	            this.refreshScoreInfo();
            }
        }
    }
	
}
