/*
 * Task result handler that casts the payload to ReInstallInfo, gives it to the reinstall manager
 * of the "adtools_module" module and then sends msg_receive_reinstall_check_info.
 */
package cleaner;

import android.os.Message;

import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.AMApplication;

public class ReInstallCheckTask extends TaskBase {

    public ReInstallCheckTask(AMApplication application, TaskRequest request) {
    super(application, request);
    }

    @Override
    public void handleResult(TaskPayload payload) {
        ReInstallInfo reinstallInfo = (ReInstallInfo) payload.getResult();
        AdToolsModule adToolsModule = (AdToolsModule)application.getModule("adtools_module");
        adToolsModule.getReInstallManager().update(reinstallInfo);
        // Sent after the update, so receivers read the new reinstall data.
        sendReinstallCheckMessage();
    }
    public void sendReinstallCheckMessage() {
        Message msg = new Message();
        msg.what = AppMessages.MessageCodes.msg_receive_reinstall_check_info;
        application.sendMessage(msg);
    }
}
