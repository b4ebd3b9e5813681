/*
 * Screen shown after a notice is sent. onCreate reads the serialized NoticeBean and an image path
 * from the intent and builds a share link from the notice's message id. onClick routes the
 * buttons: send another notice, close, share to one of three platforms through shareTo, or copy
 * the link. The shared fields set in onCreate are what shareTo passes on, so they must be filled
 * before any click.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * 描述：消息发送成功跳转的活动
 */
public class NoticeSendSucceededActivity extends IphoneTitleBarActivity implements View.OnClickListener {
	private String TAG = NoticeSendSucceededActivity.class.getSimpleName();
	private String picPath;
	private NoticeBean notice;
	private Context context;
	private String title;
	private String shareLink;
	private String shareText;
	private String shareContent;
	//分享平台
	private final String platformQq = "QQ";
	/**
	 * These platform name strings are passed unchanged to WhistleUtils.shareToPlatform.
	 */
	private final String platformWechat = "Wechat";
	private final String platformMoments = "WechatMoments";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The default title bar is hidden because this layout has its own close button, btn_right.
		getIphoneTitleView().setVisibility(View.GONE);
		setContentView(R.layout.notice_send_succed_activity_layout);
		findViewById(R.id.btn_right).setOnClickListener(this);
		findViewById(R.id.btn_send_once_more).setOnClickListener(this);

		findViewById(R.id.btn_share_to_qq).setOnClickListener(this);
		findViewById(R.id.btn_share_to_wechat).setOnClickListener(this);
		findViewById(R.id.btn_share_to_cfriends).setOnClickListener(this);
		findViewById(R.id.btn_share_to_link).setOnClickListener(this);

		// The "notice" extra is required: getTitle is called on it directly, so starting this
		// screen without it throws.
		notice = (NoticeBean) getIntent().getSerializableExtra("notice");
		title = notice.getTitle();
		// The share link depends only on the message id.
		shareLink = WhistleUtils.buildApiParamsUrl(notice.getMsg_id());

		picPath = getIntent().getStringExtra("picPath");
		LogUtils.debug(TAG, "set image path : " + picPath);
		shareText = getString(R.string.share_text);
		LogUtils.debug(TAG, "constructor shareUrl : " + picPath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send_once_more:
				// Opens the publish screen and finishes this one, so back from the new screen does
				// not return here.
				Intent intent = new Intent(context, NoticePublishActivity.class);
				context.startActivity(intent);
				finish();
				break;
			case R.id.btn_right:
				finish();
				break;
			case R.id.btn_share_to_qq:
				shareTo(platformQq);
				break;
			case R.id.btn_share_to_wechat:
				shareTo(platformWechat);
				break;
			case R.id.btn_share_to_cfriends:
				shareTo(platformMoments);
				break;
			case R.id.btn_share_to_link:
				// Copies the same link that the share buttons send.
				WhistleUtils.copyToClipboard(context, shareLink);
				CustomToast.showResource(context, R.string.copy_succeed);
				break;

			default:
				break;
		}
	}

	private void shareTo(String platform) {
		// All platforms share the same title, link, text and image. ShareResultListener receives
		// the outcome.
		WhistleUtils.shareToPlatform(context, title, shareLink, shareText, picPath, shareContent, new ShareResultListener(this), platform);
	}
}
