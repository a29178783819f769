/*
 * Holds an acknowledgement for a pushed message: recipient, delivery status, timestamp, message id
 * and type, and an ack token, all as plain strings. Only recipient, status and timestamp can be
 * read back here; the other three have setters only.
 */
package com.quatevio.patients.app.objects;

public class GCMAcknowledgement implements BaseClass {
	private String recipientId;
	private String deliveryStatus;
	private String timestamp;
	private String messageId;
	private String messageType;
	private String ackToken;
	
	public String getDeliveryStatus() {
		return deliveryStatus;
	}
	
	public String getTimestamp() {
		return timestamp;
	}
	
	public String getRecipientId() {
		return recipientId;
	}
	
	public void setAckToken(String ackToken) {
		this.ackToken = ackToken;
	}
	
	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public void setRecipientId(String recipientId) {
		this.recipientId = recipientId;
	}
}
