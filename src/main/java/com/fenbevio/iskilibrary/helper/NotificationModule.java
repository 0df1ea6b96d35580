/*
 * Shared constants pairing notification ids with notification channel ids for the firebase,
 * tracking, audio and checkpoint notifications.
 */
package com.fenbevio.iskilibrary.helper;

public class NotificationModule {

    /**
     * The ids are distinct, so each of these notifications replaces only its own earlier
     * notification.
     */
    public static final int NOTIFICATION_ID_FIREBASE = 0;
    public static final int NOTIFICATION_ID_TRACKING = 1;
    public static final int NOTIFICATION_ID_AUDIO = 2;
    public static final int NOTIFICATION_ID_PERMANENT_CHECKPOINTS = 3;

    public static final String CHANNEL_ID_FIREBASE = "firebase";
    public static final String CHANNEL_ID_TRACKING = "tracking";
    public static final String CHANNEL_ID_AUDIO = "audio";
    public static final String CHANNEL_ID_CHECKPOINTS = "checkpoints";
}
