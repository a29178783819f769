/*
 * Records the source a message was reached from, with the message id and consultation id, and
 * turns them into one JSON event object. Each toJsonObject call builds a new object stamped with
 * the current clock time.
 */
package com.quatevio.patients.app.objects;

import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import org.json.JSONObject;

public class MessageSourceEvent {
    private String messageId;
    private String messageSource;
    private String consultaionId;

    public MessageSourceEvent(String messageId, String consultaionId, String messageSource) {
        this.messageId = messageId;
        this.messageSource = messageSource;
        this.consultaionId = consultaionId;
    }

    /**
     * The first four keys come from Utilities constants. org.json drops a key whose value is null,
     * so a null consultation id leaves consultationId out; if a put throws, the partly filled
     * object is still returned.
     */
    public JSONObject toJsonObject() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Utilities.eventKey, "MessageSource");
            jsonObject.put(Utilities.screenKey, this.getMessageSource());
            jsonObject.put(Utilities.elementKey, this.getMessageId());
            jsonObject.put(Utilities.infoKey, String.valueOf(System.currentTimeMillis()));
            jsonObject.put("consultationId", this.getConsultationId());
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }

        return jsonObject;
    }

    public String getConsultationId() {
        return consultaionId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageSource() {
        return messageSource;
    }
}
