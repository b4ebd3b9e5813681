/*
 * Shows a scanned text with a copy action in the title bar, and offers a link panel only when the
 * whole text is a web URL.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

import java.util.regex.Matcher;

public class DecodeResultActivity extends SwipeBackActivity {

    String resultString;
    private TextView resultText;
    private View urlPanel;
    private View urlButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decode_result);
        setIphoneTitle(R.string.title_decode_result);
        resultText = (TextView) findViewById(R.id.result_text);
        urlPanel = findViewById(R.id.decode_result_url_panal);
        urlButton = findViewById(R.id.decode_result_url_btn);

        resultString = getIntent().getStringExtra("result");
        resultText.setText(resultString);
        Matcher m = Patterns.WEB_URL.matcher(resultString);
        // The panel appears only if one match spans the entire string: for "see example.com" the
        // match starts after the prefix, so m.start() is not 0 and the panel stays hidden.
        if (m.find() && m.start() == 0 && m.end() == resultString.length()) {
            urlPanel.setVisibility(View.VISIBLE);
            urlButton.setOnClickListener(new ResultTextClickListener(this));
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        TextView textView = (TextView) generateTextRightView(R.string.decode_result_copy);
        textView.setOnClickListener(new CopyResultClickListener(this));
        return textView;
    }


}
