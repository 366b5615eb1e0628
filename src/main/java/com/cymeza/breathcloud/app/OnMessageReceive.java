package com.cymeza.breathcloud.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 此注解用于找到执行方法，此方法必须不符合重载原则
 * Message center sending a message always in main thread
 * if this method is void, then it'll be executing but never get any parameter。
 * it's means that in MessageCenter.java will never pass parameter to this method.
 * 使用方法，Button button 获取到点击事件，当点击button时希望将其传递给另一个Activity中的指定方法，并且附带参数。
 * 1：首先在指定的Activity的某个方法上面增加注解@OnMessageReceive (event="just a event")比如：
 *
 *
 *
 *
 //发送方：
 button.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         Item i = new Item();
         i.count = 2;
         i.name = "item";
         i.age = 25;
         MessageCenter.MESSAGE_CENTER.sendMessageToActivity("just a event",i,MainActivity.class);
     }
 });

 //接收方：
 @OnMessageReceive(event = "just a event")
 public void getMessage(Item i){
     Log.i("Success","age:"+i.age+" count:"+i.count+" name:"+i.name);
 }

 * 这样点击发送按钮，MainActivity将会自动执行被标注 的方法，并且将p参数传递给getMessage().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnMessageReceive {
    // Runtime retention lets findMethod see this annotation by reflection. The marked method must
    // be public, because only getMethods is searched, and take zero or one parameter.
    String event();
}
