package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

/**
 * Stand-in for the Play services IPC endpoint that MessengerIpcClient binds: Play services is not
 * here. Put behind a Messenger, it answers each message to its replyTo with the same what, arg1
 * and data.
 */
public class PlayServicesEndpoint extends Handler {
    public PlayServicesEndpoint(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        Message reply = Message.obtain(null, message.what, message.arg1, 0);
        reply.setData(message.getData());
        try {
            message.replyTo.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
