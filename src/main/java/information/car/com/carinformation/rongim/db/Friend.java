/*
 * Holds one friend's profile. The constructor sets all ten fields and there are no setters, so
 * only userId, name, displayName and nameSpelling can be read back. SealUserInfoManager builds
 * these from relationship data and uses userId as its map key.
 */
package information.car.com.carinformation.rongim.db;

import android.net.Uri;

/**
 * 好友
 */
public class Friend {
    private String userId;
    private String name;
    private Uri portraitUri;
    private String displayName;
    private String status;
    /**
     * Boxed, so it may be null; SealUserInfoManager passes null here.
     */
    private Long timestamp;
    private String region;
    private String phoneNumber;
    private String nameSpelling;
    private String displayNameSpelling;

    public Friend(String userId, String name, Uri portraitUri, String displayName, String status, Long timestamp,
                  String region, String phoneNumber, String nameSpelling, String displayNameSpelling) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.displayName = displayName;
        this.status = status;
        this.timestamp = timestamp;
        this.region = region;
        this.phoneNumber = phoneNumber;
        this.nameSpelling = nameSpelling;
        this.displayNameSpelling = displayNameSpelling;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }
}
