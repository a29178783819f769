/*
 * Button that reports an analytics event through EventReporterUtilities on each click, in addition
 * to running the caller's click listener. Event fields come from the DAButton styleable attributes
 * at inflation and can be changed later through the setters. setOnClickListener registers
 * internalClickListener with the superclass and only stores the caller's listener. The internal
 * listener runs the stored one first and then reports, unless autoEvent is off.
 */
package com.quatevio.patients.common.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.quatevio.patients.R;
import com.quatevio.patients.common.EventReporterUtilities;

public class DAButton extends AppCompatButton {
    private String eventTag = "";
    private String eventName;
    private String eventInfo = "";
    private String eventElement = "";
    private String eventScreen = "";
    private boolean autoEvent = true;
    View.OnClickListener onClickListener;

    public DAButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        TypedArray ta = null;
        try {
            ta = ctx.obtainStyledAttributes(attrs, R.styleable.DAButton, 0, 0);
            if (ta != null) {
                // Attributes are read by index into the DAButton styleable array. If the name
                // attribute is missing or empty, the text the superclass already set from the same
                // XML is used instead, so a button labelled "Pay" with no name attribute reports
                // "Pay".
                eventName = ta.getString(2);

                if (TextUtils.isEmpty(eventName) && getText() != null) {
                    eventName = getText().toString();
                }

                eventTag = ta.getString(4);
                eventElement = ta.getString(0);
                eventInfo = ta.getString(1);
                eventScreen = ta.getString(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycling sits outside the first try so the TypedArray is released even when reading an
        // attribute threw.
        if (ta != null) {
            try {
                ta.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    View.OnClickListener internalClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }


            // Reporting is skipped when autoEvent is false or eventName is null or empty. eventTag
            // is never passed to the reporter.
            if (isAutoEvent() && !TextUtils.isEmpty(eventName)) {
                try {
                    EventReporterUtilities.reportEvent(eventName, eventInfo, eventElement, eventScreen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Even a null listener installs internalClickListener, so clicks still report the event
        // while no caller code runs.
        super.setOnClickListener(internalClickListener);
        this.onClickListener = l;
    }

    public boolean isAutoEvent() {
        return autoEvent;
    }

    public String getEventElement() {
        return eventElement;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventScreen() {
        return eventScreen;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void setAutoEvent(boolean autoEvent) {
        this.autoEvent = autoEvent;
    }

    public void setEventElement(String eventElement) {
        this.eventElement = eventElement;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventScreen(String eventScreen) {
        this.eventScreen = eventScreen;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }
}
