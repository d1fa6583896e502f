/*
 * Reports whether the context's ConnectivityManager has an active network that is also marked
 * available.
 */
package brilavan.mediation.pay.pay4399.agents;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * Returns false for a null context or when there is no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means there is no default network. Tests bring this about with
        // setActiveNetworkInfo(null).
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }
}
