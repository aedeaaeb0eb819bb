/*
 * Event wrapping one CreateLocationCategoryModel in a final field, so the reference cannot be
 * swapped after construction, though the model's own state may still change.
 */
package com.welmenix.otto;

import com.welmenix.model.CreateLocationCategoryModel;

/**
 * 创建的业务分类Model
 */
public class LocationCategoryEvent {

    private final CreateLocationCategoryModel category;

    public LocationCategoryEvent(CreateLocationCategoryModel category) {
        this.category = category;
    }

    public CreateLocationCategoryModel getCategory() {
        return category;
    }
}
