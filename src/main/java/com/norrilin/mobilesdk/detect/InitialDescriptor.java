package com.norrilin.mobilesdk.detect;

/**
 * A layout of the app's own that replaces the capture screen's first message.
 */
public class InitialDescriptor {
    private Integer idLayout;

    public Integer getIdLayout() {
        return idLayout;
    }

    public void setIdLayout(Integer idLayout) {
        this.idLayout = idLayout;
    }
}
