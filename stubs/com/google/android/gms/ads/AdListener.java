/* Stand-in for the ad service's listener, which is not rebuilt here. */
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()
	{
	}
}
