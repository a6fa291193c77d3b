/*
 * Serializable pair linking a sceneCode to a url; both strings are stored and returned unchanged,
 * with no checks.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

public class H5url implements Serializable {
    private String sceneCode;
    private String url;

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
