// Stand-in for the SMS gateway the REST server sends verification codes through: it prints them.
package com.alvivik.anticollision.server;

public class SmsSender {

    public void send(String phone, String code) {
        System.out.println("SMS to " + phone + ": " + code);
    }
}
