package com.sellavio.common;

/**
 * A related (child) account: account, nick name, real name, its id and whether its row is in edit
 * mode.
 */
public class RelatedUserInfo {
	String account = "";
	String niName = "";
	String realName = "";
	String tId = "";
	boolean edit;

	public RelatedUserInfo() {
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNiName() {
		return niName;
	}

	public void setNiName(String niName) {
		this.niName = niName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String gettId() {
		return tId;
	}

	public void settId(String tId) {
		this.tId = tId;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}
}
