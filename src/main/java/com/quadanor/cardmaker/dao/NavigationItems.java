/*
 * Non-serializable holder of an image int, text and background colour; the constructor leaves
 * fontType at zero.
 */
package com.quadanor.cardmaker.dao;

public class NavigationItems
{
    public int nav_image,fontType;
    public String nav_text, backgroundColor;

    public NavigationItems(int nav_image, String nav_text, String backgroundColor)
    {
        this.nav_image = nav_image;
        this.nav_text = nav_text;
        this.backgroundColor = backgroundColor;
    }
}
