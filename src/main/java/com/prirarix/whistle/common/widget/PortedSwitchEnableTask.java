/*
 * Posted after the animator slides back to zero, this re-enables the switch and then sets its
 * checked state to the animator's checked value.
 */
package com.prirarix.whistle.common.widget;

final class PortedSwitchEnableTask implements Runnable {
    
    final PortedSwitchAnimator animator;
    
    PortedSwitchEnableTask(PortedSwitchAnimator animator){
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.owner.setEnabled(true);
        animator.owner.setChecked(animator.checked);
    }
}
