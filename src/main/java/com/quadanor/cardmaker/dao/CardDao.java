package com.quadanor.cardmaker.dao;

import java.io.Serializable;

/**
 * Saved created card details into Data object
 */

public class CardDao implements Serializable {

    /**
     * Every field is a String, even _id and flag, and stays null until assigned.
     */
    public String number, date, email, website,
            address,  bus_title, sub_bus_title,
            image_path, _id, flag,card_path,
            post,first_name,last_name,font,format,font_color;
}
