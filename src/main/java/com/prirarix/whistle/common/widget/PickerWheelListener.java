/*
 * Keeps the popup's three wheels consistent. A province change reloads the city and district
 * wheels, and a city change reloads the district wheel. A district change needs no work here,
 * since the confirm button reads that wheel directly. City maps go through the owner's cache,
 * including null results, so this listener parses each province at most once.
 */
package com.prirarix.whistle.common.widget;

import com.prirarix.whistle.common.widget.spinnerwheel.AbstractWheel;
import com.prirarix.whistle.common.widget.spinnerwheel.OnWheelChangedListener;

import java.util.List;
import java.util.Map;

final class PickerWheelListener implements OnWheelChangedListener {
    final LocationPickerPopup owner;

    PickerWheelListener(LocationPickerPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onWheelChanged(AbstractWheel wheel, int position) {
        // Wheels are told apart by view id, so the three wheels need distinct ids in the layout.
        if (wheel.getId() == this.owner.provinceWheel.getId()) {
            this.owner.province = owner.provinceAdapter.getItemText(position).toString();
            final Map<String, List<String>> cityMap;
            if (this.owner.cache.containsKey(owner.province)) {
                cityMap = (Map<String, List<String>>) this.owner.cache.get(owner.province);
            } else {
                cityMap = this.owner.loadCityMap(owner.provinceAdapter.getItemText(position).toString());
                this.owner.cache.put(owner.provinceAdapter.getItemText(position).toString(), cityMap);
            }
            // A province with data resets both lower wheels to their first entry and records those
            // texts. For example, if the first city key is C1 with districts [a, b], the result is
            // city C1 and district a.
            if (cityMap != null && !cityMap.isEmpty()) {
                String[] cityItems = LocationPickerPopup.toStringArray(cityMap.keySet());
                this.owner.cityAdapter.setItems(cityItems);
                if (cityItems.length == 0) {
                    this.owner.districtAdapter.setItems(new String[] {});
                } else {
                    this.owner.cityWheel.setCurrentItem(0);
                    this.owner.city = this.owner.cityAdapter.getItemText(0).toString();
                    this.owner.districtAdapter.setItems(LocationPickerPopup.toStringArray(cityMap.get(owner.city)));
                    this.owner.districtWheel.setCurrentItem(0);
                    this.owner.district = this.owner.districtAdapter.getItemText(0).toString();
                }
            } else {
                // A province with no data, whether a null or an empty map, empties both lower
                // wheels and clears the stored city and district to empty strings.
                this.owner.cityAdapter.setItems(new String[] {});
                this.owner.districtAdapter.setItems(new String[] {});
                this.owner.city = "";
                this.owner.district = "";
            }
        } else if (wheel.getId() == this.owner.cityWheel.getId()) {
            this.owner.city = this.owner.cityAdapter.getItemText(position).toString();
            // The cache can lack the province while the selection still comes from the
            // constructor, which loads without caching.
            if (!owner.cache.containsKey(owner.province)) {
                Map<String, List<String>> cityMap = this.owner.loadCityMap(owner.province);
                this.owner.cache.put(owner.province, cityMap);
            }
            Map<String, List<String>> cityMap = (Map<String, List<String>>) this.owner.cache.get(owner.province);
            if (cityMap == null || cityMap.get(owner.city) == null) {
                this.owner.districtAdapter.setItems(new String[] {});
            } else {
                this.owner.districtAdapter.setItems(LocationPickerPopup.toStringArray(cityMap.get(owner.city)));
            }
        }
    }
}
