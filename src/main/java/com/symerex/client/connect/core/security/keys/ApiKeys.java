/*
 * Holds two key strings, each set once by the constructor and final after that.
 */
package com.symerex.client.connect.core.security.keys;

/**
 * The two API keys the app is built with, held as given (encoded); nothing here decodes them.
 */
public class ApiKeys {

    public final String firstKey;

    public final String secondKey;

    public ApiKeys(String firstKey, String secondKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }
}
