/*
 * Shows the profile of a user passed in the launching intent under the "user" extra: avatar, name,
 * sex icon, a combined organisation and title line, the contact fields, a teacher badge, and call
 * and chat buttons. onCreate binds all views first and only then fills them, so every field is
 * assigned before use. Nothing is filled when the extra is absent. The action panel is hidden when
 * the shown user is the signed-in user.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.base.SwipeBackContract;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;

import java.util.List;

public class QrUserDetailActivity extends IphoneTitleBarActivity<SwipeBackContract, com.prirarix.whistle.common.base.BaseFragment2<SwipeBackContract>> {
    private CustomHeadView headView;
    private TextView nameView;
    private ImageView sexView;
    private TextView orgView;
    private TextView phoneView;
    private TextView mobileView;
    private TextView emailView;
    private View callButton;
    private View sendButton;
    private View panelView;

    private View teacherIdentityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qr_user_detail);
        setIphoneTitle("");
        hideTitleDivider();//隐藏Title栏下分割线
        headView = (CustomHeadView) $(R.id.user_head);
        nameView = (TextView) $(R.id.user_name);
        orgView = (TextView) $(R.id.user_org);
        sexView = (ImageView) $(R.id.user_sex);
        phoneView = (TextView) $(R.id.user_phone);
        mobileView = (TextView) $(R.id.user_mobile);
        emailView = (TextView) $(R.id.user_email);
        callButton = $(R.id.btn_call);
        sendButton = $(R.id.btn_send);
        panelView = $(R.id.btn_panel);
        teacherIdentityView = $(R.id.user_teacher_identity);
        UserBean user = (UserBean) getIntent().getSerializableExtra("user");
        if (user != null) {
            headView.setUser(user);
            nameView.setText(user.getName());
            sexView.setImageResource(user.isGirl() ? R.drawable.icon_sex_girl
                    : R.drawable.icon_sex_boy);
            // path starts as the plain title and is replaced by joined list entries, each prefixed
            // with a space, when the lists have content: titles then subjects, or subjects alone
            // when there are no titles.
            String path = user.getTitle();
            if (CollectionUtils.isEmpty(user.getL_title())) {
                //如果没有title则不添加
                if (!CollectionUtils.isEmpty(user.getL_subject())) {
                    List<String> l = user.getL_subject();
                    path = "";
                    for (String s : l) {
                        path += " "+ s;
                    }
                }
            } else {
                List<String> l = user.getL_title();
                path = "";
                for (String s : l) {
                    path += " " + s;
                }
                if (!CollectionUtils.isEmpty(user.getL_subject())) {
                    List<String> l1 = user.getL_subject();
                    for (String s : l1) {
                        path += " " +s;
                    }
                }
            }
            String orgPath = "";
            // With more than one entry the first entry is skipped and the rest are joined by "-":
            // for A, B, C the loop gives "B-C-" and the trailing dash is cut to "B-C". A single
            // entry is used as is.
            if (user.getOrgPath()!=null) {
                if (user.getOrgPath().size()>1) {
                    for (int i = 1; i < user.getOrgPath().size(); i++) {
                      orgPath+=user.getOrgPath().get(i).getName()+"-";
                    }
                    orgPath= orgPath.substring(0, orgPath.lastIndexOf("-"));
                } else if (user.getOrgPath().size() == 1) {
                    orgPath = user.getOrgPath().get(0).getName();
                }
            }
            if (!TextUtils.isEmpty(orgPath) || !TextUtils.isEmpty(path)) {
                // Each part gets a three-character separator, " - " or " |" plus a space, and
                // substring(3) removes the leading one. Org "B-C" with path " T1 S1" gives " - B-C
                // | T1 S1", then "B-C | T1 S1". With no org, " | T1 S1" becomes "T1 S1".
                StringBuilder orgPathBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(orgPath)) {
                    orgPathBuilder.append(" - ").append(orgPath);
                }
                if (!TextUtils.isEmpty(path)) {
                    orgPathBuilder.append(" |").append(path.startsWith(" ") ? "" : " ").append(path);
                }
                orgPath = orgPathBuilder.toString();
                orgPath = orgPath.substring(3,orgPath.length());
            }
            orgView.setText(orgPath);

            // The landline and mobile flags are kept because they also decide below whether
            // calling is possible. The text is set even when the view is hidden.
            boolean isLandline = !TextUtils.isEmpty(user.getLandline());
            phoneView.setVisibility(isLandline ? View.VISIBLE : View.GONE);
            phoneView.setText(user.getLandline());
            boolean isCellphone = !TextUtils.isEmpty(user.getCelphone());
            mobileView.setVisibility(isCellphone ? View.VISIBLE : View.GONE);
            mobileView.setText(user.getCelphone());
            emailView.setVisibility(!TextUtils.isEmpty(user.getEmail()) ? View.VISIBLE : View.GONE);
            emailView.setText(user.getEmail());

            teacherIdentityView.setVisibility(user.isTeacher() ? View.VISIBLE : View.GONE);

            // Selecting these TextViews lets marquee ellipsizing, if the layout uses it, scroll
            // long names and organisation lines.
            nameView.setSelected(true);
            orgView.setSelected(true);

            // Viewing your own profile shows no call or chat actions.
            if (user.getUser_id().equals(application.getCurrentUser().getUser_id())) {
                panelView.setVisibility(View.GONE);
            } else {
                panelView.setVisibility(View.VISIBLE);
                // With neither a landline nor a mobile number the call button is disabled rather
                // than given a listener. Chat stays available either way.
                if (!isLandline && !isCellphone) {
                    callButton.setEnabled(false);
                } else {
                    callButton.setOnClickListener(new CallButtonListener(this, user, this));
                }
                sendButton.setOnClickListener(new ChatButtonListener(this, user));
            }

        }
    }

    @Override
    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }

}
