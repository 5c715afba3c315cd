package cleaner;

/**
 * 全局定义消息id，
 * 消息id命名规则：组合模块名，功能名及动变词
 */
public final class MobMessageIds {

    /**
     * Every id reuses a resource id, so the ids here never collide with each other. The end marker
     * is the id resource the application sets in arg1.
     * Resource ids can change between builds: never store these values or compare them with
     * literal numbers. Receivers must test against these constants.
     */
    public static final class Messages {
        public static final int msg_mob_action_msg_logout_success = R.string.msg_mob_action_msg_logout_success;
        public static final int msg_mob_action_clear_webview_cache = R.string.msg_mob_action_clear_webview_cache;
        public static final int msg_mob_status_apk_installed = R.string.msg_mob_status_apk_installed;
        public static final int msg_mob_status_apk_uninstalled = R.string.msg_mob_status_apk_uninstalled;
        public static final int msg_mob_status_downlaod_sdcard_full = R.string.msg_mob_status_downlaod_sdcard_full;
        public static final int msg_mob_status_download_start = R.string.msg_mob_status_download_start;
        public static final int msg_mob_status_downlaod_sdcard_cant_write = R.string.msg_mob_status_downlaod_sdcard_cant_write;
        public static final int msg_mob_status_check_file_attributes_error = R.string.msg_mob_status_check_file_attributes_error;
        public static final int msg_mob_status_downlaod_common_fail = R.string.msg_mob_status_downlaod_common_fail;

        public static final int msg_mob_status_phone_screen_on = R.string.msg_mob_status_phone_screen_on;
        public static final int msg_mob_status_phone_screen_off = R.string.msg_mob_status_phone_screen_off;
        public static final int msg_mob_status_phone_power_connected = R.string.msg_mob_status_phone_power_connected;
        public static final int msg_mob_status_phone_power_disconnected = R.string.msg_mob_status_phone_power_disconnected;
        public static final int msg_mob_status_networkinfo_change = R.string.msg_mob_status_networkinfo_change;

        public static final int msg_mob_status_response_session_fail = R.string.msg_mob_status_response_session_fail;

        public static final int msg_mob_response_session_fail = R.string.msg_mob_response_session_fail;

        public static final int msg_mob_message_end = R.id.msg_mob_message_end;

        public static final int msg_release_memory = R.string.msg_release_memory;
    }
}
