package com.teltenor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable article holding text, media addresses and a raw list of related items. Every field
 * may be null until it is set.
 */
public final class Announcement implements Serializable {

    private String title;

    private String author;

    private String date;

    private String source;

    private String summary;

    /**
     * Image address has a setter but no getter.
     */
    private String imageUrl;

    /**
     * Tag has a setter but no getter.
     */
    private String tag;

    private String content;

    private String videoUrl;

    /**
     * An untyped list, so callers must cast its elements themselves.
     */
    private List   items;

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param items
     *            the items to set
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param author
     *            the author to set
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * @return the author
     */
    public String getAuthor() {
        return author;
    }

    /**
     * @param date
     *            the date to set
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param source
     *            the source to set
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param summary
     *            the summary to set
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * @return the summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * @param imageUrl
     *            the imageUrl to set
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return the videoUrl
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * @param videoUrl
     *            the videoUrl to set
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * @return the items
     */
    public List getItems() {
        return items;
    }

    /**
     * @param tag
     *            the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
}
