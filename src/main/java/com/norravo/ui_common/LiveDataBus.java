/*
 * Works as an event bus keyed by channel strings, where each channel is a MutableLiveData subclass
 * held in one map on a lazily created single instance. with creates a channel's bus on first
 * request and returns it cast to the caller's type, and removeData drops channels from the map.
 * The subclass can register an observer as non-sticky. After the normal registration, it copies
 * the LiveData's internal version into that observer's wrapper through reflection, so the value
 * already stored is not delivered again.
 */
package com.norravo.ui_common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于LiveData实现的事件总线。
 * LiveData：是lifecycle库中提供的一个工具类，是被观察者，是可感知生命周期的.
 */
public class LiveDataBus {

    private volatile static LiveDataBus liveDataBus;
    public Map<String,BalaLiveDataBus<Object>> map=null;
    private LiveDataBus(){
        //按channel存放对应的BalaLiveDataBus
        map=new HashMap<>();
    }
    public static LiveDataBus getLiveDataBus(){
        if (liveDataBus==null){
            liveDataBus=new LiveDataBus();
        }
        return liveDataBus;
    }
    /**
     * The clazz argument only fixes T. Every channel is stored as an Object bus, so the unchecked
     * cast succeeds for any class, and a type mismatch shows up only where observers use the
     * values.
     */
    public synchronized <T> BalaLiveDataBus<T>  with(String channel, Class<T> clazz){
        //如果不存在这个key，先向map中存一个BalaLiveDataBus，然后返回。
        if (!map.containsKey(channel)){
            map.put(channel,new BalaLiveDataBus<>());
        }
        return (BalaLiveDataBus<T>) map.get(channel);
    }

    /**
     * 移除指定key对应的数据
     */
    public void removeData(String... keys){
        // Unknown keys are ignored. Observers of a removed channel stay attached to the old bus
        // object, while a later with call for the same key creates a new one.
        for (String key:keys){
            map.remove(key);
        }
    }



    /**
     * A MutableLiveData whose observers are sticky by default: a new observer first receives the
     * value already set.
     */
    public static class BalaLiveDataBus<T> extends MutableLiveData<T> {
        /**
         * 是否为黏性事件
         */

        private boolean mIsViscidity=true;
        /**
         * The flag is changed only for the length of one registration and is reset to sticky
         * afterwards. The overridden observe below reads it, and a plain two-argument observe call
         * therefore registers sticky.
         */
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer, boolean isViscidity) {
            mIsViscidity=isViscidity;
            observe(owner,observer);
            mIsViscidity=true;
        }
        /**
         * 非黏性时，注册后跳过已有的数据，只接收之后的数据变化
         * @param owner
         * @param observer
         */
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // Registration must come first, because the observer's wrapper exists in mObservers
            // only after super.observe, and the lookup below finds it by the observer key.
            super.observe(owner,observer);
            if (mIsViscidity){
                return;
            }
            try {
                //获得mObservers对象
                Field mObservers = LiveData.class.getDeclaredField("mObservers");
                //这个属性设置为true，属性可见
                mObservers.setAccessible(true);
                //通过反射取出mObservers属性的值，这里相当于拿到的是一个map
                Object obj_mObservers = mObservers.get(this);
                // The code expects get(Object) on this internal map to return the key/value entry
                // rather than the value itself, hence the Map.Entry check that follows.
                Method method_obj_mObservers = obj_mObservers.getClass().getDeclaredMethod("get", Object.class);
                method_obj_mObservers.setAccessible(true);
                Object entry = method_obj_mObservers.invoke(obj_mObservers, observer);
                Object observerWrapper=null;
                //判断entry是否是Map.Entry的实例
                if (entry!=null&&entry instanceof Map.Entry){
                    observerWrapper = ((Map.Entry)entry).getValue();
                }
                if (observerWrapper==null){
                    throw new NullPointerException("observerWrapper==null");
                }
                // mLastVersion is declared on the wrapper's superclass, so it is looked up there
                // rather than on the wrapper's own class.
                Field field_mLastVersion = observerWrapper.getClass().getSuperclass().getDeclaredField("mLastVersion");
                field_mLastVersion.setAccessible(true);

                //isViscidity默认设置是true的，黏性的

                //这里把liveData中mVersion字段的值赋给mLastVersion，所以就是说
                //把最原始的数据变化给过滤掉了，向后面的数据变化开始监听。
                Field field_mVersion = LiveData.class.getDeclaredField("mVersion");
                field_mVersion.setAccessible(true);
                Object mVersion_value = field_mVersion.get(this);
                // For example, if mVersion is 2 and the new wrapper's mLastVersion is lower,
                // dispatch would deliver the stored value. Copying 2 in means only a later
                // setValue, which raises mVersion to 3, passes the version check.
                field_mLastVersion.set(observerWrapper,mVersion_value);
            } catch (Exception e) {
                // Any reflection failure is only printed, and the observer then stays registered
                // in sticky mode.
                e.printStackTrace();
            }

        }

    }

}
