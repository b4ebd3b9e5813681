/*
 * Shows an address made of province, city and district, parsed from the JSON string in
 * KEY_CONTENT. The parts are joined with dashes in a single row whose title comes from KEY_TITLE.
 * Tapping the row goes to LocationPickerClickListener. The right button, labelled from the
 * ActionName extra, goes to LocationConfirmListener. Both listeners receive this activity with its
 * package-visible address fields.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.widget.PreferenceRightDetailView;

import org.json.JSONObject;

/**
 * DESC：地址输入Activity
 * 
 */
public class LocationInputActivity extends SwipeBackActivity {

    PreferenceRightDetailView inputView;
    String province;
    String city;
    String district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_input_select_layout);
        inputView = (PreferenceRightDetailView) findViewById(R.id.inputEt);

        Intent intent = getIntent();

        // The result copies every incoming extra and is set as cancelled up front, so leaving
        // without confirming returns the caller's own extras.
        Intent result = new Intent();
        result.putExtras(intent);
        setResult(RESULT_CANCELED, result);

        setIphoneTitle(result.getStringExtra("KEY_TITLE"));

        JSONObject value = null;
        // A missing extra or malformed JSON throws here. The exception is caught and value stays
        // null, so all three parts below become empty strings.
        try {
            value = new JSONObject(getIntent().getStringExtra("KEY_CONTENT"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // optString with "" as the fallback also covers a JSON object that lacks a key.
        province = value == null ? "" : value.optString("province", "");
        city = value == null ? "" : value.optString("city", "");
        district = value == null ? "" : value.optString("district", "");

        inputView.setContent(joinAddress(province, city, district));
        inputView.setTitle(result.getStringExtra("KEY_TITLE"));
        inputView.setOnClickListener(new LocationPickerClickListener(this));
    }

    /**
     * The province anchors the string; city and district are appended only when non-empty. For
     * example, ("P", "C", "") gives "P-C", ("P", "", "D") gives "P-D", and ("", "C", "D") gives ""
     * because an empty province drops everything.
     */
    static String joinAddress(String province, String city, String district) {
        StringBuilder number = new StringBuilder();
        if (TextUtils.isEmpty(province)) {
            number.append("");
        } else {
            number.append(province);
            if (!TextUtils.isEmpty(city)) {
                number.append("-");
                number.append(city);
            }

            if (!TextUtils.isEmpty(district)) {
                number.append("-");
                number.append(district);
            }
        }

        return number.toString();
    }

    @Override
    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        TextView view = (TextView) generateTextRightView(getIntent()
                .getStringExtra("ActionName"));
        view.setOnClickListener(new LocationConfirmListener(this));
        return view;
    }
}
