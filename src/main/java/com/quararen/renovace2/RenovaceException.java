package com.quararen.renovace2;

/**
 * An envelope whose code is not {@link RenovaceCode#SUCCESS}: the server's code and message.
 */
public class RenovaceException extends RuntimeException {

    private final int code;

    public RenovaceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "RenovaceException{code=" + code + ", message=" + getMessage() + '}';
    }
}
