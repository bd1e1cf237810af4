package app.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.context.AppContextHolder;
import app.features.Helpers;

/**
 * Device traits the guide screens adapt to: large screens get bigger texts, and TV-like devices (remote control
 * only, including the beam models) take the exit key sequences instead of touches.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isLargeScreen() {
        Configuration configuration = AppContextHolder.getContext().getResources().getConfiguration();
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTvDevice() {
        UiModeManager uiModeManager = (UiModeManager) AppContextHolder.getContext().getSystemService(Context.UI_MODE_SERVICE);
        return isBeamModel() || (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    public static boolean isBeamModel() {
        return Helpers.isBeamModel();
    }
}
