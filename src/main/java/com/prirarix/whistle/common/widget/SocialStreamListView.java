/*
 * Extends ListView so it listens to its own scroll events while still forwarding them to one
 * caller-supplied listener, and uses the scroll state to throttle work. Each state change pauses
 * image loading during a fling and resumes it otherwise, then tells the backing AppListAdapter
 * whether scrolling is busy or idle. The adapter is taken from inside a HeaderViewListAdapter when
 * one wraps it. onScroll keeps the latest counts for onTouchEvent. When fling handling is enabled
 * and a finger lifts with the list at its top or bottom, onTouchEvent forces an idle state report
 * through reflection.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

import java.lang.reflect.Method;

public class  SocialStreamListView extends ListView  implements
		AbsListView.OnScrollListener {
	
	/**
	 * Receives the callbacks this view gets as its own listener; it is set only through the
	 * overridden setOnScrollListener.
	 */
	private OnScrollListener externalScrollListener = null;
    // last values reported through onScroll
    private int firstVisibleItem = 0;
    private int visibleItemCount = 8;
    /**
     * Starts at -1, so onTouchEvent skips its bottom-edge check until onScroll has reported a real
     * count.
     */
    private int totalItemCount = -1;

    /**
     * Read once at construction; when false, onTouchEvent adds nothing to the base handling.
     */
    private boolean flingEnabled = false;
	
	public SocialStreamListView(Context context) {
		super(context);
		initFlingListener();
		setItemsCanFocus(true);
	}
	
	public SocialStreamListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFlingListener();
		setItemsCanFocus(true);
	}

	public SocialStreamListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initFlingListener();
		setItemsCanFocus(true);
	}
	
	// Enter here when a touch event occurs
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		boolean ret = super.onTouchEvent(ev);
		if (flingEnabled) {
            boolean weAreInactive = false;
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                weAreInactive = true;
            }
            if (weAreInactive) {
                boolean inNeutralPosition = false;
                // The list counts as at the bottom when the row after the last visible one is past
                // the end. For example, 20 rows with last visible position 19 gives 20 >= 20.
                if (totalItemCount >= 0//row count before adapter is set is -1
                        && getLastVisiblePosition() + 1 >= totalItemCount) {
                    inNeutralPosition = true;
                }
                if (getFirstVisiblePosition() <= 0) {
                    inNeutralPosition = true;
                }
                if (inNeutralPosition == true) {
                    try {
                        // AbsListView.reportScrollStateChange is private, so it is reached by
                        // reflection. Invoking it with idle runs onScrollStateChanged below, which
                        // gives the adapter onScrollIdle once the gesture ends at an edge. Any
                        // lookup or call failure is printed and ignored.
                        Method method = AbsListView.class.getDeclaredMethod("reportScrollStateChange",int.class);
                        method.setAccessible(true);
                        method.invoke(this, OnScrollListener.SCROLL_STATE_IDLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
		return ret;
	}
	
	private void initFlingListener() {
		LogUtils.debug("SocialStreamListView", "initFlingListener  enter");
		// This must call super, because the overridden setOnScrollListener only stores the
		// external listener and would never attach this view.
		super.setOnScrollListener(this);
        flingEnabled = WhistleUtils.isFlingEnabled();
        LogUtils.debug("SocialStreamListView", "initFlingListener  leave");
	};
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	   if (externalScrollListener != null) {
	        externalScrollListener.onScrollStateChanged(view, scrollState);
	   }
	   	// ListView returns a HeaderViewListAdapter wrapper when headers or footers were added, so
	   	// the real adapter may sit one level down.
	   	ListAdapter listAdapter = getAdapter();
	   	
	   	AppListAdapter adapter;
	   	
	   	if(listAdapter instanceof HeaderViewListAdapter){
	   		HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter)listAdapter;
	   		ListAdapter wrappedAdapter = headerListAdapter.getWrappedAdapter();
	   		if(wrappedAdapter instanceof AppListAdapter){
	   			adapter = (AppListAdapter)wrappedAdapter;
	   		}
	   		else {
	   			AppListAdapter.logAdapterError("adapter type is wrong. listAdapter is "+listAdapter.getClass().getCanonicalName()
						+", and WrappedAdapter is "+wrappedAdapter.getClass().getCanonicalName());
	   			// With a wrapper around a different adapter type, image loading is still paused or
	   			// resumed, but no adapter callback is made.
	   			adapter = null;
	   		}
	   		
	   	}
	   	else if(listAdapter instanceof AppListAdapter){
	   		adapter = (AppListAdapter)listAdapter;
	   	}
	   	else {
	   		LogUtils.e("SocialStreamListView", "The type of this adapter is "+listAdapter.getClass().getCanonicalName()
	   				+", which is not supported in this class");
	   		LogUtils.debug("mq", "SocialListView, scroll state change "+scrollState);
	   		// An unwrapped adapter of another type stops here, before image loading is paused or
	   		// resumed.
	   		return;
	   	}
	   	
	   	//pause image request while flinging
       	if (scrollState == OnScrollListener.SCROLL_STATE_FLING) { 
       		ImageLoaderUtils.pauseImageLoading();
        } else {
           	ImageLoaderUtils.resumeImageLoading();
        }
       	if (adapter != null) {
       		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
       			adapter.onScrollIdle();
       			adapter.notifyDataSetChanged();
       		}
       		else if(scrollState == OnScrollListener.SCROLL_STATE_FLING
       				|| scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
       			adapter.onScrollBusy();
       		}
       	}
	   	
		LogUtils.debug("mq", "SocialListView, scroll state change "+scrollState);
	}
	
		
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Only one external listener is kept: a new one replaces the old, and null stops
		// forwarding.
		externalScrollListener = listener;
	}
}
