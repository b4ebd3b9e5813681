/*
 * Screen for writing a rated comment on the app named by the app_id intent extra. onCreate wires
 * the text field, rating bar and a word-limit label starting at 140, and hands text changes to
 * CommentTextWatcher; createRightView builds the commit button, which sends clicks to
 * CommentSubmitListener.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.base.swipeback.SwipeBackFragment;
import com.prirarix.whistle.common.base.swipeback.SwipeBackView;

public class AppCommentActivity extends SwipeBackActivity<SwipeBackView, SwipeBackFragment<SwipeBackView>> {
    EditText contentEdit;
    RatingBar ratingBar;
    TextView wordsLimitView;
    TextView commitButton;
    /**
     * Read from the app_id extra in onCreate; getStringExtra gives null when the extra is absent.
     */
    String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);
        this.contentEdit = (EditText) $(R.id.comment_content_et);
        this.ratingBar = (RatingBar) $(R.id.comment_ratingBar);
        this.wordsLimitView = (TextView) $(R.id.comment_words_limit);
        setIphoneTitle(R.string.comment);
        this.appId = getIntent().getStringExtra("app_id");
        this.wordsLimitView.setText("140");
        this.contentEdit.addTextChangedListener(new CommentTextWatcher(this));
        this.contentEdit.clearFocus();
    }

    @Override
    protected int getAnimType() {
        return 1;
    }

    @Override
    protected View createLeftView() {
        return generateTextLeftView(R.string.cancel);
    }

    @Override
    protected View createRightView() {
        this.commitButton = (TextView) generateTextRightView(R.string.commit);
        // The button begins disabled, so nothing can be committed until other code enables it.
        this.commitButton.setEnabled(false);
        this.commitButton.setOnClickListener(new CommentSubmitListener(this));
        return this.commitButton;
    }
}
