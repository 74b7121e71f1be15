/*
 * Shows a fixed grid of formula cells from layout sum_formuly and decorates them once in onCreate.
 * onCreate may lock portrait and resizes the root view. It re-parses HTML markup in some cells,
 * and runs header, name and formula texts through TenseHtmlHelper.applyCodeColors and then
 * highlightTenseWords before rendering. It then sets fixed background colors. Name and formula
 * cells are found by building id names and resolving them with getIdentifier, so the layout ids
 * must follow those patterns.
 */
package ru.drarolix.table;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class SUM_formuly extends Activity {
    /**
     * highlightTenseWords is called on this instance, while applyCodeColors and resizeView are
     * called statically on TenseHtmlHelper.
     */
    TenseHtmlHelper formatter = new TenseHtmlHelper();

    // "Локальная" процедура кнопки "Назад"
    public void Back_Formuly(View v) {
        finish();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.sum_formuly);

        // если пользователь "задал" такую настройку в Настройках
        if  (SUM_tabl_vremen.mainScreenOrientation == 1) setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TenseHtmlHelper.resizeView(this, findViewById
                (R.id.RL_1), 0.0F);

        TextView tv;

        // HTML-разметка в тексте отдельных ячеек
        tv = findViewById (R.id.tv11f);
        tv.setText (Html.fromHtml(tv.getText().toString()));
        tv = findViewById (R.id.tv31f);
        tv.setText (Html.fromHtml(tv.getText().toString()));
        tv = findViewById (R.id.tv41f);
        tv.setText (Html.fromHtml(tv.getText().toString()));
        tv = findViewById (R.id.tv61f);
        tv.setText (Html.fromHtml(tv.getText().toString()));

        // Слова заголовков - [ R.id.tvZag1 ] + [ R.id.tvZag2f ] + [ R.id.tvPrim2fe ] - тоже цветные
        tv = findViewById (R.id.tvZag1);
        // The order is fixed: code colors first, then tense-word highlighting on that output, then
        // a single Html.fromHtml over the combined markup.
        String colwords = TenseHtmlHelper.applyCodeColors(tv.getText().toString());
        tv.setText (Html.fromHtml(formatter.highlightTenseWords(colwords)));
        tv = findViewById (R.id.tvZag2f);
        colwords = TenseHtmlHelper.applyCodeColors(tv.getText().toString());
        tv.setText (Html.fromHtml(formatter.highlightTenseWords(colwords)));
        tv = findViewById (R.id.tvPrim2fe);
        colwords = TenseHtmlHelper.applyCodeColors(tv.getText().toString());
        tv.setText (Html.fromHtml(formatter.highlightTenseWords(colwords)));

        // цвета желтых ячеек
        for (int j = 1 ; j <= 2; j++) {
            for (int i = 1 ; i <= 5; i++) {
                String nome;
                if  (j == 1)
                    nome = "tvNazv" + i + "f";
                else
                    nome = "tvNazv" + i + "f" + "_";
                // getIdentifier returns 0 when no id has that name, and findViewById then finds no
                // view. Every generated name must therefore exist in the layout.
                int id = getResources().getIdentifier(nome,"id", getPackageName());
                tv = findViewById (id);

                // слова в форме - "тоже цветные"
                colwords = TenseHtmlHelper.applyCodeColors(tv.getText().toString());
                tv.setText (Html.fromHtml(formatter.highlightTenseWords(colwords)));

                // Column i picks shade yellow1 to yellow5.
                if (i == 1)
                    (tv).setBackgroundColor(getResources().getColor(R.color.yellow1));
                if (i == 2)
                    (tv).setBackgroundColor(getResources().getColor(R.color.yellow2));
                if (i == 3)
                    (tv).setBackgroundColor(getResources().getColor(R.color.yellow3));
                if (i == 4)
                    (tv).setBackgroundColor(getResources().getColor(R.color.yellow4));
                if (i == 5)
                    (tv).setBackgroundColor(getResources().getColor(R.color.yellow5));
            }
        }

        // определение цветов ячеек - коды и их конкретные цвета
        for (int j = 1 ; j <= 6; j++) {
            for (int i = 1 ; i <= 5; i++) {
                String nome;
                // id ячеек формул берутся из разметки по имени
                nome = "tv" + j + i + "f";
                int id = getResources().getIdentifier(nome,"id", getPackageName());
                tv = findViewById (id);

                // слова в форме - "тоже цветные"
                colwords = TenseHtmlHelper.applyCodeColors(tv.getText().toString());
                tv.setText (Html.fromHtml(formatter.highlightTenseWords(colwords)));

                if (j == 1 && i == 1)   (tv).setBackgroundColor(getResources().getColor(R.color.red1));
                if (j == 1 && i == 2)   (tv).setBackgroundColor(getResources().getColor(R.color.red2));
                if (j == 1 && i == 3)   (tv).setBackgroundColor(getResources().getColor(R.color.red3));
                if (j == 1 && i == 4)   (tv).setBackgroundColor(getResources().getColor(R.color.red4));
                if (j == 1 && i == 5)   (tv).setBackgroundColor(getResources().getColor(R.color.red5));

                if (j == 2 && i == 1)   (tv).setBackgroundColor(getResources().getColor(R.color.green1));
                if (j == 2 && i == 2)   (tv).setBackgroundColor(getResources().getColor(R.color.green2));
                if (j == 2 && i == 3)   (tv).setBackgroundColor(getResources().getColor(R.color.green3));
                if (j == 2 && i == 4)   (tv).setBackgroundColor(getResources().getColor(R.color.green4));
                if (j == 2 && i == 5)   (tv).setBackgroundColor(getResources().getColor(R.color.green5));

                if (j == 3 && i == 1)   (tv).setBackgroundColor(getResources().getColor(R.color.blue1));
                if (j == 3 && i == 2)   (tv).setBackgroundColor(getResources().getColor(R.color.blue2));
                if (j == 3 && i == 3)   (tv).setBackgroundColor(getResources().getColor(R.color.blue3));
                if (j == 3 && i == 4)   (tv).setBackgroundColor(getResources().getColor(R.color.blue4));
                if (j == 3 && i == 5)   (tv).setBackgroundColor(getResources().getColor(R.color.blue5));

                if (j == 4 && i == 1)   (tv).setBackgroundColor(getResources().getColor(R.color.red1));
                if (j == 4 && i == 2)   (tv).setBackgroundColor(getResources().getColor(R.color.red2));
                if (j == 4 && i == 3)   (tv).setBackgroundColor(getResources().getColor(R.color.red3));
                if (j == 4 && i == 4)   (tv).setBackgroundColor(getResources().getColor(R.color.red4));
                if (j == 4 && i == 5)   (tv).setBackgroundColor(getResources().getColor(R.color.red5));

                if (j == 5 && i == 1)   (tv).setBackgroundColor(getResources().getColor(R.color.green1));
                if (j == 5 && i == 2)   (tv).setBackgroundColor(getResources().getColor(R.color.green2));
                if (j == 5 && i == 3)   (tv).setBackgroundColor(getResources().getColor(R.color.green3));
                if (j == 5 && i == 4)   (tv).setBackgroundColor(getResources().getColor(R.color.green4));
                if (j == 5 && i == 5)   (tv).setBackgroundColor(getResources().getColor(R.color.green5));

                if (j == 6 && i == 1)   (tv).setBackgroundColor(getResources().getColor(R.color.blue1));
                if (j == 6 && i == 2)   (tv).setBackgroundColor(getResources().getColor(R.color.blue2));
                if (j == 6 && i == 3)   (tv).setBackgroundColor(getResources().getColor(R.color.blue3));
                if (j == 6 && i == 4)   (tv).setBackgroundColor(getResources().getColor(R.color.blue4));
                if (j == 6 && i == 5)   (tv).setBackgroundColor(getResources().getColor(R.color.blue5));
            }
        }
    }
}
