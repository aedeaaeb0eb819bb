/*
 * Event holding one final LabelModel reference, fixed at construction and read with getMsg.
 */
package com.welmenix.otto;

import com.welmenix.model.LabelModel;

public class LabelChangeEvent {

    private final LabelModel msg;

    public LabelChangeEvent(LabelModel msg) {
        this.msg = msg;
    }

    public LabelModel getMsg() {
        return msg;
    }
}
