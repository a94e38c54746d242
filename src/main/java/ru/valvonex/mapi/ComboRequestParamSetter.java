package ru.valvonex.mapi;

import ru.valvonex.model.api.RequestBuilder;

/**
 Добавляет rp'ы сразу нескольких сеттеров. Может быть удобно, если приходится собирать rp'ы из нескольких источников.
 */
public class ComboRequestParamSetter implements RequestBuilder.RequestParamSetter {

    private final RequestBuilder.RequestParamSetter[] setters;

    public ComboRequestParamSetter(RequestBuilder.RequestParamSetter... setters) {
        this.setters = setters;
    }

    /**
     * Setters run in array order. A null array does nothing, but a null element throws
     * NullPointerException.
     */
    @Override
    public void apply(RequestBuilder b) {
        if (setters != null) {
            for (RequestBuilder.RequestParamSetter setter : setters) {
                setter.apply(b);
            }
        }
    }
}
