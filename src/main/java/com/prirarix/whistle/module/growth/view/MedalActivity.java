/*
 * Shows the current user's medal summary, with one of two layouts chosen by role, and fetches the
 * medal data over HTTP. Students and parents get the radar-chart panel and quality-medal heading,
 * and all other users get the histogram panel and school-medal heading. onCreate loads once if the
 * network check passes, and pull-to-refresh is wired to a listener built with this activity.
 * loadMedals sends a GET request whose parsed response goes to MedalResumeCallback. Taps on the
 * two charts replay their animations.
 */
package com.prirarix.whistle.module.growth.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.MedalResumeType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.prirarix.whistle.common.widget.chart.HistogramView;
import com.prirarix.whistle.common.widget.chart.RadarView;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MedalActivity extends SwipeBackActivity implements View.OnClickListener {
    SwipeRefreshLayout refreshLayout;

    private View topPanel;

    TextView totalMedalCountView;

    private TextView medalIntroView;

    TextView studyMedalCountView;

    TextView whistleMedalCountView;

    private ImageView leftIconView;

    private TextView leftTitleView;

    HistogramView teacherChart;

    RadarView studentChart;

    private ViewGroup studentPanel;

    private ViewGroup teacherPanel;

    /**
     * A single throttled listener is shared by the top panel and the intro text, so both taps go
     * through the same throttling.
     */
    private ThrottledClickListener clickListener = new MedalClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
        setIphoneTitle(R.string.title_my_medal);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.pull_refresh_color_1,
                R.color.pull_refresh_color_2, R.color.pull_refresh_color_3);

        topPanel = findViewById(R.id.top_panel);
        topPanel.setOnClickListener(clickListener);
        totalMedalCountView = (TextView) findViewById(R.id.tv_total_medal_count);
        medalIntroView = (TextView) findViewById(R.id.tv_medal_intro);
        medalIntroView.setOnClickListener(clickListener);
        studyMedalCountView = (TextView) findViewById(R.id.tv_study_medal_count);
        whistleMedalCountView = (TextView) findViewById(R.id.tv_whistle_medal_count);
        leftIconView = (ImageView) findViewById(R.id.iv_medal_left);
        leftTitleView = (TextView) findViewById(R.id.tv_medal_title_left);
        studentPanel = (ViewGroup) findViewById(R.id.student_panel);
        teacherPanel = (ViewGroup) findViewById(R.id.teacher_panel);
        teacherChart = (HistogramView) findViewById(R.id.chart_teacher_medal);
        studentChart = (RadarView) findViewById(R.id.chart_student_medal);
        // The role is read from the current user. Only the student and parent roles pick the
        // student layout; every other role falls to the teacher branch.
        if (application.getCurrentUser().isStudent() || application.getCurrentUser().isParent()) {
            studentPanel.setVisibility(View.VISIBLE);
            teacherPanel.setVisibility(View.GONE);
            leftIconView.setImageResource(R.drawable.icon_quality_medal);
            leftTitleView.setText(R.string.quality_medal);
        } else {
            teacherPanel.setVisibility(View.VISIBLE);
            studentPanel.setVisibility(View.GONE);
            leftIconView.setImageResource(R.drawable.icon_school_medal);
            leftTitleView.setText(R.string.school_medal);
        }
        refreshLayout.setOnRefreshListener(new MedalRefreshListener(this));
        setLoadingViewListener(new MedalLoadingListener(this));
        setLoadingViewState(1);
        // The medals load here only when the quiet network check succeeds; otherwise no request is
        // sent from onCreate.
        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
            loadMedals();
        }
    }

    @Override
    protected View createRightView() {
        View viewParent = IphoneTitleBar.createIconView(this, R.drawable.btn_medal_chart_sel, R.string.title_medal_chart);
        // The 16 dp right padding is converted to pixels and truncated to int, so a density of 2.0
        // gives 32 px and 1.5 gives 24 px.
        viewParent.setPadding(0, 0, (int) UiUtils.dpToPxFloat(16.0F, this), 0);
        viewParent.setOnClickListener(new MedalChartClickListener(this));
        return viewParent;
    }


    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    /**
     * Called both on first load and on refresh. Without a network it shows a toast and returns
     * without sending anything. With a network it builds one GET task for the growth medal-resume
     * action and hands it to HttpExecutor, along with the response type and the callback.
     */
    final void loadMedals() {
        if (!WhistleUtils.checkNetworkAndToast(this)) {
            // Stops the refresh spinner, because no request will run to end it when there is no
            // network.
            refreshLayout.setRefreshing(false);
        } else {
            WhistleApi api = WhistleApi.getInstance();
            MedalResumeCallback callback = new MedalResumeCallback(this);
            // The request sends no parameters, so the map stays empty.
            HashMap<String, String> params = new HashMap<>();
            // The type comes from MedalResumeType and tells the request what to parse the response
            // body into before it reaches the callback.
            Type type = new MedalResumeType(api).getType();
            HttpExecutor.execute(new HttpRequestTask(500005, "m=growth&a=getMedalResume", params, callback, type,
                    HttpRequest.HttpMethod.GET));
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a chart replays that chart's animation. The two ids pick the chart, and any
        // other view is ignored.
        switch (v.getId()) {
            case R.id.chart_student_medal:
                studentChart.animateChart();
                break;
            case R.id.chart_teacher_medal:
                teacherChart.animateChart();
                break;
            default:
                break;
        }
    }
}
