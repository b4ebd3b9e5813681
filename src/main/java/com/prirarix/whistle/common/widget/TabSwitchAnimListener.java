/*
 * Forwards each value reported through PortedSwitch.OnSwitchValueListener to the owning
 * AnanTabSwitch via updateSwitchValue.
 */
package com.prirarix.whistle.common.widget;

final class TabSwitchAnimListener implements PortedSwitch.OnSwitchValueListener {
    final AnanTabSwitch owner;

    TabSwitchAnimListener(AnanTabSwitch owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(double value) {
        this.owner.updateSwitchValue(value);
    }
}
