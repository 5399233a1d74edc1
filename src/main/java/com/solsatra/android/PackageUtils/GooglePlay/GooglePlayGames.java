/*
 * Entry point that native code calls to drive Play Games. Initialize builds a single
 * GPClientHelper from the plugin's activity and view, sets it up for the games client, and hands
 * it to GPProfile, GPAchievements and GPLeaderboards. Connect, Disconnect, Start and Stop use that
 * helper only after Initialize has run. Before that, the first three report failure to native code
 * at once and Stop does nothing.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import android.content.Intent;

import com.solsatra.android.PackageUtils.GooglePlayGamesPlugin;
import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GooglePlayGames {

    /**
     * Becomes true only at the end of Initialize, once the helper and the feature classes are
     * wired up.
     */
    private static boolean initialized = false;
    /**
     * Package-private so that AccessTokenTask can reach the API client.
     */
    static GPClientHelper helper;

    public static void Connect() {
        if (initialized) {
            helper.signIn();
        } else {
            JNIBridge.NativePlayGamesOnConnectFinished(false);
        }
    }

    public static void Disconnect() {
        if (initialized) {
            helper.signOut();
        } else {
            JNIBridge.NativePlayGamesOnDisconnectFinished(false);
        }
    }

    /**
     * Each call creates its own single-thread executor and shuts it down right after submitting;
     * shutdown lets the queued task finish before the thread ends. This catch covers only failures
     * while scheduling, because AccessTokenTask reports its own failures.
     */
    public static void GetAccessToken() {
        AccessTokenTask task = new AccessTokenTask(); 
        try{  
            ExecutorService 
            executor = Executors.newSingleThreadExecutor();  
            executor.submit(task);  
            executor.shutdown();  
        }catch(Exception e){  
            JNIBridge.NativePlayGamesOnReceivedAccessToken(false, "Exception thrown: "+e.getMessage());
        }  
    }

    public static void Initialize(int requestCode)
    {
        helper = new GPClientHelper(
                GooglePlayGamesPlugin.getActivityRef(),
                GooglePlayGamesPlugin.getViewRef()
                );

        // Default options; nothing is set on the builder.
        Games.GamesOptions.Builder builder = Games.GamesOptions.builder();        
        
        helper.setGamesOptions(builder.build());
        helper.setup(GPClientHelper.CLIENT_GAMES);

        GPProfile.SetHelper(helper);
        GPAchievements.SetHelper(helper);
        GPLeaderboards.SetHelper(helper);                

        // Set last, so if any step above throws, the lifecycle methods keep reporting failure.
        initialized = true;
    }

    public static boolean IsLoggedIn() {
        if (initialized) {
            // Reads the helper's field directly. A client that is still connecting reports
            // isConnected false, so it counts as not logged in.
            GoogleApiClient apiClient = GooglePlayGames.helper.apiClient;
            if ((apiClient != null) && apiClient.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handlers are asked in order and the first to claim the request code wins, so two handlers
     * sharing a code would hide the later one.
     */
    public static boolean OnActivityResult(int requestCode, int responseCode, Intent intent) {        
        // The helper is checked for null rather than for initialized, so it gets results whenever
        // it exists.
        if (helper != null && helper.onActivityResult(requestCode, responseCode)) 
            return true;
        else
        if (GPAchievements.OnActivityResult(requestCode, responseCode, intent)) 
            return true;
        else
        if (GPLeaderboards.OnActivityResult(requestCode, responseCode, intent)) 
            return true;
        else
        if (GPProfile.OnActivityResult(requestCode, responseCode, intent)) 
            return true;
        else
        if (GPPlusOne.OnActivityResult(requestCode, responseCode, intent)) 
            return true;

        return false;
    }

    public static void OnResume() {
        // Resume goes only to GPPlusOne; the helper is not told.
        GPPlusOne.OnResume();
    }

    public static void Start() {
        if (initialized) {
            // The activity and view are read from the plugin again at each start, not kept from
            // Initialize.
            helper.onStart(GooglePlayGamesPlugin.getActivityRef(), GooglePlayGamesPlugin.getViewRef());            
        } else {
            // Before Initialize, native code is told the user is signed out.
            JNIBridge.NativePlayGamesOnSignStateChanged(false);
        }
    }

    public static void Stop() {
        if (initialized) {
            helper.onStop();
        }
    }
}
