/*
 * Firebase instance-ID service that, each time the messaging token is refreshed, sends the new
 * token to the CMS together with the app API key and the user's bcID. It can also be built with a
 * Context, whose releaseInfo preferences are then used instead of the service's own.
 */
package com.velnotra.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class DeviceToken  extends FirebaseInstanceIdService {

    Context currentContext;
    SharedPreferences sharedPreferences;

    public DeviceToken(Context cTxt){
        this.currentContext=cTxt;
    }

    public DeviceToken(){

    }
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("ContentValues", "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
        try {
            this.sharedPreferences = (this.currentContext != null ? this.currentContext : this).getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
            DataLoader dl = new DataLoader();
            // The URL is CMS_URL/device/post/AppApiKey/token/FCM/bcID, with bcID 0 when none is
            // stored.
            String url = sharedPreferences.getString("CMS_URL", "") + "/device/post/" + sharedPreferences.getString("AppApiKey", "") + "/" + refreshedToken + "/FCM/" + sharedPreferences.getInt("bcID", 0);
            HttpResponse response = dl.secureLoadData(url);
            BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();
            // Newlines are removed before the reply is logged; any exception in this method is
            // caught and not rethrown, so a failed post does not reach Firebase's callback.
            String result = sb.toString().replace("\n", "");

            Log.d("My Response :: ", result);
        }catch (Exception ex){

        }
    }
}
