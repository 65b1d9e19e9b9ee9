package com.quararen.renovace2;

/**
 * Codes of the response envelope {code, message, data}.
 */
public class RenovaceCode {

    /**
     * The envelope code of a request the server handled successfully.
     */
    public static final int SUCCESS = 200;
}
