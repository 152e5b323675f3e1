/*
 * Holds one saved remote as the XML store reads and writes it; every field is fixed when it is
 * built except the name, which setName changes when a remote is renamed.
 */
package et.song.global;

import java.util.ArrayList;

/**
 * 一个保存的遥控器：UUID、名称、所属服务器和用户、网关与红外防区、码组（数据库中的 code_id）、
 * 类型（1 空调、2 电视、3 风扇、4 机顶盒）和学习到的按键。
 */
public class IRremoteInfo {
	private String UUID;
	private String name;
	private String SVR;
	private String username;
	private String devID;
	private String zoneID;
	private int index;
	private int group;
	private int type;
	/**
	 * Kept by reference, not copied: getLearnCodes hands out this same list, so a caller that adds
	 * or removes entries changes the remote itself, which is how learned keys are updated before
	 * the store is rewritten.
	 */
	private ArrayList<LearnCode> learnCodes;

	public IRremoteInfo(String UUID, String name, String SVR, String username, String devID,
			String zoneID, int index, int group, int type, ArrayList<LearnCode> learnCodes) {
		this.UUID = UUID;
		this.name = name;
		this.SVR = SVR;
		this.username = username;
		this.devID = devID;
		this.zoneID = zoneID;
		this.index = index;
		this.group = group;
		this.type = type;
		this.learnCodes = learnCodes;
	}

	public String getUUID() {
		return UUID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSVR() {
		return SVR;
	}

	public String getUsername() {
		return username;
	}

	public String getDevID() {
		return devID;
	}

	public String getZoneID() {
		return zoneID;
	}

	public int getIndex() {
		return index;
	}

	public int getGroup() {
		return group;
	}

	public int getType() {
		return type;
	}

	public ArrayList<LearnCode> getLearnCodes() {
		return learnCodes;
	}
}
