/*
 * Serializable pair linking a protocolCode to a url; both strings are stored and returned as
 * given, with no validation.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

public class Protocol implements Serializable {
    private String protocolCode;
    private String url;

    public String getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(String protocolCode) {
        this.protocolCode = protocolCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
