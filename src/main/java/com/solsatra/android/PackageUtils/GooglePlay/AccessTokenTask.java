/*
 * Fetches an OAuth access token for the signed-in Games account and hands the result to native
 * code. run() takes the account name from the API client of the shared GooglePlayGames.helper and
 * asks GoogleAuthUtil for a token with the profile scope. On success it reports the token with
 * true; every failure reports false with the exception message. GooglePlayGames.GetAccessToken
 * runs it on a background thread because the token call blocks.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import com.solsatra.android.PackageUtils.GooglePlayGamesPlugin;
import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.games.Games;

import java.io.IOException;

final class AccessTokenTask  implements Runnable {
    public void run(){
      try {
          // Catch order matters: GooglePlayServicesAvailabilityException extends
          // UserRecoverableAuthException, which extends GoogleAuthException, so the broader types
          // must come after the narrower ones.
          JNIBridge.NativePlayGamesOnReceivedAccessToken(
              true,
              GoogleAuthUtil.getToken(
                  GooglePlayGamesPlugin.getActivityRef().getApplicationContext(),
                  Games.getCurrentAccountName(GooglePlayGames.helper.getApiClient()),
                  "oauth2:profile"
                  )
                  );
      } catch (GooglePlayServicesAvailabilityException e) {
          // The Google Play services APK is old, disabled, or not present.                
          JNIBridge.NativePlayGamesOnReceivedAccessToken(false, "Exception thrown: "+e.getMessage());
      } catch (UserRecoverableAuthException e) {
          // Unable to authenticate, such as when the user has not yet granted
          // the app access to the account.
          JNIBridge.NativePlayGamesOnReceivedAccessToken(false, "Exception thrown: "+e.getMessage());
      } catch (IOException e) {
          JNIBridge.NativePlayGamesOnReceivedAccessToken(false, "Exception thrown: "+e.getMessage());
      } catch (GoogleAuthException e) {
          // The error is not recoverable.                
          JNIBridge.NativePlayGamesOnReceivedAccessToken(false, "Exception thrown: "+e.getMessage());
      }     
      catch(Exception e){  
          // Runtime exceptions are caught too. Under ExecutorService.submit an uncaught exception
          // would stay unseen in the Future, and native code would never get its callback.
          JNIBridge.NativePlayGamesOnReceivedAccessToken(false, "Exception thrown: "+e.getMessage());
      }       
    }
}
