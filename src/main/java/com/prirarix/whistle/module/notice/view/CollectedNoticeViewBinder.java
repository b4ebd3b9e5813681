/*
 * Custom binding for rows of the collected-notice list. For each view id it checks the bound
 * value's type: it returns true when it has handled the view itself, or false to let the adapter's
 * default binding run. Most branches only toggle visibility or padding. The receipt sign can be
 * bound twice, by a Boolean for visibility and by an Integer for its icon.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

final class CollectedNoticeViewBinder implements AppListAdapter.GroupedItemBinder {
    final MyCollectedNoticeFragment fragment;

	CollectedNoticeViewBinder(MyCollectedNoticeFragment fragment) {
	    this.fragment = fragment;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object bindKey) {
        int viewId = view.getId();
        if(viewId == R.id.container){
            // The click listener stored for the container is consumed without binding, so the
            // default binder never tries to apply it as a value.
            if (data instanceof View.OnClickListener) {
                return true;
            }
        }else if (viewId == R.id.img_sign) {
            if (data instanceof Integer) {
                Integer count = (Integer) data;
                // A count above zero shows the marker; zero or a negative count hides it.
                if (count > 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                return true;
            }
        }else if(viewId == R.id.file_sign){
            if(data instanceof Integer){
            	Integer count = (Integer) data;
            	if(count > 0){
            		view.setVisibility(View.VISIBLE);
            	} else {
            		view.setVisibility(View.GONE);
            	}
            	return true;
            }
        }else if(viewId == R.id.receipt_sign && data instanceof Boolean){
        	int visible = ((Boolean)data) ? View.VISIBLE : View.GONE;
        	view.setVisibility(visible);
        	return true;
        }else if(viewId == R.id.receipt_sign && data instanceof Integer){
        	int state = ((Integer)data);
        	ImageView imageView = (ImageView) view;
        	// State 1 shows the mark icon, 2 the receipt icon, and any other value clears the
        	// image with resource 0.
        	if(state == 1){
        		imageView.setImageResource(R.drawable.icon_notice_mark);
        	}else if(state == 2){
        		imageView.setImageResource(R.drawable.icon_notice_receipt);
        	}else{
        		imageView.setImageResource(0);
        	}
        	return true;
        }else if(viewId == R.id.activity_location){
        	// This branch and the next set visibility but still fall through to return false, so
        	// the default binding also runs on the view.
        	if(data == null || TextUtils.isEmpty(data.toString())){
        		view.setVisibility(View.GONE);
        	}else{
        		view.setVisibility(View.VISIBLE);
        	}
        }else if(viewId == R.id.activity_time){
        	if(data == null || TextUtils.isEmpty(data.toString())){
        		view.setVisibility(View.GONE);
        	}else{
        		view.setVisibility(View.VISIBLE);
        	}
        }else if(viewId == R.id.activity_location_time_panel){
        	if(data instanceof Boolean){
        		boolean value = (Boolean) data;
        		// The Boolean is inverted here and in the next branch: true hides the view, false
        		// shows it.
        		int visible = value ? View.GONE : View.VISIBLE;
        		view.setVisibility(visible);
        		return true;
        	}
        }else if(viewId == R.id.activity_location_plus){
        	if(data instanceof Boolean){
        		boolean value = (Boolean) data;
        		int visible = value ? View.GONE : View.VISIBLE;
        		view.setVisibility(visible);
        		return true;
        	}
        }else if(viewId == R.id.signature_panel) {
            if(data instanceof Boolean){
                // true removes the top padding; false gives 8dp converted to pixels for the
                // activity's density. Left, right and bottom are always reset to 0.
                int top = ((Boolean) data) ? 0 : DensityUtils.dip2px(fragment.activity, 8.0F);
                view.setPadding(0, top, 0, 0);
                return true;
            }
        }
        return false;
    }
}
