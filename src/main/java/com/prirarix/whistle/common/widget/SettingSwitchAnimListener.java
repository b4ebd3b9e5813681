/*
 * Forwards each value reported through PortedSwitch.OnSwitchValueListener to the owning
 * AnanSettingSwitch via updateSwitchValue.
 */
package com.prirarix.whistle.common.widget;

final class SettingSwitchAnimListener implements PortedSwitch.OnSwitchValueListener {
    final AnanSettingSwitch owner;

    SettingSwitchAnimListener(AnanSettingSwitch owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(double value) {
        this.owner.updateSwitchValue(value);
    }
}
