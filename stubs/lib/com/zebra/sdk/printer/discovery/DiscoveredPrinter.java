/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.Connection;

import java.util.HashMap;
import java.util.Map;

/**
 * A printer found by a discovery. Two found printers are equal when they are of one kind and have
 * one address.
 */
public abstract class DiscoveredPrinter {

    public final String address;

    protected Map<String, String> discoveryDataMap = new HashMap<>();

    public DiscoveredPrinter(String address) {
        this.address = address;
    }

    /** A new connection to the printer, not yet open. */
    public abstract Connection getConnection();

    public Map<String, String> getDiscoveryDataMap() {
        return discoveryDataMap;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && address.equals(((DiscoveredPrinter) other).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return address;
    }
}
