/*
 * Builds two static int tables, one per enum. Each table maps a constant's ordinal to a fixed case
 * number from 1 upward, so switch code can branch on an enum value through an integer that does
 * not depend on declaration order.
 */
package unnamed;

import com.welmenix.enumeration.ListViewLastEnum;
import com.welmenix.enumeration.SearchMoreEnum;

// Maps enum ordinals to the case indexes used by switch statements.
public class EnumSwitchMaps {
    /**
     * The size comes from values().length, so every ordinal is a valid index. Slots that are never
     * assigned keep Java's default 0, which matches no case number.
     */
    public static final int[] $SwitchMap$com$welmenix$enumeration$ListViewLastEnum = new int[ListViewLastEnum.values().length];
    public static final int[] $SwitchMap$com$welmenix$enumeration$SearchMoreEnum;

    static {
        // Each assignment has its own try block. If a named constant no longer exists at run time,
        // the NoSuchFieldError is swallowed, only that slot stays 0, and the rest of the table and
        // the class initialization still complete.
        try {
            $SwitchMap$com$welmenix$enumeration$ListViewLastEnum[ListViewLastEnum.LAST_ITEM_NET_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welmenix$enumeration$ListViewLastEnum[ListViewLastEnum.LAST_ITEM_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welmenix$enumeration$ListViewLastEnum[ListViewLastEnum.LAST_ITEM_GONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // This final field gets its value once, here in the static initializer. For example,
        // whatever ordinal SEARCH_MORE_MOVIES has, its slot will hold 4.
        $SwitchMap$com$welmenix$enumeration$SearchMoreEnum = new int[SearchMoreEnum.values().length];
        try {
            $SwitchMap$com$welmenix$enumeration$SearchMoreEnum[SearchMoreEnum.SEARCH_MORE_FRIENDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welmenix$enumeration$SearchMoreEnum[SearchMoreEnum.SEARCH_MORE_LABEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welmenix$enumeration$SearchMoreEnum[SearchMoreEnum.SEARCH_MORE_LOCATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welmenix$enumeration$SearchMoreEnum[SearchMoreEnum.SEARCH_MORE_MOVIES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welmenix$enumeration$SearchMoreEnum[SearchMoreEnum.SEARCH_MORE_ACTIVITIES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welmenix$enumeration$SearchMoreEnum[SearchMoreEnum.SEARCH_MORE_DYNAMIC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
