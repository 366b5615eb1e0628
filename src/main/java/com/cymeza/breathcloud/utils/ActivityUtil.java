/*
 * Keeps a process-wide stack of open BaseActivity pages behind a lazily created singleton. Pages
 * are pushed when created, and finished or destroyed pages are pruned whenever one is added or the
 * stack is read. finishAllActivityExcept finishes and drops every page whose exact class differs
 * from the one given.
 */
package com.cymeza.breathcloud.utils;

import com.cymeza.breathcloud.base.activity.BaseActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * @Description: 描述：旧版页面栈：记录打开中的页面，可关闭除指定页面外的所有页面
 */
public class ActivityUtil {

    /**
     * Marked volatile so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ActivityUtil mInstance;
    private final Stack<BaseActivity> activityStack = new Stack<>();

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        if (mInstance == null) {
            synchronized (ActivityUtil.class) {
                if (mInstance == null) {
                    mInstance = new ActivityUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 页面创建时入栈（已结束的页面同时出栈）
     */
    public void addActivity(BaseActivity activity) {
        removeFinished();
        activityStack.add(activity);
    }

    /**
     * @return 仍在运行的页面
     */
    public Stack<BaseActivity> getStack() {
        removeFinished();
        return activityStack;
    }

    /**
     * 关闭除指定类之外的所有页面
     */
    public void finishAllActivityExcept(Class<?> cls) {
        for (Iterator<BaseActivity> it = activityStack.iterator(); it.hasNext(); ) {
            BaseActivity activity = it.next();
            // Compares exact classes, so a subclass of cls is finished too.
            if (activity.getClass() != cls) {
                activity.finish();
                // Removing through the iterator, not the stack, avoids a
                // ConcurrentModificationException during the loop.
                it.remove();
            }
        }
    }

    private void removeFinished() {
        for (Iterator<BaseActivity> it = activityStack.iterator(); it.hasNext(); ) {
            BaseActivity activity = it.next();
            if (activity.isFinishing() || activity.isDestroyed()) {
                it.remove();
            }
        }
    }
}
