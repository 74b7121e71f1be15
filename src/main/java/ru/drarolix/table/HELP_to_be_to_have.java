/*
 * Shows the help screen comparing the verbs to be, to have and to do. onCreate loads the layout,
 * locks portrait when helpOrientation is 1, and renders HTML stored in nine cell texts. It then
 * passes the three headings through applyCodeColors before parsing them. Finally it colours the
 * cells of three 4x4 grids, one grid per verb, by row and column. Cell views are found by names
 * built at run time, so the layout must define every name the loop forms.
 */
package ru.drarolix.table;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_to_be_to_have extends Activity
{
	/**
	 * Used only to rewrite the three heading strings before they are parsed as HTML.
	 */
	TenseHtmlHelper textHelper = new TenseHtmlHelper();


	/**
	 * Closes the screen. The View parameter fits the signature an android:onClick layout attribute
	 * needs.
	 */
	public void Back1(View v) {
		finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the lookups below.
		setContentView(R.layout.help_to_be_to_have);
		// As on the help screen, a helpOrientation of 1 locks portrait.
		if(SUM_tabl_vremen.helpOrientation == 1){
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// These nine cells hold HTML markup in the layout, which Html.fromHtml turns into styled
		// text. Only their text changes here; their backgrounds are set by the loop below.
		TextView tv21tobe = findViewById(R.id.tv21tobe);
		tv21tobe.setText(Html.fromHtml(tv21tobe.getText().toString()));

		TextView tv21tohave = findViewById(R.id.tv21tohave);
		tv21tohave.setText(Html.fromHtml(tv21tohave.getText().toString()));

		TextView tv21todo = findViewById(R.id.tv21todo);
		tv21todo.setText(Html.fromHtml(tv21todo.getText().toString()));


		TextView tv41tobe = findViewById(R.id.tv41tobe);
		tv41tobe.setText(Html.fromHtml(tv41tobe.getText().toString()));


		TextView tv41tohave = findViewById(R.id.tv41tohave);
		tv41tohave.setText(Html.fromHtml(tv41tohave.getText().toString()));

		TextView tv41todo = findViewById(R.id.tv41todo);
		tv41todo.setText(Html.fromHtml(tv41todo.getText().toString()));


		TextView tv14tobe = findViewById(R.id.tv14tobe);
		tv14tobe.setText(Html.fromHtml(tv14tobe.getText().toString()));

		TextView tv14tohave = findViewById(R.id.tv14tohave);
		tv14tohave.setText(Html.fromHtml(tv14tohave.getText().toString()));

		TextView tv14todo = findViewById(R.id.tv14todo);
		tv14todo.setText(Html.fromHtml(tv14todo.getText().toString()));

		// Headings go through applyCodeColors first and are then parsed, in the same order used on
		// the help screen.
		final TextView tvZagolTobe = findViewById(R.id.tvZagolovokToBe);
		String  tvZagalonTobe = tvZagolTobe.getText().toString();
		tvZagalonTobe = textHelper.applyCodeColors(tvZagalonTobe);
		tvZagolTobe.setText(Html.fromHtml(tvZagalonTobe));

		final TextView tvZagolTohave = findViewById(R.id.tvZagolovokToHave);
		String  tvZagalonTohave = tvZagolTohave.getText().toString();
		tvZagalonTohave = textHelper.applyCodeColors(tvZagalonTohave);
		tvZagolTohave.setText(Html.fromHtml(tvZagalonTohave));

		final TextView tvZagolTodo = findViewById(R.id.tvZagolovokToDo);
		String  tvZagalonTodo = tvZagolTodo.getText().toString();
		tvZagalonTodo = textHelper.applyCodeColors(tvZagalonTodo);
		tvZagolTodo.setText(Html.fromHtml(tvZagalonTodo));


				/* Formatting matrix cells */

		String strID="";
		// k picks the verb suffix, i the row and j the column. For example, k=2, i=3, j=1 forms
		// tv31tohave, which gets blue1. getIdentifier resolves each of the 48 names at run time,
		// and mytextV is used without a check, so every name must exist in the layout.
		for(int k=1; k<=3; k++)
			for(int i=1; i<=4; i++)
				for(int j=1; j<=4; j++){
					if(k==1) strID= "tv" + (i) + (j) + "tobe";
					if(k==2) strID= "tv" + (i) + (j) + "tohave";
					if(k==3) strID= "tv" + (i) + (j) + "todo";

					final TextView mytextV = findViewById(getResources().getIdentifier(strID, "id", getPackageName()));

					// Row i picks the colour family (red, green, blue and yellow for 1 to 4) and j
					// picks its shade. Cell 1,1 matches no branch and keeps the background set in
					// the layout.
					if (i== 1 && j==2){
						mytextV.setBackgroundColor(getResources().getColor(R.color.red2));
					}
					if (i== 1 && j==3){
						mytextV.setBackgroundColor(getResources().getColor(R.color.red3));
					}
					if (i== 1 && j==4){
						mytextV.setBackgroundColor(getResources().getColor(R.color.red4));
					}
					if (i== 2 && j==1){
						mytextV.setBackgroundColor(getResources().getColor(R.color.green1));
					}
					if (i== 2 && j==2){
						mytextV.setBackgroundColor(getResources().getColor(R.color.green2));
					}
					if (i== 2 && j==3){
						mytextV.setBackgroundColor(getResources().getColor(R.color.green3));
					}
					if (i== 2 && j==4){
						mytextV.setBackgroundColor(getResources().getColor(R.color.green4));
					}
					if (i== 3 && j==1){
						mytextV.setBackgroundColor(getResources().getColor(R.color.blue1));
					}
					if (i== 3 && j==2){
						mytextV.setBackgroundColor(getResources().getColor(R.color.blue2));
					}
					if (i== 3 && j==3){
						mytextV.setBackgroundColor(getResources().getColor(R.color.blue3));
					}
					if (i== 3 && j==4){
						mytextV.setBackgroundColor(getResources().getColor(R.color.blue4));
					}
					if (i== 4 && j==1){
						mytextV.setBackgroundColor(getResources().getColor(R.color.yellow1));
					}
					if (i== 4 && j==2){
						mytextV.setBackgroundColor(getResources().getColor(R.color.yellow2));
					}
					if (i== 4 && j==3){
						mytextV.setBackgroundColor(getResources().getColor(R.color.yellow3));
					}
					if (i== 4 && j==4){
						mytextV.setBackgroundColor(getResources().getColor(R.color.yellow4));
					}
				}
	}
}
