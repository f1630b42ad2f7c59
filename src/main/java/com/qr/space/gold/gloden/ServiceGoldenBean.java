/*
 * Carries one server's connection settings, read from the stored server list under keys named as
 * its fields: address, port, password, method and rate. AppTest shows that an entry giving only an
 * ip comes back with ServiceGolden.DEFAULT_IP as its ip.
 */
package com.qr.space.gold.gloden;

/**
 * One VPN server of ServiceGolden's list; rate is its cumulative pick threshold out of 100.
 */
public class ServiceGoldenBean {
    private String ip;
    private int remotePort;
    private String password;
    private String method;
    /**
     * The shipped list holds a single server, and its rate is 100.
     */
    private int rate;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
