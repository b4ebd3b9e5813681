/*
 * Stateless display helpers that read metrics and resources from the Context, Activity or View
 * passed in. Besides unit conversion and measuring, they build highlighted text, parse hex colors
 * and render a square avatar bitmap whose background color and text come from a UserBean; the
 * avatar's side is the screen width and its text size comes from the dp conversion. No method
 * keeps state between calls.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;

import java.lang.reflect.Field;

public final class UiUtils {

    public static int dpToPx(float dp, Context context) {
    	// Truncates toward zero; example: 10 dp at densityDpi 480 is 10 * 480 / 160 = 30 px, and
    	// 0.9 dp at 160 dpi gives 0.
    	return (int)((dp) * ((float)context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }
	
    public static float dpToPxFloat(float dp, Context context) {
    	// Unlike dpToPx this keeps the fractional part of the result.
    	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
	@SuppressWarnings("deprecation")
	public static Point getScreenSize(Activity context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Point point = new Point();
		// Pixel size of the default display as reported by getMetrics, which may leave out system
		// decorations such as the navigation bar.
		point.y = displayMetrics.heightPixels;
		point.x = displayMetrics.widthPixels;
		return point;
	}
	
	/**
	 * 获取View在屏幕中的中心位置
	 * @param view	要获取的view
	 * @return 中心点坐标
	 */
	public static Point getViewCenter(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Uses the measured size, so before the first measure pass the result is just the screen
		// position of the view's top-left corner.
		int centerX = location[0] + view.getMeasuredWidth() / 2;
		int centerY = location[1] + view.getMeasuredHeight() / 2;
		return new Point(centerX, centerY);
	}
	
	/** 
	 * 获取状态栏高度 
	 */
	public static int getStatusBarHeight(Context context){
		int result = 0;
        // Looks up the platform's own status_bar_height dimen by name; if no such identifier is
        // found, 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
        	result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
	}
	
	/**
	 * 文字匹配高亮显示
	 */
	public static CharSequence highlightText(Context context, String content, String key) {
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
			return content;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		int keyPos = content.indexOf(key);
		while (keyPos != -1) {
			builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_theme_color)),
					keyPos,
					keyPos + key.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The search resumes after the end of each match, so matches never overlap: key "aa"
			// in "aaaa" colors two spans, at 0 and at 2. Matching is case-sensitive.
			keyPos = content.indexOf(key, keyPos + key.length());
		}
		return builder;
	}
	
	/**
	 * 获取分隔线的间隔 
	 */
	public static int getListDividerMargin(Context context) {
		// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 7.6 becomes 8.
		return (int) (context.getResources().getDimension(R.dimen.list_divider_margin)+0.5);
	}
	
	/**
	 * 创建头像Bitmap
	 */
	public static Bitmap createAvatarBitmap(Activity activity, UserBean user) {
        // Parents get one fixed color; for others an empty sex, or any value other than "girl",
        // uses the "boy" color.
        int bkgColor = 0;
        if (user.isParent()) {
        	bkgColor = 0xfffa9430;
        } else {
        	String sex = "boy";
        	if (!TextUtils.isEmpty(user.getSex())) {
        		sex = user.getSex();
        	}
        	switch (sex) {
        	case "boy":
        		bkgColor = 0xff3ea9e0;
        		break;
        	case "girl":
        		bkgColor = 0xfff27398;
        		break;
    		default:
        		bkgColor = 0xff3ea9e0;
        		break;
        	}
        }
        
        int textSize = UiUtils.dpToPx(80, activity);
        // The bitmap is a square with the screen width as its side; at 1080 px wide, ARGB_8888
        // takes 1080 * 1080 * 4 = 4,665,600 bytes.
        int size = UiUtils.getScreenSize(activity).x;
        Bitmap image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image); 
        
        // 绘制背景色块
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(bkgColor);
        paint.setAntiAlias(true);
        Rect bkgRect = new Rect();
        bkgRect.right = size;
        bkgRect.bottom = size;
        canvas.drawRect(bkgRect, paint);
        canvas.save();
        canvas.restore();
        
        // 绘制文字
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(activity.getResources().getColor(R.color.WhiteColor));
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        Paint.FontMetrics fms = paint.getFontMetrics();
        // Vertically centering baseline: fms.top is negative, so (size - (fms.bottom - fms.top)) /
        // 2 - fms.top places the text's line box in the middle of the square.
        int y = (int) (bkgRect.top + ((bkgRect.bottom - bkgRect.top - fms.bottom + fms.top) / 2
        		- fms.top));
        paint.setTextAlign(Paint.Align.CENTER);
        String name = "";
        if (user.isParent() && !TextUtils.isEmpty(user.getName())) {
        	int whiteSpacePos = user.getName().lastIndexOf(" ");
        	name = whiteSpacePos == -1 ? user.getName() : user.getName().substring(0, whiteSpacePos);
        } else {
        	if (user.getName() == null) {
        		name = "";
        	} else {
        		name = user.getName();
            }
        }
        // Only the last two characters are drawn, e.g. a parent named "Mary Smith" becomes "Mary"
        // and then "ry"; a one-character name is drawn whole.
        if (name.length() >= 2) {
			name = name.substring(name.length() - 2);
		}
        canvas.drawText(name, bkgRect.centerX(), y, paint);  
        canvas.save();
        return image;
	}
	
	/**
	 * 解析颜色值
	 */
	public static int parseColor(String colorStr) {
		// Short forms #RGB and #ARGB are expanded by doubling each digit, e.g. "#f80" becomes
		// "#ff8800"; other strings go to Color.parseColor unchanged, which throws
		// IllegalArgumentException for formats it does not know, and a null colorStr throws
		// NullPointerException here.
		if (colorStr.startsWith("#") && (colorStr.length() == 4 || colorStr.length() == 5)) {
			char[] rgb = new char[colorStr.length() - 1];
			colorStr.getChars(1, colorStr.length(), rgb, 0);
			StringBuilder builder = new StringBuilder();
			builder.append("#");
			for(char c: rgb){
				builder.append(c);
				builder.append(c);
			}
			colorStr = builder.toString();
		}
		return Color.parseColor(colorStr);
	}
	
	/**
	 * 创建RectF对象
	 */
	public static RectF createRectF(float left, float top, float right, float bottom) {
		RectF rectF = new RectF(left, top, right, bottom);
		return rectF;
	}
	
	/**
	 * 获取GridView的列间距（反射）
	 */
	public static int getHorizontalSpacing(GridView gridView) {
		int horizontalSpacing = 0;
		// Before Jelly Bean GridView had no public getter for this value, so the private
		// mHorizontalSpacing field is read by reflection; any exception leaves the result at 0.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Field field = gridView.getClass().getDeclaredField("mHorizontalSpacing");
				field.setAccessible(true);
				horizontalSpacing = field.getInt(gridView);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			horizontalSpacing = gridView.getHorizontalSpacing();
		}
		return horizontalSpacing;
	}
}
