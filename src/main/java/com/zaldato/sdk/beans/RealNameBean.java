/*
 * Serializable record of a user's real-name check, with string identity fields and a card list of
 * caller-chosen type T. All values are plain fields behind accessors, with no validation or
 * derived state.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

public class RealNameBean<T> implements Serializable {
    
    private static final long serialVersionUID = 7822606795904132508L;
    
    private String user_id;
    
    private String guest_id;
    
    private String name;
    
    private String ID_card;
    
    private String object_name;
    
    /**
     * The type T is chosen by the caller, for example a List of QuickPayCardListItemBean.
     * Serializing the bean only succeeds if the actual value held here is Serializable too.
     */
    private T card_list;
    
    private String ID_type;
    
    public T getCard_list() {
        return card_list;
    }
    
    public void setCard_list(T card_list) {
        this.card_list = card_list;
    }
    
    public String getObject_name() {
        return object_name;
    }
    
    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }
    
    public String getUser_id() {
        return user_id;
    }
    
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
    public String getGuest_id() {
        return guest_id;
    }
    
    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getID_card() {
        return ID_card;
    }
    
    /**
     * The parameter differs from the field only in letter case, so the assignment needs no this
     * prefix.
     */
    public void setID_card(String iD_card) {
        ID_card = iD_card;
    }
    
    public String getID_type() {
        return ID_type;
    }
    
    public void setID_type(String iD_type) {
        ID_type = iD_type;
    }
    
}
