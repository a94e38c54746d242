/*
 * Runs tasks on the main looper only while resumed. A post() made while paused, which is also the
 * starting state, stores the task. onResume() then posts the stored tasks in their original order
 * and clears the buffer. onPause() only stops immediate posting; tasks already handed to the
 * handler still run.
 */
package com.galbero.tv.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MainThreadQueue {
  private final Handler mainHandler;
  private boolean isResumed = false;
  private final List<Runnable> pendingTasks = new ArrayList<Runnable>();

  public MainThreadQueue() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public void onPause() {
    this.isResumed = false;
  }

  public void onResume() {
    this.isResumed = true;
    if (!pendingTasks.isEmpty()) {
      for (Runnable runnable : pendingTasks) {
        mainHandler.post(runnable);
      }
      pendingTasks.clear();
    }
  }

  public void post(Runnable runnable) {
    if (isResumed) {
      mainHandler.post(runnable);
    } else {
      pendingTasks.add(runnable);
    }
  }
}
