/*
 * Second step of a cell update: it fills the cell highlighted by CellHighlighter with the chosen
 * part of its phrase, with verbs highlighted, and speaks that part.
 */
package ru.drarolix.table;

import android.text.Html;

/** Второй шаг: показать выбранную часть фразы с подсветкой и озвучить её. */
class DelayedTextApplier implements Runnable {
  final CellHighlighter highlighter;

  DelayedTextApplier(CellHighlighter highlighter) {
    this.highlighter = highlighter;
  }

  @Override
  public void run() {
    SUM_tabl_vremen owner = highlighter.owner;

    // Tables count from 1 and rows and columns from 2, so each is shifted to a zero-based index.
    // For example, table 1, row 2, column 3 reads verbForms[0][0][1].
    String phrase = owner.verbForms[highlighter.table - 1]
                             [highlighter.row   - 2]
                             [highlighter.column - 2];
    String picked = owner.selectSentencePart(phrase, highlighter.part);

    String htmlHl = TenseHtmlHelper.highlightVerbs(picked);
    highlighter.cell.setText(Html.fromHtml(htmlHl));

    owner.speak(owner.normalizeWords(picked), 0);
  }
}
