/*
 * Reads a language string by reflection from two app classes, creating a new instance of each and
 * reading one field, and prefers the second class's value when present.
 */
package et.song.utils;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * 远程获取APP的语言
 *
 *
 */

public class RemoteLanguage {


    public static String getLanguage() {

        String language1 = null;
        String language2 = null;

        // Each lookup has its own try block, so a failure in the first does not skip the second.
        try {
            Class<?> demo1 = Class.forName("com.sellavio.lib360.push.GetuiApplication");
            // newInstance needs a reachable no-argument constructor; otherwise the thrown
            // exception jumps to the catch and language1 stays null.
            Object instance1 = demo1.newInstance();
            Field f1 = demo1.getDeclaredField("language");
            Object r1 = f1.get(instance1);
            language1 = r1.toString();
            Log.e("test","language1 = " + language1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> demo2 = Class.forName("com.sellavio.activity.ChooseLanguageActivity");
            Object instance2 = demo2.newInstance();
            Field f2 = demo2.getDeclaredField("lang");
            Object r2 = f2.get(instance2);
            language2 = r2.toString();
            Log.e("test","language2 = " + language2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to language1 only when the second lookup failed, so null means both failed.
        return language2 == null ? language1 : language2;
    }


}
