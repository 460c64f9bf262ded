/*
 * Wraps Android SharedPreferences as a lazily created single instance that stores and reads
 * key-value data in a private preferences file. Each short overload forwards to its fuller form,
 * passing the file name held in spConfigName. saveInfo writes Boolean, Integer, Long, Float and
 * String natively and turns any other object into a Java-serialized, Base64-encoded string.
 * getValueByKey reverses that encoding and falls back to the stored text when it cannot. Writes go
 * through Editor.apply, so they reach memory at once and disk later.
 */
package com.alvivik.anticollision.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.util.AppUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;
import java.util.Set;

public class BaseInfoSP {

    private static BaseInfoSP baseInfoSharePreference;

    /**
     * File name used by every overload that takes no file name. It starts as the constant and
     * changes only through the getInstance(String) call that creates the instance.
     */
    private String spConfigName = Constants.SHAREPREFERENCE_CONFIG_NAME;

    private BaseInfoSP() {
    }

    public static BaseInfoSP getInstance() {
        if (baseInfoSharePreference == null) {
            baseInfoSharePreference = new BaseInfoSP();
        }
        return baseInfoSharePreference;
    }

    /**
     * The name takes effect only if this call creates the instance. Once any getInstance has run,
     * the argument is ignored, so an earlier getInstance() call fixes the default file name for
     * the process.
     */
    public static BaseInfoSP getInstance(String spConfigName) {
        if (baseInfoSharePreference == null) {
            baseInfoSharePreference = new BaseInfoSP();
            baseInfoSharePreference.spConfigName = spConfigName;
        }
        return baseInfoSharePreference;
    }


    /**
     * 保存值到默认的SharedPreferences文件
     *
     * @param context    上下文
     * @param keyName    key 值
     * @param entityInfo 要保存的值
     * @param <T>        泛型
     */
    public <T> void saveInfo(Context context, String keyName, T entityInfo) {
        saveInfo(context, spConfigName, keyName, entityInfo);
    }

    /*
     * 保存对象到SharedPreferences
	 * 说明：
	 * 保存对象，需要该对象（或者他的父类）声明序列化(Serializable)
	 * 注意：该方法效率很低，不适合保存大容量数据!!!
	 * 数量大建议直接保存到文件中，读写也很方便
     */
    public void saveInfo(Context context, String SPName, String keyName, Object value) {
        SharedPreferences config = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        // The order of these instanceof checks picks the native slot. A Double or Short matches
        // none of them and falls through to serialization, so it reads back through
        // getValueByKey's decoding rather than as a native number.
        if (value instanceof Boolean) {
            boolean result = Boolean.parseBoolean(value.toString());
            editor.putBoolean(keyName, result);
        } else if (value instanceof Integer) {
            int result = Integer.parseInt(value.toString());
            editor.putInt(keyName, result);
        } else if (value instanceof Long) {
            long result = Long.parseLong(value.toString());
            editor.putLong(keyName, result);
        } else if (value instanceof Float) {
            float result = Float.parseFloat(value.toString());
            editor.putFloat(keyName, result);
        } else if (value instanceof String) {
            String result = value.toString();
            editor.putString(keyName, result);
        } else {
            // 保存对象
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // If the value cannot be serialized, writeObject throws, the exception is printed and
            // nothing is put for this key, so its old value stays.
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(value);
                // 将对象放到OutputStream中
                // 将对象转换成byte数组，并将其进行base64编码
                String objectStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                editor.putString(keyName, objectStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so an
        // immediate read sees the new value.
        editor.apply();
    }

    public void saveInfoSetString(Context context, String keyName, Set<String> value) {
        saveInfoSetString(context, spConfigName, keyName, value);
    }

    public void saveInfoSetString(Context context, String SPName, String keyName, Set<String> value ) {
        SharedPreferences config = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putStringSet(keyName, value);
        editor.apply();
    }


    /**
     * 根据复制清除值
     *
     * @param context 上下文
     * @param name    key 值
     * @return 是否清除成功
     */
    public boolean removeInfo(Context context, String name) {
        return removeInfo(context, spConfigName, name);
    }

    /**
     * 根据复制清除值
     *
     * @param context 上下文
     * @param SPName  文件名字
     * @param name    key 值
     * @return 是否清除成功
     */
    public boolean removeInfo(Context context, String SPName, String name) {
        // 为空时，直接返回
        if (AppUtil.isNull(name)) {
            return false;
        }
        SharedPreferences config = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        try {
            editor.remove(name);
            editor.apply();
            // Reports true once the removal is queued, whether or not the key existed.
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 获取SharedPreferences保存的所有数据<br>
     * key为key-value中的key<br>
     * value为key-value中的value<br>
     *
     * @param context 上下文
     * @return Map形式的key-value，所有的保存数据都在里面<br>
     */
    public Map<String, ?> getKeyValueMap(Context context) {
        return getKeyValueMap(context, spConfigName);
    }

    /**
     * 获取SharedPreferences保存的所有数据<br>
     * key为key-value中的key<br>
     * value为key-value中的value<br>
     *
     * @param context 上下文
     * @param spName  文件 key 名
     * @return Map形式的key-value，所有的保存数据都在里面<br>
     */
    public Map<String, ?> getKeyValueMap(Context context, String spName) {
        SharedPreferences shareInfo = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        Map<String, ?> map = shareInfo.getAll();
        return map;
    }

    /**
     * 从SharedPreferences中获取对象
     * 说明：
     * 获取对象，该对象的类必须支付序列化
     * 该对象指的是通过 saveInfo() 方法保存的
     *
     * @param context 上下文
     * @param key     对象的key
     * @return key 所对应的 value
     */
    public Object getValueByKey(Context context, String key) {
        return getValueByKey(context, spConfigName, key);
    }

    /**
     * 从SharedPreferences中获取对象
     * 说明：
     * 获取对象，该对象的类必须支付序列化
     * 该对象指的是通过 saveInfo() 方法保存的
     * 无法反序列化时返回保存的字符串
     *
     * @param context 上下文
     * @param spName  文件
     * @param key     对象的key
     * @return key 所对应的 value
     */
    public Object getValueByKey(Context context, String spName, String key) {
        Map<String, ?> map = getKeyValueMap(context, spName);
        String result = "";
        try {
            // Walks the entries until the key matches, then decodes that value as Base64 and
            // deserializes it.
            Set<?> entrySet = map.entrySet();
            for (Object entry1 : entrySet) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) entry1;
                String entryKey = entry.getKey().toString();
                if (entryKey.equals(key)) {
                    result = map.get(entryKey).toString();
                    Object obj = null;
                    // A value written natively either fails Base64 decoding or decodes to bytes
                    // that are not a serialization stream, and a catch below then returns its
                    // text. For example, a stored Boolean false comes back as the String "false",
                    // not as a Boolean.
                    byte[] data = result.getBytes("UTF-8");
                    byte[] base64 = Base64.decode(data, Base64.DEFAULT);
                    ByteArrayInputStream baos = new ByteArrayInputStream(base64);
                    ObjectInputStream ois = new ObjectInputStream(baos);
                    obj = ois.readObject();
                    return obj;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // The bytes held a serialized object of a class that cannot be loaded, so the raw
            // Base64 text is returned instead.
            return result;
        } catch (StreamCorruptedException e) {
            return result;
        } catch (IOException e) {
            return result;
        } catch (Exception e) {
            return result;
        }
        // Reached only when no key matched. A stored empty String also yields "": it matches,
        // decodes to no bytes, and the stream read fails into a catch that returns it.
        return "";
    }

}
