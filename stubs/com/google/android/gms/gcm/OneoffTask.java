// Stand-in for the GCM network manager (not served): a task that runs once within a window.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {
    OneoffTask(Builder builder) {
        super(builder.service == null ? null : builder.service.getName(), builder.tag, builder.extras);
    }

    public static class Builder {
        Class<?> service;
        String tag;
        Bundle extras;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setRequiredNetwork(int networkState) {
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            return this;
        }

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
