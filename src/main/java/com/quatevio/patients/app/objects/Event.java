/*
 * Carries one tracked event: a type, the screen, element and info it concerns, an optional group
 * and subgroup, a string-to-string data map and a string-to-object map. The two field constructors
 * create an empty data map, while the no-argument constructor leaves both maps null; Builder uses
 * it and then hands over its own map. Many alias setters write into the same four fields, so
 * whichever setter runs last wins.
 */
package com.quatevio.patients.app.objects;

import java.util.HashMap;
import java.util.Map;

public class Event implements BaseClass {
    private String screen;
    private String element;
    private String info;
    private String subgroup;
    private String group;
    private String eventType;
    /**
     * No constructor creates this map, so getObjects returns null until setObjects is called.
     */
    private Map<String, Object> objects;
    private Map<String, String> data;
    private boolean flagged = false;

    public Event(String eventType, String screen, String element, String info, String group, String subgroup) {
        this.eventType = eventType;
        this.screen = screen;
        this.element = element;
        this.info = info;
        this.group = group;
        this.subgroup = subgroup;
        data = new HashMap<>();
    }

    /**
     * Leaves group and subgroup null.
     */
    public Event(String eventType, String screen, String element, String info) {
        this.eventType = eventType;
        this.screen = screen;
        this.element = element;
        this.info = info;
        data = new HashMap<>();
    }

    /**
     * Leaves every field null, data included, so getData returns null until setData is called.
     */
    public Event() {

    }

    public String getSubgroup() {
        return subgroup;
    }

    public String getElement() {
        return element;
    }

    public String getEventType() {
        return eventType;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Map<String, Object> getObjects() {
        return objects;
    }

    public String getInfo() {
        return info;
    }

    public String getScreen() {
        return screen;
    }

    public String getGroup() {
        return group;
    }

    public void setSubgroup(String subgroup) {
        this.subgroup = subgroup;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show up in this event.
     */
    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setObjects(Map<String, Object> objects) {
        this.objects = objects;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /*
     * The names that other screens use for the same fields: the event's name or type, the screen,
     * page, class or source it comes from, the action or description (element), its category
     * (group), and its label, info, content or response (info).
     */
    public void setType(String type) {
        this.eventType = type;
    }

    public void setEventName(String eventName) {
        this.eventType = eventName;
    }

    public void setName(String name) {
        this.eventType = name;
    }

    public void setScreenName(String screenName) {
        this.screen = screenName;
    }

    public void setSource(String source) {
        this.screen = source;
    }

    public void setAction(String action) {
        this.element = action;
    }

    public void setCategory(String category) {
        this.group = category;
    }

    public void setLabel(String label) {
        this.info = label;
    }

    public void setEventInfo(String eventInfo) {
        this.info = eventInfo;
    }

    public void setContent(String content) {
        this.info = content;
    }

    public void setResponse(String response) {
        this.info = response;
    }

    public void setDescription(String description) {
        this.element = description;
    }

    public void setPageName(String pageName) {
        this.screen = pageName;
    }

    /**
     * Like setSource and setPageName, this overwrites screen; calling setSource("a") then
     * setEventClass("b") leaves screen as "b".
     */
    public void setEventClass(String eventClass) {
        this.screen = eventClass;
    }

    /**
     * Group, subgroup and both maps are left out, and null fields print as the text null.
     */
    @Override
    public String toString() {
        return "Event type:" + eventType + " Screen:" + screen + " Element:" + element + " Info:" + info;
    }

    /**
     * Builds an event that carries only a type and data; every other field stays null.
     */
    public static final class Builder {
        private String eventType;
        private HashMap<String, String> parameters;

        public Builder() {
            parameters = new HashMap<>();
        }

        public Event build() {
            Event event = new Event();
            event.setEventType(eventType);
            // The builder's own map is handed over, not copied. Parameters added after build
            // therefore also appear in the built event, and two events built from one builder
            // share one map.
            event.setData(parameters);
            return event;
        }

        public Builder addParameter(String fieldName, String fieldValue) {
            // A repeated field name replaces the earlier value: adding ("a","1") then ("a","2")
            // leaves only "2".
            parameters.put(fieldName, fieldValue);
            return this;
        }

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }
    }

}
