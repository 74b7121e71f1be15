/*
 * Builds the help-and-settings screen and routes its buttons to other screens. onCreate loads the
 * layout and renders HTML markup stored in its texts and button labels. It then wires listeners
 * for the trainer, store-page and e-mail buttons and looks up the velocity and orientation
 * buttons. Veloc and Orien step static counters in SUM_tabl_vremen, which outlive this screen, and
 * relabel their buttons. Both handlers write through vel or orien, which stay null until onCreate
 * has looked them up.
 */
package ru.drarolix.table;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class HELP_and_Aditions extends Activity
{
	/**
	 * Raw heading text as read from the layout before it is rendered; set in onCreate and not read
	 * again here.
	 */
	String zagalovText;
	Button vel, orien;
	/**
	 * Most recent toast, kept so showToast can cancel it before showing the next one.
	 */
	Toast toast;
	TenseHtmlHelper textHelper = new TenseHtmlHelper();



	/**
	 * Closes this screen and returns to whatever started it. The View parameter matches the
	 * signature an android:onClick layout attribute requires.
	 */
	public void BackFromSocrasch(View v) {
		finish();
	}

	/**
	 * Opens SUM_formuly with an explicit intent built from the application context.
	 */
	public void Formuly(View v) {
		Intent myIntent = new Intent(HELP_and_Aditions.this.getApplication(),
				SUM_formuly.class);
		HELP_and_Aditions.this.startActivity(myIntent);
	}

	/**
	 * Cycles orientationMode through 1, 2, 3 and back to 1, relabelling the button to match. An
	 * orientationMode outside 1..3 is left as is and the label is not changed.
	 */
	public void Orien(View v) {
		if (SUM_tabl_vremen.orientationMode == 1) {
			SUM_tabl_vremen.orientationMode = 2;
			orien.setText(R.string.stOrien2);
		} else if (SUM_tabl_vremen.orientationMode == 2) {
			SUM_tabl_vremen.orientationMode = 3;
			orien.setText(R.string.stOrien3);
		} else if (SUM_tabl_vremen.orientationMode == 3) {
			SUM_tabl_vremen.orientationMode = 1;
			orien.setText(R.string.stOrien1);
		}
		// The toast is shown on every press, whatever orientationMode was.
		showToast(getApplicationContext(),
			"In future releases\u2026");
	}


	/**
	 * Opens HELP_to_be_to_have the same way Formuly opens its screen.
	 */
	public void To_be_To_have(View v) {
		Intent myIntent = new Intent(HELP_and_Aditions.this.getApplication(),
				HELP_to_be_to_have.class);
		HELP_and_Aditions.this.startActivity(myIntent);
	}

	/**
	 * Cycles velocity through 1..7 and wraps from 7 back to 1; for example a velocity of 7 becomes 1
	 * and shows stVeloc1. Any value outside 1..7 leaves velocity and the label unchanged.
	 */
	public void Veloc(View v) {
		if (SUM_tabl_vremen.velocity == 1) {
			SUM_tabl_vremen.velocity = 2;
			vel.setText(R.string.stVeloc2);
		} else if (SUM_tabl_vremen.velocity == 2) {
			SUM_tabl_vremen.velocity = 3;
			vel.setText(R.string.stVeloc3);
		} else if (SUM_tabl_vremen.velocity == 3) {
			SUM_tabl_vremen.velocity = 4;
			vel.setText(R.string.stVeloc4);
		} else if (SUM_tabl_vremen.velocity == 4) {
			SUM_tabl_vremen.velocity = 5;
			vel.setText(R.string.stVeloc5);
		} else if (SUM_tabl_vremen.velocity == 5) {
			SUM_tabl_vremen.velocity = 6;
			vel.setText(R.string.stVeloc6);
		} else if (SUM_tabl_vremen.velocity == 6) {
			SUM_tabl_vremen.velocity = 7;
			vel.setText(R.string.stVeloc7);
		} else if (SUM_tabl_vremen.velocity == 7) {
			SUM_tabl_vremen.velocity = 1;
			vel.setText(R.string.stVeloc1);
		}

	}


	/**
	 * Cancelling the previous toast first means quick repeated presses replace the message rather
	 * than queueing several; the new toast is centred on screen.
	 */
	public void showToast(final Context context, final String text) {
		if (toast!=null) toast.cancel();
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.show();
	}


	/**
	 * Sets the label from the current velocity without changing it, so the button matches the
	 * stored value when the screen opens. Must stay in step with the labels used in Veloc.
	 */
	public void updateVelocityButton() {
		if (SUM_tabl_vremen.velocity == 1) {
			vel.setText(R.string.stVeloc1);
		} else if (SUM_tabl_vremen.velocity == 2) {
			vel.setText(R.string.stVeloc2);
		} else if (SUM_tabl_vremen.velocity == 3) {
			vel.setText(R.string.stVeloc3);
		} else if (SUM_tabl_vremen.velocity == 4) {
			vel.setText(R.string.stVeloc4);
		} else if (SUM_tabl_vremen.velocity == 5) {
			vel.setText(R.string.stVeloc5);
		} else if (SUM_tabl_vremen.velocity == 6) {
			vel.setText(R.string.stVeloc6);
		} else if (SUM_tabl_vremen.velocity == 7) {
			vel.setText(R.string.stVeloc7);
		}
	}

		/* Called when the e-mail button is clicked */
		public void sendFeedbackEmail() {
			// send email
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			// The subject and body travel as EXTRA_SUBJECT and EXTRA_TEXT, while the recipient is
			// given by the mailto URI set further down.
			intent.setType("text/plain");

			String mySubject= "A Message: an Error (or a Wish!) from the \"English Tenses Table\" App (190606)";
			intent.putExtra(Intent.EXTRA_SUBJECT, mySubject);

			String myMessage = "";
			intent.putExtra(Intent.EXTRA_TEXT, myMessage);

			intent.setData(Uri.parse("mailto:feedback@app.example"));

			// The new-task flag starts the handling app in its own task rather than on top of this
			// screen's stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent);

		}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById below, or every lookup would return
		// null.
		setContentView(R.layout.help_and_addition);

		// A helpOrientation of 1 locks this screen to portrait; any other value leaves orientation to
		// the system.
		if (SUM_tabl_vremen.helpOrientation == 1) {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Each of these texts stores HTML markup in the layout; reading it back as a plain string
		// and passing it through Html.fromHtml turns the tags into styled text.
		TextView tvPered_2_1 = findViewById(R.id.tv_pered_2_1);
		tvPered_2_1.setText(Html.fromHtml(tvPered_2_1.getText().toString()));
		TextView tvPered_3_1 = findViewById(R.id.tv_pered_3_1);
		tvPered_3_1.setText(Html.fromHtml(tvPered_3_1.getText().toString()));
		TextView tvHelp_and_Set2 = findViewById(R.id.tvHelp_and_Set2);
		tvHelp_and_Set2.setText(Html.fromHtml(tvHelp_and_Set2.getText().toString()));
		TextView tv_niz1 = findViewById(R.id.tv_niz1);
		tv_niz1.setText(Html.fromHtml(tv_niz1.getText().toString()));

		TextView tv_niz2 = findViewById(R.id.tv_niz2);
		tv_niz2.setText(Html.fromHtml(tv_niz2.getText().toString()));

		// Button labels go through applyCodeColors before Html.fromHtml, so the string it returns
		// is what gets parsed into styled text; the same order is used for every button below.
		final Button buttonTenses_Trainer = findViewById(R.id.button_Tenses_Trainer_2);
		String tvHtmlTenses_Trainer= buttonTenses_Trainer.getText().toString();
		tvHtmlTenses_Trainer= textHelper.applyCodeColors(tvHtmlTenses_Trainer);
		buttonTenses_Trainer.setText(Html.fromHtml(tvHtmlTenses_Trainer));

		final Button buttonPageRazrab = findViewById(R.id.button_goto_to_PageRazrab);
		String tvHtmlPageRazrab= buttonPageRazrab.getText().toString();
		tvHtmlPageRazrab= textHelper.applyCodeColors(tvHtmlPageRazrab);
		buttonPageRazrab.setText(Html.fromHtml(tvHtmlPageRazrab));

		buttonTenses_Trainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Explicit intent to Goto_English_Tenses_Table_2, built from the application
				// context.
				Intent  intent = new Intent(getApplicationContext(),
						Goto_English_Tenses_Table_2.class);
				startActivity(intent);
			}
		});
		buttonPageRazrab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The market: URI needs an app-store handler. When none is installed,
				// startActivity throws ActivityNotFoundException, and the catch opens the same
				// developer page as a web URL instead.
				try{
					Intent marketIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://dev?id=DEVELOPER_ID "));
					startActivity(marketIntent);
				} catch (ActivityNotFoundException ex) {
					Intent marketIntent1 = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
					startActivity(marketIntent1);
				}
			}
		});

		// The title comes from stHelpAddition, and the transparent icon and background leave only
		// the title drawn over the layout.
		final ActionBar ab = getActionBar();
		ab.setTitle(R.string.stHelpAddition);
		ab.setIcon(new ColorDrawable(Color.TRANSPARENT));
		ab.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ab.show();

		// vel is assigned before updateVelocityButton runs because that method writes through it.
		vel = findViewById(R.id.buttonVelocity);
		updateVelocityButton();
		// orien is only looked up, not relabelled, so its text stays as the layout sets it until
		// Orien is first pressed.
		orien = findViewById(R.id.buttonOrientation);

		final Button formulyButton = findViewById(R.id.button_Formuly);
		String tvFormulyButton = formulyButton.getText().toString();
		tvFormulyButton = textHelper.applyCodeColors(tvFormulyButton);
		formulyButton.setText(Html.fromHtml(tvFormulyButton));

		final Button tobetohave = findViewById(R.id.button_ToBeToHave);
		String  tvtobetohave = tobetohave.getText().toString();
		tvtobetohave = textHelper.applyCodeColors(tvtobetohave);
		tobetohave.setText(Html.fromHtml(tvtobetohave));


		TextView tvZagolovok1 = findViewById(R.id.tvZagolovok1);
		zagalovText = tvZagolovok1.getText().toString();
		tvZagolovok1.setText(Html.fromHtml(zagalovText));


		/* Using email */

		final Button buttonEmail = findViewById(R.id.button_Email);
		String tvButtonEmail = buttonEmail.getText().toString();
		buttonEmail.setText(Html.fromHtml(tvButtonEmail));
		// The listener is wired in code because sendFeedbackEmail takes no View parameter and so
		// cannot serve as an onClick target in the layout.
		buttonEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFeedbackEmail();
			}
		});

	}


}
