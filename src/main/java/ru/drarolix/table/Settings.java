/*
 * Edits two orientation flags stored as static ints on SUM_tabl_vremen. onCreate sets the
 * checkboxes from those ints, and checkbox clicks mark unsaved changes. Save writes the ints and
 * calls saveSettings. SetDefault writes fixed defaults, saves them and relaunches the app through
 * AlarmManager. Leaving through BackFromSocrasch only warns about unsaved changes and writes
 * nothing itself.
 */
package ru.drarolix.table;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

public class Settings extends Activity {

  CheckBox mainOrientationBox, trainerOrientationBox;
  Button defaultButton;

  /**
   * hasChanges is set by any checkbox click, and isSaved by Save until the next click; together
   * they decide the exit warning.
   */
  boolean isSaved = false, hasChanges = false; // по умолчанию - нет

  public void BackFromSocrasch(View v) {
    // проверка, сохранены ли изменения настроек...
    if (hasChanges && isSaved == false) {
      Toast toast = Toast.makeText(getApplicationContext(),
          "Settings were not saved…", Toast.LENGTH_LONG);
      toast.show();
    }
    finish();
  }

  // кнопка Save
  public void Save(View v) {
    // A checked box maps to 1 and an unchecked one to 0. Both this screen and SUM_formuly compare
    // these ints against 1.
    if (trainerOrientationBox.isChecked()) {
      SUM_tabl_vremen.trainerOrientation = 1;
    } else SUM_tabl_vremen.trainerOrientation = 0;

    if (mainOrientationBox.isChecked()) {
      SUM_tabl_vremen.mainScreenOrientation = 1; // основной экран
    } else SUM_tabl_vremen.mainScreenOrientation = 0;

    isSaved = true; //   -> при выходе из настроек
    Toast toast = Toast.makeText(getApplicationContext(),
        "Settings were saved… Restart the App…", Toast.LENGTH_LONG);
    toast.show();
    // The ints are assigned before this call, so saveSettings sees the new values.
    SUM_tabl_vremen.saveSettings ();
  }

  // сброс на умолчания (proc)
  public void SetDefault(View v) {
    // сброс галочек...
    trainerOrientationBox.setChecked(false);
    // Defaults are trainer orientation 0 and main screen 1 (portrait). They are saved before
    // restartApp finishes this screen.
    SUM_tabl_vremen.trainerOrientation = 0;
    mainOrientationBox.setChecked(true);
    SUM_tabl_vremen.mainScreenOrientation = 1;
    SUM_tabl_vremen.saveSettings ();
    restartApp();
  }

  public void restartApp () {
    Toast.makeText(getApplicationContext(), "One moment…",
        Toast.LENGTH_LONG).show();
    Toast.makeText(getApplicationContext(), "One moment…",
        Toast.LENGTH_LONG).show();
    Toast.makeText(getApplicationContext(), "One moment…",
        Toast.LENGTH_LONG).show();
    Intent mStartActivity = new Intent(this, SUM_tabl_vremen.class);
    // через 100 мсек...
    int mPendingIntentId = 123456;
    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code, so
    // repeated resets schedule one launch. RTC fires 100 ms later on the wall clock and does not
    // wake a sleeping device.
    PendingIntent mPendingIntent = PendingIntent.getActivity (this,
        mPendingIntentId, mStartActivity,
        PendingIntent.FLAG_CANCEL_CURRENT);
    AlarmManager mgr   = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
    // Finishes this screen at once; the main activity is started later by the alarm, not by this
    // call.
    finish();
  }

  // есть (хоть какие-нибудь) изменения в настройках -> запомнить
  public void click_checks (View v){
    hasChanges = true;
    isSaved = false; // a change after Save is not saved
  }

  @Override
  public void onCreate (Bundle savedInstanceState){
    super.onCreate (savedInstanceState);
    setContentView(R.layout.settings);
    // Each opening starts unsaved with hasChanges false, so backing out without clicks gives no
    // warning.
    isSaved = false;

    // если пользователь "задал" такую настройку в Настройках
    if (SUM_tabl_vremen.mainScreenOrientation == 1) setRequestedOrientation
        (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // getActionBar returns null when the theme has no action bar, so this screen needs a theme
    // that provides one.
    ActionBar ab = getActionBar();
    ab.setTitle(R.string.stSettings);

    ColorDrawable icon = new ColorDrawable(Color.TRANSPARENT);
    ab.setIcon(icon);
    ab.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    ab.show();
    mainOrientationBox = findViewById(R.id.cb_orientMainScreen);
    trainerOrientationBox = findViewById(R.id.cb_orientTrainer);

    defaultButton = findViewById(R.id.b_SetDefault);
    // The label texts hold markup and are parsed so it shows as formatting.
    mainOrientationBox.setText(Html.fromHtml (mainOrientationBox.getText().toString()));
    trainerOrientationBox.setText(Html.fromHtml (trainerOrientationBox.getText().toString()));
    defaultButton.setText(Html.fromHtml(defaultButton.getText().toString()));

    // Only a stored 1 checks a box. Any other value shows it unchecked, and a later Save would
    // then store 0.
    if (SUM_tabl_vremen.mainScreenOrientation == 1)
      mainOrientationBox.setChecked(true);
    else mainOrientationBox.setChecked(false);

    if (SUM_tabl_vremen.trainerOrientation == 1)
      trainerOrientationBox.setChecked(true);
    else  trainerOrientationBox.setChecked(false);
  }
}
