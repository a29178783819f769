/*
 * Holds one selectable topic for a list: a topic key, two display-title variants, an image value
 * and a selection flag, all read and written through plain getters and setters with no validation.
 */
package com.quatevio.patients.app.onboradingflowchange;

public class NewSpeciality {



        /**
         * Every field stays null until its setter runs.
         */
        private String topic;
        private String topicTitleShown_en;
        private String topicTitleShown_hi;
        private String image;

        /**
         * Defaults to false until setSelected is called, and no other member reads or changes it.
         */
        private boolean isSelected;

        public String getImage() {
            return image;
        }

        public String getTopic() {
            return topic;
        }



        public String getTopicTitleShown_en() {
            return topicTitleShown_en;
        }

        public String getTopicTitleShown_hi() {
            return topicTitleShown_hi;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }



        public void setTopicTitleShown_en(String topicTitleShown_en) {
            this.topicTitleShown_en = topicTitleShown_en;
        }

        public void setTopicTitleShown_hi(String topicTitleShown_hi) {
            this.topicTitleShown_hi = topicTitleShown_hi;
        }
    }
