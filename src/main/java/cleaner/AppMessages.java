/*
 * Exposes two resource ids as message-code constants, so senders and the application's handler
 * compare the same values.
 */
package cleaner;

/**
 * Message ids of the ad-tools checks, the same id resources the application switches on.
 */
public final class AppMessages {

    public static final class MessageCodes {
        public static final int msg_receive_true_user_info = R.id.msg_receive_true_user_info;
        public static final int msg_receive_reinstall_check_info = R.id.msg_receive_reinstall_check_info;
    }
}
