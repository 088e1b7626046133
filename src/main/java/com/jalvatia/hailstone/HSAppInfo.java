package com.jalvatia.hailstone;

import android.content.Context;

/**
 * What HSInstance.initialized() is given about the game: the context the SDK works in, the game's
 * app id and name, its channel and server id.
 */
public class HSAppInfo {
	/**
	 * Utils reads mContext and mChannel from the instance HSInstance holds, so a null context or
	 * channel fails there rather than here.
	 */
	public Context mContext;
	public String mAppId;
	public String mGameName;
	public String mChannel;
	public String mServerId;

	public HSAppInfo(Context context, String appId, String gameName,
			String channel, String serverId) {
		mContext = context;
		mAppId = appId;
		mGameName = gameName;
		mChannel = channel;
		mServerId = serverId;
	}

	@Override
	public String toString() {
		// The text includes the Context's own toString.
		return "HSAppInfo [mContext=" + mContext + ", mAppId=" + mAppId
				+ ", mGameName=" + mGameName + ", mChannel=" + mChannel
				+ ", mServerId=" + mServerId + "]";
	}
}
