// Stand-in for Play services' Task: an operation already finished, whose listeners run on the main
// thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task {
  private final boolean successful;

  public Task(boolean successful) {
    this.successful = successful;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public Task addOnCompleteListener(Activity activity, OnCompleteListener listener) {
    // The activity is ignored here, while Play services removes an activity-scoped listener when
    // that activity stops.
    new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    return this;
  }
}
