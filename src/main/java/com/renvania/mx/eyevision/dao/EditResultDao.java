/*
 * The map of values typed on the manual-entry screen (GuoshaiInputActivity), held for one form by
 * each of the singletons EditGuoshainfoDao, EditZhuanshainfoDao and EdiLaonianinfoDao until that
 * form's receiver reads it. Their release() drops the singleton, and with it the reference to the
 * map, so the next getInstance() starts with an empty result; the map itself is not cleared,
 * because the same map object is handed to the other forms' holders too.
 */
package com.renvania.mx.eyevision.dao;

import java.util.HashMap;
import java.util.Map;

public abstract class EditResultDao {

	private Map<String, String> result = new HashMap<String, String>();

	public Map<String, String> getResult() {
		return result;
	}

	public void setResult(Map<String, String> result) {
		this.result = result;
	}
}
