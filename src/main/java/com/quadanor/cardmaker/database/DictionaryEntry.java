package com.quadanor.cardmaker.database;

/**
 *Used to store different data types
 */

public class DictionaryEntry {
    /**
     * value is untyped, so callers must cast it to the type stored.
     */
    public Object value;
    public String key;
}
