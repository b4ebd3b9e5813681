/*
 * Wraps a list or ScrollView in a vertical LinearLayout that adds a pull-down header above it and
 * a hidden footer below it. The constructor adds the header at the top with a negative top margin
 * equal to its height, so it starts out of sight. onFinishInflate appends the footer and finds the
 * content view between the two. onInterceptTouchEvent uses the drag distance since ACTION_DOWN and
 * the content's scroll position to decide whether to take over the gesture, and sets pullMode.
 * onTouchEvent then moves the header with the finger and, on release, either parks it at margin 0
 * as refreshing or slides it back out of view.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.whistle.R;

import java.text.SimpleDateFormat;

/**
 * 要使用下拉刷新的View，必须在外层在嵌套一层本类; 
 * 本类中必须包含AdapterView(ListView,GridView)或者ScrollView
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * The header is child 0 and the footer is the last child. The content view must sit between
     * them.
     */
    private View headerView, footerView;

    private LayoutInflater inflater;

    //加载状态文字显示
    private TextView headerText, footerText, headerUpdatedTime;

    //加载图片
    private ImageView headerImage, footerImage;

    private ProgressBar headerProgress, footerProgress;

    private RotateAnimation flipAnimation, reverseFlipAnimation;

    private AdapterView<?> adapterView;

    private ScrollView scrollView;

    /**
     * Measured natural height of the header in pixels. The header is hidden while its top margin
     * is -headerHeight and fully shown at 0.
     */
    private int headerHeight;
    
    private int footerHeight;

    /**
     * Raw screen Y of the last touch. It is set on ACTION_DOWN in onInterceptTouchEvent and
     * advanced on each ACTION_MOVE in onTouchEvent, so the first move handled there applies the
     * whole distance since the press.
     */
    private int lastY;

    /**
     * Holds PULL_To_REFRESH, RELEASE_To_REFRESH or REFRESHING. While this or footerState is
     * REFRESHING, new drags are not intercepted.
     */
    private int headerState;
    
    private int footerState;

    /**
     * Set to PULL_DOWN_STATE or PULL_UP_STATE in onInterceptTouchEvent and read in onTouchEvent.
     * Its default value 0 equals PULL_UP_STATE.
     */
    private int pullMode;

    private final static int RELEASE_To_REFRESH = 3;
    
    private final static int PULL_To_REFRESH = 2;
    
    private final static int REFRESHING = 4;

    //上拉加载
    private final static int PULL_UP_STATE = 0;

    //下拉刷新
    private final static int PULL_DOWN_STATE = 1;
    

    //手指按下到拉动距离；如果值越大拉住view越多，反之则反 
    private float dragRatio = 0.3f;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss");

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both rotations turn the arrow half a turn about its centre over 250 ms. fillAfter keeps
        // the final angle after the animation ends.
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        // 加载头部View
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerUpdatedTime = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        
        
        // The header is measured before it is laid out so that its height is known for the hiding
        // margin.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, headerHeight);
        // A negative top margin of the full height pushes the header above the visible area. For
        // example, a 60 px header gets topMargin -60.
        params.topMargin = -headerHeight;
        addView(headerView, params);//添加到此LinearLayout的顶部
        
    }
    
    @Override
    protected void onFinishInflate() {//将xml装入一个View树时，该函数被调用。
    	
        super.onFinishInflate();
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, footerHeight);
        // The footer starts GONE, so it takes no space until it is made visible.
        footerView.setVisibility(GONE);
        addView(footerView, params);//添加footerView到此LinearLayout尾部中
        // This runs after the footer is added, so the child count covers the header, the XML
        // children and the footer.
        findContentView();//获取内容View
    }

    private void findContentView() {
        int childCount = getChildCount();
        // Three children is the minimum: header, one content view and footer.
        if (childCount < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        // The last child, the footer, is skipped. If several matching views exist, the last one
        // found is kept.
        for(int i = 0; i < childCount - 1; i++) {
            View view = getChildAt(i);
            if(view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>)view;
            }
            
            if(view instanceof ScrollView) {
                scrollView = (ScrollView)view;
            }
        }
        // Neither kind of scrollable content was found, so there is nothing to test pulls against.
        if(adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * 测量子View的尺寸
     */
    private static void measureView(View child) {
    	// Measures a view that has not been laid out yet, so that getMeasuredHeight returns its
    	// natural size.
    	ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {//如果参数为空，即说child无初值，则新建缺省参数对象即可！
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //根据参数设置子组件宽和高
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0 + 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so they fall back to UNSPECIFIED and the view reports the height its content
        // needs.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        //调用子组件的measure函数，传递参数
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used for both the press position and the move positions.
        int y = (int)ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
            	// Distance from the press position, because lastY is not advanced here. Downward
            	// is positive.
            	int off = y - lastY;
            	// Moves of 13 px or less, including any upward move, are left to the child. Past
            	// that threshold, 13 is subtracted: a 40 px drag leaves off = 27.
            	if (off <= 13) {
            		break;
            	}
            	off = off - 13;
            	boolean isDown = false;
            	// AdapterView未能判定时，继续检查ScrollView
            	boolean decided = false;
                // While a refresh or load is running, the gesture is decided as not ours.
                if(headerState == REFRESHING || footerState == REFRESHING) {
                    decided = true;
                } else if(adapterView != null) {
                    if(off > 0) {
                        // The first visible child. Null means the adapter view has no rows, so the
                        // pull is refused.
                        View child = adapterView.getChildAt(0);
                        if(child == null) {
                            // 如果第一个子组件为空，说明没有任何子组件,AdapterView为空，不允许下拉
                            decided = true;
                        } else if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                            pullMode = PULL_DOWN_STATE;
                            //补充：getTop() 是子组件相对父组件的位置,如果顶部位置Top为0，则允许下拉操作
                            isDown = true;
                            decided = true;
                        } else if(adapterView.getFirstVisiblePosition() == 0) {
                        	int top = child.getTop();
                        	int padTop = adapterView.getPaddingTop();
                        	if(Math.abs(top - padTop) <= 8) {
                        		 pullMode = PULL_DOWN_STATE;
                        		 isDown = true;
                        		 decided = true;
                        	}
                        }
                    } else if(off < 0) {
                        decided = true;
                    }
                }
                // Reached only when there is no adapter view, or when the adapter view check left
                // the case undecided.
                if(!decided && scrollView != null) {
                    View child = scrollView.getChildAt(0);
                    // A scroll offset of 0 means the ScrollView is at its top, so a downward drag
                    // becomes a pull-down.
                    if(off > 0 && scrollView.getScrollY() == 0) {
                        //允许下拉操作
                        pullMode = PULL_DOWN_STATE;
                        isDown = true;
                    } else if(off < 0 && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                        //允许上拉加载更多
                        pullMode = PULL_UP_STATE;
                        isDown = true;
                    } else {
                        isDown = false;
                    }
                }
                
                // Returning true takes the gesture from the child, so the following events go to
                // onTouchEvent.
                if(isDown)//允许下拉或者上拉,方法返回真;否则返回false
                    return true;
                else
                    return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int)ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance since the previous move, or since the press for the first move handled
                // here.
                int off = y - lastY;

                if (pullMode == PULL_DOWN_STATE) {
                    LayoutParams params = (LayoutParams)headerView.getLayoutParams();
                    // Only dragRatio of the finger movement reaches the header, and the result is
                    // truncated to an int. A 100 px drag from topMargin -60 gives -60 + 30 = -30.
                    float newVal = params.topMargin + off * dragRatio;
                    params.topMargin = (int)newVal;
                    headerView.setLayoutParams(params);
                    // Reaching topMargin 0 or more switches to RELEASE_To_REFRESH once. The state
                    // check stops the flip animation from restarting on every further move.
                    invalidate();

                    //设置布局中点击后图片位置,文字显示
                    if (params.topMargin >= 0 && headerState != RELEASE_To_REFRESH) {
                        headerText.setText(R.string.release_to_refresh);
                        headerUpdatedTime.setVisibility(View.VISIBLE);
                        headerImage.clearAnimation();
                        headerImage.startAnimation(flipAnimation);
                        headerState = RELEASE_To_REFRESH;
                    } else if (params.topMargin < 0 && params.topMargin > -headerHeight) {
                        headerImage.clearAnimation();
                        headerImage.startAnimation(flipAnimation);
                        headerText.setText(R.string.drop_down_to_refresh);
                        headerState = PULL_To_REFRESH;
                    }
                }
                // Advances the reference point so the next move adds only the new distance.
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both margins are read before the branch, but only the one matching pullMode is
                // used.
                int topMargin = ((LayoutParams)headerView.getLayoutParams()).topMargin;
                int footerMargin = ((LayoutParams)footerView.getLayoutParams()).topMargin;
                // 下拉
                if (pullMode == PULL_DOWN_STATE) {
                    // A header pulled to margin 0 or beyond snaps to exactly 0 and enters
                    // REFRESHING. The arrow is hidden and cleared, and the progress bar is shown
                    // in its place.
                    if (topMargin >= 0) {//完全拉出,表示加载中
                        headerState = REFRESHING;
                        setHeaderTopMargin(0);
                        headerImage.setVisibility(View.GONE);
                        headerImage.clearAnimation();
                        headerImage.setImageDrawable(null);
                        headerProgress.setVisibility(View.VISIBLE);
                        headerText.setText(R.string.refreshing);
                    } else {
                        // Released before full reveal, so the header slides back fully out of
                        // view.
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if(pullMode == PULL_UP_STATE) {
                    // The footer starts loading once its margin magnitude reaches half the
                    // combined header and footer height. A 60 px header and 40 px footer give a 50
                    // px threshold, and the footer then parks at -50.
                    if(Math.abs(footerMargin) >= (headerHeight + footerHeight) /2) {
                        footerState = REFRESHING;
                        setFooterTopMargin(-(headerHeight + footerHeight)/2);
                        footerImage.setVisibility(View.GONE);
                        footerImage.clearAnimation();
                        footerImage.setImageDrawable(null);
                        footerProgress.setVisibility(View.VISIBLE);
                        footerText.setText(R.string.foot_loading_init_msg);
                    } else {
                        setFooterTopMargin(0);
                    }
                }
                break;
        }
        // LinearLayout's own result is returned for every action.
        return super.onTouchEvent(ev);
    }

    /**
     * setLayoutParams requests a new layout, so the changed margin moves the header and the
     * children laid out after it.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams)headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }
    
    /**
     * A negative top margin on this last child pulls the footer up over the content above it.
     */
    private void setFooterTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams)footerView.getLayoutParams();
        params.topMargin = topMargin;
        footerView.setLayoutParams(params);
        invalidate();
    }
}
