/*
 * Kinds of notification events, each holding a short string id that getId returns.
 */
package com.ixtanex.activity.notifacation;

public enum NotificationType {

	CHAT_MSG("chat_msg"),
	INCOMING_CALL("incoming_call"),
	MISSED_CALL("missed_call"),
	DEL("del"),
	VM("vm"),
	BADGE("badge");
	
	private String id;
	
	private NotificationType(String id){
		this.id = id;
	}
	
	public String getId() {
		return id;
	}

}
