package com.norrilin.mobilesdk;

/**
 * Progress of one kind of SDK task (validation, activation, cropping, card processing).
 */
public enum TaskState {
    NEVER_STARTED,
    RUNNING,
    FINISHED,
    CANCELED
}
