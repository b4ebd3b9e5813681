/*
 * Runnable posted 100 ms after a successful bind that zeroes the result callback's listener
 * lastClickTime.
 */
package com.fenvolix.school.bindParent;

final class ClearLoadingFlagTask
  implements Runnable
{
  final BindParentResultCallback owner;
  
  ClearLoadingFlagTask(BindParentResultCallback owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    this.owner.callback.lastClickTime = 0L;
  }
}
