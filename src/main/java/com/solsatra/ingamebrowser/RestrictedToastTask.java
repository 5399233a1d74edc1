/*
 * Shows a short toast with the restrict_browser string, taking the text and the toast's context
 * from the activity that SUtils returns.
 */
package com.solsatra.ingamebrowser;

import android.widget.Toast;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;

final class RestrictedToastTask implements Runnable {

	@Override
	public final void run() {
		String message = SUtils.getActivity().getString(R.string.restrict_browser);
		
		Toast.makeText(SUtils.getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
