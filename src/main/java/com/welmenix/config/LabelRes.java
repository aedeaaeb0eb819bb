/*
 * Holds the app's fixed label catalogue as static tables: integer ids and display texts mapped to
 * drawable resource ids, and lists of TravelLabelModel entries. Top-level labels use ids 1 to 11
 * and a last constructor argument of 0. Sub-labels use ids 12 to 96, and their last argument
 * equals the id of the top-level entry in the same icon family, so a caller can group branchLabel
 * under the entries of departureLabel or noteLabel. One label shows up in several tables: by id in
 * labelIcon, by text in the string maps, and as a model. Its drawable must agree in all of them,
 * so adding or renumbering a label means editing each table together. All tables are filled by
 * static initializers when the class first loads, and nothing in this class changes them
 * afterwards.
 */
package com.welmenix.config;

import com.welmenix.model.TravelLabelModel;
import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares only static fields and no methods, so callers read the tables directly, as in
 * LabelRes.labelIcon.get(id).
 */
public class LabelRes {

    /**
     * Maps a label id to its drawable. Each map here is an anonymous HashMap subclass whose
     * instance initializer runs the puts once, at class load. Looking up an id that is not listed
     * returns null rather than the -100 entry. Assigning that null to an int unboxes it and throws
     * NullPointerException, so a caller that wants the default icon has to check for null or use
     * getOrDefault with -100's value.
     */
    public static Map<Integer, Integer> labelIcon = new HashMap<Integer, Integer>() {
        {
            // -100 is the only key outside 1..96, and only an explicit get(-100) reaches it;
            // unknown ids do not fall back to it on their own.
            put(-100, R.drawable.label_default_icon);
            // Keys 1 to 11 are the top-level labels. Each drawable matches the model with the same
            // id in noteLabel, for example 7 gives label_travel, just like new TravelLabelModel(7,
            // R.drawable.label_travel, ...).
            put(1, R.drawable.label_drinking);
            put(2, R.drawable.label_eating);
            put(3, R.drawable.label_film);
            put(4, R.drawable.label_leisure);
            put(5, R.drawable.label_recreation);
            put(6, R.drawable.label_shopping);
            put(7, R.drawable.label_travel);
            put(8, R.drawable.label_bodybuilding);
            put(9, R.drawable.label_children);
            put(10, R.drawable.label_spell);
            put(11, R.drawable.label_work);
            // From 12 on, ids run in the same blocks and order as branchLabel: 12–26 use the
            // label_drinking_* drawables, 27–39 label_eating_*, 40–43 label_leisure_*, and so on
            // up to 91–96 with label_work_*.
            put(12, R.drawable.label_drinking_1);
            put(13, R.drawable.label_drinking_2);
            put(14, R.drawable.label_drinking_3);
            put(15, R.drawable.label_drinking_4);
            put(16, R.drawable.label_drinking_5);
            put(17, R.drawable.label_drinking_6);
            put(18, R.drawable.label_drinking_7);
            put(19, R.drawable.label_drinking_8);
            put(20, R.drawable.label_drinking_9);
            put(21, R.drawable.label_drinking_10);
            put(22, R.drawable.label_drinking_11);
            put(23, R.drawable.label_drinking_12);
            put(24, R.drawable.label_drinking_13);
            put(25, R.drawable.label_drinking_14);
            put(26, R.drawable.label_drinking_15);
            put(27, R.drawable.label_eating_1);
            put(28, R.drawable.label_eating_2);
            put(29, R.drawable.label_eating_3);
            put(30, R.drawable.label_eating_4);
            put(31, R.drawable.label_eating_5);
            put(32, R.drawable.label_eating_6);
            put(33, R.drawable.label_eating_7);
            put(34, R.drawable.label_eating_8);
            put(35, R.drawable.label_eating_9);
            put(36, R.drawable.label_eating_10);
            put(37, R.drawable.label_eating_11);
            put(38, R.drawable.label_eating_12);
            put(39, R.drawable.label_eating_13);
            put(40, R.drawable.label_leisure_1);
            put(41, R.drawable.label_leisure_2);
            put(42, R.drawable.label_leisure_3);
            put(43, R.drawable.label_leisure_4);
            put(44, R.drawable.label_recreation_1);
            put(45, R.drawable.label_recreation_2);
            put(46, R.drawable.label_recreation_3);
            put(47, R.drawable.label_recreation_4);
            put(48, R.drawable.label_recreation_5);
            put(49, R.drawable.label_recreation_6);
            put(50, R.drawable.label_recreation_7);
            put(51, R.drawable.label_recreation_8);
            put(52, R.drawable.label_recreation_9);
            put(53, R.drawable.label_recreation_10);
            put(54, R.drawable.label_shopping_1);
            put(55, R.drawable.label_shopping_2);
            put(56, R.drawable.label_shopping_3);
            put(57, R.drawable.label_shopping_4);
            put(58, R.drawable.label_shopping_5);
            put(59, R.drawable.label_shopping_6);
            put(60, R.drawable.label_travel_1);
            put(61, R.drawable.label_travel_2);
            put(62, R.drawable.label_travel_3);
            put(63, R.drawable.label_travel_4);
            put(64, R.drawable.label_travel_5);
            put(65, R.drawable.label_travel_6);
            put(66, R.drawable.label_travel_7);
            put(67, R.drawable.label_travel_8);
            put(68, R.drawable.label_travel_9);
            put(69, R.drawable.label_travel_10);
            put(70, R.drawable.label_bodybuilding_1);
            put(71, R.drawable.label_bodybuilding_2);
            put(72, R.drawable.label_bodybuilding_3);
            put(73, R.drawable.label_bodybuilding_4);
            put(74, R.drawable.label_bodybuilding_5);
            put(75, R.drawable.label_bodybuilding_6);
            put(76, R.drawable.label_bodybuilding_7);
            put(77, R.drawable.label_bodybuilding_8);
            // Here ids 78 to 80 take drawables numbered 10 to 12, and id 81 takes number 9, so the
            // drawable suffix cannot be derived from the id. branchLabel pairs these same ids with
            // these same drawables, so both tables must change together.
            put(78, R.drawable.label_bodybuilding_10);
            put(79, R.drawable.label_bodybuilding_11);
            put(80, R.drawable.label_bodybuilding_12);
            put(81, R.drawable.label_bodybuilding_9);
            put(82, R.drawable.label_children_1);
            put(83, R.drawable.label_children_2);
            put(84, R.drawable.label_children_3);
            put(85, R.drawable.label_children_4);
            put(86, R.drawable.label_children_5);
            put(87, R.drawable.label_spell_1);
            put(88, R.drawable.label_spell_2);
            put(89, R.drawable.label_spell_3);
            put(90, R.drawable.label_spell_4);
            put(91, R.drawable.label_work_1);
            put(92, R.drawable.label_work_2);
            put(93, R.drawable.label_work_3);
            put(94, R.drawable.label_work_4);
            put(95, R.drawable.label_work_5);
            put(96, R.drawable.label_work_6);
        }
    };

    /**
     * Maps the eleven top-level label texts to the label_*_findings drawables. Only those texts
     * and null are keys, so a sub-label text such as "咖啡" returns null here.
     */
    public static Map<String, Integer> labelIconText = new HashMap<String, Integer>() {
        {
            // HashMap accepts one null key, so get(null) returns the default icon for a label with
            // no text. Any non-null text that is not listed still returns null, not the default.
            put(null, R.drawable.label_default_icon);
            // This map and labelIconSecText have exactly the same keys, so a text found in one is
            // always found in the other. Only the drawable style differs.
            put("喝", R.drawable.label_drinking_findings);
            put("吃", R.drawable.label_eating_findings);
            put("看电影", R.drawable.label_film_findings);
            put("休闲", R.drawable.label_leisure_findings);
            put("娱乐", R.drawable.label_recreation_findings);
            put("购物", R.drawable.label_shopping_findings);
            put("旅行", R.drawable.label_travel_findings);
            put("健身", R.drawable.label_bodybuilding_findings);
            put("亲子", R.drawable.label_children_findings);
            put("拼", R.drawable.label_spell_findings);
            put("工作", R.drawable.label_work_findings);
        }
    };

    /**
     * Takes the same eleven texts as labelIconText to the plain top-level drawables that labelIcon
     * gives for ids 1 to 11; for example "旅行" gives label_travel, the same drawable as id 7.
     */
    public static Map<String, Integer> labelIconSecText = new HashMap<String, Integer>() {
        {
            put(null, R.drawable.label_default_icon);
            put("喝", R.drawable.label_drinking);
            put("吃", R.drawable.label_eating);
            put("看电影", R.drawable.label_film);
            put("休闲", R.drawable.label_leisure);
            put("娱乐", R.drawable.label_recreation);
            put("购物", R.drawable.label_shopping);
            put("旅行", R.drawable.label_travel);
            put("健身", R.drawable.label_bodybuilding);
            put("亲子", R.drawable.label_children);
            put("拼", R.drawable.label_spell);
            put("工作", R.drawable.label_work);
        }
    };


    /**
     * Maps each of the 85 sub-label texts to the drawable that branchLabel and labelIcon use for
     * that entry. For example "参加运动会" gives label_bodybuilding_9, the drawable of id 81 in both.
     * Most top-level texts are absent here, so "喝" returns null.
     */
    public static Map<String, Integer> labelIconSecondText = new HashMap<String, Integer>() {
        {
            // Same null-key fallback as the other text maps: a label with null text gets the
            // default icon.
            put(null, R.drawable.label_default_icon);
            put("咖啡", R.drawable.label_drinking_1);
            put("啤酒", R.drawable.label_drinking_2);
            put("白酒", R.drawable.label_drinking_3);
            put("茶", R.drawable.label_drinking_4);
            put("威士忌", R.drawable.label_drinking_5);
            put("伏特加", R.drawable.label_drinking_6);
            put("热巧克力", R.drawable.label_drinking_7);
            put("鸡尾酒", R.drawable.label_drinking_8);
            put("Starbucks", R.drawable.label_drinking_9);
            put("美式咖啡", R.drawable.label_drinking_10);
            put("卡布奇诺", R.drawable.label_drinking_11);
            put("冰咖啡", R.drawable.label_drinking_12);
            put("奶茶", R.drawable.label_drinking_13);
            put("凉茶", R.drawable.label_drinking_14);
            put("碳酸饮料", R.drawable.label_drinking_15);
            put("川菜", R.drawable.label_eating_1);
            put("湘菜", R.drawable.label_eating_2);
            put("粤菜", R.drawable.label_eating_3);
            put("鲁菜", R.drawable.label_eating_4);
            put("四川火锅", R.drawable.label_eating_5);
            put("台湾火锅", R.drawable.label_eating_6);
            put("日本料理", R.drawable.label_eating_7);
            put("晚餐", R.drawable.label_eating_8);
            put("早餐", R.drawable.label_eating_9);
            put("汉堡", R.drawable.label_eating_10);
            put("甜品", R.drawable.label_eating_11);
            put("面条", R.drawable.label_eating_12);
            put("小吃", R.drawable.label_eating_13);
            put("足疗", R.drawable.label_leisure_1);
            put("按摩", R.drawable.label_leisure_2);
            put("泡温泉", R.drawable.label_leisure_3);
            put("洗浴", R.drawable.label_leisure_4);
            put("K歌", R.drawable.label_recreation_1);
            put("泡酒吧", R.drawable.label_recreation_2);
            put("泡茶馆", R.drawable.label_recreation_3);
            put("打台球", R.drawable.label_recreation_4);
            put("泡网吧", R.drawable.label_recreation_5);
            put("玩棋牌", R.drawable.label_recreation_6);
            put("看话剧", R.drawable.label_recreation_7);
            put("看演唱会", R.drawable.label_recreation_8);
            put("看画展", R.drawable.label_recreation_9);
            put("参观博物馆", R.drawable.label_recreation_10);
            put("逛商场", R.drawable.label_shopping_1);
            put("逛跳蚤市场", R.drawable.label_shopping_2);
            put("逛早市", R.drawable.label_shopping_3);
            put("逛超市", R.drawable.label_shopping_4);
            put("逛便利店", R.drawable.label_shopping_5);
            put("逛小卖部", R.drawable.label_shopping_6);
            put("自由行", R.drawable.label_travel_1);
            put("自驾游", R.drawable.label_travel_2);
            put("穷游", R.drawable.label_travel_3);
            put("拼车", R.drawable.label_travel_4);
            put("徒步", R.drawable.label_travel_5);
            put("团游", R.drawable.label_travel_6);
            put("郊区游", R.drawable.label_travel_7);
            put("结婚", R.drawable.label_travel_8);
            put("度假", R.drawable.label_travel_9);
            put("购物之旅", R.drawable.label_travel_10);
            put("跑步", R.drawable.label_bodybuilding_1);
            put("练器械", R.drawable.label_bodybuilding_2);
            put("游泳", R.drawable.label_bodybuilding_3);
            put("打羽毛球", R.drawable.label_bodybuilding_4);
            put("打网球", R.drawable.label_bodybuilding_5);
            put("踢足球", R.drawable.label_bodybuilding_6);
            put("打篮球", R.drawable.label_bodybuilding_7);
            put("马拉松", R.drawable.label_bodybuilding_8);
            put("打高尔夫", R.drawable.label_bodybuilding_10);
            put("打拳击", R.drawable.label_bodybuilding_11);
            put("攀岩", R.drawable.label_bodybuilding_12);
            put("参加运动会", R.drawable.label_bodybuilding_9);
            put("摄影", R.drawable.label_children_1);
            put("幼教", R.drawable.label_children_2);
            // "购物" is also a top-level text (id 6). This map returns label_children_3 for it,
            // while labelIconSecText returns label_shopping. The caller must choose the map by the
            // label's level, or the wrong icon appears.
            put("购物", R.drawable.label_children_3);
            put("游乐", R.drawable.label_children_4);
            put("护理", R.drawable.label_children_5);
            put("车", R.drawable.label_spell_1);
            put("饭局", R.drawable.label_spell_2);
            put("房", R.drawable.label_spell_3);
            put("卡", R.drawable.label_spell_4);
            put("写方案", R.drawable.label_work_1);
            put("敲代码", R.drawable.label_work_2);
            put("制图", R.drawable.label_work_3);
            put("设计", R.drawable.label_work_4);
            put("做表格", R.drawable.label_work_5);
            put("偷懒中", R.drawable.label_work_6);
        }
    };

    /**
     * Ten top-level models, ids 1 to 10, each with last argument 0. It stops before id 11 ("工作"),
     * so grouping branchLabel under this list leaves the entries whose last argument is 11 with no
     * parent.
     */
    public static List<TravelLabelModel> departureLabel = new ArrayList<TravelLabelModel>() {
        {
            // Arguments run in the same order in every list: id, drawable, text, then a number
            // that is 0 for every top-level entry.
            add(new TravelLabelModel(1, R.drawable.label_drinking, "喝", 0));
            add(new TravelLabelModel(2, R.drawable.label_eating, "吃", 0));
            add(new TravelLabelModel(3, R.drawable.label_film, "看电影", 0));
            add(new TravelLabelModel(4, R.drawable.label_leisure, "休闲", 0));
            add(new TravelLabelModel(5, R.drawable.label_recreation, "娱乐", 0));
            add(new TravelLabelModel(6, R.drawable.label_shopping, "购物", 0));
            add(new TravelLabelModel(7, R.drawable.label_travel, "旅行", 0));
            add(new TravelLabelModel(8, R.drawable.label_bodybuilding, "健身", 0));
            add(new TravelLabelModel(9, R.drawable.label_children, "亲子", 0));
            // Last entry; any top-level label added here also needs its id in labelIcon and its
            // text in labelIconText and labelIconSecText.
            add(new TravelLabelModel(10, R.drawable.label_spell, "拼", 0));
        }
    };

    /**
     * Holds the same ten entries plus id 11. Every add builds new objects, so this list and
     * departureLabel share no TravelLabelModel instances, and changing a model in one list leaves
     * the other untouched.
     */
    public static List<TravelLabelModel> noteLabel = new ArrayList<TravelLabelModel>() {
        {
            add(new TravelLabelModel(1, R.drawable.label_drinking, "喝", 0));
            add(new TravelLabelModel(2, R.drawable.label_eating, "吃", 0));
            add(new TravelLabelModel(3, R.drawable.label_film, "看电影", 0));
            add(new TravelLabelModel(4, R.drawable.label_leisure, "休闲", 0));
            add(new TravelLabelModel(5, R.drawable.label_recreation, "娱乐", 0));
            add(new TravelLabelModel(6, R.drawable.label_shopping, "购物", 0));
            add(new TravelLabelModel(7, R.drawable.label_travel, "旅行", 0));
            add(new TravelLabelModel(8, R.drawable.label_bodybuilding, "健身", 0));
            add(new TravelLabelModel(9, R.drawable.label_children, "亲子", 0));
            add(new TravelLabelModel(10, R.drawable.label_spell, "拼", 0));
            // Only this list has the top-level entry that the label_work_* sub-labels (ids 91–96)
            // point to.
            add(new TravelLabelModel(11, R.drawable.label_work, "工作", 0));
        }
    };

    /**
     * Sub-labels with ids 12 to 96, in id order. The last argument names the top-level id and
     * takes only the values 1, 2, 4, 5, 6, 7, 8, 9, 10 and 11. No entry uses 3, so "看电影" has no
     * sub-labels. For example, selecting the entries whose last argument is 4 yields ids 40 to 43.
     */
    public static List<TravelLabelModel> branchLabel = new ArrayList<TravelLabelModel>() {
        {
            // Worked example: id 12 pairs label_drinking_1 with top-level 1 (label_drinking, "喝").
            // labelIcon.get(12) and labelIconSecondText.get("咖啡") both return label_drinking_1,
            // the same drawable passed here.
            add(new TravelLabelModel(12, R.drawable.label_drinking_1, "咖啡", 1));
            add(new TravelLabelModel(13, R.drawable.label_drinking_2, "啤酒", 1));
            add(new TravelLabelModel(14, R.drawable.label_drinking_3, "白酒", 1));
            add(new TravelLabelModel(15, R.drawable.label_drinking_4, "茶", 1));
            add(new TravelLabelModel(16, R.drawable.label_drinking_5, "威士忌", 1));
            add(new TravelLabelModel(17, R.drawable.label_drinking_6, "伏特加", 1));
            add(new TravelLabelModel(18, R.drawable.label_drinking_7, "热巧克力", 1));
            add(new TravelLabelModel(19, R.drawable.label_drinking_8, "鸡尾酒", 1));
            add(new TravelLabelModel(20, R.drawable.label_drinking_9, "Starbucks", 1));
            add(new TravelLabelModel(21, R.drawable.label_drinking_10, "美式咖啡", 1));
            add(new TravelLabelModel(22, R.drawable.label_drinking_11, "卡布奇诺", 1));
            add(new TravelLabelModel(23, R.drawable.label_drinking_12, "冰咖啡", 1));
            add(new TravelLabelModel(24, R.drawable.label_drinking_13, "奶茶", 1));
            add(new TravelLabelModel(25, R.drawable.label_drinking_14, "凉茶", 1));
            add(new TravelLabelModel(26, R.drawable.label_drinking_15, "碳酸饮料", 1));
            // The eating block begins here, so the last argument changes from 1 to 2, the id of
            // "吃".
            add(new TravelLabelModel(27, R.drawable.label_eating_1, "川菜", 2));
            add(new TravelLabelModel(28, R.drawable.label_eating_2, "湘菜", 2));
            add(new TravelLabelModel(29, R.drawable.label_eating_3, "粤菜", 2));
            add(new TravelLabelModel(30, R.drawable.label_eating_4, "鲁菜", 2));
            add(new TravelLabelModel(31, R.drawable.label_eating_5, "四川火锅", 2));
            add(new TravelLabelModel(32, R.drawable.label_eating_6, "台湾火锅", 2));
            add(new TravelLabelModel(33, R.drawable.label_eating_7, "日本料理", 2));
            add(new TravelLabelModel(34, R.drawable.label_eating_8, "晚餐", 2));
            add(new TravelLabelModel(35, R.drawable.label_eating_9, "早餐", 2));
            add(new TravelLabelModel(36, R.drawable.label_eating_10, "汉堡", 2));
            add(new TravelLabelModel(37, R.drawable.label_eating_11, "甜品", 2));
            add(new TravelLabelModel(38, R.drawable.label_eating_12, "面条", 2));
            add(new TravelLabelModel(39, R.drawable.label_eating_13, "小吃", 2));
            // The last argument jumps from 2 to 4, because no block uses top-level id 3.
            add(new TravelLabelModel(40, R.drawable.label_leisure_1, "足疗", 4));
            add(new TravelLabelModel(41, R.drawable.label_leisure_2, "按摩", 4));
            add(new TravelLabelModel(42, R.drawable.label_leisure_3, "泡温泉", 4));
            add(new TravelLabelModel(43, R.drawable.label_leisure_4, "洗浴", 4));
            add(new TravelLabelModel(44, R.drawable.label_recreation_1, "K歌", 5));
            add(new TravelLabelModel(45, R.drawable.label_recreation_2, "泡酒吧", 5));
            add(new TravelLabelModel(46, R.drawable.label_recreation_3, "泡茶馆", 5));
            add(new TravelLabelModel(47, R.drawable.label_recreation_4, "打台球", 5));
            add(new TravelLabelModel(48, R.drawable.label_recreation_5, "泡网吧", 5));
            add(new TravelLabelModel(49, R.drawable.label_recreation_6, "玩棋牌", 5));
            add(new TravelLabelModel(50, R.drawable.label_recreation_7, "看话剧", 5));
            add(new TravelLabelModel(51, R.drawable.label_recreation_8, "看演唱会", 5));
            add(new TravelLabelModel(52, R.drawable.label_recreation_9, "看画展", 5));
            add(new TravelLabelModel(53, R.drawable.label_recreation_10, "参观博物馆", 5));
            add(new TravelLabelModel(54, R.drawable.label_shopping_1, "逛商场", 6));
            add(new TravelLabelModel(55, R.drawable.label_shopping_2, "逛跳蚤市场", 6));
            add(new TravelLabelModel(56, R.drawable.label_shopping_3, "逛早市", 6));
            add(new TravelLabelModel(57, R.drawable.label_shopping_4, "逛超市", 6));
            add(new TravelLabelModel(58, R.drawable.label_shopping_5, "逛便利店", 6));
            add(new TravelLabelModel(59, R.drawable.label_shopping_6, "逛小卖部", 6));
            add(new TravelLabelModel(60, R.drawable.label_travel_1, "自由行", 7));
            add(new TravelLabelModel(61, R.drawable.label_travel_2, "自驾游", 7));
            add(new TravelLabelModel(62, R.drawable.label_travel_3, "穷游", 7));
            add(new TravelLabelModel(63, R.drawable.label_travel_4, "拼车", 7));
            add(new TravelLabelModel(64, R.drawable.label_travel_5, "徒步", 7));
            add(new TravelLabelModel(65, R.drawable.label_travel_6, "团游", 7));
            add(new TravelLabelModel(66, R.drawable.label_travel_7, "郊区游", 7));
            add(new TravelLabelModel(67, R.drawable.label_travel_8, "结婚", 7));
            add(new TravelLabelModel(68, R.drawable.label_travel_9, "度假", 7));
            add(new TravelLabelModel(69, R.drawable.label_travel_10, "购物之旅", 7));
            add(new TravelLabelModel(70, R.drawable.label_bodybuilding_1, "跑步", 8));
            add(new TravelLabelModel(71, R.drawable.label_bodybuilding_2, "练器械", 8));
            add(new TravelLabelModel(72, R.drawable.label_bodybuilding_3, "游泳", 8));
            add(new TravelLabelModel(73, R.drawable.label_bodybuilding_4, "打羽毛球", 8));
            add(new TravelLabelModel(74, R.drawable.label_bodybuilding_5, "打网球", 8));
            add(new TravelLabelModel(75, R.drawable.label_bodybuilding_6, "踢足球", 8));
            add(new TravelLabelModel(76, R.drawable.label_bodybuilding_7, "打篮球", 8));
            add(new TravelLabelModel(77, R.drawable.label_bodybuilding_8, "马拉松", 8));
            // As in labelIcon, ids 78–80 use drawable suffixes 10–12 and id 81 below uses 9. Keep
            // this pairing the same in all three tables.
            add(new TravelLabelModel(78, R.drawable.label_bodybuilding_10, "打高尔夫", 8));
            add(new TravelLabelModel(79, R.drawable.label_bodybuilding_11, "打拳击", 8));
            add(new TravelLabelModel(80, R.drawable.label_bodybuilding_12, "攀岩", 8));
            add(new TravelLabelModel(81, R.drawable.label_bodybuilding_9, "参加运动会", 8));
            add(new TravelLabelModel(82, R.drawable.label_children_1, "摄影", 9));
            add(new TravelLabelModel(83, R.drawable.label_children_2, "幼教", 9));
            // This "购物" belongs under top-level 9 with label_children_3. It is a different entry
            // from the top-level "购物" with id 6, so text alone does not pick out one entry.
            add(new TravelLabelModel(84, R.drawable.label_children_3, "购物", 9));
            add(new TravelLabelModel(85, R.drawable.label_children_4, "游乐", 9));
            add(new TravelLabelModel(86, R.drawable.label_children_5, "护理", 9));
            add(new TravelLabelModel(87, R.drawable.label_spell_1, "车", 10));
            add(new TravelLabelModel(88, R.drawable.label_spell_2, "饭局", 10));
            add(new TravelLabelModel(89, R.drawable.label_spell_3, "房", 10));
            add(new TravelLabelModel(90, R.drawable.label_spell_4, "卡", 10));
            // Entries with last argument 11 have a matching parent only in noteLabel.
            add(new TravelLabelModel(91, R.drawable.label_work_1, "写方案", 11));
            add(new TravelLabelModel(92, R.drawable.label_work_2, "敲代码", 11));
            add(new TravelLabelModel(93, R.drawable.label_work_3, "制图", 11));
            add(new TravelLabelModel(94, R.drawable.label_work_4, "设计", 11));
            add(new TravelLabelModel(95, R.drawable.label_work_5, "做表格", 11));
            // Last entry; 96 is also the highest key in labelIcon. A new sub-label needs a fresh
            // id added here, in labelIcon, and under its text in labelIconSecondText, all with the
            // same drawable.
            add(new TravelLabelModel(96, R.drawable.label_work_6, "偷懒中", 11));
        }
    };


}
