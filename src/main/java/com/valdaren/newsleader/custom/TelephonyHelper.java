/*
 * Provides a device identifier and a short device description. getDeviceId derives a name-based
 * UUID from ANDROID_ID, so the same ID always yields the same string. When the ID is missing,
 * empty or equal to one fixed value, it falls back to a random UUID persisted in SharedData.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class TelephonyHelper {
	private TelephonyHelper() {
	}

	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);

		if (androidId == null || androidId.isEmpty() || androidId.equals("9774d56d682e549c")) {
			return getUUIDRandom(context);
		}

		UUID u;
		try {
			u = UUID.nameUUIDFromBytes( androidId.getBytes("UTF8") );
		} catch (UnsupportedEncodingException e) {
			Util.LogE(e.getMessage());
			return getUUIDRandom(context);
		}
		return u.toString();
	}
	
	public static String getUUIDRandom(Context ctx)
	{
        // An empty string means no UUID is stored yet. The first call generates and saves one, and
        // later calls return the saved value.
        String _UID = (String)SharedData.getSharedData(ctx, SharedData.Type.UUID.name(), "" );
        if( _UID.equals( "" ) ) {
        	_UID = UUID.randomUUID().toString();
        	SharedData.saveSharedData(ctx, SharedData.Type.UUID.name(), _UID );
        }
        return _UID;
	}
	
	public static String getDeviceInfo() {
		try {
			// The result looks like BRAND=x,MODEL=y,TAGS=z,VERSION.RELEASE=w.
			String deviceInfo = "BRAND="        + Build.BRAND; 
			deviceInfo      += ",MODEL="        + Build.MODEL;
			deviceInfo      += ",TAGS="         + Build.TAGS;
			deviceInfo      += ",VERSION.RELEASE="      + Build.VERSION.RELEASE;
			
			return deviceInfo;
		} catch (Exception ex) {
			return "Error. Dont get Device Info";
		}
	}
}
