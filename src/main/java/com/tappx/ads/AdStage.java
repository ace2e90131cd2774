/*
 * Keeps the actions of a close step as an untyped list. The list is stored as given, without a
 * copy, so later changes the caller makes to it show through the getter.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.List;

/**
 * The close step of an ad stage: the actions it tries, in order.
 */
public class AdStage extends ActionGroup implements Serializable {
    private List items;

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
