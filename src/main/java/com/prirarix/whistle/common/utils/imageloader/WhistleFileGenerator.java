/*
 * Names disk-cache files by the MD5 of the image URI, adding the app version name in front of
 * drawable URIs so each app version caches them separately.
 */
package com.prirarix.whistle.common.utils.imageloader;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * 让异步缓存文件正确的命名
 */
public class WhistleFileGenerator extends Md5FileNameGenerator {
	@Override
	public String generate(String imageUri) {
		if(ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.DRAWABLE) {
			return super.generate(WhistleUtils.getAppVersionName(WhistleApplication.getInstance()) + "_" + imageUri);
		}
		return super.generate(imageUri);
	}
}
