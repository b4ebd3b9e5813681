/*
 * Captures the type DataObject<EnergyDetailInfo> for Gson deserialisation, and keeps a WhistleApi
 * reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.EnergyDetailInfo;

final class EnergyDetailType extends TypeToken<DataObject<EnergyDetailInfo>> {
	final WhistleApi callback;

	EnergyDetailType(WhistleApi callback) {
		super();
		this.callback = callback;
	}

}
