/*
 * Shows a medal leaderboard for either teachers or students, picked by a teacher flag that the
 * constructor also stores in the fragment arguments. createContentView reads the flag back from
 * those arguments, wires up the list, the refresh listener and the loading listener, and starts
 * loadMedalChart when the network check passes. loadMedalChart sends a GET request filtered by
 * role and by the user's last organisation, and MedalChartCallback receives the response. The
 * adapter reads from the shared medals list and draws each row through loadHeadImage, so the
 * avatar icons follow the fragment's teacher flag.
 */
package com.prirarix.whistle.module.growth.points;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.entity.MedalChartBean.UserMedalItem;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.MedalChartType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.BaseListAdapter;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.RankingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 奖章排行榜
 */
public final class MedalChartFragment extends BaseFragment {

    /**
     * The adapter is built on this same list object, so rows come from whatever this list holds.
     */
    List<UserMedalItem> medals = new ArrayList<UserMedalItem>();
    private boolean teacher;
    /**
     * True only when the current user's role matches the chart's role. It controls the user's own
     * summary panel.
     */
    private boolean showMyself;

    FanrRefreshListView listView;
    MedalChartAdapter adapter;
    View myselfPanel;
    ImageView headView;
    RankingView rankingView;
    TextView nameView, orgView, medalCountView;

    /**
     * Android re-creates fragments through this constructor, so fields set by the other
     * constructor are lost. createContentView restores them from the arguments.
     */
    public MedalChartFragment() {
        super();
    }

    public MedalChartFragment(boolean teacher) {
        super();
        this.teacher = teacher;
        this.showMyself = WhistleApplication.getInstance().getCurrentUser().isTeacher() == teacher;
        Bundle arguments = new Bundle();
        arguments.putBoolean("teacher", teacher);
        setArguments(arguments);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Read from the arguments rather than trusted from the field, because after re-creation
        // the field is back to its default of false.
        teacher = getArguments().getBoolean("teacher");
        showMyself = WhistleApplication.getInstance().getCurrentUser().isTeacher() == teacher;
        View v = inflater.inflate(R.layout.fragment_medal_chart, container, false);
        listView = (FanrRefreshListView) v.findViewById(R.id.lv_medal_chart);
        adapter = new MedalChartAdapter(context, medals);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new MedalRefreshListener(this));

        myselfPanel = v.findViewById(R.id.rl_myself_panel);
        // For example, a student viewing the teacher chart gets the panel hidden (GONE).
        myselfPanel.setVisibility(showMyself ? View.VISIBLE : View.GONE);

        headView = (ImageView) v.findViewById(R.id.head);
        rankingView = (RankingView) v.findViewById(R.id.rv_medal_rank);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        orgView = (TextView) v.findViewById(R.id.tv_org);
        medalCountView = (TextView) v.findViewById(R.id.tv_medal_count);
        v.findViewById(R.id.top_divider).setVisibility(View.VISIBLE);

        setLoadingListener(new MedalLoadingViewListener(this));
        // The request and the loading progress only start when the quiet network check passes.
        if (WhistleUtils.checkNetworkQuietly(context, loadingView)) {
            loadMedalChart();
            setLoadingProgress(3);
        }
        return v;
    }

    void loadHeadImage(ImageView imageView, UserMedalItem item) {
        String headPhoto = item.getHead();
        // 有头像
        if (!TextUtils.isEmpty(headPhoto) && !headPhoto.toUpperCase().equals("NULL")) {
            ImageLoaderUtils.displayImage(headPhoto, imageView, ImageLoaderUtils.appDefHeadExifOptions, null);
        } else {
            // This default is always overwritten by one of the two branches below.
            int resourceId = R.drawable.icon_rank_stu_girl;
            if (teacher) {
                resourceId = item.isBoy() ? R.drawable.icon_rank_tea_boy : R.drawable.icon_rank_tea_girl;
            } else {
                resourceId = item.isBoy() ? R.drawable.icon_rank_stu_boy : R.drawable.icon_rank_stu_girl;
            }
            // Wraps the drawable id as a drawable-scheme URI so the same image loader can show a
            // local gender and role icon, using options without disk caching.
            ImageLoaderUtils.displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(resourceId)), imageView, ImageLoaderUtils.appDefNoDiskCacheOptions, null);
        }
    }

    public final void loadMedalChart() {
        if (!WhistleUtils.checkNetworkAndToast(context)) {
            // Without network no request is sent, so the pull-to-refresh indicator is stopped here
            // to keep it from spinning.
            listView.stopRefresh();
        } else {
            List<OrgInfoBean> user_orgs = app.getCurrentUser().getOrg();
            // Uses the last organisation in the user's list. With no organisations, org_id is sent
            // as null.
            String orgId = CollectionUtils.isEmpty(user_orgs) ? null : user_orgs.get(user_orgs.size() - 1).getId();

            WhistleApi api = WhistleApi.getInstance();
            boolean isTeacher = teacher;
            MedalChartCallback callback = new MedalChartCallback(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("filter", isTeacher ? "teacher" : "student");
            params.put("org_id", orgId);
            Type type = new MedalChartType(api).getType();
            // The response is parsed into the type built by MedalChartType and then handed to the
            // callback.
            HttpExecutor.execute(new HttpRequestTask(500008, "m=growth&a=getMedalChart", params, callback, type, HttpRequest.HttpMethod.GET));
        }
    }

    /**
     * An inner class so each row can call the fragment's loadHeadImage, which depends on the
     * teacher flag.
     */
    final class MedalChartAdapter extends BaseListAdapter<UserMedalItem> {

        public MedalChartAdapter(Context context, List<UserMedalItem> list) {
            super(context, list, R.layout.item_medal_chart);
        }

        @Override
        public final void bindView(int position, View view, BaseListAdapter.ViewHolder holder) {
            UserMedalItem item = (UserMedalItem) getItem(position);
            loadHeadImage((ImageView) holder.getView(R.id.head), item);
            holder.getTextView(R.id.tv_name).setText(item.getName());
            holder.getTextView(R.id.tv_org).setText(item.getOrg());
            ((RankingView) holder.getView(R.id.rv_medal_rank)).setRank(position + 1);
            // A medal count of 5 is shown as "X5".
            holder.getTextView(R.id.tv_medal_count).setText("X" + item.getMedal());
        }
    }

}
