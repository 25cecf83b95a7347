package com.gallarix.platform.mvp.model.entity;

import com.google.gson.Gson;

/**
 * A push message (JPush custom message), also posted on the EventBus as an in-app event whose
 * extras carry the type. Extras are never null on a new instance.
 */
public class PushModel {
    private String title;
    private String message;
    private String notification_content_title;
    /**
     * A null here would make getExtras() callers fail before any setExtras call.
     */
    private Extras extras = new Extras();

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotification_content_title(String notification_content_title) {
        this.notification_content_title = notification_content_title;
    }

    public Extras getExtras() {
        return extras;
    }

    /**
     * The JSON extras of the push; null or empty gives null extras, which PushHelper drops.
     */
    public void setExtras(String extras) {
        // Malformed JSON throws JsonSyntaxException from this call, and the previous extras are
        // left as they were.
        this.extras = new Gson().fromJson(extras, Extras.class);
    }

    public static class Extras {
        private String type;
        /**
         * This is false when the extras JSON has no broadCast field.
         */
        private boolean broadCast;
        private String data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Whether the message text is to be spoken.
         */
        public boolean isBroadCast() {
            return broadCast;
        }

        public String getData() {
            return data;
        }
    }
}
