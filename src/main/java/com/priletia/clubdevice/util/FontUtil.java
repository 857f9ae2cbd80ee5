/*
 * Loads regular and medium Roboto typefaces from the app assets into static fields when the
 * singleton is first built. The getters return those fields. replaceFont uses reflection to point
 * Typeface.DEFAULT at the regular face, so code that asks for the default typeface afterwards
 * receives it. The static fields stay null until getInstance has run once.
 */
package com.priletia.clubdevice.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class FontUtil {

    private static final String TAG = "FontUtil";
    private static volatile FontUtil uniqueInstance;
    public static Typeface mSwingTalkFaceR = null;
    public static Typeface mSwingTalkFaceM = null;

    private Context mContext = null;

    private FontUtil(Context context) {
        mContext = context;
        // Loading in the constructor means the typefaces exist as soon as the single instance
        // does. Calling initFont again reloads both files and replaces the static fields.
        initFont();
    }

    public static FontUtil getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (FontUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new FontUtil(context);
                }
            }
        }
        return uniqueInstance;
    }

    public void initFont() {

        mSwingTalkFaceR = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Regular.ttf");
        mSwingTalkFaceM = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Medium.ttf");
    }

    public Typeface getRTypeFace() {
        return mSwingTalkFaceR;
    }

    public Typeface getMTypeFace() {
        return mSwingTalkFaceM;
    }

    /**
     * Each failure is logged and swallowed, so Typeface.DEFAULT keeps its previous value when the
     * reflective write fails.
     */
    public void replaceFont() {

        try {
            final Field StaticField = Typeface.class.getDeclaredField("DEFAULT");
            // Needed so the reflective write can reach a field declared final; without it, set
            // would refuse the write.
            StaticField.setAccessible(true);
            StaticField.set(null, mSwingTalkFaceR);

        } catch (NoSuchFieldException e) {
            SwingTalkLog.e(e, TAG, " FontUtil replaceFont  NoSuchFieldException error: " + e.toString());
        } catch (IllegalArgumentException e) {
            SwingTalkLog.e(e, TAG, " FontUtil replaceFont  IllegalArgumentException error: " + e.toString());
        } catch (IllegalAccessException e) {
            SwingTalkLog.e(e, TAG, " FontUtil replaceFont  IllegalAccessException error: " + e.toString());
        } catch (Exception e) {
            SwingTalkLog.e(e, TAG, " FontUtil replaceFont  Exception error: " + e.toString());
        }
    }
}
