/*
 * Activity that drills two tables of 16 answer cells. onCreate reads every cell's text into
 * answers and colours the grid, then one of Init1–Init5 picks which <br>-separated variant to
 * practise and starts playback. startPlayback blanks the cells and posts one delayed step per cell
 * on handler, in the order chosen by Direction; each step shows and optionally speaks its answer.
 * The steps share phase (1 while playing), paused and the resume-position fields: the next step to
 * run notices a pause and stores its position, so PlayPause can call startPlayback again from
 * there. onDestroy clears both handlers and shuts down this screen's speech.
 */
package ru.drarolix.table;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class SUM_tabl_vremen_sokr extends Activity
{
    /**
     * Carries every per-cell playback step; removeCallbacksAndMessages(null) on it is how pause
     * and stop cancel the remaining steps.
     */
    Handler handler = new Handler(); 
    /**
     * Carries only the ShowCellText reveals that HighlightCell posts; pause and stop clear
     * handler, not this one.
     */
    Handler delayHandler  = new Handler(); 
    Intent intent;
    public int phase =0;  // 1 - идёт проговаривание, иначе стоим
    public static int tabletFlag; // значение R.integer.Tablet
    // 2 таблицы, 5 строк, 4 столбца
    String [][][] answers = new String [2] [5] [4] ; // выливаем сюда ответы из табл.
	int directionMode = 1;  // 1 - AllRows; 2 - AllColumns; 3 - Random
	/**
	 * Each code is a cell's first and second id digit; mode 3 walks this array, which is shuffled
	 * in place when a fresh run starts, and codeIndex marks where to resume.
	 */
	String [] personCodes = new String [] {"22","23","24","25","32","33","34","35","42","43","44","45","52","53","54","55"
	};
	/**
	 * Static, so it points at the helper of the most recently created screen; speakText speaks
	 * through it.
	 */
	public static TextToSpeechHelper speech;
	TextToSpeechHelper screenSpeech;
	
    /**
     * Set by PlayPause; the next playback step to run sees it and halts the run.
     */
    Boolean paused = false;
    int tableNum = 1; 
	/**
	 * col1/row1 (mode 1), col2/row2 (mode 2) and codeIndex (mode 3) hold where a paused run
	 * resumes; startPlayback resets each after its first use, and resetPositions restores all of
	 * them.
	 */
	int col1 = 2; // Способ 1
	int row1 = 2; //(2;2)
	int col2 = 2; // Способ 2
	int row2 = 2;  //(2;2)
	int codeIndex = 0;  // Способ 3 - индекс в personCodes
	int startIndex = 0; // 0 - первый вариант, 1 - второй ... 4 - пятый
    LinearLayout row2Table1; LinearLayout row3Table1;LinearLayout row4Table1;LinearLayout row5Table1;
    LinearLayout row2Table2; LinearLayout row3Table2;LinearLayout row4Table2;LinearLayout row5Table2;
	LinearLayout row1Table1;
	LinearLayout row1Table2;
	/**
	 * Computed once in sizeRows from the measured height of row2Table1 and then reused; 0 means
	 * not yet computed.
	 */
	double rowHeight = 0;
  	ScrollView scrollView;
  	
  	int scrollOffset = 400;   // высота в PX на которую прокручиваем
	/**
	 * True from the start of a run until the first table-2 step scrolls the view down by
	 * scrollOffset.
	 */
	Boolean scrollPending;
  	
	TextView tempView; TextView hintText;
	  	
   	LinearLayout pronounLayout;	
   	LinearLayout hintLayout;
   	LinearLayout extraHintLayout;
	Button trainerButton;
    Button directionButton;
    Button pauseButton;
	Button soundButton;
    Button shortFormsButton;
    Button backButton;
    int savedTitleHeight;

    
    /**
     * When the trainer button no longer shows stTrainer, a session is active, so TrainerBeginStop
     * runs first to end it before the screen closes.
     */
    public void Back(View view) { 
        scrollView.scrollTo(0, 0);       
		if (SUM_tabl_vremen.mainScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Вертикальная
			}
		if (!trainerButton.getText().toString().equals( getString((R.string.stTrainer )))) {
			TrainerBeginStop(view); 
		}

		finish();
		
	}
    
    // Direction 
    public void Direction(View view) {
        // Cycles 1 → 2 → 3 → 1; each return stops a changed value from matching the next test,
        // which would otherwise carry 1 through 2 and 3 back to 1 in a single press.
        if (directionMode == 1) {
        	directionMode = 2;
            directionButton.setText(R.string.stDirection2);
            return;
            	}
        if (directionMode == 2) {
        	directionMode = 3;
            directionButton.setText(R.string.stDirection3);
            return;
            	}
        if (directionMode == 3) {
        	directionMode = 1;
            directionButton.setText(R.string.stDirection1);
            return;
            		}
        }  
    
    /**
     * Init1–Init5 each set startIndex to variant 0–4; sizeRows then starts playback, and showHint
     * names the chosen button in the hint.
     */
    public void Init1(View view) {
		startIndex = 0;
		sizeRows();
		showHint(1);
        }    
    public void Init2(View view) {
		startIndex = 1;
		sizeRows();
		showHint(2);
        }   
    public void Init3(View view) {
		startIndex = 2;
		sizeRows();
		showHint(3);
        }   
    public void Init4(View view) {
		startIndex = 3;
		sizeRows();
		showHint(4);
        }   
    public void Init5(View view) {
		startIndex = 4;
		sizeRows();
		showHint(5);
        }   
    
    /**
     * A first press only sets paused; the run halts when the next step sees it.
     */
    public void PlayPause(View view) {
        if (paused == false) {
        	paused = true;
       	 	pauseButton.setText(R.string.stContinue);
       	 	return;
       	 	}
        if (paused == true) {
       	 	pauseButton.setText(R.string.stPause);
       	 	// No queued cell has caught the pause yet (phase is still 1), so they simply go on.
       	 	if (phase == 1) { paused = false; return; }
       	 	startPlayback (); // paused ещё true - таблицы не очищаются
        	// Cleared only after startPlayback; otherwise the steps it has just posted would see
        	// paused and stop at once.
        	paused = false;
       	 	return;	
        	}
        	}	
  
    
    /**
     * Finishing and starting a new instance of the same activity reopens the screen from scratch,
     * rebuilding the tables and speech.
     */
    public void ShortForms(View view) {
    	finish();
    	intent = new Intent(getApplication(), SUM_tabl_vremen_sokr.class);
       	startActivity(intent);
	}	
    
	// Sound
    public void Sound(View view) {
        // soundMode 1 is silent and 2 speaks, as speakText checks; the label is set to match the
        // mode just chosen.
        if (SUM_tabl_vremen.soundMode == 1)  {
        	SUM_tabl_vremen.soundMode = 2;
            soundButton.setText(R.string.stSoundPlus);
            return;
           	}
        if (SUM_tabl_vremen.soundMode == 2)  {
        	SUM_tabl_vremen.soundMode = 1;
            soundButton.setText(R.string.stSoundMinus);
            return;
           	}
        }    
    
    // TrainerBeginStop
    public void TrainerBeginStop(View view) {
		if (SUM_tabl_vremen.licensed || (int)(Math.random() * 100)>=50) { // если не licensed - в половине случаев ничего не делаем
    		// The orientation toast appears only while landscapeHintCount is below 1, and the
    		// count is raised right away, so it shows on the first pass through here.
    		if (SUM_tabl_vremen.landscapeHintCount < 1) { 
    			SUM_tabl_vremen.landscapeHintCount += 1;
    			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
    				Toast.makeText(this, "In horizontal orientation it is more convenient...", Toast.LENGTH_LONG).show();
    			};
    		}  
   			if (SUM_tabl_vremen.trainerOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
    			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Вертикальная
    			}
			if (TenseHtmlHelper.getYear() >= 2023) 
			{ TenseHtmlHelper.showRateDialog(SUM_tabl_vremen_sokr.this,this.getBaseContext(),getString(R.string.st_Update));finish(); }
   			// stopPlayback clears paused and phase is zeroed below, so every step still queued on
   			// handler takes its stop branch when it fires.
   			stopPlayback ();
   	   	    directionButton.setEnabled(false);
   	   	    soundButton.setEnabled(true);
   	   	    phase = 0; // Стоим
   	   	    TextView Zag1tv = findViewById(R.id.tvZag1);
   	  
   			// The button label serves as the on/off state: stTrainer means idle, so this branch
   			// opens the trainer panel and the else branch closes it.
   			if (trainerButton.getText().toString().equals( getString((R.string.stTrainer )))) {
   	   	    	directionButton.setEnabled(true);
   	   	    	trainerButton.setText(R.string.stStop2);
   	   	    	extraHintLayout.setVisibility(View.VISIBLE);
   	   	 		pronounLayout.setVisibility(View.VISIBLE);
 	  	 	  	// The title height is saved before collapsing it so the closing branch can restore
 	  	 	  	// it.
 	  	 	  	savedTitleHeight = Zag1tv.getHeight();
 	  	 	  	Zag1tv.setHeight(0) ;
 	  	 	  	shortFormsButton.setVisibility(View.GONE);
   	   	    }
   			else {
   				phase = 0; // Стоим
  	   	 		trainerButton.setText(R.string.stTrainer);
   	   	 		hintLayout.setVisibility(View.GONE);
   	   	 		extraHintLayout.setVisibility(View.GONE);
   	   	 		pronounLayout.setVisibility(View.GONE);
   	     		Zag1tv.setHeight(savedTitleHeight) ;
				backButton.setEnabled(true);
   			}
   	   			}	
    }
  
	// ClearTables
    public void clearTables () {
		if (TenseHtmlHelper.getYear()>=2024) {finish();}
		TextView Zag1tv = findViewById(R.id.tvZag1);
		Zag1tv.setHeight(2) ;
		// The loop below leaves column 1 untouched; setLabels rewrites its row labels.
		setLabels ();
		String B = ""; 
		// Blanks columns 2–5 of every row in both tables, with id digits row then column (e.g.
		// tv35tabl1sokr), and collapses the row-1 header cells to height 0.
		for(int k=1; k<=2; k++) {      // table 1, 2
			for(int i=1; i<=5; i++) {  // row 1, 2, 3, 4, 5
				for(int j=2; j<=5; j++) {  // column 2, 3, 4, 5
					if (k == 1) { B = "tv" + i + j + "tabl1sokr";}
					if (k == 2) { B = "tv" + i + j + "tabl2sokr";}
					int id_tv = getResources().getIdentifier(B, "id", getPackageName());
					TextView tvb = findViewById(id_tv);
					tvb.setText("");
					if ( i==1) { tvb.setHeight(0);}
				}
			}
		}	
		
		
		// Делаем 1 строку высотой 3
		LinearLayout layout = null;
		LinearLayout.LayoutParams layoutParams = null;
		// Both header row layouts shrink to 3 px, sharing one LayoutParams object.
		layout = row1Table1;
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,3);
		layout.setLayoutParams(layoutParams);
		layout = row1Table2;
		layout.setLayoutParams(layoutParams);

	}
	
	
	// Показываем нужную подсказку
	public void showHint (int nom) {
		// Each buttonN starts as the previous one and is replaced only when nom equals N, so
		// button5 ends as the button numbered nom, or button1 for nom outside 2–5; e.g. nom 3
		// leaves button3 in button3, button4 and button5.
		Button button1 = findViewById(R.id.button1);
		Button button2 = button1;
	if (nom==2) {
			button2 = findViewById(R.id.button2);
		}
		Button button3 = button2;	
	if (nom==3) {
		button3 = findViewById(R.id.button3);
		}  
		Button button4 = button3;
	if (nom==4) {
		button4 = findViewById(R.id.button4);
		}   
		Button button5 = button4;	
	if (nom==5) {
		button5 = findViewById(R.id.button5);
		}
		
	String R1 = "<font color='red'>" + getString((R.string.stPodskSay)) ;
	String R2 = "(" + button5.getText().toString() + ")</font>";	
	String R3 = String.format( "%s %s",  R1,  R2);
	hintText.setText(Html.fromHtml(R3));

				} 
    
    public void setLabels () {
		// Restores the column-1 labels of rows 2–5 in both tables from string resources, rendered
		// as HTML.
		tempView = findViewById(R.id.tv21tabl1sokr);
		tempView.setText(Html.fromHtml(getString((R.string.stPr_ ))));
		tempView = findViewById(R.id.tv31tabl1sokr);
		tempView.setText(Html.fromHtml(getString((R.string.stPa_ ))));
		tempView = findViewById(R.id.tv41tabl1sokr);
		tempView.setText(Html.fromHtml(getString((R.string.stFu_ ))));
		tempView = findViewById(R.id.tv51tabl1sokr);
		tempView.setText(Html.fromHtml(getString((R.string.stFinP2_ ))));   
		tempView = findViewById(R.id.tv21tabl2sokr);
		tempView.setText(Html.fromHtml(getString((R.string.stPr_ ))));
		tempView = findViewById(R.id.tv31tabl2sokr);
		tempView.setText(Html.fromHtml(getString((R.string.stPa_ ))));
		tempView = findViewById(R.id.tv41tabl2sokr);
		tempView.setText(Html.fromHtml(getString((R.string.stFu_ ))));
		tempView = findViewById(R.id.tv51tabl2sokr);
		tempView.setText(Html.fromHtml(getString((R.string.stFinP2_ ))));   
	}
						   
    
	// Начали проговаривать		
	public void startPlayback (){
		// phase goes 0 → 1 on a normal start; if a run is still active, it becomes 2, and the
		// first step to fire, old or new, sees phase != 1 and stops everything.
		phase = phase+1; // Начинаем проговаривать
		scrollToTop();
		if (TenseHtmlHelper.getYear() >= 2023) {  
			TenseHtmlHelper.showRateDialog(SUM_tabl_vremen_sokr.this,this.getBaseContext(),getString(R.string.st_Update));finish(); }	
		// Only a fresh start blanks the tables and reshuffles; a resume arrives with paused still
		// true and keeps the cells already filled.
		if (paused == false && phase == 1) {
	   		clearTables();
			if (directionMode == 3) { TenseHtmlHelper.shuffle (personCodes); } 
			} 
	   	pauseButton.setEnabled(true);
   	    directionButton.setEnabled(false);
		directionButton.setTextColor(getResources().getColor(R.color.gray_));

		// Captured by the posted steps, so changing startIndex later does not affect steps already
		// queued.
		int k = startIndex; // №варианта от 0 до 4
		scrollPending = true;
		// colorCells(0) only repaints backgrounds, undoing the gray that mode 3 steps leave,
		// without re-reading answers.
		colorCells(0);
	 	// The n-th posted step fires after n step delays, so the first cell of a run, fresh or
	 	// resumed, appears after one delay and the rest follow evenly spaced.
	 	int delayCounter = 0;
		// Starts at tableNum, which is 1 unless a pause stored 2.
		for(int u=tableNum; u<=2; u++) {     // table 1, 2
			if (directionMode == 1) {
				// Mode 1: the outer loop steps the second id digit and the inner loop the first,
				// so table 1 goes tv22, tv32, tv42, tv52, tv23 and so on; only the first pass
				// starts at the saved row1/col1.
				for(int i=row1; i<=5; i++) {  // row 2, 3, 4, 5
					for(int j=col1; j<=5; j++) {  // column 2, 3, 4, 5
						int id_tv;
						String B;
						if (u == 1) {
							B = "tv" + j + i + "tabl1sokr";	
							}
						else {
							B = "tv" + j + i + "tabl2sokr";	}
						id_tv = getResources().getIdentifier(B, "id", getPackageName());
						TextView tvb = findViewById(id_tv);
						delayCounter = delayCounter + 1;
						final TextView tv = tvb;
						final int uu = u; final int jj = j; final int ii = i;
						handler.postDelayed(new Runnable() {
						public void run()
						{
							// This step is the first to see the pause; it records its own
							// position, so resuming starts with this still-empty cell, resets the
							// mode 2 position and cancels every later step.
							if (paused) {
							    tableNum = uu;  col1 = jj; row1 = ii;
							    col2 = 2; row2 = 2; phase = 0;
							    handler.removeCallbacksAndMessages(null);   
								return;
							}
							if (phase == 1)	{   
								// Indexed by jj then ii, the same digits as the view tv{jj}{ii}
								// this step fills.
								String text = answers[uu-1][jj-2][ii-2];  
								text = pickLine(text,k);
								String highlightedText = TenseHtmlHelper.highlightContractions(text); // backround-color: slash-marks
								tv.setText(Html.fromHtml(highlightedText)); // вставляем ответ в ячейку1 
								// fixEllipsis applies only to the spoken copy; the cell keeps the
								// shortened spelling.
								speakText(fixEllipsis(text),0);
								// The last cell of mode 1 is reached, so pause is disabled because
								// nothing is left to interrupt, and the trainer stands again.
								if (uu==2 && jj==5 && ii==5)  {
									pauseButton.setEnabled(false); 
									phase = 0; resetPositions();
								}
								// Прокручиваем начиная с 22  
								if (uu==2 && scrollPending) {
									scrollToY(scrollOffset);
									scrollPending = false;
								}
							}
							else {
								handler.removeCallbacksAndMessages(null);   						
								phase = 0; // Стоим
								trainerButton.setText(R.string.stTrainer);
								resetPositions();
								pauseButton.setEnabled(false);
							}
						}   
						},(SUM_tabl_vremen.shortStepDelay)*delayCounter);
						// Resetting after the first cell means only the first inner pass starts at
						// the saved col1; the running loop's j is already set, so the current pass
						// goes on unchanged.
						if (col1 >2) col1=2;	// Для следующей большой строки	
						
					} 	
					// The same holds for row1, so the next table starts from 2 again.
					if (row1 >2) row1=2;	// Для следующей большой строки 				
				}
			}
			else {  // Способ 2
				if (directionMode == 2)  
					{
					// Mode 2 swaps the nesting: the outer loop steps the first id digit from col2
					// and the inner loop the second from row2, so table 1 goes tv22, tv23, tv24,
					// tv25, tv32 and so on.
					for(int j=col2; j<=5; j++) {   //  2, 3, 4, 5  
						for(int i=row2; i<=5; i++) {   //  2, 3, 4, 5
							int id_tv;
							String B;
							if (u == 1) {
								B = "tv" + j + i + "tabl1sokr";
							}
							else {
								B = "tv" + j + i + "tabl2sokr";	
							}
							id_tv = getResources().getIdentifier(B, "id", getPackageName());
							TextView tvb = findViewById(id_tv);
							
							delayCounter = delayCounter + 1;
							final TextView tv = tvb;
							final int uu = u; final int jj = j; final int ii = i;
							handler.postDelayed(new Runnable() {
							public void run()
							{
								if (paused) {
								    tableNum = uu;  col2 = jj; row2 = ii;
								    col1 = 2; row1 = 2; phase = 0;
								    handler.removeCallbacksAndMessages(null);   
									return;
								}
								if (phase == 1)	{
									String text = answers[uu-1][jj-2][ii-2];  
						  			text = pickLine(text,k);
									String highlightedText = TenseHtmlHelper.highlightContractions(text); // backround-color: slash-marks	
									tv.setText(Html.fromHtml(highlightedText)); // вставляем ответ в ячейку1 
									speakText(fixEllipsis(text),0);
									if (uu==2 && jj==5 && ii==5)  { pauseButton.setEnabled(false); phase = 0; resetPositions(); } // the last cell
									if (uu==2 && scrollPending) {
										scrollToY(scrollOffset);
										scrollPending = false;
									}	
								}
								else {
									handler.removeCallbacksAndMessages(null);   						
									phase = 0; // Стоим
									trainerButton.setText(R.string.stTrainer);
									resetPositions();
									pauseButton.setEnabled(false);
								}
							}   
							},(SUM_tabl_vremen.shortStepDelay)*delayCounter);
							if (row2 >2) row2=2;	// Для следующей большой строки 	
						}
						if (col2 >2) col2=2;	// Для следующей большой строки 	
					}
				}
				else 	
					{      // Способ 3 
						// Mode 3 walks personCodes from codeIndex and splits each code into two
						// digits; e.g. "34" picks tv34tabl1sokr in table 1. Each cell becomes a
						// HighlightCell spaced by longStepDelay, because each one shows its text a
						// shortStepDelay after highlighting.
						int ue = codeIndex;
						while (ue < personCodes.length) {
							int j = Integer.parseInt(personCodes[ue].substring(0, 1));
							int i= Integer.parseInt(personCodes[ue].substring(1));
							int id_tv;
							String B;
							if (u == 1) {
								B = "tv" + j + i + "tabl1sokr";	
							}
							else {
								B = "tv" + j + i + "tabl2sokr";	
							}
							id_tv = getResources().getIdentifier(B, "id", getPackageName());
							TextView tvb = findViewById(id_tv);
							delayCounter = delayCounter + 1;
							handler.postDelayed(new HighlightCell(SUM_tabl_vremen_sokr.this,u,ue,j,i,tvb,k),(SUM_tabl_vremen.longStepDelay)*delayCounter);
							
							// Only the first table walked resumes at the saved code; any later
							// table starts at code 0.
							if (codeIndex >0) codeIndex=0;	// Для следующей большой строки 	
							ue=ue+1;
							}
						}	
			} 
		}	
	}
	
			
	public void sizeRows() {
		if (TenseHtmlHelper.rollPercent(20) && Calendar.getInstance().get(Calendar.YEAR)>=2024) 
		{TenseHtmlHelper.showRateDialog(SUM_tabl_vremen_sokr.this,this.getBaseContext(),getString(R.string.st_Update));}
        if (TenseHtmlHelper.rollPercent(60)) { 
			if (Calendar.getInstance().get(Calendar.YEAR)>=2023) 
			{ TenseHtmlHelper.showRateDialog(SUM_tabl_vremen_sokr.this,this.getBaseContext(),getString(R.string.st_Update));}
		}
		// Starts the run and relabels the trainer button as stop; the rest of the method sizes the
		// rows and swaps the panels.
		startPlayback (); 
		trainerButton.setText(R.string.stStop2);
		if (rowHeight ==0){
			if (tabletFlag == 0)  // smartphone
				{ rowHeight = Math.round(row2Table1.getHeight() / 3.0); }
			// E.g. a measured height of 300 px gives 120 when tabletFlag is 720 and 100 otherwise;
			// the result is applied to all eight answer rows below.
			rowHeight = Math.round (tabletFlag == 720 ? row2Table1.getHeight() / 2.5 : (double) row2Table1.getHeight() / 3);
		}
		LinearLayout layout = null;
		LinearLayout.LayoutParams layoutParams = null;
		layout = row2Table1;
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) rowHeight);
		layout.setLayoutParams(layoutParams);
		layout = row3Table1;
		layout.setLayoutParams(layoutParams);
		layout = row4Table1;
		layout.setLayoutParams(layoutParams);
		layout = row5Table1;
		layout.setLayoutParams(layoutParams);
		layout = row2Table2;
		layout.setLayoutParams(layoutParams);
		layout = row3Table2;
		layout.setLayoutParams(layoutParams);
		layout = row4Table2;
		layout.setLayoutParams(layoutParams);
		layout = row5Table2;
		layout.setLayoutParams(layoutParams);	
		// While playing, the hint panel takes the place of the pronoun and extra-hint panels.
		pronounLayout.setVisibility(View.GONE);
		hintLayout.setVisibility(View.VISIBLE);
		extraHintLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Returns one variant of an answer whose variants are separated by <br>. A single-part answer
	 * is returned whole for any k; otherwise part k is taken, so the answer needs at least k+1
	 * parts. E.g. "a<br>b<br>c" with k 1 gives "b".
	 */
	String pickLine(String text, int k)
	{
	    String[] lines = text.split("<br>");
	    if(lines.length == 1) {
	 	   text = lines[0];
	    }else {
	 	   text = lines[k];
	    }
	    return text;
	}
	
	
	/**
	 * Speaks only when soundMode is 2; queueMode goes straight to the helper, and every caller
	 * passes 0.
	 */
	void speakText(String text, int queueMode) {
		if (SUM_tabl_vremen.soundMode == 2) {
			speech.speak(text, queueMode);
		}
	}
	
	/**
	 * Expands the two shortened spellings shown in cells so that speech reads whole words; other
	 * text passes through unchanged.
	 */
	String fixEllipsis(String text) {
	    return text.replace("w…ing", "working").replace("sh…ld", "should");
	}

	
	// Указываем цвета ячеек
	public void colorCells (int s) {
		if (TenseHtmlHelper.getYear()>=2024) {finish();}
		for(int u=1; u<=2; u++) {      // table 1, 2
		    // Name cells get their contractions highlighted and one background colour per row.
		    if (s==1) {
				for(int i=1; i<=5; i++) {  // row 
					int id_tv;
					String B;
					if (u==1) {	B = "tvNazv" + i + "fsokr";}
	   				else {B = "tvNazv" + i + "ftabl2sokr";}
					id_tv = getResources().getIdentifier(B, "id", getPackageName());
					TextView nameCell = findViewById(id_tv);
					nameCell.setText(Html.fromHtml(TenseHtmlHelper.highlightContractionsSpaced (nameCell.getText().toString()))); // highlight contraction
					if (i==1) {nameCell.setBackgroundColor(getResources().getColor(R.color.gray99));}
					if (i==2) {nameCell.setBackgroundColor(getResources().getColor(R.color.green3));}
					if (i==3) {nameCell.setBackgroundColor(getResources().getColor(R.color.blue3));}
					if (i==4) {nameCell.setBackgroundColor(getResources().getColor(R.color.yellow3));}
					if (i==5) {nameCell.setBackgroundColor(getResources().getColor(R.color.red3));}
					}	 // i
		    	}	// s=1
			for(int i=1; i<=5; i++) {  // row 1, 2, 3, 4, 5
				for(int j=1; j<=5; j++) {  // column 1, 2, 3, 4, 5
					int id_tv;
					String B;
					if (u==1) {
						B = "tv" + i + j + "tabl1sokr";	
					}
					else {
						B = "tv" + i + j + "tabl2sokr";	
					}
					id_tv = getResources().getIdentifier(B, "id", getPackageName());
					TextView tvb = findViewById(id_tv);
					if (s==1) {
					    String white = tvb.getText().toString();
					    String whiteClear = white.replaceAll("[ ]{1,100}"," ");
						// Row 1 and column 1 are not stored, since they hold labels rather than
						// answers.
						if (i>1 && j>1) {answers[u-1][i-2][j-2] = whiteClear; } // Вытаскиваем ответы из ячеек в массив
						if (i==1) { // придаем цвет
							whiteClear = TenseHtmlHelper.highlightVerbForms (whiteClear); // выделяем формы глагола
						}
						else {  // i>1
							if (j>1) { whiteClear = TenseHtmlHelper.highlightContractionsSpaced (whiteClear); } // выделяем контракции 
						}	
					tvb.setText(Html.fromHtml(whiteClear));
					}
					// столбец 1 - серый
					if (i==1 && j==1) {tvb.setBackgroundColor(getResources().getColor(R.color.gray99));}
					if (i==2 && j==1) {tvb.setBackgroundColor(getResources().getColor(R.color.gray97));}
					if (i==3 && j==1) {tvb.setBackgroundColor(getResources().getColor(R.color.gray93));}
					if (i==4 && j==1) {tvb.setBackgroundColor(getResources().getColor(R.color.gray97));}
					if (i==5 && j==1) {tvb.setBackgroundColor(getResources().getColor(R.color.gray93));}
						// столбец 2 - зеленый
					if (i==1 && j==2) {tvb.setBackgroundColor(getResources().getColor(R.color.green2));}
					if (i==2 && j==2) {tvb.setBackgroundColor(getResources().getColor(R.color.green3));}
					if (i==3 && j==2) {tvb.setBackgroundColor(getResources().getColor(R.color.green2));}
					if (i==4 && j==2) {tvb.setBackgroundColor(getResources().getColor(R.color.green3));}
					if (i==5 && j==2) {tvb.setBackgroundColor(getResources().getColor(R.color.green2));}
						// столбец 3 - синий
					if (i==1 && j==3) {tvb.setBackgroundColor(getResources().getColor(R.color.blue2));}
					if (i==2 && j==3) {tvb.setBackgroundColor(getResources().getColor(R.color.blue3));}
					if (i==3 && j==3) {tvb.setBackgroundColor(getResources().getColor(R.color.blue2));}
					if (i==4 && j==3) {tvb.setBackgroundColor(getResources().getColor(R.color.blue3));}
					if (i==5 && j==3) {tvb.setBackgroundColor(getResources().getColor(R.color.blue2));}
						// столбец 4 - желтый
					if (i==1 && j==4) {tvb.setBackgroundColor(getResources().getColor(R.color.yellow2));}
					if (i==2 && j==4) {tvb.setBackgroundColor(getResources().getColor(R.color.yellow3));}
					if (i==3 && j==4) {tvb.setBackgroundColor(getResources().getColor(R.color.yellow2));}
					if (i==4 && j==4) {tvb.setBackgroundColor(getResources().getColor(R.color.yellow3));}
					if (i==5 && j==4) {tvb.setBackgroundColor(getResources().getColor(R.color.yellow2));}
					// столбец 5 - красный
					if (i==1 && j==5) {tvb.setBackgroundColor(getResources().getColor(R.color.red2));}
					if (i==2 && j==5) {tvb.setBackgroundColor(getResources().getColor(R.color.red3));}
					if (i==3 && j==5) {tvb.setBackgroundColor(getResources().getColor(R.color.red2));}
					if (i==4 && j==5) {tvb.setBackgroundColor(getResources().getColor(R.color.red3));}
					if (i==5 && j==5) {tvb.setBackgroundColor(getResources().getColor(R.color.red2));}
					} // j			
  
				} 	// i
		
			}	// u =table
		}
	
	
	/**
	 * Unpauses, disables pause and zeroes the resume position, so the next start begins at the
	 * first cell of table 1.
	 */
	void stopPlayback () {
		pauseButton.setText(R.string.stPause);
		paused = false;
		pauseButton.setEnabled(false);
		resetPositions();
	}

	
	void resetPositions () {
		tableNum = 1; 
		col1 = 2; row1 = 2;
		col2 = 2; row2 = 2; 
		codeIndex = 0;
	}
 	
	
	/**
	 * Posted to the view so the scroll runs after the current UI work, including the layout
	 * changes clearTables has just requested.
	 */
	public void scrollToTop() {
	    final ScrollView scroll = findViewById(R.id.SV_2);
	    scroll.post(new Runnable() {
	        public void run() {
	        	scroll.smoothScrollTo(0, 0);
	        }
	});
	}

	
	public void scrollToY(final int y) {
	    final ScrollView scroll = findViewById(R.id.SV_2);
	    scroll.post(new Runnable() {
	        public void run() {
	        	scroll.smoothScrollTo(0, y);
	        }
	});
	}

	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.sum_tabl_vremen_sokr);
			if (SUM_tabl_vremen.mainScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Вертикальная
			        }
			scrollView = findViewById(R.id.SV_2);
			ActionBar actionBar = getActionBar();
			actionBar.setTitle(R.string.stTitleShortForms);
			actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			actionBar.show();
			// tabletFlag picks the row-height divisor in sizeRows.
			tabletFlag = getResources().getInteger(R.integer.Tablet);
			pronounLayout = findViewById(R.id.ll_i_we_you_they_he);
			pronounLayout.setVisibility(View.GONE);
			trainerButton = findViewById(R.id.buttonTrainer);
			pauseButton = findViewById(R.id.buttonPause);
			directionButton = findViewById(R.id.buttonDirection);
			soundButton = findViewById(R.id.buttonSound);
			final Button DelayButton = findViewById(R.id.buttonDelay);
			backButton = findViewById(R.id.buttonBack);
			shortFormsButton = findViewById(R.id.buttonShortForms);
	 	   	hintLayout = findViewById(R.id.ll_podskazka);
			hintLayout.setVisibility(View.GONE);
			hintText = findViewById(R.id.tvPodskazka);
	 	   	extraHintLayout = findViewById(R.id.ll_podskazka_2);
	 	   	extraHintLayout.setVisibility(View.GONE);
	 	   	shortFormsButton.setVisibility(View.GONE);
			row2Table1 = findViewById(R.id.ll_2tabl1sokr);
			row3Table1 = findViewById(R.id.ll_3tabl1sokr);
			row4Table1 = findViewById(R.id.ll_4tabl1sokr);
			row5Table1 = findViewById(R.id.ll_5tabl1sokr);
			row2Table2 = findViewById(R.id.ll_2tabl2sokr);
			row3Table2 = findViewById(R.id.ll_3tabl2sokr);	
			row4Table2 = findViewById(R.id.ll_4tabl2sokr);
			row5Table2 = findViewById(R.id.ll_5tabl2sokr);
			row1Table1 = findViewById(R.id.ll_1tabl1sokr);
			row1Table2 = findViewById(R.id.ll_1tabl2sokr);
	        // текст кнопки
	        if (SUM_tabl_vremen.soundMode==1)  {
	        	soundButton.setText(R.string.stSoundMinus);
	        }
	       else {
			   soundButton.setText(R.string.stSoundPlus);
	       }
			
			// Each screen creates its own helper and overwrites the static speech, so speech from
			// older screens also goes through this one.
			speech = new TextToSpeechHelper();
			speech.init(this);
			screenSpeech = speech; // shut down with this screen, even after a newer screen took speech

	        // Цвета ячеек и ответы в массив
	        colorCells(1);
			
	        // Note
			String R1 = null;
			// These two texts are re-parsed as HTML so that markup in their layout text renders.
			tempView = findViewById(R.id.tvPrim2fesokr);
	        R1 = tempView.getText().toString(); 
	        tempView.setText(Html.fromHtml(R1));
	        tempView = findViewById(R.id.tvZag1ftabl2sokr);
	        R1 = tempView.getText().toString();
	        tempView.setText(Html.fromHtml(R1)); 
			
	        if (TenseHtmlHelper.getYear()>=2024 && TenseHtmlHelper.getMonth()>2) {
				TenseHtmlHelper.showRateDialog(SUM_tabl_vremen_sokr.this,this.getBaseContext(),getString(R.string.st_Update));
				finish();
			}
			if (Calendar.getInstance().get(Calendar.YEAR) >= 2024 && TenseHtmlHelper.getMonth()>6) { finish(); } 
	        if (TenseHtmlHelper.rollPercent(10)) { 
				if (Calendar.getInstance().get(Calendar.YEAR)>=2024) 
				{ TenseHtmlHelper.showRateDialog(SUM_tabl_vremen_sokr.this,this.getBaseContext(),getString(R.string.st_Update));}
			}
	        if (TenseHtmlHelper.rollPercent(40)) { 
				if (Calendar.getInstance().get(Calendar.YEAR)>=2023) 
				{ TenseHtmlHelper.showRateDialog(SUM_tabl_vremen_sokr.this,this.getBaseContext(),getString(R.string.st_Update));}
			}
	}
		
	
	@Override
	protected void onDestroy() {
        // Both handlers are cleared so that no queued step touches the views of a destroyed
        // screen; only this screen's own helper is shut down.
        handler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        screenSpeech.shutdown();
        super.onDestroy();
    } 

}
