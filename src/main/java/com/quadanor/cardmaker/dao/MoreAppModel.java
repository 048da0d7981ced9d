/*
 * Serializable record of six values (id, title, subitle, an int image, playStoreUrl, priceType),
 * filled either by the six-argument constructor or by the no-argument constructor followed by
 * setters, and read back through matching getters.
 */
package com.quadanor.cardmaker.dao;

import java.io.Serializable;

public class MoreAppModel implements Serializable
{
    /**
     * Leaves every String field null and image at zero until the setters are called.
     */
    public MoreAppModel()
    {

    }

    /**
     * Stores each argument in the field of the same name, without checking any value.
     */
    public MoreAppModel(String id,String title,String subitle,int image,
                        String playStoreUrl,String priceType)
    {
        this.id=id;
        this.title=title;
        this.subitle=subitle;
        this.image=image;
        this.playStoreUrl=playStoreUrl;
        this.priceType=priceType;
    }

    public void setid(String id)
    {
        this.id=id;
    }
    public String getid()
    {
        return id;
    }

    public void settitle(String title)
    {
        this.title=title;
    }
    public String gettitle()
    {
        return title;
    }

    public void setsubitle(String subitle)
    {
        this.subitle=subitle;
    }
    public String getsubitle()
    {
        return subitle;
    }

    public void setimage(int image)
    {
        this.image=image;
    }

    public int getimage()
    {
        return image;
    }

    public void setplayStoreUrl(String playStoreUrl)
    {
        this.playStoreUrl=playStoreUrl;
    }

    public String getplayStoreUrl()
    {
        return playStoreUrl;
    }

    public void setpriceType(String priceType)
    {
        this.priceType=priceType;
    }

    public String getpriceType()
    {
        return priceType;
    }

    private String id;
    private String title;
    private String subitle;
    /**
     * Held as an int, unlike the other five String fields.
     */
    private int image;
    private String playStoreUrl;
    private String priceType;
}
