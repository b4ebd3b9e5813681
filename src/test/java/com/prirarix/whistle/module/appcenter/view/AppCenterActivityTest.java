package com.prirarix.whistle.module.appcenter.view;

import static com.fenvolix.school.AppDriver.await;
import static com.fenvolix.school.AppDriver.logIn;
import static com.fenvolix.school.AppDriver.open;
import static com.fenvolix.school.AppDriver.tap;
import static com.fenvolix.school.AppDriver.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvolix.school.AppDriver;
import com.prirarix.whistle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app center: its apps by category and order, from the school server. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterActivityTest {

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void browsesTheAppsOfACategoryByPopularityOrTime() throws Exception {
        logIn("s001", "student123");
        Activity center = open(new Intent(AppDriver.app(), AppCenterActivity.class));
        await(() -> texts(center).contains("图书馆"));
        assertTrue(texts(center).contains("人气 0"));

        tap(center.findViewById(R.id.category_service_study));
        await(() -> !texts(center).contains("图书馆"));
        List<String> study = texts(center);
        assertTrue(study.toString(), study.contains("成绩查询") && study.contains("课程表"));

        tap(findText(AppDriver.layout(center), "按时间"));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        await(() -> texts(center).contains(today));
        assertFalse(texts(center).contains("图书馆"));
    }
}
