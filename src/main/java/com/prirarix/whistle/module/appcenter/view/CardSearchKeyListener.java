/*
 * Runs a search when Enter is pressed. Blank text shows an empty-search toast; otherwise the old
 * results are cleared, the text becomes the keyword, the search starts and the soft keyboard is
 * hidden.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class CardSearchKeyListener implements View.OnKeyListener {
    final CardSearchFragment fragment;

    CardSearchKeyListener(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half is handled, so one press triggers one search rather than two.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            String key = fragment.editText.getText().toString().trim();
            if (TextUtils.isEmpty(key) && fragment.getActivity() != null) {
                CustomToast.createWithResource(fragment.getActivity(),
                        R.string.search_string_cannot_be_empty,
                        Toast.LENGTH_SHORT).show();
            } else {
                fragment.clearSearch();
                fragment.keyword = key;
                fragment.search(key);
                WhistleUtils.hideSoftInput(fragment.activity);
            }
        }
        // Always returns false, which leaves the event unconsumed so the edit text's default key
        // handling still runs.
        return false;
    }
}
