/*
 * Rebuilds the filtered school list after each edit of the search box, then refreshes the adapter;
 * only afterTextChanged does any work.
 */
package com.fenvolix.school.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.prirarix.whistle.common.entity.GetSchoolListResultBean;

/** 按学校名称或拼音过滤学校列表 */
final class SearchTextWatcher implements TextWatcher {
    final SelectSchoolActivity activity;

    SearchTextWatcher(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The input is trimmed and lowercased with the activity's locale, so matching ignores case
        // and outer spaces.
        String word = s.toString().trim().toLowerCase(activity.locale);
        activity.clearButton.setVisibility(word.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        activity.filteredSchoolList.clear();
        for (GetSchoolListResultBean.SchoolItemInfo school : activity.schoolList) {
            // An empty word keeps every school. Otherwise a school passes if its name, pinyin or
            // search pinyin contains the word. Example: typing " BJ " gives "bj", which matches a
            // search pinyin "bjdx".
            if (word.length() == 0 || matches(school.getName(), word) || matches(school.getPinyin(), word)
                    || matches(school.getSearch_pinyin(), word)) {
                activity.filteredSchoolList.add(school);
            }
        }
        activity.filteredData.clear();
        // buildSchoolItems gets null rather than an empty word.
        activity.filteredData.addAll(activity.buildSchoolItems(activity.filteredSchoolList, word.length() == 0 ? null : word));
        activity.schoolAdapter.notifyDataSetChanged();
    }

    /**
     * A null field never matches.
     */
    private boolean matches(String text, String word) {
        return text != null && text.toLowerCase(activity.locale).contains(word);
    }
}
