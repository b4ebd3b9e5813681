/*
 * A floating button that the user can drag anywhere on the screen and that snaps to the nearer
 * left or right edge on release. init reads the last saved x, vertical ratio and side from the
 * "drag_view" preferences and turns them into RelativeLayout margins. The inner touch listener
 * moves the view with layout() while the finger moves, then on release snaps it, saves the new
 * position to the same preferences and updates the margins. The vertical position is kept as a
 * ratio of maxDragHeight, so the next start rebuilds the same top margin by multiplying back.
 */
package com.prirarix.whistle.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class DragView extends ImageView{
	/**
	 * Shared by all instances and computed once, when the class loads, as the screen height minus
	 * 61dp; both storing and restoring the vertical ratio use it as the base.
	 */
	private static int maxDragHeight = WhistleApplication.getInstance().getResources().getDisplayMetrics().heightPixels - DensityUtils.dip2px(WhistleApplication.getInstance(), 61);
	private static final int defaultStartX = (int) (16 * WhistleUtils.getScreenDensity(WhistleApplication.getInstance()));
	/**
	 * Fraction of maxDragHeight used for the top margin, e.g. 0.8 with maxDragHeight 1800 gives
	 * topMargin 1440.
	 */
	private float startYRatio = 0.8f;	
	/**方向 左 =1.右=2**/
	private int direction = 1;	
	/**左右边距**/
	public int edgeMargin;
	
	/**
	 * Shown once a move passes 32 pixels; on release leftBackground or rightBackground replaces
	 * it, depending on the side the view snaps to.
	 */
	public Drawable dragBackground;
	public Drawable leftBackground;
	public Drawable rightBackground;
	
	public WhistleApplication app;
	
	public DragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		app = (WhistleApplication)context.getApplicationContext();

		//触摸监听
		setOnTouchListener(new DragTouchListener());
		
		// 从自己的sharedprefrence里面获取出来上次停留的位置,直接赋值给Layoutparams
		SharedPreferences sharedPreferences = app.getSharedPreferences("drag_view", 0);
		// Falls back to a 16dp left inset, ratio 0.8 and the left side when nothing has been saved
		// yet.
		int startX = sharedPreferences.getInt("start_x", defaultStartX);
		startYRatio = sharedPreferences.getFloat("start_y_ratio", 0.8f);
		direction = sharedPreferences.getInt("direction", 1);
		// The release handler casts the layout params back to RelativeLayout.LayoutParams, so that
		// cast works only while params of this type are kept.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = startX;
		params.topMargin = (int) (startYRatio * maxDragHeight);
		this.setLayoutParams(params);
	}

	
	/**
	 * The empty override drops this view's layout requests, so a layout pass it asks for does not
	 * reset positions set directly with layout(); the margins are updated as well, so a layout
	 * pass started elsewhere puts the view in the same place.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	public void requestLayout() {
		
	}

	private final class DragTouchListener implements OnTouchListener{

		/**
		 * Raw screen coordinates of the press, used to measure the total travel, while lastRawX
		 * and lastRawY hold the previous event's position for the delta of each move.
		 */
		int clickX = 0;
		int clickY = 0;
		
		int lastRawX;
		int lastRawY;
		private int screenWidth;
		private int screenHeight;
		
		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			/**
			 * event.getX() 获取相对应自身左上角的x坐标
			 * event.getY() 获取相对应自身左上角的y坐标
			 * event.getRawX(); 获取相对于屏幕左上角的x坐标值
			 * event.getRawY(); 获取相对于屏幕左上角的y坐标值
			 **/
			DragView dragView = ((DragView)v);
			// The screen bounds are read again on every event and then used by clampAxis and the
			// snap.
			DisplayMetrics dm = app.getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels - DensityUtils.dip2px(app, 25);
			boolean flag=false;
			LogUtils.debug("mqmm", "dragView  x:"+event.getRawX()+"    y:"+event.getRawY());
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 获取手指按下时的坐标
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				clickX = lastRawX;
				clickY = lastRawY;
				break;

			case MotionEvent.ACTION_MOVE:
				// 移动中动态设置位置
				int dx = (int) event.getRawX() - lastRawX;
				int dy = (int) event.getRawY() - lastRawY;

				// Starts from the current position kept on screen, then adds the finger delta;
				// e.g. left 960 and dx 30 give a new left of 990 for this frame, which is pulled
				// back on the next event.
				int left = clampAxis(v, 1) + dx;
				int top = clampAxis(v, 2) + dy;
				int right = v.getWidth() + left;
				int bottom = v.getHeight() + top;

				// left,top,right,bottom是view的四个属性,表示左上右下,相对于父view的距离
				v.layout(left, top, right, bottom);

				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				// A squared distance over 1024 means the finger is more than 32 pixels from where
				// it went down, e.g. offsets 20 and 30 give 400 + 900 = 1300.
				if(Math.pow(lastRawX-clickX,2)+Math.pow(lastRawY-clickY,2)>1024){
					DragView.this.setBackgroundDrawable(dragBackground);
				}
				break;

			case MotionEvent.ACTION_UP:
				// 移动距离超过32像素时消费该事件,否则仍视为点击;无论哪种情况都把按钮移到边缘
				if(Math.pow(lastRawX-clickX,2)+Math.pow(lastRawY-clickY,2)>1024){
					flag = true;
				}
				
				/******移动按钮到边缘*******/
				int halfScreenWidth = screenWidth/2;
				// On release only the vertical position is kept, held on screen; the snap replaces
				// the horizontal one.
				top = clampAxis(v, 2);
				bottom = top + v.getHeight();
				
				//是否靠左
				boolean isTrue = dragView.getWidth()/2+v.getLeft()<halfScreenWidth;
				
				//设置属性
				SharedPreferences.Editor editor = DragView.this.app.getSharedPreferences("drag_view", 0).edit();
				
				// Snaps to the side that holds the view's centre, e.g. screenWidth 1080, width 120
				// and left 400 give a centre of 460, which is below 540, so the view goes left.
				if(isTrue){
					DragView.this.setBackgroundDrawable(leftBackground);
					v.layout(edgeMargin, top, v.getWidth()+edgeMargin, bottom);
					editor.putInt("start_x", edgeMargin);
					// Saved against maxDragHeight so that init rebuilds the same top margin, e.g.
					// top 900 over 1800 stores 0.5.
					startYRatio = (float)top/maxDragHeight;
					editor.putFloat("start_y_ratio", startYRatio);
					editor.putInt("direction", 1);
					direction = 1;
					RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams)getLayoutParams();
					ps.leftMargin = edgeMargin;
					ps.topMargin = top;
				}else{					
					DragView.this.setBackgroundDrawable(rightBackground);
					v.layout(screenWidth-v.getWidth()-edgeMargin,top, screenWidth-edgeMargin, bottom);
					editor.putInt("start_x", (screenWidth-v.getWidth()-edgeMargin));
					startYRatio = (float)top/maxDragHeight;
					editor.putFloat("start_y_ratio", startYRatio);
					editor.putInt("direction", 2);
					direction = 2;
					RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams)getLayoutParams();
					ps.leftMargin = screenWidth-v.getWidth()-edgeMargin;
					ps.topMargin = top;
				}
				// commit writes synchronously, so the position is stored before the event returns.
				editor.commit();
				dragView.requestLayout();
				// Returning true after a drag consumes the release so it does not count as a
				// click, while a short press returns false and the view's own handling still
				// receives it.
				return flag;
			}
			// Other actions fall through here without snapping or saving.
			return false;
		}
		
		/**
		 * Returns the current left (xy 1) or top (xy 2) kept inside the screen: values at or below
		 * 0 become 1, and a value that would push the far edge off screen is pulled back, e.g.
		 * screen 1080, view 120 and left 1000 give 960; any other xy returns 0.
		 */
		private int clampAxis(View v, int xy){
			int ret = 0;
			switch (xy) {
			case 1:{//x
				int l = v.getLeft();
				if(l<=0){
					l = 1;
				}
				if(l+v.getWidth()>screenWidth){
					l =  screenWidth - v.getWidth();
				}
				ret = l;
			}break;
			case 2:{//y
				int t = v.getTop();
				if(t<=0){
					t = 1;
				}
				if(t+v.getHeight()>screenHeight){
					t =  screenHeight - v.getHeight();
				}
				ret = t;
			}
				break;
			default:
				break;
			}
			return ret;
		}
	}
}
