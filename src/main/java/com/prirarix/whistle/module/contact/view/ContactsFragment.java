/*
 * Hosts the contacts screen: a search box above a stack of list pages, with a breadcrumb bar
 * tracking how deep the user has drilled into organizations. crumbViews, crumbContainer's children
 * and pageFragments stay aligned by index, with the root "all group" crumb and the
 * ContactListFragment at index 0. addCrumb pushes one entry onto all three and CrumbSelectListener
 * trims them back. startFor, read from the launching intent, picks the title, is handed to the
 * list page, and in mode 2 registers a receiver that ends the activity once a user is picked.
 */
package com.prirarix.whistle.module.contact.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.TitleBarFragment;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.IphoneTitleBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"UseSparseArrays"})
public class ContactsFragment extends TitleBarFragment implements View.OnClickListener {
    LinearLayout crumbContainer;
    // One crumb per page; entry i belongs to pageFragments entry i.
    List<View> crumbViews = new ArrayList<>();
    HorizontalScrollView crumbScrollView;
    private View.OnClickListener crumbClickListener = new CrumbSelectListener(this);
    private ContactListFragment listFragment;
    public int startFor;
    // Page stack shown in the list container; the last entry is the page on top.
    List<Fragment> pageFragments = new ArrayList<>();
    private OrgTreeListFragment allGroupItem;
    private BroadcastReceiver selectReceiver;

    // Removes the page fragments from the given index to the end, one transaction for all
    static void removePagesFrom(ContactsFragment fragment, int index) {
        FragmentTransaction beginTransaction = fragment.getFragmentManager().beginTransaction();
        int size = fragment.pageFragments.size();
        // The loop runs size - index times and always pops the last page, so index 1 on a 3-page
        // stack drops page 2, then page 1.
        for (int i = index; i < size; i++) {
            beginTransaction.setCustomAnimations(R.anim.fm_left_in, R.anim.fm_right_out);
            beginTransaction.remove(fragment.pageFragments.get(fragment.pageFragments.size() - 1));
            fragment.pageFragments.remove(fragment.pageFragments.size() - 1);
        }
        beginTransaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Must be set before createContentView runs, since that method reads it for the title, the
        // receiver and the list page.
        this.startFor = getActivity().getIntent().getIntExtra("start_for", -1);
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        return onCreateView;
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.activity_contacts, null);
        setTitle(this.startFor == 1 ? R.string.create_new_chat : this.startFor == 2 ? R.string.gift_contacts : R.string.contacts);
        // Registered only in mode 2; onDestroy unregisters it under a null check.
        if (this.startFor == 2) {
            this.selectReceiver = new SelectUserReceiver2(this);
            BroadcastUtils.registerReceiver2(this.selectReceiver, "com.prirarix.whistle.select_user_from_class");
        }
        this.crumbScrollView = (HorizontalScrollView) inflate.findViewById(R.id.crumb_bar_hsv);
        this.crumbContainer = (LinearLayout) inflate.findViewById(R.id.crumb_bar_content);
        // Keeps the bar scrolled to its right end after each layout so the newest crumb stays in
        // view.
        this.crumbContainer.getViewTreeObserver().addOnGlobalLayoutListener(new CrumbScrollListener(this));
        // 8 is View.GONE; the bar stays hidden until addCrumb pushes a deeper level.
        this.crumbScrollView.setVisibility(8);
        UserSearchFragment userSearchFragment = new UserSearchFragment();
        userSearchFragment.rootView = inflate.findViewById(R.id.act_contacts_search);
        userSearchFragment.setTargetFragment(this, 0);
        this.allGroupItem = new OrgTreeListFragment();
        this.allGroupItem.requestUrl = "-1";
        this.allGroupItem.headerTitle = getResources().getString(R.string.all_group);
        View inflate2 = View.inflate(this.activity, R.layout.footer_view_custom_org, null);
        inflate2.findViewById(R.id.footer_view_ll_item).setOnClickListener(this);
        this.allGroupItem.footerView = inflate2;
        this.listFragment = new ContactListFragment();
        this.listFragment.startFor = this.startFor;
        this.listFragment.setTargetFragment(this, 0);
        // One transaction puts the search fragment in its container and adds the root list page
        // below it.
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.act_contacts_search, userSearchFragment);
        beginTransaction.add(R.id.act_contacts_list, this.listFragment);
        beginTransaction.commit();
        // The root crumb is built here instead of through addCrumb, so it gets its own listener
        // and its page is not added a second time.
        TextView textView = (TextView) View.inflate(this.activity, R.layout.item_crumb, null);
        textView.setText(R.string.all_group);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(DensityUtils.dip2px(this.activity, 5.0f), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new CrumbNavigateListener(this));
        this.crumbContainer.addView(textView);
        this.crumbViews.add(textView);
        this.pageFragments.add(this.listFragment);
        return inflate;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.selectReceiver != null) {
            BroadcastUtils.unregisterReceiver2(this.selectReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected final View getLeftView() {
        // A back arrow is shown only when hosted by ContactsActivity; other hosts get null.
        return getActivity() instanceof ContactsActivity ? IphoneTitleBar.createBackView(getActivity()) : null;
    }

    @Override
    public final boolean canGoBack() {
        // With only the root page left there is nothing to pop, so back handling goes to the
        // caller.
        if (this.pageFragments.size() <= 1) {
            return false;
        }
        // Clicking the crumb before the last lets that crumb's listener return to its page; with
        // crumbs [All, A, B] it clicks A and B is dropped.
        this.crumbViews.get(this.crumbViews.size() - 2).performClick();
        return true;
    }

    public final void addCrumb(String str, OrgTreeListFragment orgTreeListFragment) {
        // Page, crumb and fragment are pushed in step so they stay index-aligned; the page targets
        // this fragment so it can call back into it.
        this.pageFragments.add(orgTreeListFragment);
        orgTreeListFragment.setTargetFragment(this, 0);
        this.crumbScrollView.setVisibility(0);
        TextView textView = (TextView) View.inflate(this.activity, R.layout.item_crumb, null);
        textView.setText(str);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(DensityUtils.dip2px(this.activity, 5.0f), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(this.crumbClickListener);
        this.crumbContainer.addView(textView);
        // The crumb that was current is enabled again so it can be clicked to return;
        // CrumbSelectListener disables whichever crumb becomes current.
        if (this.crumbViews.size() > 0) {
            ((TextView) this.crumbViews.get(this.crumbViews.size() - 1)).setEnabled(true);
        }
        this.crumbViews.add(textView);
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        // The new page slides in from the right over the existing ones; removePagesFrom uses the
        // reverse animations.
        beginTransaction.setCustomAnimations(R.anim.fm_right_in, R.anim.fm_left_out);
        beginTransaction.add(R.id.act_contacts_list, orgTreeListFragment).commit();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Result code 13 reloads the root list page; the result still reaches the superclass
        // afterwards.
        switch (i2) {
            case 11:
                intent.getExtras();
                break;
            case 13:
                this.listFragment.refreshData();
                break;
        }
        super.onActivityResult(i, i2, intent);
    }
}
