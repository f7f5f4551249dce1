package com.view;

/**
 * Invalidates the bar so onDraw runs again and posts the next task.
 */
class BarRedrawTask implements Runnable {
    final XcProgressBar bar;

    BarRedrawTask(XcProgressBar xcProgressBar) {
        this.bar = xcProgressBar;
    }

    public void run() {
        this.bar.invalidate();
    }
}
