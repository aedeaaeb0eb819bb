package com.welmenix.model;

/**
 * 行程的标签、影片
 */
public class TravelLabelFilmModel extends LabelFilmModel {
}
