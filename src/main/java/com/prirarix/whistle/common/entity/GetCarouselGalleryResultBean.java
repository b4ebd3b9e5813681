/*
 * Serializable wrapper around the list of carousel items. The list has no default and stays null
 * until it is set.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取轮播图返回值
 *
 */
public class GetCarouselGalleryResultBean implements Serializable{

	private List<CarouselGalleryBean> carousel_gallery;

	public List<CarouselGalleryBean> getCarousel_gallery() {
		return carousel_gallery;
	}

	public void setCarousel_gallery(List<CarouselGalleryBean> carousel_gallery) {
		this.carousel_gallery = carousel_gallery;
	}
}
