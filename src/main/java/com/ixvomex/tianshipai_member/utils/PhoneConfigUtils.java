/*
 * Finds a non-loopback IPv4 address of the device by walking every network interface and each of
 * its addresses.
 */
package com.ixvomex.tianshipai_member.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class PhoneConfigUtils {

    /**
     * 本机的IPv4地址，取不到时为空串
     */
    public static String getPhoneIpv4() {
        try {
            // The first match wins, in the order the system lists interfaces, so with several
            // active networks the result depends on that order; interfaces are not checked for
            // being up.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Also reached when no interface has a non-loopback IPv4 address, so the empty string
        // covers both the error case and the not-found case.
        return "";
    }
}
