package ru.drarolix.table;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The app's start: three tables of the full tense forms of to work (affirmative, negative,
 * questions) and a trainer that shades, fills and speaks the cells one by one through
 * CellHighlighter and DelayedTextApplier. Its static fields hold the settings that every other
 * screen reads.
 */
public class SUM_tabl_vremen extends Activity
{
	public static int mainScreenOrientation = 1; // 1 - вертикальная
	public static int trainerOrientation = 0;    // 1 - вертикальная
	public static int soundMode = 2;  // 1 - звук выключен, 2 - включен
	public static int shortStepDelay; // мс, от velocity
	public static int longStepDelay;  // мс, от velocity
	public static int speedMode;      // пауза перед фразой - 6 * speedMode мс
	/** The app has no licence server, so nothing sets this. */
	public static boolean licensed = false;
	public static int landscapeHintCount = 0; // the landscape hint is shown once
	public static int orientationMode = 1; // 1..3
	public static int velocity = 4; // скорость 1..7
	public static int helpOrientation = 1; // 1 - вертикальная
	static SharedPreferences preferences;

	// 3 таблицы, 4 строки, 4 столбца
	String [][][] verbForms = new String [3] [4] [4]; // выливаем сюда ответы из табл.
	/** The two id digits, row then column, of each answer cell, in the order they are played. */
	String [] codes = new String [] {"22","23","24","25","32","33","34","35","42","43","44","45","52","53","54","55"
	};
	// Цвета ячеек: [столбец-1][строка-1]
	static final int [][] cellColors = new int [][] {
		{R.color.gray99, R.color.gray97, R.color.gray93, R.color.gray97, R.color.gray93},
		{R.color.green2, R.color.green3, R.color.green2, R.color.green3, R.color.green2},
		{R.color.blue2, R.color.blue3, R.color.blue2, R.color.blue3, R.color.blue2},
		{R.color.yellow2, R.color.yellow3, R.color.yellow2, R.color.yellow3, R.color.yellow2},
		{R.color.red2, R.color.red3, R.color.red2, R.color.red3, R.color.red2}};
	TextToSpeechHelper speech;

	Boolean paused = false;
	/** 1 while a playback runs; CellHighlighter stops on any other value. */
	int playCounter = 0;
	int resumeTable = 1;
	int resumeIndex = 0; // индекс в codes
	int part = 0;        // 0 - I, 1 - we ... 4 - he
	Handler playHandler = new Handler();
	Handler secondaryHandler = new Handler();
	Button trainerToggle;
	Button pauseButton;
	LinearLayout pronounLayout;
	ScrollView pageScroll;
	HorizontalScrollView tableScroll;
	boolean scrollOnTable2, scrollOnTable3;
	int scrollOffsetTable2, scrollOffsetTable3;

	public static void saveSettings() {
		preferences.edit().putInt("mainScreenOrientation", mainScreenOrientation)
				.putInt("trainerOrientation", trainerOrientation).apply();
	}

	public void ShortForms(View view) {
		startActivity(new Intent(getApplication(), SUM_tabl_vremen_sokr.class));
	}

	public void HelpAdditions(View view) {
		startActivity(new Intent(getApplication(), HELP_and_Aditions.class));
	}

	public void SettingsScreen(View view) {
		startActivity(new Intent(getApplication(), Settings.class));
	}

	/** Shows the pronoun buttons; pressed again, or while a playback runs, stops it. */
	public void TrainerBeginStop(View view) {
		if (trainerOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Вертикальная
		}
		stopPlayback ();
		if (trainerToggle.getText().toString().equals(getString(R.string.stTrainer))) {
			trainerToggle.setText(R.string.stStop2);
			pronounLayout.setVisibility(View.VISIBLE);
		}
		else {
			trainerToggle.setText(R.string.stTrainer);
			pronounLayout.setVisibility(View.GONE);
		}
	}

	public void Init1(View view) { begin(0); }
	public void Init2(View view) { begin(1); }
	public void Init3(View view) { begin(2); }
	public void Init4(View view) { begin(3); }
	public void Init5(View view) { begin(4); }

	// Начинаем с начала с выбранной строкой ячеек
	void begin(int k) {
		part = k;
		playHandler.removeCallbacksAndMessages(null); // шаги прошлого показа
		startPlayback ();
		trainerToggle.setText(R.string.stStop2);
		pronounLayout.setVisibility(View.GONE);
	}

	public void PlayPause(View view) {
		// The first click only sets the flag. The next CellHighlighter sees it, saves the position
		// and clears the queue.
		if (paused == false) {
			paused = true;
			pauseButton.setText(R.string.stContinue);
			return;
		}
		pauseButton.setText(R.string.stPause);
		// No queued step has caught the pause yet (playCounter is still 1), so they simply go on.
		if (playCounter == 1) { paused = false; return; }
		startPlayback (); // paused ещё true - таблицы не очищаются
		paused = false;
	}

	// Начали проговаривать
	void startPlayback () {
		playCounter = playCounter + 1;
		smoothScrollPage(0);
		if (paused == false && playCounter == 1) {
			clearTables();
		}
		pauseButton.setEnabled(true);
		colorCells(0);
		scrollOnTable2 = true;
		scrollOnTable3 = true;
		scrollOffsetTable2 = tableScroll.getTop() + findViewById(R.id.ll_tabl2).getTop();
		scrollOffsetTable3 = tableScroll.getTop() + findViewById(R.id.ll_tabl3).getTop();
		int delayCounter = 0;
		for (int t = resumeTable; t <= 3; t++) {
			for (int n = resumeIndex; n < codes.length; n++) {
				int row = codes[n].charAt(0) - '0';
				int column = codes[n].charAt(1) - '0';
				delayCounter = delayCounter + 1;
				playHandler.postDelayed(new CellHighlighter(this, t, n, column, row, cell(codes[n], t), part),
						longStepDelay * delayCounter);
			}
			resumeIndex = 0; // следующая таблица - с начала
		}
	}

	void stopPlayback () {
		pauseButton.setText(R.string.stPause);
		paused = false;
		pauseButton.setEnabled(false);
		playCounter = 0;
		resetIndices();
	}

	void resetIndices () {
		resumeTable = 1;
		resumeIndex = 0;
	}

	void clearTables () {
		for (int t = 1; t <= 3; t++) {
			for (String code : codes) {
				cell(code, t).setText("");
			}
		}
	}

	/** The cell of a table by its two id digits, row then column. */
	TextView cell (String code, int table) {
		return findViewById(getResources().getIdentifier("tv" + code + "tabl" + table, "id", getPackageName()));
	}

	// Указываем цвета ячеек; при s == 1 ещё и ответы в массив и цветной текст
	public void colorCells (int s) {
		for (int t = 1; t <= 3; t++) {
			for (int i = 1; i <= 5; i++) {      // row
				for (int j = 1; j <= 5; j++) {  // column
					TextView tvb = cell("" + i + j, t);
					if (s == 1) {
						String whiteClear = tvb.getText().toString().replaceAll("[ ]{1,100}", " ");
						if (i > 1 && j > 1) { verbForms[t-1][i-2][j-2] = whiteClear; }
						if (i == 1) { whiteClear = TenseHtmlHelper.highlightVerbForms(whiteClear); }
						else if (j > 1) { whiteClear = TenseHtmlHelper.formatSpacedText(whiteClear); }
						tvb.setText(Html.fromHtml(whiteClear));
					}
					tvb.setBackgroundColor(getResources().getColor(cellColors[j-1][i-1]));
				}
			}
		}
	}

	/** An answer with no "<br>" is the same for every part; otherwise line k is used. */
	String selectSentencePart (String text, int k) {
		String[] lines = text.split("<br>");
		return lines.length == 1 ? lines[0] : lines[k];
	}

	/** Expands the shortened words and the mask w_d, so that text-to-speech reads whole words. */
	String normalizeWords (String text) {
		return text.replace("w…ing", "working").replace("sh…ld", "should").replace("w_d", "would");
	}

	void speak (String text, int queueMode) {
		if (soundMode == 2) {
			speech.speak(text, queueMode);
		}
	}

	void smoothScrollPage (final int y) {
		pageScroll.post(new Runnable() {
			public void run() {
				pageScroll.smoothScrollTo(0, y);
			}
		});
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sum_tabl_vremen);
		preferences = getSharedPreferences("settings", MODE_PRIVATE);
		mainScreenOrientation = preferences.getInt("mainScreenOrientation", 1);
		trainerOrientation = preferences.getInt("trainerOrientation", 0);
		helpOrientation = mainScreenOrientation;
		if (mainScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Вертикальная
		}
		pageScroll = findViewById(R.id.SV_1);
		tableScroll = findViewById(R.id.HSV_1);
		trainerToggle = findViewById(R.id.buttonTrainer);
		pauseButton = findViewById(R.id.buttonPause);
		pauseButton.setEnabled(false);
		pronounLayout = findViewById(R.id.ll_i_we_you_they_he);
		pronounLayout.setVisibility(View.GONE);
		speech = new TextToSpeechHelper();
		speech.init(this);
		// Цвета ячеек и ответы в массив
		colorCells(1);
	}

	/**
	 * The trainers' speed follows velocity (1..7), which the help screen changes: a higher velocity
	 * steps faster.
	 */
	@Override
	protected void onResume () {
		super.onResume();
		shortStepDelay = 500 * (10 - velocity);
		longStepDelay = shortStepDelay + 2500;
		speedMode = 25 * (8 - velocity);
	}

	@Override
	protected void onDestroy () {
		playHandler.removeCallbacksAndMessages(null);
		secondaryHandler.removeCallbacksAndMessages(null);
		speech.shutdown();
		super.onDestroy();
	}
}
