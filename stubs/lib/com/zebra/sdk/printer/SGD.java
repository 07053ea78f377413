/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.nio.charset.StandardCharsets;

/**
 * Set-Get-Do commands: a printer setting is set with "! U1 setvar" and read with "! U1 getvar",
 * whose answer is the value in quotes.
 */
public final class SGD {

    private SGD() {
    }

    public static void SET(String setting, String value, Connection connection) throws ConnectionException {
        connection.write(("! U1 setvar \"" + setting + "\" \"" + value + "\"\r\n").getBytes(StandardCharsets.UTF_8));
    }

    public static void SET(String setting, int value, Connection connection) throws ConnectionException {
        SET(setting, String.valueOf(value), connection);
    }

    /** The setting's value without its quotes, or null when the printer gave no answer. */
    public static String GET(String setting, Connection connection) throws ConnectionException {
        connection.write(("! U1 getvar \"" + setting + "\"\r\n").getBytes(StandardCharsets.UTF_8));
        String answer = new String(connection.read(), StandardCharsets.UTF_8).trim();
        if (answer.isEmpty()) {
            return null;
        }
        if (answer.length() >= 2 && answer.startsWith("\"") && answer.endsWith("\"")) {
            answer = answer.substring(1, answer.length() - 1);
        }
        return answer;
    }
}
