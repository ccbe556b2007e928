/*
 * Serializable pair of a display name and a URL string, both stored as given and null until set.
 */
package com.teltenor.model;

import java.io.Serializable;

/**
 * 外部链接
 */
public final class Link implements Serializable {

    private String name;

    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
