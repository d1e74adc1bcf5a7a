/* Stand-in for the ad service's full-screen ad, not rebuilt here: no network; show() closes it. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		loaded = false;
		listener.onAdClosed();
	}
}
