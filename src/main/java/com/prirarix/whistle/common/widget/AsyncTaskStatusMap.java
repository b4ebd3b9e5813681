/*
 * Maps each AsyncTask.Status ordinal to a small case number, with RUNNING as 1 and FINISHED as 2
 * and any other status left at 0, for switch statements over that enum.
 */
package com.prirarix.whistle.common.widget;

public final class AsyncTaskStatusMap {
  public static final int[] $SwitchMap$com$prirarix$whistle$common$widget$AsyncTask$Status = new int[AsyncTask.Status.values().length];

  static {
    try {
      $SwitchMap$com$prirarix$whistle$common$widget$AsyncTask$Status[AsyncTask.Status.RUNNING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$prirarix$whistle$common$widget$AsyncTask$Status[AsyncTask.Status.FINISHED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
