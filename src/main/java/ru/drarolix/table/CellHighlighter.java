/*
 * Runs one step of a timed walk through table cells. It checks the shared pause and play state on
 * owner, colors the cell's background and adjusts scrolling. It then posts a DelayedTextApplier
 * that carries this object to owner.secondaryHandler after shortStepDelay. The second step reads
 * table, row, column, part and cell from here, so those fields must describe the same cell. Fields
 * such as paused, playCounter, resumeTable, resumeIndex and the scroll flags live on owner and are
 * shared by every step.
 */
package ru.drarolix.table;

import android.content.res.Configuration;
import android.widget.TextView;

/** Первый шаг: подсветить ячейку и запланировать второй шаг. */
class CellHighlighter implements Runnable {
  final SUM_tabl_vremen owner;
  final int table, index;
  final int column, row;
  final TextView cell;
  final int part;

  CellHighlighter(SUM_tabl_vremen owner,
                      int table, int index,
                      int column, int row,
                      TextView cell, int part) {
    this.owner  = owner;
    this.table  = table;
    this.index  = index;
    this.column = column;
    this.row    = row;
    this.cell   = cell;
    this.part   = part;
  }

  @Override
  public void run() {
    // When paused, this step's position is recorded on owner before all pending playHandler
    // callbacks are cleared, so no later step runs.
    if (owner.paused) {
      owner.resumeTable  = table;
      owner.resumeIndex  = index;
      owner.playCounter  = 0;
      owner.playHandler.removeCallbacksAndMessages(null);
      return;
    }

    // Only a playCounter of exactly 1 lets the step go on. Any other value ends playback: pending
    // steps are cancelled, the counter is reset, the trainer button text is restored and pause is
    // disabled.
    if (owner.playCounter != 1) {
      owner.playHandler.removeCallbacksAndMessages(null);
      owner.playCounter = 0;
      owner.trainerToggle.setText(R.string.stTrainer);
      owner.resetIndices();
      owner.pauseButton.setEnabled(false);
      return;
    }

    boolean portrait = owner.getResources().getConfiguration()
                         .orientation == Configuration.ORIENTATION_PORTRAIT;

    // In portrait the horizontal scroll jumps to a fixed x offset chosen by column. Columns
    // outside 2 to 5 leave it where it is.
    if (portrait) {
      if (column == 2 || column == 3) owner.tableScroll.scrollTo(0,0);
      if (column == 4)              owner.tableScroll.scrollTo(370,0);
      if (column == 5)              owner.tableScroll.scrollTo(1000,0);
    }

    // Picks the second shade in a checker pattern. For example, row 2 column 2 and row 3 column 3
    // get gray91, while row 3 column 2 gets gray89.
    boolean extra =
        (row == 2 && column == 2) || (row == 4 && column == 2) ||
        (row == 3 && column == 3) || (row == 5 && column == 3) ||
        (row == 2 && column == 4) || (row == 4 && column == 4) ||
        (row == 3 && column == 5) || (row == 5 && column == 5);

    cell.setBackgroundColor(
        owner.getResources().getColor(extra ? R.color.gray91 : R.color.gray89));

    // Each pending page scroll runs once: its flag is cleared after use, so later cells of table 2
    // or 3 do not scroll the page again.
    if (table == 2 && owner.scrollOnTable2) {
      owner.smoothScrollPage(owner.scrollOffsetTable2);
      owner.tableScroll.scrollTo(0, 0);
      owner.scrollOnTable2 = false;
    } else if (table == 3 && owner.scrollOnTable3) {
      owner.smoothScrollPage(owner.scrollOffsetTable3);
      owner.tableScroll.scrollTo(0, 0);
      owner.scrollOnTable3 = false;
    }

    // Index 15 of table 3 is the last step, so pausing is disabled there and the trainer stands again.
    if (table == 3 && index == 15) {
      owner.pauseButton.setEnabled(false);
      owner.playCounter = 0;
      owner.resetIndices();
    }

    // The highlight shows at once, while the text and speech follow only after shortStepDelay.
    owner.secondaryHandler.postDelayed(new DelayedTextApplier(this),
                                      SUM_tabl_vremen.shortStepDelay);
  }
}
