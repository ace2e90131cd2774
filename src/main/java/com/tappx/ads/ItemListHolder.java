/*
 * Serializable ActionGroup carrying a list set from outside; the list is stored and returned as
 * given and is null until setItems is called.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of items
 */

public class ItemListHolder extends ActionGroup implements Serializable {

    private List items;

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
