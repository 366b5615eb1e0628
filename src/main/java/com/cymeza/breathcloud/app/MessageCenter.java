/*
 * Delivers a named event with an optional payload to every live instance of one exact activity
 * class, and runs the handler on the main thread. sendMessageToActivity collects matching
 * activities from the ActivityUtil stack. It then finds the public method annotated with
 * @OnMessageReceive whose event equals the given name, and posts one Runnable per activity that
 * invokes it. Senders may call from any thread; the call returns before any handler runs.
 */
package com.cymeza.breathcloud.app;

import android.os.Handler;
import android.os.Looper;

import com.cymeza.breathcloud.base.BaseView;
import com.cymeza.breathcloud.base.activity.BaseActivity;
import com.cymeza.breathcloud.utils.ActivityUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 *此即为用于通信的消息中心，将要传递的消息直接压入消息中心，然后由消息中心分配，消息中心会自动找到方法注解中event=消息名称的方法，并且自动执行，
 * 因为消息会被压入主线程。所以可在子线程中直接发送消息，接收者直接处理即可。参数为要传递的数据。
 *比如将一个实体类Item作为参数传递给指定Activity。这样
 * 1：首先在该类的某一个方法添上注解OnMessageReceive(event="just a event").
 * 2：接着在子线程分配该消息，MessageCenter.MESSAGE_CENTER.sendMessageToActivity("just a event",Item,SendMessageActivity.class);
 * 3:这样在指定Activity中就会自动执行之前被注解的方法了，而且参数也会被自动传入该方法。
 */

public enum MessageCenter{
    /**
     * The single enum constant means the whole app shares one dispatcher.
     */
    MESSAGE_CENTER;
    /**
     * Bound to the main looper, so posted handlers run on the UI thread whatever the sender's
     * thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    //使用泛型，这样就不用在子线程调用结束后再向下转型了。
    public <T extends BaseActivity> void sendMessageToActivity(final String event, final Object data, Class<T> clazz){
        // An empty list still goes through the method lookup, but nothing gets posted.
        List<BaseActivity> activitieList = findActivityClass(clazz);
        invokeMethod(event,data,clazz,activitieList);
    }

    //反射调用方法
    private void invokeMethod(final String event, final Object obj, Class<? extends BaseView> clazz, List<? extends BaseView> activities) {
        final Method method = findMethod(clazz,event);
        // Checked before any posting, so a missing handler throws on the sender's thread even when
        // no matching activity is live.
        if(method == null)
            //没有找到指定event的标记处理方法
            throw new IllegalStateException("在类"+clazz.getSimpleName()+"中未找到标记有@OnMessageReceive并且event="+event+"的方法");
        if(method.getParameterTypes().length > 1)
            //指定消息的方法参数过长
            throw new IllegalArgumentException("指定event="+event+"方法，参数过长");
        try {
            // A zero-argument handler is called without the payload, which is dropped.
            if (method.getParameterTypes().length == 0) {
                for(final BaseView view: activities) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // IllegalAccessException and exceptions thrown inside the handler
                                // are only printed here; the sender never sees them.
                                method.invoke(view);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            if (method.getParameterTypes().length == 1) {
                for(final BaseView view: activities) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                method.invoke(view, obj);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }catch (Exception e){

            e.printStackTrace();
        }

    }

    //在类中查找指定Event的标注方法
    private Method findMethod(Class<? extends BaseView> clazz, String event){
        // getMethods returns public methods only, inherited ones included. The first match wins,
        // so with two methods for one event the choice depends on array order.
        Method[] methods = clazz.getMethods();
        for(Method method: methods) {
            //找到标注有@OnMessageReceive的方法，并且event 为传递的event
            if (method.isAnnotationPresent(OnMessageReceive.class) && (method.getAnnotation(OnMessageReceive.class).event().equals(event))) {
                return method;
            }
        }
        return null;
    }

    //查找activity中指定Activity活对象
    private List<BaseActivity> findActivityClass(Class<? extends BaseView> clazz){
        List<BaseActivity> activities = new ArrayList<>();
        for(BaseActivity activity: ActivityUtil.getInstance().getStack()){
            //判断直接类相等，这样就只有指定的类才会被选中
            if(activity.getClass() == clazz)
                activities.add(activity);
        }
        return activities;
    }
}
