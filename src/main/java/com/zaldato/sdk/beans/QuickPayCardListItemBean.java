/*
 * Describes one saved bank card as a row for the annotation-driven database layer. The class maps
 * to the table cardItemTable, and each field maps to a column of the same name. Every field is
 * marked @Id, so what forms the key depends on how that layer reads the annotation. All values,
 * including the three time fields, are strings, and the class is Serializable for passing between
 * components.
 */
package com.zaldato.sdk.beans;

import com.zaldato.sdk.db.annotation.Column;
import com.zaldato.sdk.db.annotation.Id;
import com.zaldato.sdk.db.annotation.Table;

import java.io.Serializable;

/**
 * This table name must match the name the db layer reads and writes; renaming it points stored
 * rows at a different table.
 */
@Table(name = "cardItemTable")
public class QuickPayCardListItemBean implements Serializable {
    
    private static final long serialVersionUID = -8123722487551239108L;
    
    /**
     * Column names repeat the field names exactly; if a field or column is renamed, update the
     * annotation too, or reads and writes will use the old column.
     */
    @Id
    @Column(name = "card_no")
    private String card_no;
    
    @Id
    @Column(name = "object_name")
    private String object_name;
    
    @Id
    @Column(name = "card_id")
    private String card_id;
    
    @Id
    @Column(name = "bank_no")
    private String bank_no;
    
    @Id
    @Column(name = "card_type")
    private String card_type;
    
    @Id
    @Column(name = "phone_no")
    private String phone_no;
    
    /**
     * The time fields are strings, so any sorting or comparison on them is by text, not by number,
     * unless the caller converts them first.
     */
    @Id
    @Column(name = "use_time")
    private String use_time;
    
    @Id
    @Column(name = "last_time")
    private String last_time;
    
    @Id
    @Column(name = "create_time")
    private String create_time;
    
    public String getCard_no() {
        return card_no;
    }
    
    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }
    
    public String getObject_name() {
        return object_name;
    }
    
    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }
    
    public String getCard_id() {
        return card_id;
    }
    
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
    
    public String getBank_no() {
        return bank_no;
    }
    
    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }
    
    public String getCard_type() {
        return card_type;
    }
    
    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }
    
    public String getPhone_no() {
        return phone_no;
    }
    
    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }
    
    public String getUse_time() {
        return use_time;
    }
    
    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }
    
    public String getLast_time() {
        return last_time;
    }
    
    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }
    
    public String getCreate_time() {
        return create_time;
    }
    
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    
}
