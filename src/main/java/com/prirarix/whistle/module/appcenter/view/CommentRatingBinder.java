/*
 * Binds an integer rating to the rating bar of a grouped list row.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;
import android.widget.RatingBar;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AppListAdapter;

final class CommentRatingBinder implements AppListAdapter.GroupedItemBinder {
    final AppCommentFragment fragment;

    CommentRatingBinder(AppCommentFragment appCommentFragment) {
        this.fragment = appCommentFragment;
    }

    @Override
    public final boolean setViewValue(View view, Object data, Object className) {
        boolean z = false;
        // Only the app_rating view with an Integer value is set, returning true; any other view or
        // value type returns false untouched.
        if (view.getId() == R.id.app_rating && (data instanceof Integer)) {
            ((RatingBar) view).setRating(((Integer) data).intValue());
            z = true;
        }
        return z;
    }
}
