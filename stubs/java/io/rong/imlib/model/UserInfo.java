/*
 * Plain stand-in for the RongCloud IM user info: what the app hands the IM cache about a user.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    /**
     * The real class exposes getters, not public fields.
     */
    public final String userId;
    public final String name;
    public final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
