package com.example.eltaxi_driver;

import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Intent;

/**
 * کلاس کمکی برای فراخوانی API های جدید اندروید
 */
public final class NotificationApiHelper {
    
    /**
     * ایجاد Notification Channel
     */
    public static NotificationChannel createNotificationChannel(String channelId, CharSequence name, int importance) {
        // Each method here only delegates and checks no API level. NotificationChannel and
        // startForegroundService need API 26, so callers must guard with Build.VERSION.SDK_INT.
        return new NotificationChannel(channelId, name, importance);
    }
    
    /**
     * شروع Foreground Service در DriverMainActivity
     */
    public static ComponentName startForegroundService(DriverMainActivity activity, Intent intent) {
        return activity.startForegroundService(intent);
    }
    
    /**
     * شروع Foreground Service در DriverMainActivityMapir
     */
    public static ComponentName startForegroundService(DriverMainActivityMapir activity, Intent intent) {
        return activity.startForegroundService(intent);
    }
    
    /**
     * متوقف کردن Foreground Service
     */
    public static void stopForeground(DriverBackgroundService service, int flags) {
        service.stopForeground(flags);
    }
    
    /**
     * تنظیم نمایش در صفحه قفل
     */
    public static void setShowWhenLocked(TripNotificationActivity activity, boolean show) {
        // setShowWhenLocked and setTurnScreenOn need API 27, so the caller's guard must test that
        // level, not 26.
        activity.setShowWhenLocked(show);
    }
    
    /**
     * تنظیم روشن شدن صفحه
     */
    public static void setTurnScreenOn(TripNotificationActivity activity, boolean on) {
        activity.setTurnScreenOn(on);
    }
}
