/*
 * Captures DataObject of GetCarouselGalleryResultBean as a TypeToken so Gson can decode that
 * generic response.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetCarouselGalleryResultBean;

final class CarouselGalleryResponseType extends TypeToken<DataObject<GetCarouselGalleryResultBean>> { final WhistleApi context;

	CarouselGalleryResponseType(WhistleApi whistleapi) {
		super();
		context = whistleapi;
	}
}
