/*
 * Tracks every activity between its created and destroyed callbacks in one process-wide list, so
 * callers can finish all of them or only those of one exact class.
 */
package com.pridenia.gx.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的 Activity，可一次关闭全部或关闭某一类页面。需在 Application 中注册。
 */
public class ActivityLifecycleManage implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleManage instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityLifecycleManage() {
    }

    /**
     * Created lazily. It is synchronized so that concurrent first calls cannot build two
     * instances.
     */
    public static synchronized ActivityLifecycleManage getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleManage();
        }
        return instance;
    }

    /**
     * 关闭全部页面
     */
    public void finishAll() {
        // Loops over a copy so that list changes from the lifecycle callbacks cannot disturb the
        // iteration. Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭某一类页面
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Requires an exact class match, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal happens only on destroy, so a finishing activity stays listed until then.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
