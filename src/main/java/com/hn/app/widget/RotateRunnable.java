package com.hn.app.widget;

/**
 * One step of a SimpleRotateView's turning; the redraw schedules the next one.
 */
class RotateRunnable implements Runnable {
    private final SimpleRotateView view;

    RotateRunnable(SimpleRotateView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.advance();
    }
}
