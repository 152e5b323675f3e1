/*
 * Shows short toasts in the centre of the screen for three debug broadcasts: a reconnect notice, a
 * connect time taken from the intent's extra, and a fixed library label when the system starts.
 * Any other action is ignored.
 */
package com.sellavio.lib360.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;

public class DebugToast extends BroadcastReceiver {

    private static final String TAG = "DebugToast";

    public void onReceive(Context context, Intent intent) {
        // Each branch builds its toast, centres it with zero offsets and shows it.
        if (intent.getAction().equals(BroadcastType.B_DebugReConnectRTVideo_REQ)) {
            Toast toast = Toast.makeText(context, "Reconnect video", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (intent.getAction().equals(BroadcastType.B_DebugConnectVideoTime_REQ)) {
            String protocString;
            Bundle bundle = intent.getExtras();
            protocString = bundle.getString(BroadcastType.I_DebugConnectVideoTime);
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_TestBroadcast_REQ  I_DebugConnectVideoTime " + protocString);


            // The extra is shown as given, so "350" becomes "connect total 350 mill.".
            String tmpString = "connect total " + protocString + " mill.";
            Toast toast = Toast.makeText(context, tmpString, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (intent.getAction().equals(BroadcastType.B_SystemStartRun_REQ)) {

            // This label text is fixed and does not come from the intent.
            Toast toast = Toast.makeText(context, "Lib V06-17 16:24", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
