/*
 * Supplies the observable that TaskManager subscribes to when it launches a task.
 */
package com.vallezo.android.boox.common.task;

import io.reactivex.Observable;

public interface TaskRunnable {
    Observable create();
}
