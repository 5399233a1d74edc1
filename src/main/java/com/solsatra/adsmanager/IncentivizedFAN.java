/*
 * Wraps one Facebook Audience Network rewarded video per instance and turns its callbacks into
 * FAN.NotifyEvent calls tagged with the stored ads location. LoadIncentivized reuses a still-fresh
 * loaded ad or builds and loads a new one on the UI thread via AdsManager.parentViewGroup.post,
 * and ShowIncentivized shows it there if it is still loaded. m_AdState records whether a load or a
 * show is pending, so onError can choose between ADS_LOAD_FAILED and ADS_ERROR. Load times are
 * kept per placement id, and an ad cached for more than 60 minutes is replaced. Hiding, closing,
 * any error or a failed show destroy the ad and set m_shouldBeDeleted.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

import java.util.Calendar;
import java.util.HashMap;

class IncentivizedFAN implements RewardedVideoAdListener, S2SRewardedVideoAdListener
{
	/**
	 * Records which request is outstanding: onError reads it to pick the event sent, and in
	 * UNKNOWN it sends none.
	 */
	enum IncentivizedFANAdState
	{
		UNKNOWN,
		LOADING,
		SHOWING,
	}

	public RewardedVideoAd m_rewardedVideoAd;
	/**
	 * Cleared by HideIncentivized and set again by each new load; while false, onAdLoaded neither
	 * notifies nor records a time, and ShowIncentivized refuses to show.
	 */
	public boolean m_incentivizedAvailableForShow = true;
	/**
	 * Set by hiding, closing, errors and failed shows; nothing in this class clears it.
	 */
	public boolean m_shouldBeDeleted = false;

	public IncentivizedFAN()
	{
	}

	/**
	 * Sets m_shouldBeDeleted at once on the calling thread, before the posted destroy runs; with
	 * no parentViewGroup the ad is not destroyed but still flagged.
	 */
	public void HideIncentivized()
	{

		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "HideIncentivized", "");
		if (AdsManager.parentViewGroup != null)
		{
			AdsManager.parentViewGroup.post((new Runnable()
			{
				public void run() {
					IncentivizedFAN.this.m_incentivizedAvailableForShow = false;
					if (IncentivizedFAN.this.m_rewardedVideoAd != null) {
						IncentivizedFAN.this.m_rewardedVideoAd.destroy();
						IncentivizedFAN.this.m_rewardedVideoAd = null;
					}
				}
			}));
		}
		m_shouldBeDeleted = true;
	}

	public String m_adsLocation;

	/**
	 * Placement id mapped to the wall-clock milliseconds of the last notified load; entries are
	 * overwritten and never removed.
	 */
	public HashMap<String, Long> m_placementToTimeOfLoadingMap = new HashMap<String, Long>();

	/**
	 * LoadIncentivized sets LOADING and ShowIncentivized sets SHOWING; onAdLoaded and
	 * onRewardedVideoClosed reset it to UNKNOWN.
	 */
	public IncentivizedFANAdState m_AdState = IncentivizedFANAdState.UNKNOWN;

	//Set in onError, reported when showing fails
	public int m_errorCode;

	//The time in minutes before the ad is not valid anymore after being cached and must be reloaded
	private static final long m_timeBeforeAdInvalid = 60;

	/**
	 * Returns false when the placement has no recorded time, so such a loaded ad counts as fresh.
	 * Integer division truncates: 61.5 minutes is 3690000 ms, giving 61 and so true, while 60
	 * minutes 59 seconds gives 60 and so false.
	 */
	private boolean LoadingTimeExpired(String placement_id)
	{
		if(m_placementToTimeOfLoadingMap.get(placement_id) != null)
		{
			Long timeOfLoading = m_placementToTimeOfLoadingMap.get(placement_id);

			Long timeNow = Calendar.getInstance().getTimeInMillis();

			//Convert milliseconds to minutes
			Long timeSinceLoadingInMinutes = new Long((timeNow - timeOfLoading)/1000/60);

			// A negative age means the clock now reads earlier than the load time, which is also
			// treated as expired.
			if(timeSinceLoadingInMinutes > m_timeBeforeAdInvalid || timeSinceLoadingInMinutes < 0)
			{
				JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java ", "LoadIncentivized", "Ad was cached for more than " + m_timeBeforeAdInvalid + " minutes => A new ad will be loaded");
				return true;
			}
		}
		return false;
	}

	public void LoadIncentivized(final String placement_id, final String adsLocation, final String userID)
	{
		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "LoadIncentivized", "sdkLocation = (" + placement_id + "), adsLocation = (" + adsLocation + ")");
		// Without the view group there is no way to post SDK work to the UI thread, so the load
		// fails at once.
		if (AdsManager.parentViewGroup == null)
		{
			JavaUtils.AdsManagerLogError("IncentivizedFAN.java", "LoadIncentivized", "AdsManager.parentViewGroup == null");
			JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "LoadIncentivized", "Notify Event ADS_LOAD_FAILED");
			FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOAD_FAILED, adsLocation);
			return;
		}

		//Is the ad cached?
		if(m_rewardedVideoAd != null && m_rewardedVideoAd.isAdLoaded() && !LoadingTimeExpired(placement_id))
		{
			// This path leaves m_adsLocation and m_AdState unchanged, so later callbacks report
			// the location stored by the load that produced the ad.
			JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "LoadIncentivized", "Ad is already loaded");
			//Notify immediately that the ad is loaded
			FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOADED, adsLocation);
			return;
		}
		// Both are set on the calling thread before the runnable is posted, so callbacks from the
		// new load already see them.
		m_adsLocation = adsLocation;
		m_AdState = IncentivizedFANAdState.LOADING;

		AdsManager.parentViewGroup.post((new Runnable()
		{
			public void run() {
				// Re-enables showing after any earlier HideIncentivized.
				m_incentivizedAvailableForShow = true;
				if (m_rewardedVideoAd != null) {
					// An expired or earlier ad is destroyed before its field is replaced.
					m_rewardedVideoAd.destroy();
				}
				m_rewardedVideoAd = new RewardedVideoAd(AdsManager.mainActivity, placement_id);
				// Hands userID and adsLocation to the SDK as reward data for its server-side
				// reward check, whose outcome arrives in onRewardServerSuccess or
				// onRewardServerFailed.
				RewardData rd = new RewardData(userID, adsLocation);
				m_rewardedVideoAd.setRewardData(rd);
				// The listener is attached before loadAd so the load's callbacks reach this
				// object.
				m_rewardedVideoAd.setAdListener(IncentivizedFAN.this);
				m_rewardedVideoAd.loadAd();
			}
		}));
	}

	/**
	 * A null view group returns with no event. A missing ad reports internal error 11111 and
	 * ADS_ERROR at once. Otherwise the UI-thread check decides between showing and ADS_ERROR.
	 */
	public void ShowIncentivized()
	{
		if (AdsManager.parentViewGroup == null)
		{
			return;
		}
		if (m_rewardedVideoAd != null)
		{
			// Set before posting so an onError raised during the show is reported as ADS_ERROR.
			m_AdState = IncentivizedFANAdState.SHOWING;

			AdsManager.parentViewGroup.post((new Runnable()
			{
				public void run() {
					// Rechecked on the UI thread because a hide or a reload may run between this
					// call and the runnable.
					if (m_incentivizedAvailableForShow && m_rewardedVideoAd != null && m_rewardedVideoAd.isAdLoaded())
					{
						JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "ShowIncentivized", "");

						//Show the video immediately
						m_rewardedVideoAd.show();
					}
					else
					{
						JavaUtils.AdsManagerLogError("IncentivizedFAN.java", "ShowIncentivized", "Ad not available for show");
						JavaUtils.AdsManagerLog("IncentivizedFAN.java ", "ShowIncentivized", "Notify Event ADS_ERROR");
						// m_errorCode is whatever the last onError stored, or 0 if none occurred.
						FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, m_errorCode, m_adsLocation);
						if (m_rewardedVideoAd != null) {
							m_rewardedVideoAd.destroy();
						}
						m_rewardedVideoAd = null;
						m_shouldBeDeleted = true;
					}
				}
			}));
			return;
		}
		JavaUtils.AdsManagerLogError("IncentivizedFAN.java", "ShowIncentivized", "AdsManager.parentViewGroup == null");
		FAN.ReportInternalError(AdType.INCENTIVIZED, 11111);
		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "ShowIncentivized", "Notify Event ADS_ERROR");
		FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, m_errorCode, m_adsLocation);
		m_shouldBeDeleted = true;
	}

	@Override
	public void onAdClicked(Ad ad)
	{
		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onAdClicked", "Notify Event ADS_CLICKED");
		FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_CLICKED, m_adsLocation);
	}

	@Override
	public void onAdLoaded(Ad ad)
	{
		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onAdLoaded", "adsLocation = (" + m_adsLocation + ")");

		// If the ad was hidden meanwhile, no ADS_LOADED is sent and no load time is recorded.
		if(m_incentivizedAvailableForShow)
		{
			JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java ", "onAdLoaded ", "Notify Event ADS_LOADED");
			FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOADED, m_adsLocation);

			//Store the new time for the placement_id
			Long longTime = new Long(Calendar.getInstance().getTimeInMillis());
			// Keyed by the placement id the SDK reports for the ad, which LoadingTimeExpired later
			// looks up.
			m_placementToTimeOfLoadingMap.put(ad.getPlacementId(), longTime);
		}
		// Reset so a later error outside a show is not reported as a load failure.
		m_AdState = IncentivizedFANAdState.UNKNOWN;
	}

	@Override
	public void onError(Ad ad, AdError error)
	{
		String stateName;
		String event_name;
		// Defaults to ADS_ERROR, which covers SHOWING; only LOADING overrides it.
		int eventCode = EventType.ADS_ERROR;
		switch(m_AdState)
		{
			case LOADING:
				JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onError", "FAN incentivized failed on load");
				stateName = "load";
				eventCode = EventType.ADS_LOAD_FAILED;
				event_name =  "ADS_LOAD_FAILED";
				break;
			case SHOWING:
				JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onError", "FAN incentivized failed on show");
				stateName = "show";
				event_name =  "ADS_ERROR";
				break;
			default:
				JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onError", "FAN incentivized was in an invalid state");
				stateName = "an unknown state";
				event_name =  "UNKNOWN";
				break;
		}

		if(error != null)
		{
			JavaUtils.AdsManagerLogError("IncentivizedFAN.java", "onError", "Ad for adsLocation = " + m_adsLocation + " failed on " + stateName + " with error code " + error.getErrorCode() + " and message " + error.getErrorMessage());
			// Kept for ShowIncentivized's failure event; a null error leaves the previous code.
			m_errorCode = error.getErrorCode();
			FAN.ReportInternalError(AdType.INCENTIVIZED, error.getErrorCode());
		}
		// In UNKNOWN only the log and the internal error are produced.
		if(IncentivizedFANAdState.UNKNOWN != m_AdState)
		{
			JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onError", "Notify Event " + event_name);
			FAN.NotifyEvent(AdType.INCENTIVIZED, eventCode, m_adsLocation);
		}
		// Every error ends this ad: it is destroyed and the instance is flagged.
		HideIncentivized();
	}

	@Override
	public void onLoggingImpression(Ad ad)
	{
		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onLoggingImpression", "Notify Event ADS_VIEW");
		FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_VIEW, m_adsLocation);
	}

	@Override
	public void onRewardServerFailed()
	{
		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onRewardServerFailed ", "Notify Event ADS_REWARD");
		// A failed server check still sends ADS_REWARD, but with an extra value 1 that the success
		// path omits.
		FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REWARD, 1, m_adsLocation);
	}

	@Override
	public void onRewardServerSuccess()
	{
		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onRewardServerSuccess", "Notify Event ADS_REWARD");
		FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REWARD, m_adsLocation);
	}

	@Override
	public void onRewardedVideoClosed()
	{
		// Destroys the ad and flags the instance before ADS_FINISHED is sent.
		HideIncentivized();
		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onRewardedVideoClosed", "Notify Event ADS_FINISHED");
		m_AdState = IncentivizedFANAdState.UNKNOWN;
		FAN.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_FINISHED, m_adsLocation);
	}

	@Override
	public void onRewardedVideoCompleted()
	{
		// Completion is only logged; rewards come from the server callbacks.
		JavaUtils.AdsManagerLogInfo("IncentivizedFAN.java", "onRewardedVideoCompleted", "");
	}
}
