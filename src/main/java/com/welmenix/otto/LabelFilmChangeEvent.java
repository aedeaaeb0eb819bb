/*
 * Event holding one final LabelFilmModel reference, set once in the constructor and exposed
 * through getMsg.
 */
package com.welmenix.otto;

import com.welmenix.model.LabelFilmModel;

public class LabelFilmChangeEvent {

    private final LabelFilmModel msg;

    public LabelFilmChangeEvent(LabelFilmModel msg) {
        this.msg = msg;
    }

    public LabelFilmModel getMsg() {
        return msg;
    }
}
