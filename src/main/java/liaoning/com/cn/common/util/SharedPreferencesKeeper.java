/*
 * Reads one string from the private userInfo preferences, whose keys are integer indices stored as
 * decimal strings; a missing key gives an empty string.
 */
package liaoning.com.cn.common.util;

import android.content.Context;

public class SharedPreferencesKeeper {

	public static String readInfomation(Context context, int index) {
		return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getString(String.valueOf(index), "");
	}
}
