package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.IntegrationStatus;
import com.jp.protection.pub.pro.integration.LicensingFacade;

import java.net.URL;

public class LicensingFacadeWS$Provider extends IntegrationStatus {
    protected String fLogin;
    protected String fPassword;


    protected URL fConnectionURL;

    public static boolean toggled;
    private static final String expectedProtocol;

    static {
        // decodes the xor-encoded constant with a repeating five-value key
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        expectedProtocol = new String(chars).intern();
    }


    public LicensingFacadeWS$Provider(URL url) {
        fConnectionURL = url;
    }

    public LicensingFacadeWS$Provider(URL url, String login, String password) {
        fConnectionURL = url;
        fLogin = login;
        fPassword = password;
    }

    public boolean isHTTPS() {
        return expectedProtocol.equalsIgnoreCase(fConnectionURL.getProtocol());
    }

    @Override
    public LicensingFacade getLicensingFacade() {
        return new LicensingFacadeWS(fConnectionURL, fLogin, fPassword);
    }

}
