/*
 * Maps each EMMessage.Type ordinal to a fixed case number, so a switch over message types can use
 * plain ints. LOCATION is 1, IMAGE 2, VOICE 3, VIDEO 4, TXT 5 and FILE 6; any other type stays 0.
 */
package unnamed;

import com.easemob.chat.EMMessage;

public class MessageTypeSwitchMap {
    /**
     * Sized from values() at class load, so each ordinal of the running library has a slot.
     */
    public static final int[] $SwitchMap$com$easemob$chat$EMMessage$Type = new int[EMMessage.Type.values().length];

    static {
        // Each entry catches its own NoSuchFieldError. If a constant is absent from the library at
        // run time, only that entry stays 0 and the rest still load.
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.LOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.VOICE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.TXT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.FILE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
