/*
 * Lets the user crop a photo into a square avatar. onCreate lays a ClipImageView over the
 * TouchImageView and posts decoding to the worker handler. loadPhoto decodes within screen width
 * and posts refreshPhoto to the main handler, which either shows the bitmap or toasts and
 * finishes. The OK button is wired to HeadPhotoSaveClickListener. saveBitmap writes a cropped
 * bitmap as JPEG through saveCroppedBitmap, and uploadPhoto returns its path with RESULT_OK.
 * Activity fields are shared between the worker and main threads through these static helpers.
 */
package com.prirarix.whistle.module.preview.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.utils.BitmapUtils;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像：显示 "BITMATSRC" 的图片，可缩放拖动，取居中正方形框内的部分存为文件，
 * 以 RESULT_OK 和 "BITMATSRC"（裁剪后的文件）交回调用者上传；"OBTAINTYPE" 为 2016 时只保存不缩放。
 */
public class HeadPhotoActivity extends IphoneTitleBarActivity {

	TouchImageView touchView;
	ClipImageView clipImageView;
	View loadingView;
	Bitmap bitmap;
	int obtainType;
	private String srcPath;
	private int screenWidth;

	/** 图片在视图中的位置 */
	final class ImageRect {
		float left, top, right, bottom;

		@Override
		public String toString() {
			return "ImageRect[" + left + ", " + top + ", " + right + ", " + bottom + "]";
		}
	}

	/** 裁剪框：图片视图中央的正方形，框外半透明遮住 */
	final class ClipImageView extends View {
		private final Paint maskPaint = new Paint();
		private final Paint framePaint = new Paint();

		ClipImageView(Context context) {
			super(context);
			// The mask is black at 0x99 alpha, about 60% opaque.
			maskPaint.setColor(0x99000000);
			framePaint.setColor(Color.WHITE);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(2F);
		}

		Rect frame() {
			// The side is the shorter dimension. On a 1080x1500 view the frame is a 1080 square
			// with top 210.
			int side = Math.min(getWidth(), getHeight());
			int left = (getWidth() - side) / 2;
			int top = (getHeight() - side) / 2;
			return new Rect(left, top, left + side, top + side);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Rect frame = frame();
			// Only the bands above and below the frame are darkened. That covers the whole outside
			// area when width is the shorter side.
			canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
			canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
			canvas.drawRect(frame, framePaint);
		}

		/** 框内的图片 */
		Bitmap clip() {
			// Renders the touch view as currently zoomed and panned, then cuts the frame out.
			// frame() is measured on this view but applied to the touch view's pixels, so both
			// must cover the same area.
			Bitmap whole = Bitmap.createBitmap(touchView.getWidth(), touchView.getHeight(), Bitmap.Config.ARGB_8888);
			touchView.draw(new Canvas(whole));
			Rect frame = frame();
			return Bitmap.createBitmap(whole, frame.left, frame.top, frame.width(), frame.height());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_photo);
		setIphoneTitle(R.string.head_photo_clip);
		touchView = (TouchImageView) findViewById(R.id.head_photo_touch_view);
		loadingView = findViewById(R.id.head_photo_loading);
		// It is added last so it draws above the touch view, and MATCH_PARENT makes its frame
		// follow the panel size.
		clipImageView = new ClipImageView(this);
		((ViewGroup) findViewById(R.id.head_photo_panel)).addView(clipImageView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		srcPath = getIntent().getStringExtra("BITMATSRC");
		obtainType = getIntent().getIntExtra("OBTAINTYPE", 0);
		screenWidth = UiUtils.getScreenSize(this).x;
		// Decoding runs off the main thread, and loadPhoto posts back when it is done.
		application.workerHandler.post(new HeadPhotoLoadTask(this));
	}

	@Override
	protected View createLeftView() {
		View cancel = generateTextLeftView(R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return cancel;
	}

	@Override
	protected View createRightView() {
		View ok = generateTextRightView(R.string.ok);
		ok.setOnClickListener(new HeadPhotoSaveClickListener(this));
		return ok;
	}

	/** 后台解码图片，完成后回到主线程显示 */
	static void loadPhoto(HeadPhotoActivity activity) {
		if (activity.srcPath != null) {
			// The image is decoded within screenWidth in both dimensions. A null srcPath leaves
			// bitmap null, which refreshPhoto reports as an illegal image.
			activity.bitmap = BitmapUtils.decodeBitmap(activity.srcPath, activity.screenWidth,
					activity.screenWidth, Bitmap.Config.ARGB_8888);
		}
		// This is posted even when decoding failed, so refreshPhoto can hide the loading view and
		// finish.
		activity.application.mainHandler.post(new HeadPhotoRefreshTask(activity));
	}

	static void refreshPhoto(HeadPhotoActivity activity) {
		activity.loadingView.setVisibility(View.GONE);
		if (activity.bitmap == null) {
			CustomToast.createWithResource(activity, R.string.image_illegal, Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		activity.touchView.setImageBitmap(activity.bitmap);
		// Sizing waits for the next global layout, after the new bitmap has been set. The listener
		// receives screenWidth.
		activity.touchView.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeadPhotoLayoutListener(activity, activity.screenWidth, true));
	}

	/**
	 * Detaches a global layout listener so it does not run again on later layout passes.
	 */
	static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
		view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	}

	/** 原样保存裁剪框内的图片并交回 */
	static void saveBitmap(HeadPhotoActivity activity, Bitmap bitmap) {
		// If saving fails, the caller still gets RESULT_OK, with a null "BITMATSRC" extra.
		uploadPhoto(activity, saveCroppedBitmap(activity, bitmap));
	}

	/** 存为 JPEG 文件，返回路径；失败返回 null */
	static String saveCroppedBitmap(HeadPhotoActivity activity, Bitmap bitmap) {
		// The timestamped name gives each crop its own file in the app's image directory.
		File file = new File(WhistleUtils.getImagesDir(), "head_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Writes a JPEG at quality 90.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 把裁剪好的图片交给调用者上传 */
	static void uploadPhoto(HeadPhotoActivity activity, String filePath) {
		// "BITMATSRC" now holds the cropped file rather than the source image.
		activity.loadingView.setVisibility(View.GONE);
		Intent data = new Intent();
		data.putExtra("BITMATSRC", filePath);
		activity.setResult(RESULT_OK, data);
		activity.finish();
	}
}
