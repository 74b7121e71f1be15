/*
 * Second half of a mode 3 step: a HighlightCell posts it a shortStepDelay after graying its cell,
 * and it then looks up that cell's answer, picks the chosen variant, shows it with contractions
 * highlighted and speaks it.
 */
package ru.drarolix.table;

import android.text.Html;

class ShowCellText implements Runnable {
    final HighlightCell highlight;

    ShowCellText(HighlightCell highlight) {
        this.highlight = highlight;
    }

    @Override
    public void run() {
        HighlightCell h = highlight;
        SUM_tabl_vremen_sokr outer = h.outer;
        String text = outer.answers[h.table - 1][h.firstDigit - 2][h.secondDigit - 2];
        text = outer.pickLine(text, h.startIdx);
        String highlightedText = TenseHtmlHelper.highlightContractions(text);
        h.cell.setText(Html.fromHtml(highlightedText));
        outer.speakText(outer.fixEllipsis(text), 0);
    }
}
