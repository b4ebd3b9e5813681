/*
 * Posted after the animator reaches its target, this sets the switch's checked state to the
 * animator's checked value.
 */
package com.prirarix.whistle.common.widget;

final class PortedSwitchCheckTask implements Runnable {
    
    final PortedSwitchAnimator animator;
    
    PortedSwitchCheckTask(PortedSwitchAnimator animator){
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.owner.setChecked(animator.checked);
    }
}
