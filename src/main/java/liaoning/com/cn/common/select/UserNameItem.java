/*
 * Mutable holder for one contact row: a display name, a position name, and several user and
 * position identifiers. Every field is a string that starts as null and is set only through its
 * setter. The adapter reads just name and posName, so those two decide what a row shows.
 */
package liaoning.com.cn.common.select;

public class UserNameItem {

	/**
	 * Has a setter but no getter, so nothing here reads it back.
	 */
	private String img;
	private String name;
	private String id;
	private String posId;
	private String userName;
	private String userPhoto;
	private String easemobUserName;
	private String friendUserName;
	private String posName;
	private String userId;

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Used as the row's first line and as its section label; it must not be null when the row is
	 * shown or indexed.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getEasemobUserName() {
		return easemobUserName;
	}

	public void setEasemobUserName(String easemobUserName) {
		this.easemobUserName = easemobUserName;
	}

	public String getFriendUserName() {
		return friendUserName;
	}

	public void setFriendUserName(String friendUserName) {
		this.friendUserName = friendUserName;
	}

	/**
	 * Shown as the second line of each adapter row.
	 */
	public String getPosName() {
		return posName;
	}

	public void setPosName(String posName) {
		this.posName = posName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
