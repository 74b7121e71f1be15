/*
 * Runs one step of the random-order (mode 3) playback for one cell. startPlayback posts it on the
 * screen's handler; it repaints the cell gray, then posts a ShowCellText on delayHandler that
 * fills in and speaks the answer. It reads and writes the screen's shared paused, phase, tableNum
 * and codeIndex fields to stop, resume or end the run.
 */
package ru.drarolix.table;

import android.widget.TextView;

class HighlightCell implements Runnable {
    final SUM_tabl_vremen_sokr outer;
    final int table;
    final int codeIndex;
    final int firstDigit;
    final int secondDigit;
    final TextView cell;
    /**
     * Which of the <br>-separated answer variants to show, passed on to pickLine.
     */
    final int startIdx;

    HighlightCell(SUM_tabl_vremen_sokr outer, int table, int codeIndex, int firstDigit, int secondDigit, TextView cell, int startIdx) {
        this.outer = outer;
        this.table = table;
        this.codeIndex = codeIndex;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
        this.cell = cell;
        this.startIdx = startIdx;
    }

    @Override
    public void run() {
        // The first queued step to see the pause saves its own table and code index, so the next
        // startPlayback begins with this still-empty cell, and it cancels every later step.
        if (outer.paused) {
            outer.tableNum = table;
            outer.codeIndex = codeIndex;
            outer.phase = 0;
            outer.handler.removeCallbacksAndMessages(null);
            return;
        }
        if (outer.phase == 1) {
            // True exactly when firstDigit + secondDigit is even, e.g. (2,2) or (3,5), which get
            // gray91; odd sums such as (2,3) get gray89, a checkerboard.
            if (firstDigit == 2 && secondDigit == 2 || firstDigit == 4 && secondDigit == 2
                    || firstDigit == 3 && secondDigit == 3 || firstDigit == 5 && secondDigit == 3
                    || firstDigit == 2 && secondDigit == 4 || firstDigit == 4 && secondDigit == 4
                    || firstDigit == 3 && secondDigit == 5 || firstDigit == 5 && secondDigit == 5) {
                cell.setBackgroundColor(outer.getResources().getColor(R.color.gray91));
            } else {
                cell.setBackgroundColor(outer.getResources().getColor(R.color.gray89));
            }
            if (table == 2 && outer.scrollPending) {
                outer.scrollToY(outer.scrollOffset);
                outer.scrollPending = false;
            }
            // Code index 15 is the last of the 16 codes, so in table 2 nothing is left to pause and
            // the trainer stands again.
            if (table == 2 && codeIndex == 15) {
                outer.pauseButton.setEnabled(false);
                outer.phase = 0;
                outer.resetPositions();
            }
            outer.delayHandler.postDelayed(new ShowCellText(this), SUM_tabl_vremen.shortStepDelay);
        } else {
            outer.handler.removeCallbacksAndMessages(null);
            outer.phase = 0;
            outer.trainerButton.setText(R.string.stTrainer);
            outer.resetPositions();
            outer.pauseButton.setEnabled(false);
        }
    }
}
