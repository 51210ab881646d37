/*
 * Shows the live channels of one category as a list and lets the user step to the previous or next
 * live category with D-pad left/right or a horizontal swipe. Picking a channel opens the player on
 * that channel's stream. onCreate reads the starting category id from the intent extra
 * "categorieId" and loads its channels through the DAOs. It then preselects the row stored in the
 * active player's static clicked field. getCategorieLeft and getCategorieRight share
 * indexCategorieId, chaineList and adapter, and replace all three on each move. Config.PLAYER
 * chooses the player class: 1 means ExoPlayerActivity, anything else means ChaineActivity.
 */
package com.ac.giptv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ac.giptv.adapter.ChaineAdapter;
import com.ac.giptv.dao.CategorieDAO;
import com.ac.giptv.dao.ChaineDAO;
import com.ac.giptv.param.Config;
import com.ac.giptv.param.Utils;
import com.ac.giptv.service.Categorie;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.tn.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class ListChannelActivity extends Activity implements View.OnTouchListener{
	/**
	 * Set in onCreate to the most recently created instance, and null until any instance has run
	 * onCreate.
	 */
	static ListChannelActivity listChannelActivityStatic;
    /**
     * Calls finish on whatever getInstance returns, so calling it before any instance exists
     * throws a NullPointerException.
     */
    public static void finishListChannelActivity() {
        getInstance().finish();
    }	
	ListView lv;
	String code,password,mode;
	ArrayList<Chaine> chaineList=new ArrayList<Chaine>();
	ChaineAdapter adapter;
	ChaineDAO chaineDAO;
	CategorieDAO categorieDAO;
	Categorie categorie;
	TextView txtCategorie;
	LinearLayout layout,linear;
	
	int indexCategorieId=0;
	RelativeLayout main;
	public static ListChannelActivity getInstance() {
		return listChannelActivityStatic;
	}
	/**
	 * Builds a fresh row view for pos from the adapter rather than using the on-screen row, and
	 * passes it to performItemClick so the item listener set in onCreate runs as if that row were
	 * tapped. Any exception, such as pos out of range, is written through Utils.writeToFile
	 * instead of being thrown.
	 */
	public void clickItem(ListView list , int pos) {
		try{
			
		    View view = adapter.getView(pos, null, list);
		    list.performItemClick(view, pos, adapter.getItemId(pos));
		    view.setSelected(true);
		}
		catch(Exception e){
			Utils.writeToFile(new Exception().getStackTrace(), e);
		}
	}


    
    /**
     * Left and right are consumed only on key release, so one press moves one category. Key-down
     * events and all other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

    	try{
        if(event.getAction() == KeyEvent.ACTION_UP){
        	if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
        {
        	getCategorieLeft();
        	return true;
        }
        else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
        {
        	getCategorieRight();
        	return true;
        }
        	}
        	}catch (Exception e) {Utils.writeToFile(new Exception().getStackTrace(), e);
			}
        return super.dispatchKeyEvent(event);
    }

    /**
     * Down and up x positions for this class's own onTouch; a swipe must travel more than
     * MIN_DISTANCE pixels.
     */
    float x1 = 0,x2 = 0;
    int MIN_DISTANCE = 150;
    /**
     * Guard flag: while a category change is running, further left or right calls do nothing until
     * it is cleared at the end.
     */
    Boolean getCategorieAction=false;
    String categorieNom="";
    
    /**
     * Asks the DAO for the live category before indexCategorieId, and an empty name means there is
     * none, so the screen stays as it is. Otherwise the header, channel list and adapter are
     * rebuilt for that category, and indexCategorieId moves to it.
     */
    public void getCategorieLeft(){
    	if(!getCategorieAction){
    	getCategorieAction=true;
		categorie=categorieDAO.getCategorieBeforeByIdAndType(String.valueOf(indexCategorieId), "live");
		if(categorie.getNom().length()>0){
		chaineList.clear();
		adapter.clear();
		txtCategorie.setText(" << "+categorie.getNom().toUpperCase()+" >>");
		// chaineList is replaced by a new list from the DAO, and the item click listener reads
		// this field, so positions index into the new category's channels.
		chaineList=chaineDAO.getChaineListSortedByCategorie(String.valueOf(categorie.getId()));
		adapter = new ChaineAdapter(getApplicationContext(), R.layout.list_chaine,chaineList);
		lv.setAdapter(adapter);
		// Updated only after the new list is bound, so the next left or right step starts from
		// this category.
		indexCategorieId=categorie.getId();
		// -1 matches no row position, so any pick in the new category starts playback instead of
		// only closing the list.
		if(Config.PLAYER==1){
			ExoPlayerActivity.clicked=-1;
			}
		else{
			ChaineActivity.clicked=-1;
			}
		}
		getCategorieAction=false;
    	}
    }
    
    
    /**
     * Mirrors getCategorieLeft but uses the live category after the current one, with the same
     * empty-name check and the same reset of clicked.
     */
    public void getCategorieRight(){
    	if(!getCategorieAction){
        	getCategorieAction=true;
		categorie=categorieDAO.getCategorieAfterByIdAndType(String.valueOf(indexCategorieId), "live");
		if(categorie.getNom().length()>0){
		chaineList.clear();
		adapter.clear();
		txtCategorie.setText(" << "+categorie.getNom().toUpperCase()+" >>");
		chaineList=chaineDAO.getChaineListSortedByCategorie(String.valueOf(categorie.getId()));
		adapter = new ChaineAdapter(getApplicationContext(), R.layout.list_chaine,chaineList);
		lv.setAdapter(adapter);
		indexCategorieId=categorie.getId();
		if(Config.PLAYER==1){
			ExoPlayerActivity.clicked=-1;
			}
		else{
			ChaineActivity.clicked=-1;
			}
		}
		getCategorieAction=false;
    	}
    }
    
    /**
     * Takes the top of the window's visible display frame as the status bar height, and returns 0
     * if the lookup throws.
     */
    public int getStatusBarHeight() {
        try{
    	Rect rectangle = new Rect();
    	Window window = getWindow();
    	window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
    	int statusBarHeight = rectangle.top;
    	return statusBarHeight;
    }catch (Exception e) {Utils.writeToFile(new Exception().getStackTrace(), e);
    	}
		return 0;
    	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_list_channel);
        lv=findViewById(R.id.listView1);
        layout=findViewById(R.id.layout);
        main=findViewById(R.id.main);
        txtCategorie=findViewById(R.id.txtCategorie);
        linear=findViewById(R.id.linear);
        listChannelActivityStatic=this;
        // The extra must be an Integer; a missing extras bundle or key makes this line throw,
        // because null cannot be cast and unboxed.
        indexCategorieId=(Integer) getIntent().getExtras().get("categorieId");
        chaineDAO=new ChaineDAO(getBaseContext());
        categorieDAO=new CategorieDAO(getBaseContext());
        // Width and height stay 0 if the display query fails, and the root layout is then sized to
        // 0.
        int width=0,height=0;
        try{
	        Display display = getWindowManager().getDefaultDisplay();
	        width = display.getWidth();
	        height = display.getHeight();
	        
        }catch (Exception e) {Utils.writeToFile(new Exception().getStackTrace(), e);
        	}
        try{
        
        // Sizes the root layout to the full display and makes the inner layout 70% opaque.
        ViewGroup.LayoutParams params=main.getLayoutParams();
        params.height=height;
        params.width=width;
        main.setLayoutParams(params);
		layout.setAlpha(0.7f);
        }catch (Exception e) {Utils.writeToFile(new Exception().getStackTrace(), e);
    	}
        try{
        	
		// Mode, code and password come from CategorieActivity's static fields and are later joined
		// into each stream URL.
		code=CategorieActivity.code;
		password=CategorieActivity.password;
		mode=CategorieActivity.mode;
		categorie=categorieDAO.getCategorieById(String.valueOf(indexCategorieId));
		txtCategorie.setText(" << "+categorie.getNom().toUpperCase()+" >>");
		chaineList=chaineDAO.getChaineListSortedByCategorie(String.valueOf(indexCategorieId));
		adapter = new ChaineAdapter(getApplicationContext(), R.layout.list_chaine,chaineList);
		lv.setAdapter(adapter);
		// Single choice mode lets the preselected row stay marked as chosen.
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}catch (Exception e) {Utils.writeToFile(new Exception().getStackTrace(), e);
	}
    	// clicked keeps the last played position across activities, so the list opens scrolled to
    	// that channel.
    	if(Config.PLAYER==1){
    		lv.setSelection(ExoPlayerActivity.clicked);
    	}
    	else{
        	lv.setSelection(ChaineActivity.clicked);
    	}
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	        {  
	            @Override
	            public void onItemClick(AdapterView<?> adapter, View view, final int position,
	                    long id) {
	            	
	            	if(Config.PLAYER==1){
		            	try{
		            		// If the picked row is already playing, no new player starts and this
		            		// list just closes. Otherwise the running player is finished and a new
		            		// one opens with the URL pathServer/mode/code/password/<channel
		            		// id>.ts; for example, channel id 42 ends in /42.ts.
		            		if(ExoPlayerActivity.clicked != position){
		            			ExoPlayerActivity.finishExoPlayerActivity();
			                	Intent intent = new Intent(
										getBaseContext(),
										ExoPlayerActivity.class);
			                	intent.putExtra("categorieId", indexCategorieId);
			                	
			                	intent.putExtra("lien",Config.pathServer+"/"+mode+"/"+code+"/"+password+"/"+chaineList.get(position).getId()+".ts");
			                	intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
			                    startActivity(intent);
		            		}
		            		// Recorded so the next time this list opens it preselects this row.
		            		ExoPlayerActivity.clicked=position;
		                    finish();
		            	}catch (Exception e) {Utils.writeToFile(new Exception().getStackTrace(), e);
		            	}
	            	}
	            	else{
	            		try{
	                    	if(ChaineActivity.clicked != position){
	                    		ChaineActivity.finishChaineActivity();
			                	Intent intent = new Intent(
										getBaseContext(),
										ChaineActivity.class);
			                	intent.putExtra("categorieId", indexCategorieId);
								// With FLAG_ACTIVITY_CLEAR_TOP, if a ChaineActivity is already in
								// the task, the activities above it are cleared.
								intent.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP);
			                	
			                	intent.putExtra("lien",Config.pathServer+"/"+mode+"/"+code+"/"+password+"/"+chaineList.get(position).getId()+".ts");
			                    startActivity(intent);
	                    	}
	            			ChaineActivity.clicked=position;
	                        finish();
		            	}catch (Exception e) {Utils.writeToFile(new Exception().getStackTrace(), e);
						}
	            	}
	                  
	            }});
        	
        
			// The list gets its own swipe listener with separate x1 and x2 copies. Returning false
			// leaves scrolling and row clicks to the ListView.
			lv.setOnTouchListener(new View.OnTouchListener() {
			    float x1 = 0,x2 = 0;
			    int MIN_DISTANCE = 150;

			    @Override
			    public boolean onTouch(View arg0, MotionEvent ev) {
			    	
			    	int pointerId = ev.getPointerId(ev.getActionIndex());
			    	Log.i("pointerId", Integer.toString(pointerId));
			    	// Only pointer id 0 is tracked, so touches from additional fingers are
			    	// ignored.
			    	if (pointerId < 1) {
			        switch(ev.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			            x1 = ev.getX();
			            break;
			        case MotionEvent.ACTION_UP: 
			            x2 = ev.getX();
			            float deltaX = x2 - x1;
			            // For example, a touch down at x=100 and up at x=300 gives deltaX 200,
			            // which is over 150, so it counts as a left-to-right swipe and moves to
			            // the next category. A move from 100 to 200 is ignored.
			            if (Math.abs(deltaX) > MIN_DISTANCE)
			            {
			                // Left to Right swipe action
			                if (x2 > x1)
			                {
			                    Log.i("onTouch", "Left to Right swipe [Next]");
			                    getCategorieRight();
			                }

			                // Right to left swipe action
			                else
			                {
			                    Log.i("onTouch", "Right to Left swipe [Previous]");
			                    getCategorieLeft();
			                    
			                }

			            }
			            break;
			        }
			    	}

			        return false;
			    }
			});        
			
	}
	
	
    @Override
    protected void onPause() {
        super.onPause();
    }
    
	@Override
    protected void onResume() {
        super.onResume();

    }

	/**
	 * Same swipe logic as the list's listener, but it stores positions in the class fields x1 and
	 * x2, and returns false so the touch is not consumed.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent ev) {
    	int pointerId = ev.getPointerId(ev.getActionIndex());
    	Log.i("pointerId", Integer.toString(pointerId));
    	if (pointerId < 1) {
        switch(ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            x1 = ev.getX();
            break;
        case MotionEvent.ACTION_UP: 
            x2 = ev.getX();
            float deltaX = x2 - x1;
            if (Math.abs(deltaX) > MIN_DISTANCE)
            {
                // Left to Right swipe action
                if (x2 > x1)
                {
                    Log.i("onTouch", "Left to Right swipe [Next]");
                    getCategorieRight();
                }

                // Right to left swipe action
                else
                {
                    Log.i("onTouch", "Right to Left swipe [Previous]");
                    getCategorieLeft();
                    
                }

            }
            break;
        }
    	}
    	return false;
	}
}
