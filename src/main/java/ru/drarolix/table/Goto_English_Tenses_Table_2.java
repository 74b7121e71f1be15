package ru.drarolix.table;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the store page of the tenses trainer app, as the help screen's developer-page button does
 * (the store app first, the web page when no store app answers), then closes.
 */
public class Goto_English_Tenses_Table_2 extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=ru.drarolix.index")));
		} catch (ActivityNotFoundException ex) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=ru.drarolix.index")));
		}
		finish();
	}
}
