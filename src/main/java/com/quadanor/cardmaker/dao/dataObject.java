/*
 * Serializable record of six public String fields, all null until assigned.
 */
package com.quadanor.cardmaker.dao;

import java.io.Serializable;

public class dataObject implements Serializable {


    public String id, company_name, app_name, price, image, link;

}
