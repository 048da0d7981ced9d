/*
 * Holds shared string values: two account-type labels, the database file name and directory, and
 * two further names.
 */
package com.quadanor.cardmaker.common;

public class AppConstant
{
	public static final String ACCOUNT_CREDIT = "Credit";
	public static final String ACCOUNT_DEPOSIT = "Deposit";
	
	public static String DATABASE_NAME = "card.sqlite";
	public static String LOGIN = "login";
	public static String DATABASE_PATH = "/data/data/com.quadanor.cardmaker/";
	public static String PM_PREFERENCE = "Shop_jwell";
}
