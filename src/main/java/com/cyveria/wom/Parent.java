/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.cyveria.wom;

public class Parent {
    public Parent() {    }
}
