package obsanor.newyear.photoframes;

public class Utils {

	public static int location = 0;
	public static int mSelectedItem = 0;
	/**
	 * Ad unit id for the interstitial shown in Set_ObsaNor.
	 */
	public static String fullScreenLiveID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
