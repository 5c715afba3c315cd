/*
 * Task result handler that casts the payload to TrueUserInfo, stores it through the true-user
 * manager of the "adtools_module" module and then sends msg_receive_true_user_info.
 */
package cleaner;

import android.os.Message;

import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.AMApplication;

public class LoadTrueUserTask extends TaskBase {

    public LoadTrueUserTask(AMApplication application, TaskRequest request) {
        super(application, request);
    }

    @Override
    public void handleResult(TaskPayload payload) {
        TrueUserInfo userInfo = (TrueUserInfo) payload.getResult();
        AdToolsModule adToolsModule = (AdToolsModule)application.getModule("adtools_module");
        adToolsModule.getTrueUserManager().update(userInfo);
        // Runs after the update, so receivers of the message read the new info.
        sendTrueUserInfoMessage();
    }
    public void sendTrueUserInfoMessage() {
        Message msg = new Message();
        msg.what = AppMessages.MessageCodes.msg_receive_true_user_info;
        application.sendMessage(msg);
    }
}
