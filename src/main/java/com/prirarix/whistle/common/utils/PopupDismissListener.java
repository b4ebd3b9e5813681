/*
 * Click listener that dismisses the PopupWindow passed to its constructor whenever a view it is
 * set on is clicked.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
  final PopupWindow popupWindow;

  public PopupDismissListener(PopupWindow popupWindow) {
    this.popupWindow = popupWindow;
  }

  @Override public void onClick(View v) {
    popupWindow.dismiss();
  }
}
