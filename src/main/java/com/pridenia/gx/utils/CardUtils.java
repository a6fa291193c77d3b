/*
 * Sets a CardView's shadow colors. On Android 9 and later it uses the view's outline shadow
 * colors; below Android 5.0 it writes private fields of the background drawable through
 * reflection. On the versions in between neither branch runs and the card is unchanged.
 */
package com.pridenia.gx.utils;

import android.os.Build;
import android.support.v7.widget.CardView;

import java.lang.reflect.Field;

/**
 * CardView 阴影颜色
 */
public class CardUtils {

    public static void setCardShadowColor(CardView cardView, int startColor, int endColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cardView.setOutlineAmbientShadowColor(startColor);
            cardView.setOutlineSpotShadowColor(endColor);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && cardView.getBackground() != null) {
            // 5.0 以下阴影由 RoundRectDrawableWithShadow 绘制
            try {
                Object drawable = cardView.getBackground();
                setIntField(drawable, "mShadowStartColor", startColor);
                setIntField(drawable, "mShadowEndColor", endColor);
                // Redraws the background so the new colors show.
                cardView.getBackground().invalidateSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void setIntField(Object target, String name, int value) throws Exception {
        // getDeclaredField looks only at the drawable's own class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(target, value);
    }
}
