/*
 * Keeps one static map from a key to a list of ImageModel objects, shared by all callers; the add
 * methods append to or create the list under a key, getAllImageModels reads it, and
 * removeAllImageModels(String) drops the key.
 */
package com.welmenix.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName PFConversation 
 */
public class PFConversation {
	private static Map<String, List<ImageModel>> previewUploaded = new HashMap<String, List<ImageModel>>();

	/**
	 * Returns the images stored under the key, or a new empty list if there are none.
	 */
	public static List<ImageModel> getAllImageModels(String mkey) {
		List<ImageModel> tmpimgmodel = previewUploaded.get(mkey);
		// The new list is not put in the map, so adding to it stores nothing under mkey.
		if (tmpimgmodel == null) {
			tmpimgmodel = new ArrayList<ImageModel>();
		}
		return tmpimgmodel;
	}

	public static void removeAllImageModels(String mkey) {
		try {
			if (previewUploaded.containsKey(mkey)) {
				previewUploaded.remove(mkey);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void removeAllImageModels(String mkey,List<ImageModel> listmodels)
	{}

	public static void removeAllImageModels(String mkey, ImageModel model) {
	}

	public static void addAllImageModels(String mkey, ImageModel model) {
		try {
			if (previewUploaded.containsKey(mkey)) {
				List<ImageModel> listmodels = previewUploaded.get(mkey);
				// Appends to the stored list in place, so a list earlier returned by
				// getAllImageModels for this key shows the new image.
				listmodels.add(model);
			} else {
				List<ImageModel> list = new ArrayList<ImageModel>();
				list.add(model);
				previewUploaded.put(mkey, list);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void addAllImageModels(String mkey, List<ImageModel> listmodels) {
		try {
			if (previewUploaded.containsKey(mkey)) {
				List<ImageModel> listmodel = previewUploaded.get(mkey);
				// If listmodels is null, size() throws and the catch prints the trace, leaving the
				// stored list unchanged.
				for (int i = 0, n = listmodels.size(); i < n; i++) {
					listmodel.add(listmodels.get(i));
				}
			} else {
				// Stores the caller's list itself, so later additions under mkey also appear in
				// that list.
				previewUploaded.put(mkey, listmodels);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
