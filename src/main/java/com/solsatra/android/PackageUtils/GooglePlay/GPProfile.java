/*
 * Passes Play Games player-profile requests to native code. The Retrieve methods query the API
 * client of the shared GPClientHelper and send each player they find as a
 * NativePlayGamesOnPlayerLoaded call. Each request then ends with one
 * NativePlayGamesOnProfileActionDone call that carries a status and an action code: 0, 2, 4 or 6,
 * depending on which request finished. SetHelper must run before any Retrieve method, or helper is
 * null when the API client is read.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.PlayerLevelInfo;
import com.google.android.gms.games.Players;

import java.util.Iterator;
import java.util.Objects;

public class GPProfile
{
  /**
   * The same instance that GooglePlayGames gives to GPAchievements and GPLeaderboards.
   */
  private static GPClientHelper helper;

  /**
   * Claims only request code 9007; any other code returns false, so
   * GooglePlayGames.OnActivityResult moves on to the next handler. A claimed result always reports
   * the screen as displayed and then maps the response: reconnect-required signs out on the native
   * side and reports status 2, OK reports 0, and cancel reports -1. Any other response code
   * reports nothing more but still returns true.
   */
  public static boolean OnActivityResult(int requestCode, int responseCode, Intent intent)
  {
    if ((requestCode != 9007)) {
      return false;
    }
    JNIBridge.NativePlayGamesOnLeaderboardsDisplayScreen(true);
    if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
      JNIBridge.NativePlayGamesOnSignStateChanged(false);
      JNIBridge.NativePlayGamesOnProfileActionDone(2, 6, null);
    } else if (responseCode == Activity.RESULT_OK) {
      JNIBridge.NativePlayGamesOnProfileActionDone(0, 6, null);
    } else if (responseCode == Activity.RESULT_CANCELED) {
      JNIBridge.NativePlayGamesOnProfileActionDone(-1, 6, null);
    }
    return true;
  }

  /**
   * Synchronous: reads the current player already held by the API client instead of loading it. It
   * reports that player with source code 0 and status 0, or reports status 1 when there is none.
   */
  public static void RetrieveCurrentGamesProfile() {
    Player curPlayer = Games.Players.getCurrentPlayer(helper.getApiClient());
    if (curPlayer != null) {
      PlayerLevelInfo curPlayerLevelInfo = curPlayer.getLevelInfo();
      // Image URIs go out as strings or null, because Objects.toString(x, null) returns the given
      // default when x is null.
      JNIBridge.NativePlayGamesOnPlayerLoaded(0, curPlayer.getPlayerId(), Objects.toString(curPlayer.getIconImageUri(), null), curPlayer.hasIconImage(), Objects.toString(curPlayer.getHiResImageUri(), null), curPlayer.hasHiResImage(), curPlayer.getDisplayName(), curPlayer.getLastPlayedWithTimestamp(), curPlayerLevelInfo.getCurrentXpTotal(), curPlayerLevelInfo.getCurrentLevel().getLevelNumber());
      JNIBridge.NativePlayGamesOnProfileActionDone(0, 0, null);
    } else {
      JNIBridge.NativePlayGamesOnProfileActionDone(1, 0, null);
    }
  }

  public static void RetrieveCurrentPlusProfile() {
  }

  /**
   * Asynchronous: forceReload is passed straight to the service. The callback sends every non-null
   * connected player with code 4, then one completion carrying the service's own status code.
   */
  public static void RetrieveGamesFriends(boolean forceReload) {
    Games.Players.loadConnectedPlayers(helper.getApiClient(), forceReload).setResultCallback(new ResultCallback()
    {
      @Override
      public void onResult(Result result) {
        // The raw ResultCallback receives a plain Result, and this cast relies on
        // loadConnectedPlayers delivering a LoadPlayersResult.
        onResult((Players.LoadPlayersResult)result);
      }

      private void onResult(Players.LoadPlayersResult loadPlayersResult)
      {
        int statusCode = loadPlayersResult.getStatus().getStatusCode();
        if (loadPlayersResult.getStatus().isSuccess()) {
          PlayerBuffer playerBuffer = loadPlayersResult.getPlayers();
          Iterator iterator = playerBuffer.iterator();
          while (iterator.hasNext()) {
            Player curPlayer = (Player)iterator.next();
            if (curPlayer != null) {
              PlayerLevelInfo curPlayerLevelInfo = curPlayer.getLevelInfo();
              JNIBridge.NativePlayGamesOnPlayerLoaded(4, curPlayer.getPlayerId(), Objects.toString(curPlayer.getIconImageUri(), null), curPlayer.hasIconImage(), Objects.toString(curPlayer.getHiResImageUri(), null), curPlayer.hasHiResImage(), curPlayer.getDisplayName(), curPlayer.getLastPlayedWithTimestamp(), curPlayerLevelInfo.getCurrentXpTotal(), curPlayerLevelInfo.getCurrentLevel().getLevelNumber());
            }
          }
          // Completion comes after all the rows, so native code can treat it as the end of the
          // list. An empty buffer produces only this call.
          JNIBridge.NativePlayGamesOnProfileActionDone(statusCode, 4, null);
          // Released after the last use of any Player taken from the buffer, since a released data
          // buffer no longer backs those objects.
          playerBuffer.release();
        } else {
          JNIBridge.NativePlayGamesOnProfileActionDone(statusCode, 4, null);
        }
      }
    });
  }

  /**
   * Loads one player by ID without forcing a reload. If the load succeeds but the buffer is empty
   * or its first entry is null, status 1 is reported instead of the service status; a failed load
   * passes the service status through.
   */
  public static void RetrieveGamesProfile(String playerID) {
    Games.Players.loadPlayer(helper.getApiClient(), playerID, false).setResultCallback(new ResultCallback()
    {
      @Override
      public void onResult(Result result) {
        onResult((Players.LoadPlayersResult)result);
      }

      private void onResult(Players.LoadPlayersResult loadPlayersResult)
      {
        int statusCode = loadPlayersResult.getStatus().getStatusCode();
        if (loadPlayersResult.getStatus().isSuccess()) {
          PlayerBuffer playerBuffer = loadPlayersResult.getPlayers();
          if (playerBuffer.getCount() > 0) {
            Player player = playerBuffer.get(0);
            if (player != null) {
              PlayerLevelInfo levelInfo = player.getLevelInfo();
              JNIBridge.NativePlayGamesOnPlayerLoaded(2, player.getPlayerId(), Objects.toString(player.getIconImageUri(), null), player.hasIconImage(), Objects.toString(player.getHiResImageUri(), null), player.hasHiResImage(), player.getDisplayName(), player.getLastPlayedWithTimestamp(), levelInfo.getCurrentXpTotal(), levelInfo.getCurrentLevel().getLevelNumber());
              JNIBridge.NativePlayGamesOnProfileActionDone(statusCode, 2, null);
            } else {
              JNIBridge.NativePlayGamesOnProfileActionDone(1, 2, null);
            }
          } else {
            JNIBridge.NativePlayGamesOnProfileActionDone(1, 2, null);
          }
          // Released on both the found and the not-found paths, but only after a successful load,
          // because only then was a buffer obtained.
          playerBuffer.release();
        } else {
          JNIBridge.NativePlayGamesOnProfileActionDone(statusCode, 2, null);
        }
      }
    });
  }

  public static void RetrievePlusFriends(String playerID)
  {
  }

  public static void RetrievePlusProfile(String playerID)
  {
  }

  public static void SetHelper(GPClientHelper theHelper) {
    helper = theHelper;
  }

  public static void Share(String message, String caption, String linkURL)
  {
  }
}
