/*
 * Event holding one final LabelFilmInforModel reference, set once in the constructor; unlike
 * LabelFilmChangeEvent it carries the info model type.
 */
package com.welmenix.otto;

import com.welmenix.model.LabelFilmInforModel;

public class LabelFilmMainChangeEvent {

    private final LabelFilmInforModel msg;

    public LabelFilmMainChangeEvent(LabelFilmInforModel msg) {
        this.msg = msg;
    }

    public LabelFilmInforModel getMsg() {
        return msg;
    }
}
