/*
 * Reports a raw slide value to the switch's slide listener as a fraction of the slide range, so 20
 * over a range of 40 gives 0.5.
 */
package com.prirarix.whistle.common.widget;

final class PortedSwitchSlideTask implements Runnable {
    
    final PortedSwitch owner;
    final float value;
    
    PortedSwitchSlideTask(PortedSwitch owner, float value){
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.slideListener.onValueChanged(value / owner.getSlideRange());
    }
}
