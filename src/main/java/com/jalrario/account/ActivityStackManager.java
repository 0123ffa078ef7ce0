/*
 * Keeps a process-wide stack of weak references to open activities so that one of them, or all,
 * can be finished from anywhere. Activities register through pushActivity. finishActivity and
 * finishAll walk the stack, drop entries whose activity has been collected, and finish and remove
 * the matching activities. The stack itself is created on the first push.
 */
package com.jalrario.account;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Activity堆栈的管理类
 */
public class ActivityStackManager {

    /**
     * Weak references let an activity be garbage-collected even if it is never removed here.
     * Entries whose referent is gone are pruned inside the two finish loops.
     */
    private Stack<WeakReference<AppCompatActivity>> activityStack;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ActivityStackManager instance;

    private ActivityStackManager() {

    }

    /**
     * 单例获得控制器类
     *
     * @return ActivityStackManager
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈中去
     *
     * @param activity AppCompatActivity
     */
    public void pushActivity(AppCompatActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // New entries go on top. Pushing the same activity twice stores two references, and
        // finishActivity removes only the first match, counting from the bottom.
        activityStack.add(new WeakReference<AppCompatActivity>(activity));
    }

    /**
     * 结束指定的Activity
     *
     * @param activity WeakReference
     */
    public void finishActivity(WeakReference<AppCompatActivity> activity) {
        try {
            // 从Activity管理栈中找到指定Activity
            Iterator<WeakReference<AppCompatActivity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<AppCompatActivity> weakReference = iterator.next();
                // A cleared reference means the activity was collected. It is removed so dead
                // entries do not pile up.
                if (weakReference.get() == null) {
                    iterator.remove();
                    continue;
                }
                // Compares with equals against the argument's referent. If that referent is
                // already null, no entry matches, because every entry reaching this line is
                // non-null, and nothing is finished.
                if (weakReference.get().equals(activity.get())) {
                    // Removed first and then finished, after which the loop stops, so only the
                    // oldest matching entry is handled.
                    iterator.remove();
                    weakReference.get().finish();
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("MyBasePopManager", e.getMessage());
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        try {
            // 结束并移除栈中所有Activity
            ListIterator<WeakReference<AppCompatActivity>> iterator = activityStack.listIterator();
            while (iterator.hasNext()) {
                // Cleared references are removed without a finish call. Every entry is removed,
                // which leaves the stack empty but not null.
                Activity activity = iterator.next().get();
                if (activity != null) {
                    activity.finish();
                }
                iterator.remove();
            }
        } catch (Exception e) {
            Log.e("MyBasePopManager", e.getMessage());
        }
    }
}
