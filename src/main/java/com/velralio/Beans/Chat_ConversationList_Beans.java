/*
 * Serializable snapshot of one chat conversation entry: the sender's id, name and picture, the
 * last message, its time text, an unread count and an int message type. All seven values come
 * through the constructor, and each has a getter and a setter.
 */
package com.velralio.Beans;

import java.io.Serializable;

public class Chat_ConversationList_Beans implements Serializable {

	private String sendUserId;
	private String sendUserName;
	private String sendUserPic;
	private String sendLastMessage;
	private String sendTime;
	/**
	 * Plain int count with no bounds check; a negative or zero value is stored as given.
	 */
	private  int unReadNumber;
	private  int Type;//消息模型


	public Chat_ConversationList_Beans(String sendUserId, String sendUserName, String sendUserPic, String sendLastMessage, String sendTime, int unReadNumber,int Type) {
		this.sendUserId = sendUserId;
		this.sendUserName = sendUserName;
		this.sendUserPic = sendUserPic;
		this.sendLastMessage = sendLastMessage;
		this.sendTime = sendTime;
		this.unReadNumber = unReadNumber;
		this.Type = Type;
	}


	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public String getSendUserPic() {
		return sendUserPic;
	}

	public void setSendUserPic(String sendUserPic) {
		this.sendUserPic = sendUserPic;
	}

	public String getSendLastMessage() {
		return sendLastMessage;
	}

	public void setSendLastMessage(String sendLastMessage) {
		this.sendLastMessage = sendLastMessage;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getUnReadNumber() {
		return unReadNumber;
	}

	public void setUnReadNumber(int unReadNumber) {
		this.unReadNumber = unReadNumber;
	}

	/**
	 * Builds a debug string of six fields; Type is not included, and sendTime is printed without
	 * the quotes the other strings get, e.g. sendTime=12:30 versus sendUserName='A'.
	 */
	@Override
	public String toString() {
		return "Chat_ConversationList_Beans{" +
				"sendUserId='" + sendUserId + '\'' +
				", sendUserName='" + sendUserName + '\'' +
				", sendUserPic='" + sendUserPic + '\'' +
				", sendLastMessage='" + sendLastMessage + '\'' +
				", sendTime=" + sendTime +
				", unReadNumber=" + unReadNumber +
				'}';
	}
}
