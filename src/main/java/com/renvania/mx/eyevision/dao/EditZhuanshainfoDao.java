/*
 * Holds the values typed on the manual-entry screen (GuoshaiInputActivity) for the special-
 * screening form (ZhuanshaiFragment, broadcast guoshaieditzhuan) until the form's receiver reads
 * them. release() drops the singleton, and with it the reference to the map, so the next
 * getInstance() starts with an empty result; the map itself is not cleared, because the same map
 * object is handed to the other forms' holders too.
 */
package com.renvania.mx.eyevision.dao;

import java.util.HashMap;
import java.util.Map;

public class EditZhuanshainfoDao {

	private static EditZhuanshainfoDao instance;
	private Map<String, String> result = new HashMap<String, String>();


	private EditZhuanshainfoDao() {

	}

	public static EditZhuanshainfoDao getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private static synchronized void init() {
		if (instance == null) {
			instance = new EditZhuanshainfoDao();
		}
	}


	public void release() {
		if (instance != null) {
			instance = null;
		}
	}

	public Map<String, String> getResult() {
		return result;
	}

	public void setResult(Map<String, String> result) {
		this.result = result;
	}
}
