/*
 * Stores and reads app settings in SharedPreferences through two separate files. The boolean,
 * string and int helpers use the private config file, while setBean and getBean use the YIXIAOZHAO
 * file opened by getSharedPreferences, so a key written by one group cannot be read by the other.
 * Beans are Java-serialized, Base64-encoded and saved as strings. Every write uses commit, which
 * writes to disk synchronously on the calling thread.
 */
package student.com.lemondm.yixiaozhao.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * FileName: PrefUtils
 * Profile: 保存SharePreferences 工具类
 */
public class PrefUtils {
    private static final String NAME = "YIXIAOZHAO";
    public static final String PRE_NAME = "config";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * 取出boolean
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PRE_NAME,
                    Context.MODE_PRIVATE);
            // If a value of another type is stored under this key, getBoolean throws
            // ClassCastException.
            return sp.getBoolean(key, defValue);
        }

        // With a null context the default is ignored and false is returned; in the same way,
        // getString returns an empty string and getInt returns 0.
        return false;
    }

    /**
     * 保存数据
     *
     * @param context
     * @param key
     * @param values
     */
    public static void setBoolean(Context context, String key, boolean values) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PRE_NAME,
                    Context.MODE_PRIVATE);
            // A null context makes each setter do nothing, with no error.
            sp.edit().putBoolean(key, values).commit();
        }
    }

    /**
     * 根据key取出字符串
     */
    public static String getString(Context context, String key, String defValue) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PRE_NAME,
                    Context.MODE_PRIVATE);
            return sp.getString(key, defValue);
        }

        return "";
    }

    /**
     * 保存字符串
     *
     * @param values
     * @param key
     */
    public static void setString(Context context, String key, String values) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PRE_NAME,
                    Context.MODE_PRIVATE);
            sp.edit().putString(key, values).commit();
        }
    }

    /**
     * 根据key取出整型
     */
    public static int getInt(Context context, String key, int defValue) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PRE_NAME,
                    Context.MODE_PRIVATE);
            return sp.getInt(key, defValue);
        }
        return 0;
    }

    /**
     * 保存整型
     *
     * @param values
     * @param key
     */
    public static void setInt(Context context, String key, int values) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PRE_NAME,
                    Context.MODE_PRIVATE);
            sp.edit().putInt(key, values).commit();
        }
    }

    /**
     * 保存对象
     *
     * @param context
     * @param key
     * @param obj
     */
    public static void setBean(Context context, String key, Object obj) {
        // Only the top object is checked here; a non-serializable field inside it fails in
        // writeObject with an IOException, which is rethrown as IllegalArgumentException.
        if (obj instanceof Serializable) {// obj必须实现Serializable接口，否则会出问题
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                // Flag 0 is Base64.DEFAULT, which pads and wraps lines; the encoded bytes become
                // the String stored under key.
                String string64 = new String(Base64.encode(baos.toByteArray(),
                        0));

                getSharedPreferences(context).edit().putString(key, string64).commit();
            } catch (IOException e) {
                throw new IllegalArgumentException("the obj could not be serialized", e);
            }
        } else {
            throw new IllegalArgumentException(
                    "the obj must implement Serializble");
        }
    }

    /**
     * 获取保存的bean对象
     *
     * @param context
     * @param key
     */
    @SuppressLint("NewApi")
    public static Object getBean(Context context, String key) {
        byte[] base64;
        Object obj = null;
        try {
            String string64 = getSharedPreferences(context).getString(key, "");

            // A missing key reads back as the empty-string default, so a bean that was never saved
            // yields null.
            if (string64.equals("")) {
                obj = null;
            } else {
                base64 = Base64.decode(string64.getBytes(), Base64.NO_PADDING);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);
                ObjectInputStream ois;
                ois = new ObjectInputStream(bais);
                // readObject rebuilds the object, and the caller must cast it to the type that was
                // saved.
                obj = ois.readObject();
            }
        } catch (Exception e) {
            // Any decode or deserialization failure, such as a class that changed since saving, is
            // only printed, and the method returns null.
            e.printStackTrace();
        }
        return obj;
    }
}
