package com.prirarix.whistle.common.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.WhistleUtils.Identity;

import java.io.File;
import java.util.Map;

public class ImageLoaderUtils {
	@SuppressWarnings("unused")
	private static final String TAG = ImageLoaderUtils.class.getSimpleName();
	
	/**
	 * Used by displayIdentityHead only when the given options carry no displayer of their own.
	 */
	private final static WSHeadDisplayer fallbackDisplayer = new WSHeadDisplayer(-1);

	/**
	 * Calling this again does nothing once the loader is set up, because of the isInited guard.
	 * The LIFO order starts the most recently queued request first, so the newest views get their
	 * images before older pending ones.
	 */
	public static void initImageLoader(Context context) {
		try {
			if(ImageLoader.getInstance().isInited() == false) {
				ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.imageDecoder(new BaseImageDecoder(false))
				.imageDownloader(new AuthImageDownloader(context))
				.tasksProcessingOrder(QueueProcessingType.LIFO);
				// 缓存文件隔离
				try {
					// The cap is 209715200 bytes, which is 200 × 1024 × 1024 (200 MiB). If this
					// cache cannot be built, the exception is caught and the loader is still set
					// up, just without this cache directory.
					config.diskCache(new LruDiskCache(new File(WhistleUtils.getAppDataPath() + File.separator + "uil"),
							new WhistleFileGenerator(), 209715200L));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ImageLoader.getInstance().init(config.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sets up the loader first, so resume works even if nothing has initialised it yet.
	 */
	public static void resumeImageLoading() {
		ImageLoaderUtils.initImageLoader(WhistleApplication.getInstance());
		ImageLoader.getInstance().resume();
	}
	
	/**
	 * Sets up the loader first for the same reason, then pauses its queued loading tasks.
	 */
	public static void pauseImageLoading() {
		ImageLoaderUtils.initImageLoader(WhistleApplication.getInstance());
		ImageLoader.getInstance().pause();
	}


	/**
	 * 显示人头像
	 * @param extra 可包含 "presence" 和 "identity"
	 */
	public static void displayImage(String uri, ImageView imageView, DisplayImageOptions imageOptions, Map<String, Object> extra) { 
		ImageType imageType = ImageType.ImageTypeDefault;
		// Presence is true when extra is null or has no "presence" entry. A non-Boolean value
		// there throws ClassCastException.
		Boolean peersence = (extra == null) ? true : (Boolean) (extra.get("presence") == null ? true : extra.get("presence"));
		Identity ui = extra == null ? null : (Identity)extra.get("identity");
		// The tag string picks the image kind, and it is also copied onto the per-call head
		// displayer further down.
		String content = imageView.getTag() == null ? null : imageView.getTag().toString();
		if(imageOptions == null) {
			// With no options and no tag, the method returns at once and the view keeps whatever
			// it showed before.
			if(TextUtils.isEmpty(content)) {
				return;
			}
			if(content.equals("IMAGE_HEAD_PATH")){
				// 直接展示uri, 反正想告诉开发者, 显示参数DisplayImageOptions最好加上, 不然你的提示图像不对.
				DisplayImageOptions options = appDefHeadOptions;
				// Boolean unboxing here: only an explicit false presence gets a cloned offline
				// displayer. This keeps the shared static appDefHeadOptions unchanged.
				if(options.getDisplayer() instanceof WSHeadDisplayer && peersence != true) {
					WSHeadDisplayer d = (WSHeadDisplayer) options.getDisplayer();
					if(d.presence) {
						options = new DisplayImageOptions.Builder().cloneFrom(options).displayer(new WSHeadDisplayer(peersence, d.round)).build();
					}
				}
				if(!TextUtils.isEmpty(uri) && !"file:///".equals(uri)) {
					ImageLoader.getInstance().displayImage(uri, imageView, options, null);
				} else {
					displayIdentityHead(options, imageView, ui, peersence);
				}
			} else {
				if(content.equals("IMAGE_ZONE_PATH")) {
					imageType = ImageType.ImageTypeZone;
				} else if(content.equals("IMAGE_GAME_PATH")) {
					imageType = ImageType.ImageTypeGame;
				} else if(content.equals("IMAGE_CONTENT_PATH")) {
					imageType = ImageType.ImageTypeDefault;
				}
				
				// Both branches assign talkPicOptions, so every tag other than IMAGE_HEAD_PATH,
				// including unknown tags, loads with the chat picture options.
				switch (imageType) {
				case ImageTypeDefault:
					imageOptions = talkPicOptions;
					break;
				default:
					imageOptions = talkPicOptions;
					break;
				}
				ImageLoader.getInstance().displayImage(uri, imageView, imageOptions, null);
			}
		} else {
			// Only options whose displayer is a WSHeadDisplayer are rewritten. Any other options
			// pass through to the load unchanged.
			if(imageOptions.getDisplayer() instanceof WSHeadDisplayer) {
				WSHeadDisplayer shared = (WSHeadDisplayer) imageOptions.getDisplayer();
				// Works on a copy, so setting tag and presence never changes the displayer shared
				// by static options such as appDefHeadOptions.
				WSHeadDisplayer d = new WSHeadDisplayer(shared.presence, shared.round, shared.width, shared.height);
				DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cloneFrom(imageOptions);
				d.tag = content;
				boolean b = false;
				// Content, game and zone tags mark non-avatar images, which skip the default-head
				// placeholder built below.
				if(content != null &&
					(content.equals("IMAGE_CONTENT_PATH") || content.equals("IMAGE_GAME_PATH") 
						||  content.equals("IMAGE_ZONE_PATH"))) {
					b = true;
				}
				if(b == false) {
					if(ui != null) {
						int w = 0;
						int h = 0;
						// Width and height stay 0 unless both are positive. With 0,
						// clipRoundBitmap keeps the resource's own size.
						if(d.width > 0 && d.height > 0) {
							w = d.width;
							h = d.height;
						}
						// 把默认图片放在imageForEmptyUri上 - 以保证即使是缓存图片. 进入时候仍然可以早早地显示出来 - 一般情况下, 也就是展示默认头像. 所以这里的实现也有了逻辑上的复杂性
						String key = ui.getIdentity() + (peersence ? "ol" : "off") + File.separator + w + File.separator + h + File.separator + d.round;
						Bitmap stuff = (Bitmap) ImageLoader.getInstance().getMemoryCache().get(key);
						if(stuff == null) {
							int resId = ui.getHeadSrcId();
							Bitmap default_head = BitmapFactory.decodeResource(WhistleApplication.getInstance().getResources(), resId);
		        			// Offline heads are desaturated. The same round value is used for both
		        			// corner radii.
		        			stuff = clipRoundBitmap(default_head,
		        					w, h, d.round, d.round, !peersence);
						}
						if(stuff != null) {
							BitmapDrawable stuff_d = new BitmapDrawable(
		        	                WhistleApplication.getInstance().getResources(), stuff);
		        			// The same drawable is used for the empty, failed and loading states,
		        			// so the default head appears at once, even before a cached picture is
		        			// decoded.
		        			builder.showImageForEmptyUri(stuff_d)
		        					.showImageOnFail(stuff_d)
		        					.showImageOnLoading(stuff_d);
		        			ImageLoader.getInstance().getMemoryCache().put(key, stuff);
						}
					}
					if(d.presence != peersence) {
						// 更新peersence状态
						d.presence = peersence;
					}
					// A fresh displayer carries the requested presence and the view's tag into
					// this call's options.
					WSHeadDisplayer new_wsd = new WSHeadDisplayer(peersence, d.round, d.width, d.height);
					new_wsd.tag = content;
					builder.displayer(new_wsd);
					imageOptions = builder.build();
				} else {
					// Of the non-avatar tags, only IMAGE_CONTENT_PATH swaps in talkPicOptions.
					// Game and zone tags keep the caller's options.
					if(content != null && content.equals("IMAGE_CONTENT_PATH")) {
						// 聊天内容
						imageOptions = talkPicOptions;
					}
				}
			}
			if(!TextUtils.isEmpty(uri) && !"file:///".equals(uri)) {
				ImageLoader.getInstance().displayImage(uri, imageView, imageOptions, null);
			} else {
				displayIdentityHead(imageOptions, imageView, ui, peersence);
			}
		}
	}
	
	/**
	 * 展示默认头像
	 */
	public static void displayDefaultImage(ImageView imageView, String identity) {
		ImageLoader.getInstance().displayImage(identity, imageView,
				appDefaultHeadOptions);
	}

	/**
	 * Does nothing unless the options define an empty-URI image. The key here is identity plus
	 * "ol"/"off" only, with no size part, so it differs from the keys built in displayImage.
	 */
	private static void displayIdentityHead(DisplayImageOptions options, ImageView imageView, Identity identity,
	        boolean peersence) {
		if (options.shouldShowImageForEmptyUri()) {
			if (identity == null) {
				imageView.setImageDrawable(options.getImageForEmptyUri(WhistleApplication.getInstance().getResources()));
			} else {
				String key = identity.getIdentity() + (peersence ? "ol" : "off");
				Bitmap bm = ImageLoader.getInstance().getMemoryCache().get(key);
				if (bm == null) {
					bm = Identity.getIdetityDefaltHead(identity, WhistleApplication.getInstance().getResources());

					// The pre-processed bitmap is what goes into the cache. On a later cache hit
					// the post-processor is not run again.
					if (options.getPreProcessor() != null) {
						bm = options.getPreProcessor().process(bm);
					}
					ImageLoader.getInstance().getMemoryCache().put(key, bm);

					if (options.getPostProcessor() != null) {
						bm = options.getPostProcessor().process(bm);
					}
				}

				if (bm != null) {
					if (options.getDisplayer() != null) {
						// Reports the bitmap as coming from the memory cache, whether it was just
						// built or found there.
						options.getDisplayer().display(bm, new ImageViewAware(imageView), LoadedFrom.MEMORY_CACHE);
					} else {
						fallbackDisplayer.display(bm, new ImageViewAware(imageView), LoadedFrom.MEMORY_CACHE);
					}
				}

			}
		}
	}
	
	/**
	 * 展示动态图片
	 */
	public static void displayTalkPicImage(ImageView imageView, String identity) {
		ImageLoader.getInstance().displayImage(identity, imageView,
				talkPicOptions);
	}
	
	public static void displayImage(ImageView imageView, String identity, DisplayImageOptions options) {
		displayImage(imageView, identity, options, null);
	}
	
	public static void displayImage(ImageView imageView, String identity, DisplayImageOptions options, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(identity, imageView,
				options,listener);
	}
	
	/**
	 * The key is the drawable scheme prefix wrapped around "resId_width_height_r_round", so each
	 * size and radius pair is cached on its own. The result is always grayscale, because true is
	 * passed for gray, and it is null when the resource cannot be decoded.
	 */
	public static BitmapDrawable getRoundHeadDrawable(int resId, int width, int height, int r, int round){
		String key = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(resId) + "_" + width + "_" + height + "_" + r + "_" + round);
		// 是否在内存前中
		Bitmap cacheBm = (Bitmap) ImageLoader.getInstance().getMemoryCache().get(key);
		// On a cache hit the cached bitmap is wrapped as it is.
		if (cacheBm != null) {
		} else {
			Bitmap stuff = BitmapFactory.decodeResource(WhistleApplication.getInstance().getResources(), resId);
			if(stuff != null){
				cacheBm = clipRoundBitmap(stuff, width, height, r, round, true);
				ImageLoader.getInstance().getMemoryCache().put(key, cacheBm);
			}
		}
		return cacheBm == null ? null : new BitmapDrawable(WhistleApplication.getInstance().getResources(), cacheBm);
	}
	
	/**
	 * RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel. considerExifParams
	 * rotates photos according to their EXIF orientation.
	 */
	public static final DisplayImageOptions talkPicOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.talk_default_pic)
			.showImageOnLoading(R.drawable.talk_default_pic)
			.showImageOnFail(R.drawable.talk_pic_breaked)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
            .cacheInMemory(true).cacheOnDisk(true)
			.build();
	
	public static final DisplayImageOptions cardImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_card_img_default)
			.showImageOnLoading(R.drawable.icon_card_img_default)
			.showImageOnFail(R.drawable.icon_card_img_default)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
			.cacheInMemory(true).cacheOnDisk(true).build();
	
	public static final DisplayImageOptions titleLogoOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_main_title_logo)
			.showImageOnLoading(R.drawable.icon_main_title_logo)
			.showImageOnFail(R.drawable.icon_main_title_logo)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
			.cacheInMemory(true).cacheOnDisk(true).build();
	
	public static final DisplayImageOptions titleCustomOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_main_title_custom)
			.showImageOnLoading(R.drawable.icon_main_title_custom)
			.showImageOnFail(R.drawable.icon_main_title_custom)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
			.cacheInMemory(true).cacheOnDisk(true).build();
	
	public static final DisplayImageOptions looperOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.whistle_looper_default)
			.showImageOnLoading(R.drawable.whistle_looper_default)
			.showImageOnFail(R.drawable.talk_pic_breaked)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
			.cacheInMemory(true).cacheOnDisk(true)
			.build();
	
	public static final DisplayImageOptions giftLoadingOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon_gift_loading)
		.showImageOnLoading(R.drawable.icon_gift_loading)
		.showImageOnFail(R.drawable.icon_gift_loading)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.cacheInMemory(true).cacheOnDisk(true)
		.build(); 
	
	/**
	 * Waits 300 ms before each load starts. Unlike the other chat options, it sets no loading
	 * placeholder.
	 */
	public static final DisplayImageOptions delayedTalkPicOptions = new DisplayImageOptions.Builder()
			.delayBeforeLoading(300).showImageForEmptyUri(R.drawable.talk_default_pic).showImageOnFail(R.drawable.talk_pic_breaked).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build(); // 用于延迟显示聊天图片

	public static final DisplayImageOptions delayedSchoolCardOptions = new DisplayImageOptions.Builder()
		.delayBeforeLoading(300).showImageForEmptyUri(R.drawable.bg_school_card)
		.showImageOnLoading(R.drawable.bg_school_card)
		.showImageOnFail(R.drawable.bg_school_card).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
	
	public static final DisplayImageOptions delayedLooperOptions = new DisplayImageOptions.Builder()
		.delayBeforeLoading(300)
		.showImageForEmptyUri(R.drawable.whistle_looper_default)
		.showImageOnLoading(R.drawable.whistle_looper_default)
		.showImageOnFail(R.drawable.talk_pic_breaked)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .cacheInMemory(true).cacheOnDisk(true)
	    .build();
	
	public static final DisplayImageOptions delayedLooperFailOptions = new DisplayImageOptions.Builder()
    .delayBeforeLoading(300)
    .showImageForEmptyUri(R.drawable.whistle_looper_default)
    .showImageOnFail(R.drawable.talk_pic_breaked)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .cacheInMemory(true).cacheOnDisk(true)
    .build();
	
	/**
	 * NONE_SAFE leaves the image unscaled unless it is too large to show.
	 */
	public static final DisplayImageOptions noticeImageOptions = new DisplayImageOptions.Builder()
		.delayBeforeLoading(300)
		.showImageForEmptyUri(R.drawable.notice_img_default)
		.showImageOnLoading(R.drawable.notice_img_default)
		.showImageOnFail(R.drawable.notice_img_default)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.NONE_SAFE)
		.considerExifParams(true).cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	
	/**
	 * displayImage falls back to this when no options are given and the tag is IMAGE_HEAD_PATH.
	 * The cloned offline variant is built from it.
	 */
	public static final DisplayImageOptions appDefHeadOptions = new DisplayImageOptions.Builder()
    .delayBeforeLoading(300)
	.showImageOnFail(R.drawable.app_def)
	.showImageForEmptyUri(R.drawable.app_def)
	.showImageOnLoading(R.drawable.app_def)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .displayer(new WSHeadDisplayer())
    .cacheInMemory(true).cacheOnDisk(true)
    .build();
	
	public final static DisplayImageOptions appDefaultHeadOptions = new DisplayImageOptions.Builder()
    .delayBeforeLoading(300)
	.showImageOnFail(R.drawable.app_default)
	.showImageForEmptyUri(R.drawable.app_default)
	.showImageOnLoading(R.drawable.app_default)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .displayer(new WSHeadDisplayer())
    .cacheInMemory(true).cacheOnDisk(true)
    .build();
	
	public static final DisplayImageOptions appDefHeadExifOptions = new DisplayImageOptions.Builder()
    .delayBeforeLoading(300)
	.showImageOnFail(R.drawable.app_def)
	.showImageForEmptyUri(R.drawable.app_def)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .displayer(new WSHeadDisplayer())
    .considerExifParams(true)
    .cacheInMemory(true).cacheOnDisk(true)
    .build();
	
	/**
	 * Caches in memory only, so a picture is downloaded again once it is evicted from memory.
	 */
	public static final DisplayImageOptions appDefNoDiskCacheOptions = new DisplayImageOptions.Builder()
    .delayBeforeLoading(300)
	.showImageOnFail(R.drawable.app_def)
	.showImageForEmptyUri(R.drawable.app_def)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .displayer(new WSHeadDisplayer())
	.considerExifParams(true)
	.cacheInMemory(true).cacheOnDisk(false)
	.build();
	
	/**
	 * displayImage assigns only Zone, Game and Default.
	 */
	public enum ImageType{
		ImageTypeZone,
		ImageTypeGift,
		ImageTypeGame,
		ImageTypeDefault
	}
	
	/**
	 * 裁剪圆角头像
	 * @param gray 是否转为灰度
	 */
	static Bitmap clipRoundBitmap(Bitmap bitmap, int width, int height,
			int r, int ro, boolean gray) {
		if (bitmap == null) {
			return null;
		}
		
		double scale = 1.0f;
		if (width > 0 && height > 0) {
			if (bitmap.getWidth() < bitmap.getHeight()) {
				scale = width / (float) bitmap.getWidth();
			} else {
				scale = height / (float) bitmap.getHeight();
			}
		} else {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}

		Matrix m = new Matrix();
		m.setScale((float) scale, (float) scale);
		bitmap = clipRoundBitmap(bitmap, width, height, r, ro, gray, m);
		return bitmap;
	}

	/**
	 * Consumes stuff: every intermediate bitmap, the input included, is recycled once a new bitmap
	 * replaces it. Callers must not use the input afterwards.
	 */
	private static  Bitmap clipRoundBitmap(Bitmap stuff, int scaleWidth, int scaleHeight, int r, int ro, boolean gray, Matrix m) {
		if(r < 0) {
			r = scaleWidth / 2;
		}
		// ro 小于 0 时取高度一半, 否则与 r 相同
		int rx = ro < 0 ? scaleHeight / 2 : r;
		
		Bitmap output = null;
		int w = stuff.getWidth();
		int h = stuff.getHeight();
		float sw = stuff.getWidth();
		float sh = stuff.getHeight();
		Bitmap roundOutput = null;
		// If the source is wider than the target ratio, it is scaled to the target height,
		// otherwise to the target width. A 200×100 source for 48×48 gives 0.48, so it becomes
		// 96×48.
		if ( sw / sh > scaleWidth / (float)scaleHeight) {
			// 高度不够, 裁剪宽度
			float scaleX = scaleHeight / sh ;
			// A factor from 0.9 to 1 leaves the bitmap unscaled, and the crop trims the small
			// excess. For example, 50×50 to 48×48 gives 0.96, so no scaling is done and the crop
			// starts at (1,1).
			if((scaleX < 0.9f) || scaleX > 1) {
				m.setScale(scaleX, scaleX);
			} else {
				m = null;
			}
		} else {
			float scaleX = scaleWidth / sw ;
			if((scaleX < 0.9f) || scaleX > 1) {
				// 宽度不够. 裁剪高度
				m.setScale(scaleX, scaleX);
			} else {
				m = null;
			}
		}
		if(m != null) {
			roundOutput = Bitmap.createBitmap(stuff, 0, 0,
					stuff.getWidth(), stuff.getHeight(), m, true);
			// 原来的图片
			if(stuff != roundOutput) {
				stuff.recycle();
			}
		} else {
			roundOutput = stuff;
		}
		// 居中裁剪出目标尺寸
		int x = Math.max(0, roundOutput.getWidth() - scaleWidth);
		int y = Math.max(0, roundOutput.getHeight() - scaleHeight);
		output = Bitmap.createBitmap(roundOutput, x / 2, y / 2,
				scaleWidth, scaleHeight);
		if(roundOutput != output) {
			roundOutput.recycle();
		}
		// Draws onto a new bitmap through a clamped shader, so only the rounded rectangle holds
		// pixels. With r and ro both -1 on 48×48, the radii are 24 and 24, which makes a circle.
		roundOutput = Bitmap.createBitmap(scaleWidth, scaleHeight, output.getConfig());
		Canvas canvas = new Canvas(roundOutput);
		Paint p = new Paint();
		if (gray) {
			ColorMatrix cm = new ColorMatrix();
			// Saturation 0 makes the paint draw the picture in grayscale.
			cm.setSaturation(0);
			ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(
					cm);
			p.setColorFilter(colorMatrixFilter);
		}
		p.setAntiAlias(true);
		p.setShader(new BitmapShader(output, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, output.getWidth(), output
				.getHeight()), r, rx, p);
		// The cropped bitmap is no longer needed once its pixels have been drawn into roundOutput.
		output.recycle();
		return roundOutput;
	}
}
