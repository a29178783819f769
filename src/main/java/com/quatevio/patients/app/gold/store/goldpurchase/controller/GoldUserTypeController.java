/*
 * Defines six user-type constants, each carrying a string id identical to its name, plus a lookup
 * from an id back to its constant.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.controller;

public class GoldUserTypeController {

    public enum UserType{
        GOLD_ODD("GOLD_ODD"),
        GOLD_EVEN("GOLD_EVEN"),
        REPEAT_ODD("REPEAT_ODD"),
        REPEAT_EVEN("REPEAT_EVEN"),
        NEW_ODD("NEW_ODD"),
        NEW_EVEN("NEW_EVEN");

        private String id;

        UserType(String id){
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public static UserType fromId(String id) {

            // The match is exact and case-sensitive; an unknown or null id returns null.
            for(UserType temp : UserType.values()) if(temp.getId().equals(id)) return temp;
            return null;
        }


    }



}
