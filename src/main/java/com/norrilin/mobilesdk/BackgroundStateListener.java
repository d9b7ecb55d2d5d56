package com.norrilin.mobilesdk;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tells whether the app went to the background: a screen starts the timer when it pauses and the
 * next screen's resume stops it, so only a pause that no resume follows marks the app as gone.
 */
public class BackgroundStateListener {
    private static final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;
    private static BackgroundStateListener instance;

    private Timer activityTransitionTimer;
    private boolean wasInBackground = false;

    public static synchronized BackgroundStateListener getInstance() {
        if (instance == null) {
            instance = new BackgroundStateListener();
        }
        return instance;
    }

    public synchronized void startActivityTransitionTimer() {
        stopActivityTransitionTimer();
        activityTransitionTimer = new Timer(true);
        activityTransitionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                wasInBackground = true;
            }
        }, MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    public synchronized void stopActivityTransitionTimer() {
        if (activityTransitionTimer != null) {
            activityTransitionTimer.cancel();
            activityTransitionTimer = null;
        }
        wasInBackground = false;
    }
}
