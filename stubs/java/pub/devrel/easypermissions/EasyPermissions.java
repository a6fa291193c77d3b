// Stand-in for EasyPermissions (the served 3.0.0 needs androidx): checks permissions and asks the framework for them.
// The rationale text is not shown.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both overloads ask even if every perm is held; EasyPermissions would report them granted
     * without asking.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        host.requestPermissions(perms, requestCode);
    }
}
