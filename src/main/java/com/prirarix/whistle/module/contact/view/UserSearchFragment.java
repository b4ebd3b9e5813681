/*
 * Searches users by keyword and shows paged results under a search box. A search starts from
 * Enter, from a pause in typing, from retry or from load-more. Each path calls searchUsers, which
 * sends a GET request whose offset is the number of rows already listed; SearchResponseCallback
 * passes the reply to showSearchResult. lastKeyword holds the last searched text so repeated
 * timeouts do not resend it. clearSearchResults must run before a new keyword so the next request
 * starts at offset 0. createContentView must run before any listener fires, since it sets the
 * views and adapter they use.
 */
package com.prirarix.whistle.module.contact.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.OrgTreeCallback;
import com.prirarix.whistle.common.http.OrgTreeType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.OrgTreeAdapterFactory;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistleui.AnanEditText;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于用户的搜索的Fragment
 */
public final class UserSearchFragment extends BaseFragment implements View.OnKeyListener {
	View rootView;
	private SearchEditText searchEditText;
	AnanEditText searchInput;
	AnanLoadingView resultLoadingView;
	FanrRefreshListView resultListView;
	/**
	 * Latest reply stored by SearchResponseCallback and read by showSearchResult.
	 */
	protected OrgTreeBean searchResult;

	private String inputKeyword;
	/**
	 * Taken from the factory after createAdapter. searchUsers counts it for the offset, and
	 * showSearchResult clears or appends to it.
	 */
	List<Map<String, Object>> resultItems;
	OrgTreeAdapterFactory adapterFactory;

	String lastKeyword; // 记录最后一个搜索的字符串
	BaseAdapter adapter;
	Activity activity;

	/**
	 * A reply is rendered only if its search string equals the current trimmed input, so a reply
	 * to an older keyword is dropped without notice.
	 */
	static void showSearchResult(UserSearchFragment fragment) {
		if (fragment.searchResult == null) {
			CustomToast.createWithResource(fragment.activity, R.string.network_data_get_failed, Toast.LENGTH_SHORT).show();
			fragment.resultLoadingView.setState(2);
		} else if (fragment.searchResult.getSearchStr().equals(fragment.searchInput.getText().toString().trim())) {
			// Counts organisations and users together in this page.
			int total = fragment.searchResult.getOrg().size() + fragment.searchResult.getUser().size();
			// The empty message is only for an empty first page. An empty later page goes to the
			// else branch: it adds nothing, and since its total of 0 is not 100, no-more is set.
			if (fragment.searchResult.getOrg().size() == 0 && fragment.searchResult.getUser().size() == 0
					&& fragment.searchResult.getOffset() == 0) {
				// 一条结果也没有
				fragment.resultLoadingView.setStateWithEmptyRes(0, R.string.empty_no_search_results, R.drawable.icon_connect_book_or_search_result_empty);
				fragment.adapter.notifyDataSetChanged();
			} else {
				// A first page replaces the list, and later pages append to it. For example, a
				// reply at offset 100 adds rows 101 to 200.
				if (fragment.searchResult.getOffset() == 0) {
					fragment.resultItems.clear();
				}
				List<Map<String, Object>> curList = fragment.adapterFactory.buildItems(fragment.searchResult, fragment.lastKeyword);
				fragment.resultItems.addAll(curList);
				fragment.adapter.notifyDataSetChanged();

				// searchUsers asks for at most 100 rows. A page of exactly 100 keeps load-more
				// open, while a page of 37 sets no-more with the footer shown.
				if (total == 100) {
					// 单次搜索最大条数为100
					// 出现满100的时候，有可能还有更多
					fragment.resultListView.onLoadMoreComplete();
				} else {
					fragment.resultListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
				}
			}
		}
	}

	@Override
	public final View createContentView(LayoutInflater inflater,
			ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		// 所有的初始化工作
		activity = getActivity();

		searchEditText = (SearchEditText) view
				.findViewById(R.id.fm_search_et);
		// Opening and closing the search box toggles result visibility through these listeners.
		searchEditText.openListener = new SearchShowListener(this);
		searchEditText.closeListener = new SearchHideListener(this);
		searchInput = searchEditText.editText;
		// Typing must pause 1000 ms before SearchTextListener.onTimeout fires.
		searchInput.setTimeout(1000L);
		searchInput.setOnKeyListener(this);
		searchInput.setTimeoutListener(new SearchTextListener(this));

		resultLoadingView = (AnanLoadingView) view
				.findViewById(R.id.loading_search);
		resultListView = (FanrRefreshListView) view
				.findViewById(R.id.lv_search_result);
		resultListView.setOnLoadMoreListener(new SearchRefreshListener(this));

		// The target fragment must be a ContactsFragment or this cast throws.
		adapterFactory = new OrgTreeAdapterFactory((ContactsFragment) getTargetFragment());
		// Starts from an empty OrgTreeBean, so the list is empty until the first reply arrives.
		adapter = adapterFactory.createAdapter(new OrgTreeBean(), true);
		resultItems = adapterFactory.dataList;
		resultListView.setAdapter(adapter);

		resultLoadingView.listener = new SearchLoadingListener(this);

		return view;
	}

	private LoadingResponseCallback responseCallback = new SearchResponseCallback(
			this);

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is handled, so one Enter press starts one search rather than one for
		// the key going down and one for it going up.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 点击搜索的时候的动作
			inputKeyword = searchInput.getText().toString().trim();
			if (TextUtils.isEmpty(inputKeyword)) {
				CustomToast.createWithResource(activity,
						R.string.search_string_cannot_be_empty,
						Toast.LENGTH_SHORT).show();
			} else {
				InputMethodManager imm = (InputMethodManager) searchInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard so the results are not covered.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							searchInput.getApplicationWindowToken(), 0);
				}

				// Order matters: clearSearchResults resets lastKeyword to empty and empties the
				// list, so the keyword is recorded afterwards and the search starts at offset 0.
				clearSearchResults();
				lastKeyword = inputKeyword;
				searchUsers(inputKeyword);
			}
		}
		// Returning false leaves the key event unconsumed, so other handling of the key still
		// takes place.
		return false;
	}

	public final void setResultsVisible(boolean show) {
		// Visible results stretch the root to MATCH_PARENT and hidden ones shrink it to
		// WRAP_CONTENT. requestLayout then applies the new height.
		if (rootView != null) { // 未进入之前默认为不显示
			resultListView.setVisibility(show ? View.VISIBLE : View.GONE);
			rootView.getLayoutParams().height = (show ? ViewGroup.LayoutParams.MATCH_PARENT
					: ViewGroup.LayoutParams.WRAP_CONTENT);
			rootView.requestLayout();
		}
	}

	final void clearSearchResults() {
		// An empty lastKeyword lets a timeout search the same text again later.
		lastKeyword = "";
		resultLoadingView.hideLoading();
		if (resultItems != null) {
			resultItems.clear();
			adapter.notifyDataSetChanged();
		}
		// With the list emptied, load-more is closed until a full page of 100 reopens it.
		resultListView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
	}

	/**
	 * 搜索用户的请求
	 * 
	 * @param keyword
	 *            传递的关键字
	 */
	public final void searchUsers(String keyword) {
		if (!WhistleUtils.isNetworkConnected(activity)) {// 判断是否已经连接
			lastKeyword = ""; // 重置为空 使后续重新搜索
			return;
		}
		resultLoadingView.setState(1);
		WhistleApi wApi = WhistleApi.getInstance(activity);
		// The offset is 0 after clearSearchResults; for load-more it is the number of rows already
		// shown.
		int offset = resultItems.size();
		LoadingResponseCallback callback = this.responseCallback;
		HashMap<String, String> params = new HashMap<>();
		params.put("search", keyword);
		params.put("range", "user");
		params.put("offset", String.valueOf(offset));
		params.put("limit", "100");
		// OrgTreeCallback is given the keyword and offset together with the response callback.
		OrgTreeCallback requestCallback = new OrgTreeCallback(wApi, keyword, offset, callback);
		String url = wApi.application.serviceFactory.getOrgSearchQuery();
		Type type = new OrgTreeType(wApi).getType();
		// Sends a GET with the params; the reply is parsed into the type from OrgTreeType and
		// delivered to requestCallback.
		HttpExecutor.execute(new HttpRequestTask(100003, url, params, requestCallback, type, HttpRequest.HttpMethod.GET));
	}
}
