/*
 * Serializable bundle of a CardDao plus type, edit flag, font and position fields.
 */
package com.quadanor.cardmaker.dao;

import java.io.Serializable;

public class EditDao implements Serializable {
    public CardDao cardDao;
    public int type;
    public boolean is_edit;
    public int font_color;
    public int font;
    public String position;
}
