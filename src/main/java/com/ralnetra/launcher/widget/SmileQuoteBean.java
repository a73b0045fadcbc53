/*
 * Holds the settings of one quote widget that SmileQuoteView parses from saved JSON with Gson: the
 * quote text, the layout type, the author and an emoji index.
 */
package com.ralnetra.launcher.widget;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public final class SmileQuoteBean {
    /**
     * String fields start empty and every setter rejects null, so values set through this class
     * are not null.
     */
    private String quote = "";
    private String type = "";
    private String author = "";
    private int smileIcon;

    public final String getQuote() {
        return this.quote;
    }

    public final void setQuote(
        String quote) {
        Objects.requireNonNull(quote);
        this.quote = quote;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(
        String type) {
        Objects.requireNonNull(type);
        this.type = type;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(
        String author) {
        Objects.requireNonNull(author);
        this.author = author;
    }

    public final int getSmileIcon() {
        return this.smileIcon;
    }

    public final void setSmileIcon(int smileIcon) {
        this.smileIcon = smileIcon;
    }
}
