/*
 * Adapts an advertisement to MainActivity.Marker: getLabel returns the stored id unchanged.
 */
package ru.tallerix.mobiled.view.activity;

import android.content.Context;

/**
 * Данные показанного объявления: контекст главного окна и id объявления
 */
public class AdvertisementMarker implements MainActivity.Marker {
    public final AdvertisementHandler handler;
    public final String admId;

    public AdvertisementMarker(AdvertisementHandler handler, String admId) {
        this.handler = handler;
        this.admId = admId;
    }

    @Override
    public Context getContext() {
        // Read through the handler on each call, so the context follows whatever mainActivity the
        // handler holds at that moment.
        return handler.mainActivity.context;
    }

    @Override
    public String getLabel() {
        return admId;
    }
}
