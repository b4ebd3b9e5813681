/*
 * A background thread that moves a switch's slide offset in steps of 2 every 10 ms, up to the
 * target when checking or down to 0 otherwise. The offset is updated on this thread. Once the end
 * is reached, a task posted to the owner's handler applies the final state.
 */
package com.prirarix.whistle.common.widget;

final class PortedSwitchAnimator extends Thread {

    final PortedSwitch owner;
    final boolean checked;
    final int target;

    PortedSwitchAnimator(PortedSwitch owner, boolean checked, int target) {
        super();
        this.owner = owner;
        this.checked = checked;
        this.target = target;
    }

    @Override
    public void run() {
        if (checked) {
            while (true) {
                // Math.min lands exactly on the target, so going from 0 to a target of 40 takes 20
                // steps, about 200 ms.
                owner.setSlideOffset(Math.min(owner.slideOffset + 2.0F, target));
                if (owner.slideOffset >= target) {
                    owner.handler.post(new PortedSwitchCheckTask(this));
                    return;
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } else {
            while (true) {
                owner.setSlideOffset(Math.max(owner.slideOffset - 2.0F, 0.0F));
                if (owner.slideOffset <= 0.0F) {
                    owner.handler.post(new PortedSwitchEnableTask(this));
                    return;
                }

                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
