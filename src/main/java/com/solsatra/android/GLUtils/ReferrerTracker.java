/*
 * Sends one tracking GET request built from Tracking.urlTemplate plus the given query, while
 * holding Tracking.lock. The mode picks a check parameter and the rules for skipping: mode 2 needs
 * Tracking.testFlags(17), and the other modes read stored preferences so an install-referrer
 * report is sent once per Tracking.version. After a request in mode 1 or 3, preferences record
 * what was sent. Exceptions are swallowed, and the lock is released on each exit path.
 */
package com.solsatra.android.GLUtils;

import android.content.pm.ApplicationInfo;

import com.solsatra.android.ANMP.GloftMVHM.installer.IReferrerReceiver;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

final class ReferrerTracker implements Runnable
{
    private String query;
    private int mode;

    ReferrerTracker(String query, int mode)
    {
        this.query = query;
        this.mode = mode;
    }

    public void run()
    {
        Tracking.lock.lock();

        try
        {
            // The pause happens while the lock is held, so the starts of back-to-back reports are
            // at least 250 ms apart.
            Thread.sleep(250L);

            String url = Tracking.buildURL(Tracking.urlTemplate) + query;
            // The updated-system-app test comes first because such apps also carry FLAG_SYSTEM, so
            // the order yields 2, then 1, else 3.
            if ((SUtils.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
                url = url + "&appType=2";
            else if ((SUtils.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                url = url + "&appType=1";
            else
                url = url + "&appType=3";

            if (!android.text.TextUtils.isEmpty(SUtils.getInjectedIGP(SUtils.getApplicationContext())))
                url = url + "&injected_igp=" + SUtils.getInjectedIGP(SUtils.getApplicationContext());
            if (!android.text.TextUtils.isEmpty(SUtils.getInjectedSerialKey(SUtils.getApplicationContext())))
                url = url + "&d=" + SUtils.getInjectedSerialKey(SUtils.getApplicationContext());

            switch (mode)
            {
                case 1:
                case 3:
                    url = url + "&check=1";
                    break;
                case 2:
                    // Mode 2 reports only when testFlags(17) is true, and the flags are cleared in
                    // both cases.
                    if (!Tracking.testFlags(17))
                    {
                        Tracking.clearFlags();
                        Tracking.lock.unlock();
                        return;
                    }
                    Tracking.clearFlags();
                    url = url + "&check=2";
                    break;
                case 4:
                    url = url + "&check=4";
                    break;
                case 5:
                    url = url + "&check=5";
                    break;
                case 6:
                    url = url + "&check=5";
                    break;
                case 7:
                    url = url + "&check=7";
                    break;
            }

            // A stored version that differs from Tracking.version removes both sent markers, so a
            // new version reports again; for example, a stored 1.0.0 against 1.1.0 clears them.
            String rversion = SUtils.getPreferenceString("trc_LI_ver", "0.0.0", Tracking.product);
            if (rversion.compareTo(Tracking.version) != 0)
            {
                SUtils.removePreference("trc_SentIR", Tracking.product);
                SUtils.removePreference("trc_SentLI", Tracking.product);
            }
            // Outside mode 2, nothing is sent once trc_SentIR is set. A non-empty referrer is
            // appended, mode 3 needs one, and mode 1 without one sends only while trc_SentLI is
            // unset.
            if (mode != 2)
            {
                if (SUtils.getPreferenceBoolean("trc_SentIR", false, Tracking.product))
                {
                    Tracking.lock.unlock();
                    return;
                }
                String referrer = IReferrerReceiver.getReferrer(SUtils.getApplicationContext());

                if ((referrer != null) && (referrer.compareTo("") != 0))
                {
                    if (!SUtils.getPreferenceBoolean("trc_SentIR", false, Tracking.product)) url = url + "&action=InstallReferrer";
                    url = url + "&" + referrer;
                }

                if ((mode == 3) && ((referrer == null) || (referrer.compareTo("") == 0)))
                {
                    Tracking.lock.unlock();
                    return;
                }

                if ((mode == 1) && ((referrer == null) || (referrer.compareTo("") == 0)) && SUtils.getPreferenceBoolean("trc_SentLI", false, Tracking.product))
                {
                    Tracking.lock.unlock();
                    return;
                }
            }

            url = url + "&enc=1";//enc enabled

            try
            {
                URL parsed = new URL(url);
                // The multi-argument URI constructor quotes illegal characters such as spaces; if
                // parsing fails, the raw string is kept.
                URI uri = new URI(parsed.getProtocol(), parsed.getUserInfo(), parsed.getHost(), parsed.getPort(), parsed.getPath(), parsed.getQuery(), parsed.getRef());
                url = uri.toURL().toString();
            }
            catch (Exception e)
            {
            }

            URL urlObj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)urlObj.openConnection();
            conn.setConnectTimeout(Tracking.delayMs);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "close");
            // Reading the response code makes the request go out; the body is never read, and only
            // the connect timeout is set.
            conn.getResponseCode();

            // Markers are saved only after the request: a referrer report sets both markers and
            // the version, and one without a referrer sets trc_SentLI and the version.
            if (((mode == 1) || (mode == 3)) && url.contains("action=InstallReferrer"))
            {
                SUtils.setPreference("trc_SentIR", Boolean.valueOf(true), Tracking.product);
                SUtils.setPreference("trc_SentLI", Boolean.valueOf(true), Tracking.product);
                SUtils.setPreference("trc_LI_ver", Tracking.version, Tracking.product);
            }
            if (((mode == 1) || (mode == 3)) && (!url.contains("action=InstallReferrer")))
            {
                SUtils.setPreference("trc_SentLI", Boolean.valueOf(true), Tracking.product);
                SUtils.setPreference("trc_LI_ver", Tracking.version, Tracking.product);
            }
        }
        catch (Exception e)
        {

        }
        Tracking.lock.unlock();
    }
}
