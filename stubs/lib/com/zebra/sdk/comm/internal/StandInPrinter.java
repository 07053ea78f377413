/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had. No SDK class: this is the printer that
 * the stand-in's connections reach, since a printer is a device and none is attached here.
 */
package com.zebra.sdk.comm.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionA;
import com.zebra.sdk.comm.ConnectionException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simulated ZPL printer at one address. It keeps its SGD settings in memory: "! U1 setvar" lines
 * change them and "! U1 getvar" lines are answered from them, as {@code "value"} ({@code "?"} for
 * an unknown setting). Everything else it is sent is appended to its output file,
 * {@code <address>.prn} in the directory named by the system property {@value #DIR_PROPERTY}
 * (by default zebra-printer in java.io.tmpdir).
 */
public final class StandInPrinter {

    public static final String DIR_PROPERTY = "zebra.printer.dir";

    private static final Pattern SGD_LINE =
            Pattern.compile("! U1 (setvar|getvar) \"([^\"]*)\"(?: \"([^\"]*)\")?[ \\t]*\\r?\\n?");

    private static final Map<String, StandInPrinter> PRINTERS = new HashMap<>();

    private final String address;
    private final Map<String, String> settings = new HashMap<>();

    private StandInPrinter(String address) {
        this.address = address;
        // A mobile printer out of the box: line print mode, 6 inch labels at 203 dpi, head closed,
        // media in.
        settings.put("device.languages", "line_print");
        settings.put("device.product_name", "ZPL stand-in printer");
        settings.put("zpl.label_length", "1218");
        settings.put("head.latch", "ok");
        settings.put("media.status", "ok");
    }

    /** The printer at the address; the same one on every call for that address. */
    public static synchronized StandInPrinter at(String address) {
        StandInPrinter printer = PRINTERS.get(address);
        if (printer == null) {
            printer = new StandInPrinter(address);
            PRINTERS.put(address, printer);
        }
        return printer;
    }

    /** A closed connection to the printer at the address. */
    public static Connection connection(String address) {
        return new ConnectionA(() -> {
            Socket socket = new Socket(address);
            try {
                socket.connect();
            } catch (IOException e) {
                throw new ConnectionException(e.getMessage());
            }
            return socket;
        }) {
            @Override
            public String toString() {
                return "StandIn:" + address;
            }
        };
    }

    public File outputFile() {
        String dir = System.getProperty(DIR_PROPERTY);
        File base = dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "zebra-printer");
        return new File(base, address.replaceAll("[^A-Za-z0-9.-]", "_") + ".prn");
    }

    /** Takes in what a connection wrote and returns the printer's answer. */
    synchronized byte[] receive(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.UTF_8);
        StringBuilder answer = new StringBuilder();
        StringBuilder printed = new StringBuilder();
        Matcher m = SGD_LINE.matcher(text);
        int last = 0;
        while (m.find()) {
            printed.append(text, last, m.start());
            last = m.end();
            if (m.group(1).equals("setvar")) {
                settings.put(m.group(2), m.group(3) == null ? "" : m.group(3));
            } else {
                String value = settings.get(m.group(2));
                answer.append('"').append(value == null ? "?" : value).append('"');
            }
        }
        printed.append(text.substring(last));
        if (printed.length() > 0) {
            File file = outputFile();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(printed.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A socket to the printer at an address: what is written reaches the printer and its answers
     * can be read back.
     */
    public static class Socket implements ZebraSocket {

        private final String address;
        private StandInPrinter printer;
        private byte[] answer = new byte[0];
        private int position;

        private final InputStream in = new InputStream() {
            @Override
            public int read() {
                synchronized (Socket.this) {
                    return position < answer.length ? answer[position++] & 0xff : -1;
                }
            }

            @Override
            public int available() {
                synchronized (Socket.this) {
                    return answer.length - position;
                }
            }
        };

        private final OutputStream out = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                byte[] reply = printer().receive(Arrays.copyOfRange(b, off, off + len));
                synchronized (Socket.this) {
                    byte[] rest = Arrays.copyOfRange(answer, position, answer.length);
                    answer = Arrays.copyOf(rest, rest.length + reply.length);
                    System.arraycopy(reply, 0, answer, rest.length, reply.length);
                    position = 0;
                }
            }
        };

        public Socket(String address) {
            this.address = address;
        }

        @Override
        public void connect() throws IOException {
            if (address == null || address.isEmpty()) {
                throw new IOException("No printer address");
            }
            printer = at(address);
        }

        @Override
        public void close() {
            printer = null;
        }

        private StandInPrinter printer() throws IOException {
            if (printer == null) {
                throw new IOException("Socket is closed");
            }
            return printer;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            printer();
            return in;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            printer();
            return out;
        }
    }
}
